package com.elrania.commonsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A web page (the user agreement, the privacy policy) under its title.
 */
public class BaseWebViewOldActivity extends AppCompatActivity {

    public static void startActivity(Activity activity, String url, String title) {
        activity.startActivity(new Intent(activity, BaseWebViewOldActivity.class).putExtra("URL", url).putExtra("TITLE", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TITLE"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
