/*
 * Returns the animation's elapsed fraction unchanged, which gives linear timing, and exposes it as
 * one shared stateless instance behind a private constructor.
 */
package com.sysaza.live.widget;

import android.animation.TimeInterpolator;

public final class IdentityInterpolator implements TimeInterpolator {

    public final static IdentityInterpolator INSTANCE =
            new IdentityInterpolator();

    private IdentityInterpolator() {
    }

    @Override
    public final float getInterpolation(final float f) {
        return f;
    }
}
