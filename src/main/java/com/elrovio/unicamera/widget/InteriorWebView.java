package com.elrovio.unicamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that opens followed links in itself rather than in a browser, with JavaScript on.
 */
public class InteriorWebView extends WebView {

    public InteriorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
