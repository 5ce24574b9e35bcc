/*
 * Floating button: a FrameLayout holding one coloured TextView, blue for the user centre and green
 * for the trial. Click listeners set on the view go to the inner text. Attaching or detaching a
 * plain Yq277FloatView flips the static flag for its kind, so other code can tell which floats are
 * on screen.
 */
package com.sy277.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Yq277FloatView extends FrameLayout {
    /**
     * These flags are static and shared, so each one tracks at most one float of its kind; the
     * tests reset them before each launch.
     */
    public static boolean isAddGameFloat;
    public static boolean isAddTrialFloat;
    private final boolean isGame;
    protected final TextView button;

    public Yq277FloatView(Context context, AttributeSet attrs, boolean isGame) {
        super(context, attrs);
        this.isGame = isGame;
        button = new TextView(context);
        button.setText(isGame ? "用户中心" : "试玩");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(isGame ? 0xFF1565C0 : 0xFF2E7D32);
        // The text wraps its content and is centred vertically in the frame.
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Forwarded so that the inner text, which takes the touches, receives the clicks.
        button.setOnClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        markAdded(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        markAdded(false);
    }

    private void markAdded(boolean added) {
        // Subclasses such as SpeedFloatView pass false but are not trial floats, so only the exact
        // class updates the flags.
        if (getClass() != Yq277FloatView.class) {
            return;
        }
        if (isGame) {
            isAddGameFloat = added;
        } else {
            isAddTrialFloat = added;
        }
    }
}
