/*
 * Speed menu whose title shows, each time it starts, the helper's probe result, the last chosen
 * speed and the live duration scale.
 */
package com.sy277.sdk.speed.view;

import android.animation.ValueAnimator;
import android.content.Context;

import com.sy277.sdk.speed.YqSpeedHelper;

public class SpeedDebugMenu extends SpeedFloatingMenu {
    public SpeedDebugMenu(Context context, OnDismissListener listener) {
        super(context, listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle("hasInitOk " + YqSpeedHelper.hasInitOk + ", factor " + YqSpeedHelper.factor + ", scale " + ValueAnimator.getDurationScale());
    }
}
