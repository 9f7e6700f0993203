/*
 * Callback for an attribution fetch that merges the result into the caller's map, saves that map
 * as JSON through the outer library, then passes it on or reports the error.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/** Merges fetched attribution data into the deep link data and caches it. */
final class AppsFlyerLib$1 implements AttributionFetcher.Callback {
    /**
     * Owned by the caller and changed in place, so fetched values overwrite any existing entries
     * with the same key.
     */
    private Map attribution;
    private WeakReference contextRef;
    private AppsFlyerLib outer;
        
    AppsFlyerLib$1(AppsFlyerLib lib , Map map, WeakReference reference) {
	outer = lib;
	attribution = map;
	contextRef = reference;
    }
	
	@Override
	public final void onConversionDataSuccess(Map<String, String> otherAttributionData) {
	    // Combine deep link and other data
	    for (String key : otherAttributionData.keySet()) {
	        attribution.put(key, otherAttributionData.get(key));
	    }
	    
	    // Cache combined deep link data
	    cacheDeepLinkAttribution(attribution);
            
            AppsFlyerLib.access$21400(attribution);
	    
	}
	    
	@Override
	public final void onConversionDataFailure(String error) {
	    // With no listener registered, a failure returns early, so nothing is cached either.
	    if (AppsFlyerLib.conversionListener==null) return;
	    
	    cacheDeepLinkAttribution(attribution);
	    AppsFlyerLib.conversionListener.onAttributionFailure(error);
	}
	
	private void cacheDeepLinkAttribution(Map<String, String> attributionData){
	    // The context is only weakly held, so once it has been collected the cache write is
	    // skipped silently.
	    if (contextRef.get() != null ){
	        String jsonStr = new JSONObject(attributionData).toString();
	        AppsFlyerLib.access$9400((Context) contextRef.get(),"deeplinkAttribution", jsonStr);
	    }
	}
}
