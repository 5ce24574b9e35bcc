/*
 * Activity that shows a WebView loading the URL from its Intent, in the orientation the Intent
 * asks for. JavaScript is on, and the activity itself is exposed to the page as "android".
 */
package com.sy277.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class H5WebActivity extends Activity {
    public static void goToWebActivity(Context context, String url, int orientation) {
        context.startActivity(new Intent(context, H5WebActivity.class).putExtra("url", url).putExtra("orientation", orientation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, which is SCREEN_ORIENTATION_LANDSCAPE. The callers shown pass
        // their own requested orientation, often -1 (unspecified).
        setRequestedOrientation(getIntent().getIntExtra("orientation", 0));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Public methods marked @JavascriptInterface on this activity or a subclass, such as
        // exitGame, become callable from the page as android.name().
        webView.addJavascriptInterface(this, "android");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
