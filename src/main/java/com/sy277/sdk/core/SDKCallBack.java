/*
 * Receives the init request's outcome and message; HttpCore calls it on the main thread.
 */
package com.sy277.sdk.core;

public interface SDKCallBack {
    void onInit(boolean isSuccess, String msg);
}
