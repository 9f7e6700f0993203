/*
 * Shows a donut chart and one row per slice of coin totals for the day string given to
 * newInstance. initView reads that argument and, when arguments exist, calls loadWalletInfo. That
 * request runs on an IO thread and hands its response on the main thread to onWalletInfoLoaded.
 * The PieChartData then goes to showCoinDetails, which fills the total, inflates the rows and
 * builds matching entry and label lists for setupChart and setupPieData. The single
 * requestDisposable is disposed before each new request, after each result or error, and in
 * onDestroy.
 */
package com.sysaza.live.ui.coin.chart;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache2.ResourceLookup;
import com.sysaza.live.databinding.StatisticsPanelBindingBase;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.me.activity.RecordsActivity;
import com.sysaza.live.ui.me.bean.PieChartData;
import com.sysaza.live.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.UUID;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WalletChartFragment extends BaseFragment<StatisticsPanelBindingBase> {
    /**
     * Holds the in-flight request; each loadWalletInfo call disposes the previous one before
     * replacing it.
     */
    private Disposable requestDisposable;
    /**
     * Day key read from the arguments, sent with the request and passed on to
     * RecordsActivity.start.
     */
    private String day = null;
    /**
     * Ten slice colours; slice i uses index i % 10 for both its row swatch and its chart arc (via
     * setColors), so an eleventh slice reuses the first colour.
     */
    private int[] sliceColors = {Color.rgb(4, 211, 191), Color.rgb(17, 191, 255), Color.rgb(220, 68, 255),
            Color.rgb(236, 73, 128), Color.rgb(255, 155, 16), Color.rgb(142, 89, 255), Color.rgb(18, 127, 255),
            Color.rgb(105, 139, 255), Color.rgb(104, 58, 254), Color.rgb(100, 100, 93)};

    /**
     * Stores the day under the "day" argument key, which initView reads back; arguments set this
     * way are kept when the fragment is recreated.
     */
    public static WalletChartFragment newInstance(String day) {
        WalletChartFragment analyticsFragment = new WalletChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("day", day);
        analyticsFragment.setArguments(bundle);
        return analyticsFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.statistics_panel;
    }

    private void setupPieData(ArrayList<Entry> yVals, ArrayList<String> xVals) {
        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yVals, ""/*显示在比例图上*/);
        // The data set gets an empty label, so no set name is drawn.
        pieDataSet.setSliceSpace(5f); //设置个饼状图之间的距离
        //饼图是否可以被选中(如果为true，点击时放大)
        pieDataSet.setSelectionShift(0f);
        //设置饼图颜色
        pieDataSet.setColors(sliceColors);
        //最终数据
        PieData pieData = new PieData(xVals, pieDataSet);

        // A value text size of 0 keeps numbers off the slices; each amount is shown in its row
        // instead.
        pieData.setValueTextSize(0);
        binding.pieChart2.setData(pieData);
    }

    /**
     * Adds one inflated row per slice to binding.linearLayout1, then builds the chart from the same slices in
     * the same order.
     */
    private void showCoinDetails(PieChartData chartData) {
        // Both lists are filled in step, so label i, entry i and the entry's x index i all refer
        // to the same slice.
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        xValues.clear();
        yValues.clear();
        // The total comes from the response as given; it is not summed from the slices.
        binding.textView6.setText(String.valueOf(chartData.getTotalCoin()));
        // An empty listener makes linearLayout3 clickable, so it takes taps without acting on
        // them.
        binding.linearLayout3.setOnClickListener(v -> {});
        for (int i = 0; i < chartData.getPieData().size(); i++) {
            PieChartData.PieSlice slice = chartData.getPieData().get(i);
            View colorView =
                    LayoutInflater.from(getContext()).inflate(R.layout.item_wallet_pie_details, null);
            TextView vColor = colorView.findViewById(R.id.vColor);
            TextView txType = colorView.findViewById(R.id.txType);
            TextView txCoin = colorView.findViewById(R.id.txCoin);
            // The cast requires vColor's background to be a GradientDrawable; its colour uses the
            // same index the chart uses for slice i.
            GradientDrawable gradientDrawable = (GradientDrawable) vColor.getBackground();
            gradientDrawable.setColor(sliceColors[i % sliceColors.length]);
            // The label prefers the string looked up from the numeric biz type; when that is empty
            // the slice description is used, and both forms end with " :".
            String typeString = ResourceLookup.resolveCoin(String.valueOf(slice.getBizType()));
            if (!TextUtils.isEmpty(typeString)) {
                txType.setText(String.format("%s :", typeString));
            } else {
                txType.setText(String.format("%s :", slice.getDescription()));
            }
            txCoin.setText(String.valueOf(slice.getCoin()));
            // Rows are appended; linearLayout1's existing children are not removed here.
            binding.linearLayout1.addView(colorView);
            // Non-positive amounts become 0 only in the chart. A slice of -20 still shows -20 in
            // its row but draws no arc.
            if (slice.getCoin() <= 0) {
                yValues.add(new Entry(0f, i));
            } else {
                yValues.add(new Entry(slice.getCoin(), i));
            }
            xValues.add(slice.getDescription());
        }
        setupChart(yValues, xValues);
    }

    /**
     * The built-in legend is turned off below, and the rows in binding.linearLayout1 act as the legend.
     */
    private void setupChart(ArrayList<Entry> yValues, ArrayList<String> xValues) {
        //设置数据，Y轴是数据，x轴是分区线
        setupPieData(yValues, xValues);
        //设置动画
        binding.pieChart2.animateX(1400);
        //设置百分比
        binding.pieChart2.setUsePercentValues(false);

        // With the legend disabled, the size, text, position, form and spacing calls below change
        // its settings, but nothing is drawn.
        Legend mLegend = binding.pieChart2.getLegend();
        mLegend.setEnabled(false);
        binding.pieChart2.setDrawCenterText(false);
        //绘制中间的孔
        binding.pieChart2.setDrawHoleEnabled(true);
        //设置孔的半径，中空半径，就是中心的空心的大小
        binding.pieChart2.setHoleRadius(70);
        // Slice text is not drawn, so xValues reach the chart data but never appear on the arcs.
        binding.pieChart2.setDrawSliceText(false);
        //底部的颜色亮块的图例
        binding.pieChart2.getLegend().setFormSize(10);
        //字体的大小
        binding.pieChart2.getLegend().setTextSize(12f);
        //设置图例样式的位置，该位置为饼图外的（图例在左和饼图在右，有上下两个样式）
        binding.pieChart2.getLegend().setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        //设置图例样式的形状为圆圈
        binding.pieChart2.getLegend().setForm(Legend.LegendForm.CIRCLE);
        //设置图例样式间的距离
        binding.pieChart2.getLegend().setYEntrySpace(5);
        //设置描述信息
        binding.pieChart2.setDescription("");
        //设置字体大小
        binding.pieChart2.setDescriptionTextSize(0);
        // An empty description, zero text size and an offset position together keep the
        // description out of view.
        binding.pieChart2.setDescriptionPosition(950, 950);

        //设置是否可以旋转
        binding.pieChart2.setRotationEnabled(true);
    }

    /**
     * Opens the records screen for this fragment's day; the clicked view is not used.
     */
    private void openRecords(View view) {
        RecordsActivity.start(getContext(), day);
    }

    /**
     * Runs on the main thread. A non-null response's data is cast to PieChartData, so it must be
     * that type, and the subscription is disposed once the views are filled.
     */
    private void onWalletInfoLoaded(BaseResponse response) throws Exception {
        if (CommonUtils.isNotNull(response)) {
            showCoinDetails((PieChartData) response.getData());
        }
        RxUtils.dispose(requestDisposable);
    }

    /**
     * Failures are only printed; the chart and rows keep whatever they showed.
     */
    private void onWalletInfoError(Throwable e) throws Exception {
        e.printStackTrace();
        RxUtils.dispose(requestDisposable);
    }

    /**
     * Any earlier request is disposed first, so only the latest response reaches showCoinDetails;
     * a fresh UUID and the current time go with each request.
     */
    public void loadWalletInfo(String day) {
        if (CommonUtils.isNotNull(requestDisposable)) {
            RxUtils.dispose(requestDisposable);
        }
        requestDisposable = ApiServiceFactory.getServerService()
                .getWalletInfo(UUID.randomUUID().toString(), System.currentTimeMillis(), day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onWalletInfoLoaded(response), e -> onWalletInfoError(e));
    }

    @Override
    protected void initView(View view) {
        // Without arguments no request is made and day stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            day = bundle.getString("day");
            loadWalletInfo(day);
        }
        binding.pieChart2.setCenterText("");
        binding.button0.setOnClickListener(v -> openRecords(v));
    }

    @Override
    public void onDestroy() {
        // Disposing here stops a pending response from reaching this fragment's views after it is
        // destroyed.
        if (CommonUtils.isNotNull(requestDisposable)) {
            RxUtils.dispose(requestDisposable);
        }
        super.onDestroy();
    }
}
