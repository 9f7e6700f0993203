/*
 * Serializable data for a coin income and spending pie chart: a total plus a list of slices, each
 * with a type code, coin amount and description. The slice's color string has no getter here.
 */
package com.sysaza.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 金币收支饼状图
 */
public class PieChartData implements Serializable {

    private int totalCoin;
    private List<PieSlice> pieData;

    public List<PieSlice> getPieData() {
        return pieData;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public static class PieSlice implements Serializable {

        private int bizType;
        private int coin;
        private String color;
        private String description;

        public int getBizType() {
            return bizType;
        }

        public int getCoin() {
            return coin;
        }

        public String getDescription() {
            return description;
        }
    }

}
