/*
 * Shows a train order list web page in an AgentWeb-managed WebView placed inside the layout's
 * base_web_view container, with a back view that steps back through the page history. initView
 * builds the web view, loads the url and looks up backV; initListener uses both mAgentWeb and
 * backV, so it needs initView to have run first. Each link followed inside the page is reloaded by
 * the inner WebViewClient with a fixed Referer header. Becoming visible to the user triggers
 * reLoad.
 */
package com.hs.travel.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.hs.travel.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.elrania.commonsdk.base.BaseFragment;
import com.elrania.commonsdk.base.BaseWebChromeClient;
import com.elrania.commonsdk.utils.Click;

import java.util.HashMap;
import java.util.Map;

/**
 * train交易订单
 */
public class TrainTicketOrderFragment extends BaseFragment {

    private AgentWeb mAgentWeb;
    private View backV;

    /**
     * Order list page, loaded once in initView through ready.go.
     */
    private String url = "https://touch.train.qunar.com/trainorderlist.html";


    /**
     * Prepared AgentWeb before any page is loaded; go(url) on it yields the instance kept in
     * mAgentWeb.
     */
    private AgentWeb.PreAgentWeb ready;


    @Override
    protected void visibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            reLoad();
        }
    }

    /**
     * 重新加载
     */
    public void reLoad() {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_train_ticket_order;
    }

    @Override
    protected boolean isUseBaseTitleBar(){
        return false;
    }
    @Override
    protected void initView(View rootView) {
        RelativeLayout mBaseWebView = (RelativeLayout) rootView.findViewById(R.id.base_web_view);
        // The web view fills the container, and page errors show the agentweb_error_page layout.
        // DISALLOW keeps links to other apps from opening them, and unknown URL schemes are
        // intercepted.
        ready = AgentWeb.with(this)
                .setAgentWebParent(mBaseWebView, -1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setWebChromeClient(new BaseWebChromeClient(getActivity()))
                .setWebViewClient(new CustomerServiceWebViewClient())
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready();
        mAgentWeb = ready.go(url);
        backV=rootView.findViewById(R.id.back_v);

    }

    @Override
    protected void initListener() {
        // Needs initView to have set both backV and mAgentWeb.
        backV.setOnClickListener(new Click() {
            @Override
            protected void click(View v) {
                // Goes back one step in the web view's history.
                mAgentWeb.back();
            }
        });
    }

    @Override
    protected void initLocalData() {


    }

    /**
     * Routes every in-page navigation back through loadUrl so that the extra header goes with the
     * request.
     */
    private class CustomerServiceWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Extra headers for this one load; a fresh map is built per navigation.
            Map<String, String> map = new HashMap<>();
            map.put("Referer", "https://tp.qunar.com");
            view.loadUrl(url, map);
            // Returning true tells the WebView not to load the URL itself, because the loadUrl
            // call above already does. An app-side loadUrl does not come back through
            // shouldOverrideUrlLoading, so this does not loop.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    }
}
