/*
 * Fetches a price list from the server, shows it in a three-column grid with the first price
 * preselected, and reports each price the user taps to a listener. onViewCreated starts the
 * request and fills in the balance, title and description. The response arrives on the main
 * thread, where the adapter is built and bound. Item clicks move the single selected flag. The
 * pending request is disposed on error and on dismiss.
 */
package com.sysaza.live.ui.audio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PriceSelectDialog extends BaseDialogFragment<DialogPriceBinding> {
    private OnPriceSelectListener priceSelectListener;
    /**
     * Holds the in-flight price request so it can be disposed when the request fails or the dialog
     * is dismissed.
     */
    private io.reactivex.disposables.Disposable priceDisposable;

    public static PriceSelectDialog newInstance(FragmentManager fragmentManager) {
        PriceSelectDialog dialog = new PriceSelectDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    private void loadPrices() {
        // Every request carries a fresh random reference and the current time in milliseconds.
        String refNum = UUID.randomUUID().toString();
        long timestamp = System.currentTimeMillis();

        priceDisposable = ApiServiceFactory.getServerService().getPrice(refNum, timestamp)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onPricesLoaded, this::onLoadPricesError);
    }

    private void onPricesLoaded(BaseResponse<PriceResponse> response) {
        PriceResponse data = response.getData();
        if (data != null) {
            ArrayList<PriceResponse.PriceInfo> prices = data.getPriceList();
            // A missing or empty list leaves the grid with no adapter. Only the first item is
            // flagged here, and the listener is not called for this default choice.
            if (prices != null && prices.size() > 0) {
                prices.get(0).setIsSelected(true);

                BaseQuickAdapter priceAdapter = new MemberAdapter();
                binding.recyclerView.setLayoutManager(new GridLayoutManager(SocialApplication.getInstance(), 3));
                priceAdapter.bindToRecyclerView(binding.recyclerView);
                priceAdapter.setNewData(prices);
                priceAdapter.setOnItemClickListener(this::onPriceItemClick);
            }
        }
    }

    private void onLoadPricesError(Throwable t) throws Exception {
        RxUtils.dispose(priceDisposable);
    }

    private void onPriceItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<PriceResponse.PriceInfo> prices = adapter.getData();
        PriceResponse.PriceInfo currentPrice = null;

        // Every flag is cleared and only the tapped one is set, so at most one price stays
        // selected. For example, tapping position 2 of five items leaves only item 2 flagged.
        if (prices.size() > 0) {
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setIsSelected(false);

                if (i == position) {
                    currentPrice = prices.get(i);
                    currentPrice.setIsSelected(true);
                }
            }
        }

        // Redraws every cell so the previously selected one loses its highlight.
        adapter.notifyDataSetChanged();

        // currentPrice stays null when the position matches no item, and then the listener is
        // skipped.
        if (priceSelectListener != null && currentPrice != null) {
            priceSelectListener.onPriceSelected(currentPrice);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Disposing here stops a request still running at dismissal from delivering into this
        // dialog's views.
        RxUtils.dispose(priceDisposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadPrices();

        binding.balanceText.setText(String.valueOf(AppSettings.getInstance().getUserInfo().getDiamond()));
        binding.titleText.setText(R.string.price_select_title);
        binding.descText.setText(R.string.price_select_desc);
    }

    public void setPriceSelectListener(OnPriceSelectListener priceSelectListener) {
        this.priceSelectListener = priceSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_time;
    }

    public PriceSelectDialog displayDialog() {
        showFragment(fragmentManager);
        return this;
    }

    public interface OnPriceSelectListener {
        void onPriceSelected(PriceResponse.PriceInfo priceInfo);
    }
}
