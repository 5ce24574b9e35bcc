/*
 * Holds the init reply's data, filled by Gson and exposed read-only through getters.
 */
package com.sy277.sdk.model;

public class SDKInfoBean {
    /**
     * Field names must match the reply's JSON keys because Gson maps by name. A renamed field
     * stays null, or 0 for isTrial.
     */
    private String gameid;
    private String buoy_url;
    private String close_url;
    private String quick_speed;
    private int isTrial;
    private String trialUrl;

    public String getGameid() {
        return gameid;
    }

    public String getBuoy_url() {
        return buoy_url;
    }

    public String getClose_url() {
        return close_url;
    }

    public String getQuick_speed() {
        return quick_speed;
    }

    public int getIsTrial() {
        return isTrial;
    }

    public String getTrialUrl() {
        return trialUrl;
    }
}
