package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class LivePriceResponse implements Serializable {

    private List<String> prices;
    private int chatPrice;

    public int getChatPrice() {
        return chatPrice;
    }

    public List<String> getPrices() {
        return prices;
    }

    @Override
    public String toString() {
        return "LivePriceResponse{" +
                "prices=" + prices +
                ", chatPrice='" + chatPrice + '\'' +
                '}';
    }
}
