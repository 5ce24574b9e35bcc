/*
 * Copies the logged-in user from the launching activity's Intent extras into SDKModel.
 */
package com.sy277.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.model.SDKUserInfoBean;

public class SySDKAuthHelper {
    public static SySDKAuthHelper get() {
        return new SySDKAuthHelper();
    }

    public void readyAuth(Activity activity) {
        String username = activity.getIntent().getStringExtra("username");
        String token = activity.getIntent().getStringExtra("token");
        // Both username and token must be non-empty. Otherwise any user already in SDKModel stays
        // as it was.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
            SDKModel.getInstance().setUserInfo(new SDKUserInfoBean(username, token));
        }
    }
}
