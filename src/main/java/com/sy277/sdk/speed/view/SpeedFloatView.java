/*
 * Orange speed-up float button. Because it is a subclass, Yq277FloatView leaves both shown flags
 * untouched.
 */
package com.sy277.sdk.speed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sy277.sdk.ui.Yq277FloatView;

public class SpeedFloatView extends Yq277FloatView {
    public SpeedFloatView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        button.setText("加速");
        button.setBackgroundColor(0xFFE65100);
    }
}
