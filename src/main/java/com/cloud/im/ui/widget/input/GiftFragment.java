/*
 * Hosts one page of the gift panel as a four-column grid backed by a GiftAdapter. The page index
 * travels in the arguments Bundle. The gift list, display mode and click listener sit in fields
 * and are handed to the adapter when onCreateView builds it. After that, setDisplayMode,
 * refreshItem and clearSelection pass straight to the adapter. Before the view exists they only
 * store state or do nothing.
 */
package com.cloud.im.ui.widget.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftFragment extends Fragment {

    private RecyclerView recyclerView;
    private GiftAdapter adapter;
    /**
     * Read from the "page" argument in onCreate, and stays 0 when there are no arguments.
     */
    private int page;
    private List<IMGiftBean> gifts;
    /**
     * Stays 0 until setDisplayMode is called, and GiftAdapter draws 0 with the diamond value and
     * icon.
     */
    private int displayMode;
    private OnGiftClickListener listener;

    /**
     * The page goes into the arguments, while the listener is only set on this instance.
     */
    public static GiftFragment newInstance(int page, OnGiftClickListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        GiftFragment fragment = new GiftFragment();
        fragment.setOnGiftClickListener(listener);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setGifts(List<IMGiftBean> gifts) {
        // Null or empty lists are ignored, so the previous gifts stay.
        if (CollectionUtils.isEmpty(gifts)) {
            return;
        }
        if (this.gifts == null) {
            this.gifts = new ArrayList<>();
        }
        this.gifts.clear();
        // Only stored here. The list reaches the adapter when onCreateView passes it on.
        this.gifts.addAll(gifts);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (adapter != null) {
            adapter.setDisplayMode(displayMode);
        }
    }

    public void refreshItem(int position) {
        if (adapter != null) {
            adapter.refreshItem(position);
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            page = bundle.getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_input_gift_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        // Four gifts per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GiftAdapter(getActivity(), page, displayMode);
        recyclerView.setAdapter(adapter);
        // gifts may still be null here, in which case GiftAdapter.setGifts leaves the page empty.
        adapter.setGifts(gifts);
        adapter.setOnGiftClickListener(new OnGiftClickListener() {
            @Override
            public void onGiftAction(int page, View v, String action, IMGiftBean gift, int position) {
                // Only item clicks are forwarded, and the page passed on is the adapter's own page
                // index.
                if ("ACTION_CLICK_ITEM".equals(action) && listener != null) {
                    listener.onGiftAction(page, v, action, gift, position);
                }
            }
        });
        return view;
    }

}
