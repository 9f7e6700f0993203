/*
 * Shows one page of emoji as a five-column grid and relays item taps to a listener. A caller
 * creates it with newInstance, which puts the page index in the arguments Bundle and keeps the
 * listener in a field, then calls setItems before the view is built. onCreate reads the page back.
 * onCreateView builds an EmojiAdapter for that page, gives it the stored items and wraps its
 * clicks so only "ACTION_CLICK_ITEM" events reach the listener.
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

import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageFragment extends Fragment {

    private int page;
    /**
     * Stays null until setItems gets a non-empty list. It is handed to the adapter only in
     * onCreateView, and setItems never notifies the adapter itself.
     */
    private List<String> items;
    private RecyclerView recyclerView;
    private EmojiAdapter adapter;
    private EmojiClickListener listener;

    /**
     * The listener and items live only in fields, not in the Bundle, so a fragment recreated by
     * the framework keeps its page but has neither of them.
     */
    public static EmojiPageFragment newInstance(int page, EmojiClickListener listener) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        EmojiPageFragment fragment = new EmojiPageFragment();
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setItems(List<String> paths) {
        // Empty input returns without clearing, so the earlier items stay.
        if (CollectionUtils.isEmpty(paths)) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(paths);
    }

    public void setListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.im_live_input_emoji_fragment, container, false);
        recyclerView = contentView.findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmojiAdapter(getActivity(), page);
        recyclerView.setAdapter(adapter);
        adapter.setData(items);

        adapter.setOnItemClickListener(new EmojiClickListener() {
            @Override
            public void onEmojiClick(int page, View view, String action, String value, int index) {

                // The page passed on is the adapter's page from the callback parameter, which
                // shadows the page field.
                if ("ACTION_CLICK_ITEM".equals(action)) {
                    if (listener != null) {
                        listener.onEmojiClick(page, view, action, value, index);
                    }
                }
            }
        });
        return contentView;
    }
}
