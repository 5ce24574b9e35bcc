/*
 * Logs debug and error messages under one fixed tag.
 */
package com.sy277.sdk.utils;

import android.util.Log;

public class L {
    public static void d(String msg) {
        Log.d("SY277SDK", msg);
    }

    public static void e(String msg) {
        Log.e("SY277SDK", msg);
    }
}
