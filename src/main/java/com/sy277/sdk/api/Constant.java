/*
 * Lists the server domains and builds the request URL once from the first domain.
 * HostHelper.startTurn later rewrites both.
 */
package com.sy277.sdk.api;

public class Constant {
    public static String[] DOMAINS = {"https://sdk.example.com"};
    public static final String API_PATH = "/api/sdk";
    public static String REQUEST_DOMAIN = DOMAINS[0];
    public static String REQUEST_URL = REQUEST_DOMAIN + API_PATH;
}
