/*
 * Shows a grid of price options fetched from the server, along with the user's diamond balance,
 * and remembers which option is selected. newInstance stores the fragment manager that show()
 * later uses. When the view is created, loadPrices starts an asynchronous request whose result,
 * delivered on the main thread, fills a three-column grid and preselects the first entry; tapping
 * an entry moves the selection. The request's Disposable is kept in a field so that dismissing the
 * dialog or a failed load can dispose it, and callers read the choice through getSelectedPrice.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.DialogPriceBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.PriceResponse;
import com.sysaza.live.ui.audio.adapter.MemberAdapter;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GiftPriceDialog extends BaseDialogFragment<DialogPriceBinding> {

    /**
     * Subscription of the pending price request; disposed in onDismiss and on error so a late
     * response does not reach a dismissed view.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Option the user currently picked; null until a non-empty list arrives, after which it always
     * points at the item flagged as selected.
     */
    private PriceResponse.PriceInfo selectedPrice;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_time;
    }

    /**
     * Needs newInstance to have set the fragment manager first; returns this so the call can be
     * chained after newInstance.
     */
    public GiftPriceDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    public static GiftPriceDialog newInstance(FragmentManager fm) {
        GiftPriceDialog giftDialog = new GiftPriceDialog();
        giftDialog.setFragmentManager(fm);
        return giftDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadPrices();
        // The balance comes from the cached user info, not from the price response, so it shows
        // whatever AppSettings held when the view was built.
        binding.balanceView.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getDiamond()));
    }


    private void loadPrices() {
        // Each request carries a fresh random UUID and the current time; the call runs on the io
        // scheduler and the handlers run on the main thread because they touch views.
        disposable = ApiServiceFactory.getServerService().getPrice(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPricesLoaded, this::onPriceLoadError);
    }

    /**
     * Does nothing when the data or its list is null or empty, leaving the grid without an adapter
     * and selectedPrice null.
     */
    private void onPricesLoaded(BaseResponse<PriceResponse> response) {
        PriceResponse data = response.getData();
        if (data != null) {
            ArrayList<PriceResponse.PriceInfo> priceList = data.getPriceList();
            if (priceList != null && priceList.size() > 0) {
                // The first item is both stored and flagged, so the grid opens with a visible
                // default that matches getSelectedPrice.
                selectedPrice = priceList.get(0);
                priceList.get(0).setIsSelected(true);
                com.chad.library.adapter.base.BaseQuickAdapter adapter = new MemberAdapter();
                binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getAppContext(), 3));
                adapter.bindToRecyclerView(binding.recyclerView);
                adapter.setNewData(priceList);
                adapter.setOnItemClickListener(this::onPriceClick);
            }
        }
    }

    /**
     * The error itself is dropped and the grid stays empty.
     */
    private void onPriceLoadError(Throwable error) throws Exception {
        RxUtils.dispose(disposable);
    }

    /**
     * Clears the flag on every item and sets it only at the tapped position, so exactly one item
     * stays selected. For example, tapping position 2 of five items leaves only item 2 flagged and
     * selectedPrice pointing at it. The full refresh redraws both the old and the new selection.
     */
    private void onPriceClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        List<PriceResponse.PriceInfo> items = adapter.getData();
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PriceResponse.PriceInfo item = items.get(i);
                item.setIsSelected(false);
                if (i == position) {
                    selectedPrice = item;
                    item.setIsSelected(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Null if the prices never loaded or the list was empty.
     */
    public PriceResponse.PriceInfo getSelectedPrice() {
        return selectedPrice;
    }
}
