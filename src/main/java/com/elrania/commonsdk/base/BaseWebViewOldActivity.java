package com.elrania.commonsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.elrania.commonsdk.R;

/**
 * A web page in a plain WebView under the title bar (agreement and policy pages); links open in
 * the same view, and back goes back in the page history first.
 */
public class BaseWebViewOldActivity extends BaseActivity {

    private static final String KEY_URL = "URL";
    private static final String KEY_TITLE = "TITLE";

    private WebView webView;

    public static void startActivity(Activity context, String url, String title) {
        Intent intent = new Intent(context, BaseWebViewOldActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        RelativeLayout parent = findViewById(R.id.base_web_view);
        parent.addView(webView, new RelativeLayout.LayoutParams(-1, -1));
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    protected void finishActivity() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.finishActivity();
        }
    }

    @Override
    protected void click(View view) {
    }
}
