/*
 * Example game for the tests. It registers an init callback, initialises the SDK with app 1001,
 * game 2001 and key app-key, and on back asks the SDK to exit in its current orientation.
 */
package com.sy277.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.sy277.sdk.core.SY277SDK;

/** The example game; the Intent that starts it stands in for the launcher. */
public class GameActivity extends Activity {
    public String initResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SY277SDK.getInstance().setCallback((isSuccess, msg) -> {
            // Stores "success:msg", adding a marker if the callback ran off the main thread.
            initResult = isSuccess + ":" + msg + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the UI thread");
        });
        SY277SDK.getInstance().init(this, "1001", "2001", "app-key");
    }

    @Override
    public void onBackPressed() {
        SY277SDK.getInstance().exit(this, getRequestedOrientation());
    }
}
