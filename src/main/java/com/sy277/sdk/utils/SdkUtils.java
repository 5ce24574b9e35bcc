/*
 * Reads the channel from the installed APK's ZIP comment into SDKModel. A missing or empty
 * comment, or a read error, keeps the old channel; errors are only logged.
 */
package com.sy277.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sy277.sdk.model.SDKModel;

import java.util.zip.ZipFile;

public class SdkUtils {
    public static void readApkComment(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            if (!TextUtils.isEmpty(comment)) {
                SDKModel.getInstance().channel = comment;
            }
        } catch (Exception e) {
            L.e("no channel: " + e.getMessage());
        }
    }
}
