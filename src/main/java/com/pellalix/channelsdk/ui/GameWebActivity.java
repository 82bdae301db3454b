/*
 * Shows a full-screen WebView that loads whatever URL is in the static sUrl when the activity is
 * created.
 */
package com.pellalix.channelsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at sUrl, which the caller sets before starting this activity.
 */
public class GameWebActivity extends Activity {
    /**
     * Static, so the last value written is the one used, and it is read only in onCreate.
     */
    public static String sUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(sUrl);
    }
}
