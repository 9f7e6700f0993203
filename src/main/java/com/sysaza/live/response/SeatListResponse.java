/*
 * Gson-filled holder for the seatList array. The getter returns the stored list itself, and the
 * list is null when the key is absent.
 */
package com.sysaza.live.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SeatListResponse implements Serializable {
    @SerializedName("seatList")
    private ArrayList<SeatInfo> seatList;

    public ArrayList<SeatInfo> getSeatList() {
        return seatList;
    }
}
