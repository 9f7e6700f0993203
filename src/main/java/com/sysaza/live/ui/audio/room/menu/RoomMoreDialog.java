/*
 * Shows the room's more menu as a horizontal list of game entries in a dialog. newInstance stores
 * the FragmentManager that showDialog later uses. setAdapterListener must be called before the
 * view is created, because onViewCreated hands the listener to the adapter. The entries are
 * rebuilt from AppSettings switches on each view creation.
 */
package com.sysaza.live.ui.audio.room.menu;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.RecyclerListBinding;
import com.sysaza.live.ui.audio.adapter.TitleAdapter;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class RoomMoreDialog extends BaseDialogFragment<RecyclerListBinding> {

    private com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener listener;

    public static RoomMoreDialog newInstance(FragmentManager manager) {
        RoomMoreDialog roomOnlineDialog = new RoomMoreDialog();
        roomOnlineDialog.setFragmentManager(manager);
        return roomOnlineDialog;
    }

    public void setAdapterListener(com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public RoomMoreDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OnlineDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<GameItem> modules = new ArrayList<>();
        // The guess entry is always first and is the only one built with true. The fish and fruit
        // entries each appear only when their switch is 1.
        modules.add(new GameItem(1000, true, ResourceUtils.getString(R.string.guess_text)));
        if (AppSettings.getInstance().getCatchFishSwitch() == 1) {
            modules.add(new GameItem(1002, false, ResourceUtils.getString(R.string.catch_fish)));
        }
        if (AppSettings.getInstance().getGameFruitSwitch() == 1) {
            modules.add(new GameItem(1003, false, ResourceUtils.getString(R.string.game_fruit)));
        }

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(SocialApplication.getContext(), RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        TitleAdapter adapter = new TitleAdapter();
        adapter.setOnItemClickListener(listener);
        adapter.bindToRecyclerView(binding.recyclerView);
        // Positions shift with the switches: with fish off and fruit on, fruit sits at position 1,
        // and with both on it sits at 2. A click listener therefore tells entries apart by their
        // first constructor value, 1002 or 1003, not by position.
        adapter.setNewData(modules);
    }

    @Override
    public int getLayoutId() {
        return R.layout.recycler_list;
    }
}
