/*
 * Runs the SDK's startup, floating buttons, user center and exit page on top of HttpCore. init
 * checks its arguments and stores the app and game IDs in the SDKModel singleton, while a host
 * lookup runs at the same time; initSDKApi starts only after both have finished, from whichever
 * one finishes second. After login, onLogin adds each floating view full-size to the activity's
 * decor view, guided by the SDKInfo flags. goToUserCenter and exit build their URLs from SDKModel
 * and open them in web activities, and both stop early until checkInit passes.
 */
package com.sy277.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sy277.sdk.api.Constant;
import com.sy277.sdk.encrypt.RSAEncrypt;
import com.sy277.sdk.encrypt.RSAUtil;
import com.sy277.sdk.model.SDKModel;
import com.sy277.sdk.model.SDKUserInfoBean;
import com.sy277.sdk.net.HostHelper;
import com.sy277.sdk.net.OkHttpHelper;
import com.sy277.sdk.speed.YqSpeedHelper;
import com.sy277.sdk.speed.view.SpeedDebugFloatView;
import com.sy277.sdk.speed.view.SpeedDebugMenu;
import com.sy277.sdk.speed.view.SpeedFloatView;
import com.sy277.sdk.speed.view.SpeedFloatingMenu;
import com.sy277.sdk.ui.ExitWebActivity;
import com.sy277.sdk.ui.H5WebActivity;
import com.sy277.sdk.ui.Yq277FloatView;
import com.sy277.sdk.utils.DeviceHelper;
import com.sy277.sdk.utils.L;
import com.sy277.sdk.utils.NetworkUtils;
import com.sy277.sdk.utils.SdkUtils;
import com.sy277.sdk.utils.ThreadUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public class Core extends HttpCore {
    /**
     * Set by hostCallBack once the host lookup has finished.
     */
    private boolean isDomainInit;
    /**
     * Set by init only after every argument check has passed, so a failed init never lets the host
     * callback start the API.
     */
    private boolean initReady = false;
    /**
     * When the host lookup ends after init has succeeded, this starts initSDKApi on the IO thread.
     * When init has not succeeded yet, it only records that the lookup is done.
     */
    private final HostHelper.HostCallBack hostCallBack = new HostHelper.HostCallBack() {
        @Override
        public void onResult() {
            isDomainInit = true;
            if (initReady) {
                ThreadUtils.runOnIOThread(new Runnable() {
                    @Override
                    public void run() {
                        initSDKApi();
                    }
                });
            }
        }
    };

    public static final int GENERATION = 2;
    public static final String VERSION_NAME = "5.0";

    public Core() {

    }

    /**
     * The host lookup starts before any validation, so it runs even when init then fails. Each
     * failure reports onInit(false, ...) on the UI thread, only when a callback is set, and
     * returns without setting initReady.
     */
    public void init(Activity activity, final String appId, final String gameID, final String appKey) {
        new HostHelper().startTurn(hostCallBack);

        if (null == activity) {
            if (getCallback() != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onInit(false, "参数错误：参数不能为null");
                    }
                });
            }
            return;
        }
        // When the base class has not yet marked an activity ready, its creation hook runs first
        // with this activity.
        if (!isActivityReady) {
            onActivityCreated(activity);
        }
        sdkActivity = activity;
        // Runs before the appId, gameID and appKey checks, so it happens even when one of them
        // fails.
        SdkUtils.readApkComment(sdkActivity);
        if (TextUtils.isEmpty(appId)) {
            if (getCallback() != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onInit(false, "参数错误：参数不能为null");
                    }
                });
            }
            return;
        }
        if (TextUtils.isEmpty(gameID)) {
            if (getCallback() != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onInit(false, "参数错误：参数不能为null");
                    }
                });
            }
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            if (getCallback() != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCallback().onInit(false, "参数错误：参数不能为null");
                    }
                });
            }
            return;
        }
        // These values stay in the singleton for later calls; exit, for example, reads gameID from
        // it.
        SDKModel.getInstance().appID = appId;
        SDKModel.getInstance().gameID = gameID;
        SDKModel.getInstance().appKey = appKey;

        // Pairs with hostCallBack. If the lookup is already done, initSDKApi runs here on the
        // caller's thread. If not, the callback sees initReady and runs it on the IO thread.
        initReady = true;
        if (isDomainInit) {
            L.d(Constant.REQUEST_URL);
            L.d(Constant.REQUEST_DOMAIN);
            initSDKApi();
        }
        // Starts whether or not initSDKApi has started yet.
        SySDKAuthHelper.get().readyAuth(activity);
    }

    private Yq277FloatView mGameFloatView = null;
    private Yq277FloatView mTrialFloatView = null;
    private SpeedFloatView mSpeedFloatView = null;
    private SpeedDebugFloatView mDebugFloatView = null;
    private SpeedFloatingMenu mFloatingMenu;
    private SpeedDebugMenu mDebugMenu;

    /**
     * The debug float is created and attached once, then only shown again on later calls. It is
     * added only when the decor view is a FrameLayout.
     */
    public void showDebugFloat() {
        if (null == this.mDebugFloatView) {
            this.mDebugFloatView = new SpeedDebugFloatView(sdkActivity, null);
            if (null != sdkActivity) {
                View dv = sdkActivity.getWindow().getDecorView();
                if (null != dv && dv instanceof FrameLayout) {
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((FrameLayout) dv).addView(this.mDebugFloatView, flp);
                    this.mDebugFloatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The menu is built on the first tap and reused. Its dismiss listener
                            // shows the float again, which the next lines hide while the menu is
                            // open.
                            if (null == mDebugMenu) {
                                mDebugMenu = new SpeedDebugMenu(sdkActivity, dialog -> {
                                    if (mDebugFloatView != null) {
                                        mDebugFloatView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            if (null != mDebugFloatView) {
                                mDebugFloatView.setVisibility(View.GONE);
                            }
                            mDebugMenu.show();
                        }
                    });
                }
            }
        }
        // On later calls this is the only step taken, since the view already exists.
        if (null != this.mDebugFloatView) {
            this.mDebugFloatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same lazy create, attach, tap-to-menu and restore-on-dismiss flow as
     * showDebugFloat, using the speed view and speed menu.
     */
    public void showSpeedFloat() {
        if (null == this.mSpeedFloatView) {
            this.mSpeedFloatView = new SpeedFloatView(sdkActivity, null);
            if (null != sdkActivity) {
                View dv = sdkActivity.getWindow().getDecorView();
                if (null != dv && dv instanceof FrameLayout) {
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((FrameLayout) dv).addView(this.mSpeedFloatView, flp);
                    this.mSpeedFloatView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null == mFloatingMenu) {
                                mFloatingMenu = new SpeedFloatingMenu(sdkActivity, dialog -> {
                                    if (mSpeedFloatView != null) {
                                        mSpeedFloatView.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            if (null != mSpeedFloatView) {
                                mSpeedFloatView.setVisibility(View.GONE);
                            }
                            mFloatingMenu.show();
                        }
                    });
                }
            }
        }
        if (null != this.mSpeedFloatView) {
            this.mSpeedFloatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the static isAddGameFloat flag is already set, no view is created. mGameFloatView then
     * stays null and the visibility step below does nothing.
     */
    public void showGameFloat() {
        if (null == this.mGameFloatView) {
            if (!Yq277FloatView.isAddGameFloat) {
                this.mGameFloatView = new Yq277FloatView(sdkActivity, null, true);
                if (null != sdkActivity) {
                    View dv = sdkActivity.getWindow().getDecorView();
                    if (null != dv && dv instanceof FrameLayout) {
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((FrameLayout) dv).addView(this.mGameFloatView, flp);
                        // A tap on the game float opens the user center through the SDK singleton.
                        this.mGameFloatView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SY277SDK.getInstance().goToUserCenter(sdkActivity);
                            }
                        });
                    }
                }
            }
        }
        if (null != this.mGameFloatView) {
            this.mGameFloatView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Uses the same guard with isAddTrialFloat. Unlike the other show methods, it sets no
     * visibility after creating the view.
     */
    private void showTrialFloat() {
        if (mTrialFloatView == null) {
            if (!Yq277FloatView.isAddTrialFloat) {
                mTrialFloatView = new Yq277FloatView(sdkActivity, null, false);
                if (sdkActivity != null) {
                    View dv = sdkActivity.getWindow().getDecorView();
                    if (dv != null && dv instanceof FrameLayout) {
                        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((FrameLayout) dv).addView(mTrialFloatView, flp);
                        mTrialFloatView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SY277SDK.getInstance().goToTrialPage(sdkActivity);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The view stays attached, so a later showGameFloat only makes it visible again.
     */
    public void hideGameFloat() {
        if (null != this.mGameFloatView) {
            this.mGameFloatView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both a finished init and a logged-in user, and only logs an error when either is
     * missing.
     */
    public void goToUserCenter(final Context context) {
        if (!checkInit()) {
            L.e("SDK还未初始化");
            return;
        }
        SDKUserInfoBean userInfoBean = SDKModel.getInstance().getUserInfo();
        if (userInfoBean == null) {
            L.e("您还未登录！");
            return;
        }

        String token = userInfoBean.getToken();
        String username = userInfoBean.getUsername();
        String gameid = SDKModel.getInstance().getSDKInfo().getGameid();
        String sign = gameid + token + username + "USERCENTER_KEY_PLACEHOLDER";
        // Unix time in seconds, for example 1700000000123 ms gives "1700000000".
        String time = System.currentTimeMillis() / 1000 + "";

        // A TreeMap keeps its keys sorted, so the order given to encryptData is always gameid,
        // time, token, username, whatever order they are put in.
        TreeMap<String, String> mapSign = new TreeMap<String, String>();
        mapSign.put("token", token);
        mapSign.put("time", time);
        mapSign.put("username", username);
        mapSign.put("gameid", gameid);

        try {
            L.e("json-->" + new JSONObject(mapSign));
            String data = OkHttpHelper.getInstance().encryptData(mapSign, "USERCENTER_KEY_PLACEHOLDER");
            // The encrypted payload is Base64-encoded before it goes into the query string.
            data = new String(com.sy277.sdk.encrypt.Base64.encodeBase64(data.getBytes()));
            // The AES key from the base class is RSA-encrypted with the bundled public key, then
            // Base64-encoded, and sent as access_token.
            String access_token = RSAUtil.encryptByPublic(getAESKey(), RSAEncrypt.pub);
            access_token = new String(com.sy277.sdk.encrypt.Base64.encodeBase64(access_token.getBytes()));
            // Parameters are added with "&", so the buoy URL is expected to carry a query string
            // already.
            String url = SDKModel.getInstance().getSDKInfo().getBuoy_url() + "&data=" + data + "&access_token=" + access_token;
            L.e("usercenter_url:" + url);
            H5WebActivity.goToWebActivity(context, url, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("floatButton error :" + e.getMessage());
        }
    }

    /**
     * Runs after a login. It clears the pause flag, then shows each float whose condition holds,
     * and requests user certification last.
     */
    @Override
    public void onLogin() {
        isPause = false;
        showGameFloat();

        if (DeviceHelper.isDebugMachine()) {
            showDebugFloat();
        }
        // The speed float needs both a successful speed-helper init and quick_speed equal to "1".
        if (YqSpeedHelper.hasInitOk && SDKModel.getInstance().getSDKInfo().getQuick_speed().equals("1")) {
            showSpeedFloat();
        }

        // The trial float needs isTrial equal to 1 and a trial URL that is not empty.
        if (SDKModel.getInstance().getSDKInfo().getIsTrial() == 1
                && !TextUtils.isEmpty(SDKModel.getInstance().getSDKInfo().getTrialUrl())) {
            showTrialFloat();
        }

        getUserCertification();
    }

    /**
     * Returns 1 when the game float exists and is visible. It returns 2 when the float is hidden,
     * gone or was never created.
     */
    public int isFloatShow() {

        if (null != this.mGameFloatView && this.mGameFloatView.getVisibility() == View.VISIBLE) {
            return 1;
        } else {
            return 2;
        }
    }

    public void exit(final Activity activity, int orientation) {
        // With no network, the activity is finished and the process is killed without showing the
        // exit page.
        if (!NetworkUtils.isAvailable(activity)) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        if (!checkInit()) {
            L.e("SDK还未初始化");
            return;
        }
        // The channel value is sent as tgid, next to the game ID stored by init.
        String tgid = SDKModel.getInstance().channel;
        String gameid = SDKModel.getInstance().gameID;
        String url = SDKModel.getInstance().getSDKInfo().getClose_url() + "?gameid=" + gameid + "&tgid=" + tgid;
        L.e("exit_url:" + url);
        ExitWebActivity.goToWebActivity(activity, url, orientation);
    }
}
