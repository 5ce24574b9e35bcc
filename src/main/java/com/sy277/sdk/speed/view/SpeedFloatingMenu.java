/*
 * Dialog with one button per speed from 0.5x to 4x. A tap sets that speed through YqSpeedHelper
 * and dismisses the dialog, which then calls the listener given to the constructor.
 */
package com.sy277.sdk.speed.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sy277.sdk.speed.YqSpeedHelper;

public class SpeedFloatingMenu extends Dialog {
    public SpeedFloatingMenu(Context context, OnDismissListener listener) {
        super(context);
        setOnDismissListener(listener);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added in this order, so 2x is child index 2.
        for (String speed : new String[]{"0.5", "1", "2", "4"}) {
            Button button = new Button(context);
            button.setText(speed + "×");
            button.setOnClickListener(v -> {
                // For example, "2" sets factor 2 and a duration scale of 0.5.
                YqSpeedHelper.setSpeed(Float.parseFloat(speed));
                dismiss();
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
