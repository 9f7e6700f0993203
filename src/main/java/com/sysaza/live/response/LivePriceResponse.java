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

    /**
     * The price options and the anchor's current price under the names the pricing screen uses.
     */
    public List<String> getPriceList() {
        return prices;
    }

    public int getCurrentPrice() {
        return chatPrice;
    }

    @Override
    public String toString() {
        return "LivePriceResponse{" +
                "prices=" + prices +
                ", chatPrice='" + chatPrice + '\'' +
                '}';
    }
}
