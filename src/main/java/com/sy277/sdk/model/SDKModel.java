/*
 * Process-wide holder of the app ids and key, the channel, the parsed init reply and the current
 * user. The core, network and utility code read and write it.
 */
package com.sy277.sdk.model;

public class SDKModel {
    private static SDKModel instance = new SDKModel();
    public String appID;
    public String gameID;
    public String appKey;
    /**
     * Starts as an empty string, and SdkUtils.readApkComment replaces it only with a non-empty APK
     * comment.
     */
    public String channel = "";
    private SDKInfoBean sdkInfo;
    private SDKUserInfoBean userInfo;

    public static SDKModel getInstance() {
        return instance;
    }

    public SDKInfoBean getSDKInfo() {
        return sdkInfo;
    }

    public void setSDKInfo(SDKInfoBean sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public SDKUserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(SDKUserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
