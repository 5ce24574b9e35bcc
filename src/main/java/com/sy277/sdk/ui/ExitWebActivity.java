/*
 * Web page activity whose page can quit the game by calling exitGame, which is exposed to
 * JavaScript as "android".
 */
package com.sy277.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.webkit.JavascriptInterface;

public class ExitWebActivity extends H5WebActivity {
    public static void goToWebActivity(Activity activity, String url, int orientation) {
        activity.startActivity(new Intent(activity, ExitWebActivity.class).putExtra("url", url).putExtra("orientation", orientation));
    }

    @JavascriptInterface
    public void exitGame() {
        // The task is removed from recents before the whole process is killed; WebView calls this
        // method on its own background thread.
        finishAndRemoveTask();
        Process.killProcess(Process.myPid());
    }
}
