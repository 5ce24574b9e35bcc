/*
 * Purple float button for debugging. Because it is a subclass, Yq277FloatView leaves both shown
 * flags untouched.
 */
package com.sy277.sdk.speed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sy277.sdk.ui.Yq277FloatView;

public class SpeedDebugFloatView extends Yq277FloatView {
    public SpeedDebugFloatView(Context context, AttributeSet attrs) {
        super(context, attrs, false);
        button.setText("调试");
        button.setBackgroundColor(0xFF7B1FA2);
    }
}
