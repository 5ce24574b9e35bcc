/*
 * Changes the app's animation speed through ValueAnimator's duration scale, and records whether
 * that scale can be set.
 */
package com.sy277.sdk.speed;

import android.animation.ValueAnimator;

public class YqSpeedHelper {
    public static boolean hasInitOk;
    public static float factor = 1f;

    public static void init() {
        try {
            // Setting the scale to its current value tests the call without changing anything; any
            // Throwable marks it as unavailable.
            ValueAnimator.setDurationScale(ValueAnimator.getDurationScale());
            hasInitOk = true;
        } catch (Throwable t) {
            hasInitOk = false;
        }
    }

    public static void setSpeed(float speed) {
        factor = speed;
        // The scale is the inverse of speed: a speed of 2 gives 0.5, so animations run twice as
        // fast.
        ValueAnimator.setDurationScale(1 / speed);
    }
}
