/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry serves: the builder puts a real
 * android.webkit.WebView (JavaScript on, the given clients, else a plain WebViewClient that keeps
 * links in it) into the given parent, and go(url) loads the page. The progress indicator, the
 * main-frame error page and the other-app and unknown-scheme handling of the library are not
 * drawn or added: the WebView alone shows the page.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {

    private final WebView mWebView;

    private AgentWeb(Builder builder) {
        mWebView = new WebView(builder.mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient());
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        builder.mParent.addView(mWebView, builder.mIndex, builder.mLayoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment.requireActivity());
    }

    /** Goes one page back in the WebView's history; false when there is none. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public static class Builder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private int mIndex;
        private ViewGroup.LayoutParams mLayoutParams;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;

        Builder(Activity activity) {
            mActivity = activity;
        }

        /** The WebView goes into parent at index (-1: at the end) with these layout params. */
        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mIndex = index;
            mLayoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutRes, int clickViewId) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {

        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }

    public class AgentWebSettings {

        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    }

    public class JsAccessEntrace {

        public void callJs(String js) {
            mWebView.evaluateJavascript(js, null);
        }
    }

    public class JsInterfaceHolder {

        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class UrlLoader {

        public void reload() {
            mWebView.reload();
        }
    }

    public class WebCreator {

        public WebView getWebView() {
            return mWebView;
        }
    }

    public class WebLifeCycle {

        public void onResume() {
            mWebView.onResume();
        }

        public void onPause() {
            mWebView.onPause();
        }

        public void onDestroy() {
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
        }
    }
}
