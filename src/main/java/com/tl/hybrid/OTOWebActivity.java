/*
 * Hosts a web page inside an AgentWeb view and links it to native screens. A caller starts it
 * through startActivity with a URL and an optional title. initView reads those extras, syncs the
 * login and city cookies into the WebView and loads the URL, and setJsBridge exposes an object
 * named android to page scripts. Scripts can close the screen, clear the cache and reload, open
 * the map, or ask for login, whose result comes back through onActivityResult as a cookie resync
 * and reload. An EventBus message carrying a URL replaces the whole web view, and a one-hour timer
 * restarted on every resume closes the activity.
 */
package com.tl.hybrid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.CityTokenBean;
import com.elrania.commonsdk.bean.MessageEvent;
import com.elrania.commonsdk.dialog.Aleart;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.view.map.MapActivity;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OTOWebActivity extends BaseActivity {
    private static final String KEY_URL = "URL";
    private static final String KEY_TITLE = "title";
    private String title;
    private String url;


    private Handler handler = new Handler();
    /**
     * Closes the activity when the one-hour timer fires. The looper check lets finish run only
     * when the callback arrives on the main thread, which is where handler posts it, since handler
     * is created while the activity is being constructed.
     */
    private Runnable removeCallbacks = new Runnable() {
        @Override
        public void run() {
            try {
                if (isMainThread()) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void startActivity(Activity activity, String url) {
        startActivity(activity, url, null);
    }

    /**
     * Both extras are read back in initView; a null title is allowed and is what the two-argument
     * overload passes.
     */
    public static void startActivity(Activity activity, String url, String title) {
        Intent starter = new Intent(activity, OTOWebActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra(KEY_TITLE, title);
        activity.startActivity(starter);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (handler != null) {
                handler.removeCallbacks(removeCallbacks);
                // Removing the callback first keeps only one timer pending, so each resume
                // restarts the full hour (60 * 60 * 1000 = 3,600,000 ms). Nothing here cancels it
                // on pause, so time spent in the background counts as well.
                handler.postDelayed(removeCallbacks, 60 * 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                // Drops the pending timer and the EventBus registration made in initView so
                // neither outlives the activity, then tears down the web view's own lifecycle.
                handler.removeCallbacks(removeCallbacks);
            }
            EventBus.getDefault().unregister(this);
            if (mAgentWeb != null) {
                mAgentWeb.getWebLifeCycle().onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void click(View v) {

    }

    @Override
    protected void initLocalData() {

    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        this.title = getIntent().getStringExtra(KEY_TITLE);
        this.url = getIntent().getStringExtra(KEY_URL);
        LogUtils.e("tickets url = " + url);
        webViewGroup = (RelativeLayout) findViewById(R.id.base_web_view);
        // Cookies are synced before go(url) so the first request already carries the login and
        // city values.
        setCookie();
        // Opening other apps is disallowed, unknown URL schemes are intercepted, and the
        // transparent indicator hides the loading bar. onMessageEvent repeats this builder chain,
        // so a change here has to be made there too.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewGroup, -1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.transparent),0)
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    /**
     * Writes up to two cookies for the current url. The login token is written only when the user
     * is logged in and url is non-empty. The city is written only when a CityTokenBean is stored
     * under HOME_CITY, and it is sent as its Gson JSON form. It is rerun after login and after
     * cache clearing so reloads see fresh values.
     */
    private void setCookie() {
        // 同步登录的cookies和city的cookies
        if(UserType.isLogin() && !StringUtils.isEmpty(url)){
            AgentWebConfig.syncCookie(url, "ltdd_token=" + UserType.getToken());
            LogUtils.e("ltdd_token synced");
        }

        CityTokenBean cityTokenBean = Hawk.get("HOME_CITY");
        if(null != cityTokenBean){
            String cityJson = new Gson().toJson(cityTokenBean, CityTokenBean.class);
            AgentWebConfig.syncCookie(url, "ltdd_city="  + cityJson);
            LogUtils.e("ltdd_city = " +cityJson);
        }
    }

    @Override
    protected void initListener() {
        setJsBridge();
    }

    @Override
    protected void finishActivity() {
        // Back steps through the web history first; the activity closes only when the page has
        // nothing left to go back to.
        if(!mAgentWeb.back()){
            super.finishActivity();
        }
    }

    /**
     * Runs on the main thread because it rebuilds views. An event with a non-empty URL destroys
     * the current web view, empties the container and builds a fresh one that loads that URL. It
     * then reattaches the JS bridge because the new instance has none. Cookies are not resynced
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        if(null != event && !StringUtils.isEmpty(event.getUrl())){
            LogUtils.e("event = " + event.getUrl());
            if(null != webViewGroup){
                if (mAgentWeb != null) {
                    mAgentWeb.getWebLifeCycle().onDestroy();
                }
                webViewGroup.removeAllViews();
                mAgentWeb = AgentWeb.with(this)
                        .setAgentWebParent(webViewGroup, -1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        .useDefaultIndicator(getResources().getColor(R.color.transparent),0)
                        .setWebViewClient(mWebViewClient)
                        .setWebChromeClient(webChromeClient)
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                        .interceptUnkownUrl()
                        .createAgentWeb()
                        .ready()
                        .go(event.getUrl());
                setJsBridge();
            }
        }
    }

    /**
     * Does nothing until mAgentWeb exists. Enables JavaScript, lets scripts open windows,
     * registers AndroidInterface under the name android so page code can call window.android
     * methods, and keeps network images loading.
     */
    private void setJsBridge(){
        if(null != mAgentWeb){
            // 支持JS交互
            mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
            // 允许JS自动打开窗口
            mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // 设置自定义的Native映射对象
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
            // 不影响WebView加载网络图片
            mAgentWeb.getAgentWebSettings().getWebSettings().setBlockNetworkImage(false);

            // 5.0以上开启混合模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The mixed content setting is only available from API 21, so it is gated on the
                // SDK version.
                mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 25 must match the request code passed in AndroidInterface.login, and the login screen
        // must return 25 as its result code. Only then are the cookies resynced and the page
        // reloaded with the new token.
        if(requestCode == 25 && resultCode == 25 && null != mAgentWeb){
            setCookie();
            mAgentWeb.getUrlLoader().reload();
        }
    }

    public class AndroidInterface {
        private AgentWeb agent;
        private Activity context;
        private Handler deliver = new Handler(Looper.getMainLooper());

        public AndroidInterface(AgentWeb agent, Activity activity) {
            this.agent = agent;
            this.context = activity;
        }

        @JavascriptInterface
        public void callAndroid(final String msg) {
            LogUtils.e(msg);
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    // finishWeb closes the outer activity. clearCache clears the cache, resyncs
                    // cookies and then reloads, in that order so the reload sends the cookies
                    // again.
                    if("finishWeb".equals(msg)){
                        finish();
                    }else if("clearCache".equals(msg)){
                        if(null != agent){
                            agent.clearWebCache();//清除WebView缓存
                            setCookie();//同步cookies
                            agent.getUrlLoader().reload();//刷新
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void indoorPositioning(final String msg){
            LogUtils.e(msg);
            // An empty location is dropped before anything is posted; otherwise the raw string
            // goes unchanged to MapActivity as the location extra.
            if(StringUtils.isEmpty(msg)){
                return;
            }
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(OTOWebActivity.this, MapActivity.class).putExtra("location", msg));
                }
            });
        }

        @JavascriptInterface
        public void login(){
            LogUtils.e("from js login");
            // Opens the login route for a result with request code 25, which onActivityResult
            // handles; context is the activity passed to the constructor.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    // 请求登陆
                    ARouter.getInstance().build("/tl_login/login").navigation(context, 25);
                }
            });
        }
    }



    private AgentWeb mAgentWeb;
    private RelativeLayout webViewGroup;
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("shouldOverrideUrlLoading = " + url);
            // Links starting with alipays: or alipay are handed to an external app through
            // ACTION_VIEW. If no app handles them, startActivity throws, and a dialog offers an
            // install page or cancel. Returning true stops the WebView from loading them itself.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(OTOWebActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }

            // Any other URL is loaded again by this same view with a fixed Referer header added,
            // and true is returned so the default load does not also happen.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", "http://dev.example");
            view.loadUrl(url, extraHeaders);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("url = " + url);
            // Rewrites a payment URL whose query starts with & instead of ?. For example,
            // ...pay&charset=utf-8&out_trade_no=1 becomes ...pay?charset=utf-8&out_trade_no=1, and
            // every pay& in the URL is replaced. The new URL no longer contains pay&charset, so
            // its own onPageFinished does not reload it again.
            if(url.contains("pay&charset=utf-8&out_trade_no")){
                String newUrl = url.replace("pay&", "pay?");
                view.loadUrl(newUrl);
            }
            // A non-empty page title becomes the activity title, the same as in onReceivedTitle.
            if (!StringUtils.isEmpty(view.getTitle())) {
                setTitle(view.getTitle());
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (title != null) {
                setTitle(title);
            }
        }

        // Returning true tells the WebView the dialog is shown natively; the script waits until
        // result is confirmed by the OK button.
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new Aleart(OTOWebActivity.this, message, false, new Aleart.AleartLienster() {
                @Override
                public void onConfim() {
                    result.confirm();
                }

                @Override
                public void onCancel() {

                }
            }).show();
            return true;
        }

        // Shows the message in a two-button Aleart; confirm and cancel become true and false as
        // the return value of the script's confirm() call.
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            new Aleart(OTOWebActivity.this, message, true, new Aleart.AleartLienster() {
                @Override
                public void onConfim() {
                    result.confirm();
                }

                @Override
                public void onCancel() {
                    result.cancel();
                }
            }).show();
            return true;
        }

        // Builds a native input dialog filled with defaultValue. OK returns the edited text to the
        // script, while the cancel button or dismissing the dialog cancels it, so each of these
        // exits resolves result.
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            final View promptView = View.inflate(OTOWebActivity.this, R.layout.prompt_dialog, null);
            ((TextView) promptView.findViewById(R.id.prompt_message_text)).setText(message);
            ((EditText) promptView.findViewById(R.id.prompt_input_field)).setText(defaultValue);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(OTOWebActivity.this);
            alertDialog.setTitle("Prompt");
            alertDialog.setView(promptView);
            alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The field is read when OK is clicked, not when the dialog is built, so the
                    // user's edits are what the script receives.
                    String value = ((EditText) promptView.findViewById(R.id.prompt_input_field)).getText().toString();
                    result.confirm(value);
                }
            });
            alertDialog.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            alertDialog.create().show();
            return true;

        }
    };

}
