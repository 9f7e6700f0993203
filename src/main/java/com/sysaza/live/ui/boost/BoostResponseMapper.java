/*
 * Stateless cast used by BoostActivity's boost chain so the next step can read the status; a reply
 * of another type throws ClassCastException and reaches onBoostError.
 */
package com.sysaza.live.ui.boost;

import com.sysaza.live.response.BaseResponse;

import io.reactivex.functions.Function;

// Passes the boost response through unchanged.
public final class BoostResponseMapper implements Function<Object, BaseResponse> {
    public static final BoostResponseMapper INSTANCE = new BoostResponseMapper();

    private BoostResponseMapper() {
    }

    @Override
    public final BaseResponse apply(Object boostResponse) throws Exception {
        return (BaseResponse) boostResponse;
    }
}
