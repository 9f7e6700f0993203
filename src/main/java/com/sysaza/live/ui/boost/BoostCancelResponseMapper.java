/*
 * Stateless cast from the supportBoost reply to BaseResponse for the cancel chain; a reply of
 * another type throws ClassCastException, which the chain delivers to onCancelError.
 */
package com.sysaza.live.ui.boost;

import com.sysaza.live.response.BaseResponse;

import io.reactivex.functions.Function;

// Passes the boost cancel response through unchanged.
public final class BoostCancelResponseMapper implements Function<Object, BaseResponse> {
    public static final BoostCancelResponseMapper INSTANCE = new BoostCancelResponseMapper();

    private BoostCancelResponseMapper() {
    }

    @Override
    public final BaseResponse apply(Object boostResponse) throws Exception {
        return (BaseResponse) boostResponse;
    }
}
