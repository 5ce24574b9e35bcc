/*
 * Returns true on eng and userdebug system builds and false on user builds.
 */
package com.sy277.sdk.utils;

import android.os.Build;

public class DeviceHelper {
    public static boolean isDebugMachine() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
