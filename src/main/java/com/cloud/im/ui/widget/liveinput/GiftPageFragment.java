/*
 * Shows one page of gifts as a four-column grid backed by GiftAdapter and relays item taps to a
 * listener. newInstance stores the page in the arguments Bundle and the listener in a field.
 * setGifts should run before the view is built, because onCreateView hands the stored list to the
 * adapter once. The adapter copies that list, so later setGifts calls do not change a grid already
 * shown. The page also decides auto-selection: the page-0 grid highlights its first bound gift.
 */
package com.cloud.im.ui.widget.liveinput;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPageFragment extends Fragment {

    private int page;
    private List<IMLiveGiftBean> gifts;
    private RecyclerView recyclerView;
    private GiftAdapter adapter;

    private OnGiftClickListener listener;

    public static GiftPageFragment newInstance(int page, OnGiftClickListener listener) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        GiftPageFragment fragment = new GiftPageFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setGifts(List<IMLiveGiftBean> gifts) {
        // Empty input returns early and keeps the previous gifts. If none were ever set, the field
        // stays null and the adapter's setGifts turns that into an empty grid.
        if (CollectionUtils.isEmpty(gifts)) {
            return;
        }
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        this.gifts.clear();
        this.gifts.addAll(gifts);
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before onCreateView, since the adapter is created there.
     */
    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // page defaults to 0 without arguments. As the adapter's page it decides whether
            // the first item auto-selects.
            page = args.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.im_live_input_gift_fragment, container, false);
        recyclerView = contentView.findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GiftAdapter(getActivity(), page);
        recyclerView.setAdapter(adapter);
        adapter.setGifts(gifts);
        adapter.setOnGiftClickListener(new OnGiftClickListener() {
            @Override
            public void onGiftClick(int page, View view, String action, IMLiveGiftBean bean, int index) {
                // Only item clicks pass through. The page here is the adapter's page from the
                // callback, which shadows the field.
                if ("ACTION_CLICK_ITEM".equals(action)) {
                    if (listener != null) {
                        listener.onGiftClick(page, view, action, bean, index);
                    }
                }
            }
        });
        return contentView;
    }
}
