/*
 * Immutable username and token pair, both sent to the certification API by HttpCore.
 */
package com.sy277.sdk.model;

public class SDKUserInfoBean {
    private final String username;
    private final String token;

    public SDKUserInfoBean(String username, String token) {
        this.username = username;
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
