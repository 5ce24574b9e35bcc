/*
 * Base for the SDK entry point. It holds the host activity state and the init callback, and runs
 * two shared server calls. initSDKApi posts the game id to the init API and stores the parsed
 * reply in SDKModel. On the main thread it then reports to the callback and calls the subclass's
 * onLogin if a user is already set. getUserCertification needs a user in SDKModel and sdkActivity
 * set, and opens the returned page only for users the reply marks as uncertified.
 */
package com.sy277.sdk.core;

import android.app.Activity;

import com.google.gson.Gson;
import com.sy277.sdk.model.SDKInfoBean;
import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.net.OkHttpHelper;
import com.sy277.sdk.speed.YqSpeedHelper;
import com.sy277.sdk.ui.H5WebActivity;
import com.sy277.sdk.utils.ThreadUtils;

import java.util.TreeMap;

public abstract class HttpCore {
    protected Activity sdkActivity;
    protected boolean isActivityReady;
    protected boolean isPause;
    private SDKCallBack callback;

    public void setCallback(SDKCallBack callback) {
        this.callback = callback;
    }

    public SDKCallBack getCallback() {
        return callback;
    }

    /**
     * Marks the activity ready and checks whether the animation speed can be changed. It does not
     * store the activity in sdkActivity.
     */
    public void onActivityCreated(Activity activity) {
        isActivityReady = true;
        YqSpeedHelper.init();
    }

    public abstract void onLogin();

    /**
     * The SDK counts as initialised once an init reply has been parsed into SDKModel. A failed
     * init leaves the stored info as it was.
     */
    public boolean checkInit() {
        return SDKModel.getInstance().getSDKInfo() != null;
    }

    public String getAESKey() {
        return OkHttpHelper.getInstance().aesKey;
    }

    protected void initSDKApi() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("gameid", SDKModel.getInstance().gameID);
        OkHttpHelper.getInstance().post("init", params, (isSuccess, msg, data) -> {
            if (isSuccess) {
                // Gson maps the reply's data keys onto the fields of SDKInfoBean that have the
                // same names.
                SDKModel.getInstance().setSDKInfo(new Gson().fromJson(data.toString(), SDKInfoBean.class));
            }
            // post reports on an IO thread, so the hop to the main thread puts onInit and onLogin
            // there, with onInit first.
            ThreadUtils.runOnUiThread(() -> {
                if (getCallback() != null) {
                    getCallback().onInit(isSuccess, msg);
                }
                // onLogin runs only after a successful init with a user already stored, for
                // example one taken from the launch Intent by SySDKAuthHelper.readyAuth.
                if (isSuccess && SDKModel.getInstance().getUserInfo() != null) {
                    onLogin();
                }
            });
        });
    }

    public void getUserCertification() {
        TreeMap<String, String> params = new TreeMap<>();
        // Throws NullPointerException when no user is stored, so this call must come after login.
        params.put("username", SDKModel.getInstance().getUserInfo().getUsername());
        params.put("token", SDKModel.getInstance().getUserInfo().getToken());
        OkHttpHelper.getInstance().post("certification", params, (isSuccess, msg, data) -> {
            // optInt gives 0 when is_certified is missing, so a success reply without that key
            // also opens the page.
            if (isSuccess && data.optInt("is_certified") == 0) {
                // Uses sdkActivity's current requested orientation, so sdkActivity must be set
                // before the reply arrives.
                ThreadUtils.runOnUiThread(() -> H5WebActivity.goToWebActivity(sdkActivity, data.optString("url"), sdkActivity.getRequestedOrientation()));
            }
        });
    }
}
