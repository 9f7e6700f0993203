package com.sysaza.live.network.interception;

import com.teltevel.stats.net.entity.BaseHttpEntry;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The event server's API (base URL AppSettings.getUrlEvent), used by the stats SDK's uploads: one
 * JSON body with the device data and the batch of stored events.
 */
public interface EventService {

    @POST("api/v1/event/report")
    Observable<BaseHttpEntry> sendEvent(@Body RequestBody body);
}
