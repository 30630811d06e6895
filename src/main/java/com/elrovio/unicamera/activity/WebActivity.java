/*
 * Shows a single web page in an InteriorWebView, with a back button that closes the screen. The
 * address comes from the launching intent under URL_KEY, and the back key moves through page
 * history before leaving.
 */
package com.elrovio.unicamera.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elrovio.unicamera.R;
import com.elrovio.unicamera.base.BaseActivity;
import com.elrovio.unicamera.widget.InteriorWebView;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra name under which the address to load is read.
     */
    public static final String URL_KEY = "url";
    private InteriorWebView webView;

    protected void initBackButton() {
        this.findViewById(R.id.rl_back_container).setOnClickListener(this);
    }

    protected void initWebView() {
        this.webView = (InteriorWebView) this.findViewById(R.id.advert_web);
        // A missing or empty value leaves the view blank.
        String url = this.getIntent().getStringExtra(URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back container closes the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.rl_back_container:
                this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the init methods, which look up its views.
        this.setContentView(R.layout.activity_advert_web);
        this.initBackButton();
        this.initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through the page history before closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
