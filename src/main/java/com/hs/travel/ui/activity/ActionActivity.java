/*
 * Shows a web page in a WebView that is built in code and fills the screen, with JavaScript on,
 * loaded from the intent's URL.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hs.travel.BaseActivity;

/**
 * The web page behind a feed banner (extra "url").
 */
public class ActionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links the page follows open in this same WebView instead of
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
