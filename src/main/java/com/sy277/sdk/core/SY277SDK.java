/*
 * Process-wide SDK singleton that the game calls, which can also open the trial web page.
 */
package com.sy277.sdk.core;

import android.content.Context;

import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.ui.H5WebActivity;

public class SY277SDK extends Core {
    private static SY277SDK instance = new SY277SDK();

    public static SY277SDK getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException before a successful init or without sdkActivity. The page takes
     * the host activity's requested orientation.
     */
    public void goToTrialPage(Context context) {
        H5WebActivity.goToWebActivity(context, SDKModel.getInstance().getSDKInfo().getTrialUrl(), sdkActivity.getRequestedOrientation());
    }
}
