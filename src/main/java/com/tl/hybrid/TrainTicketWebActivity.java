/*
 * Hosts a web ticketing page in an AgentWeb view and connects it to the app. initView reads the
 * launch URL and title from the Intent, syncs login and city cookies, then builds the AgentWeb.
 * initListener registers the JavaScript bridge. A MessageEvent tears the view down and rebuilds it
 * on a new URL, adding the bridge again. Page JavaScript reaches AndroidInterface, whose work runs
 * on the main thread and only while the loaded page's host matches the launch URL's host. Login
 * results return through onActivityResult, which hands the token to the page.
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

public class TrainTicketWebActivity extends BaseActivity {

    /**
     * Intent extra keys shared by startActivity, which writes them, and initView, which reads them
     * back.
     */
    private static final String KEY_URL = "URL";
    private static final String KEY_TITLE = "title";
    /**
     * Optional page name; onKeyBack puts it into the exit confirmation, or leaves it out when null
     * or empty.
     */
    private String title;
    private RelativeLayout webViewGroup;
    private AgentWeb mAgentWeb;
    /**
     * Launch address. It is the cookie target and the reference host for isOwnPage. It keeps its
     * value even after onMessageEvent loads another URL.
     */
    private String url;

    /**
     * Passes a null title, which the exit dialog treats as empty.
     */
    public static void startActivity(Activity context, String url) {
        startActivity(context, url, null);
    }

    public static void startActivity(Activity context, String url, String title) {
        Intent intent = new Intent(context, TrainTicketWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override protected int loadViewLayout() {
        return R.layout.activity_base_webview;
    }

    @Override protected void click(View v) {

    }

    /**
     * mAgentWeb must already exist here, as initView builds it; this call would throw if it did
     * not.
     */
    @Override protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
        try {
            if (handler != null) {
                //一小时后自动退出界面
                handler.removeCallbacks(removeCallbacks);
                handler.postDelayed(removeCallbacks, 3600000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity
     * and runs removeCallbacks there.
     */
    private Handler handler = new Handler();
    private Runnable removeCallbacks = new Runnable() {
        @Override
        public void run() {
            try {
                // finish is called only when the runnable runs on the main looper's thread.
                if (isMainThread()) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        try {
            if (handler != null) {
                // Drops the pending auto-exit so it cannot fire on a destroyed activity;
                // unregistering pairs with the register call in initView.
                handler.removeCallbacks(removeCallbacks);
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override protected void initView() {
        // Registered before any view work so onMessageEvent can receive events for this activity's
        // whole life.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra(KEY_TITLE);
        url = getIntent().getStringExtra(KEY_URL);
        LogUtils.e("tickets url = " + url);
        webViewGroup = findViewById(R.id.base_web_view);
        // Runs before the AgentWeb is built, so the cookies are in place before go(url) makes the
        // first request.
        setCookie();
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webViewGroup, -1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.transparent), 0)//进度条，颜色，以及高度，默认是自带进度条
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
    }


    //cookie 同步
    private void setCookie() {
        // The token cookie needs a logged-in user and a non-empty URL to attach it to. The city
        // cookie below is checked only for a stored value.
        if (UserType.isLogin() && !StringUtils.isEmpty(url)) {
            String cookie = "ltdd_token=" + UserType.getToken();
            AgentWebConfig.syncCookie(url, cookie);
            LogUtils.e("ltdd_token synced");
        }
        CityTokenBean cityTokenBean = Hawk.get("HOME_CITY");
        if (cityTokenBean != null) {
            // The cookie value is the whole city object serialized as JSON by Gson, read from the
            // Hawk key HOME_CITY.
            String cityTokenJson = new Gson().toJson(cityTokenBean, CityTokenBean.class);
            String cityCookie = "ltdd_city=" + cityTokenJson;
            AgentWebConfig.syncCookie(url, cityCookie);
            LogUtils.e("ltdd_city = " + cityTokenJson);
        }
    }

    @Override protected void finishActivity() {
        // back() steps back through the page history first; the activity finishes only when there
        // is no history left.
        if (!mAgentWeb.back()) {
            super.finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events with no URL are ignored and leave the current page untouched.
        if (event == null || StringUtils.isEmpty(event.getUrl())) {
            return;
        }
        LogUtils.e("event = " + event.getUrl());
        if (webViewGroup != null) {
            if (mAgentWeb != null) {
                // The old WebView's lifecycle is destroyed and its view removed before a new
                // AgentWeb with the same configuration is attached to the same parent.
                mAgentWeb.getWebLifeCycle().onDestroy();
            }
            webViewGroup.removeAllViews();
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(webViewGroup, -1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(getResources().getColor(R.color.transparent), 0)//进度条，颜色，以及高度，默认是自带进度条
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(webChromeClient)
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                    .interceptUnkownUrl()
                    .createAgentWeb()
                    .ready()
                    .go(event.getUrl());
            // The new AgentWeb has no bridge object, so it must be registered again or page calls
            // to android would fail.
            setJsBridge();
        }
    }

    @Override protected boolean onKeyBack() {
        // Returning true consumes the back key; the activity closes only if the user confirms the
        // dialog.
        Aleart aleart = new Aleart(this, "确认退出" + (StringUtils.isEmpty(title) ? "" : title) + "么？", true, new Aleart.AleartLienster() {
            @Override public void onConfim() {
                finish();
            }

            @Override public void onCancel() {
            }
        });
        aleart.show();
        return true;
    }

    @Override protected void initLocalData() {

    }

    @Override protected void initListener() {
        // Relies on mAgentWeb already being built, since setJsBridge returns early when it is
        // null.
        setJsBridge();
    }

    private void setJsBridge() {
        if (mAgentWeb == null) {
            return;
        }
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes AndroidInterface to page JavaScript under the name android, for example
        // android.callAndroid('finishWeb').
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
        mAgentWeb.getAgentWebSettings().getWebSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    /** The bridge and the token serve the pages of the host this screen was opened on, not a page a link led to. */
    private boolean isOwnPage() {
        return StringUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(mAgentWeb.getWebCreator().getWebView().getUrl())).getHost());
    }

    @Override protected void onPause() {
        // Pauses the WebView timers and JavaScript along with the activity; onResume resumes them.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("shouldOverrideUrlLoading = " + url);
            // Links with these scheme prefixes are handed to an external app instead of the
            // WebView.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(TrainTicketWebActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            // Every other URL is loaded in this same WebView with a fixed Referer header.
            // Returning true stops the WebView from loading it a second time without that header.
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", "http://referer.example");
            view.loadUrl(url, headers);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.e("url = " + url);
            // Rewrites a malformed payment URL and loads it again. Example:
            // .../pay&charset=utf-8&out_trade_no=1 becomes .../pay?charset=utf-8&out_trade_no=1.
            // replace changes every occurrence of pay&, not only the first.
            if (url.contains("pay&charset=utf-8&out_trade_no")) {
                view.loadUrl(url.replace("pay&", "pay?"));
            }
            if (!StringUtils.isEmpty(view.getTitle())) {
                setTitle(view.getTitle());
            }
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Null titles are skipped so a title that is already set is not cleared.
        @Override public void onReceivedTitle(WebView view, String title_) {
            super.onReceivedTitle(view, title_);
            if (title_ != null) {
                TrainTicketWebActivity.this.setTitle(title_);
            }
        }

        // Returning true means the page's alert is shown in the app's own dialog; only the confirm
        // button resolves it.
        @Override public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Aleart aleart = new Aleart(TrainTicketWebActivity.this, message, false, new Aleart.AleartLienster() {
                @Override public void onConfim() {
                    result.confirm();
                }

                @Override public void onCancel() {

                }
            });
            aleart.show();

            return true;
        }

        // Maps the dialog's two buttons onto the page's confirm(), so JavaScript gets true on
        // confirm and false on cancel.
        @Override public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            Aleart aleart = new Aleart(TrainTicketWebActivity.this, message, true, new Aleart.AleartLienster() {
                @Override public void onConfim() {
                    result.confirm();
                }

                @Override public void onCancel() {
                    result.cancel();
                }
            });
            aleart.show();
            return true;
        }

        @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // Uses the custom prompt layout, prefilled with the page's message and its default
            // value.
            View promptView = View.inflate(TrainTicketWebActivity.this, R.layout.prompt_dialog, null);
            ((TextView) promptView.findViewById(R.id.prompt_message_text)).setText(message);
            ((EditText) promptView.findViewById(R.id.prompt_input_field)).setText(defaultValue);
            AlertDialog.Builder builder = new AlertDialog.Builder(TrainTicketWebActivity.this);
            builder.setTitle("Prompt");
            builder.setView(promptView);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The field's current text becomes the return value of the page's
                            // prompt().
                            String value = ((EditText) promptView.findViewById(R.id.prompt_input_field)).getText().toString();
                            result.confirm(value);
                        }
                    });
            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // Dismissing the dialog without a button also cancels, so the page's prompt() still
            // returns null and never waits for an answer.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            builder.create().show();
            return true;
        }
    };

    /**
     * Its methods are called by the WebView on a background thread, so each one posts its work to
     * the main-thread handler below, where it may touch the WebView and start activities.
     */
    public class AndroidInterface {

        private AgentWeb agent;
        private Activity context;
        /**
         * Bound to the main looper, so the isOwnPage check and all UI work run on the UI thread
         * whichever thread calls the bridge.
         */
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
                    // Checked when the posted work runs, not when the call arrives, so a page that
                    // has navigated to another host in the meantime is refused.
                    if (!isOwnPage()) {
                        return;
                    }
                    // Only the messages finishWeb and clearCache are acted on; any other text is
                    // logged and ignored.
                    if ("finishWeb".equals(msg)) {
                        finish();
                    }else if ("clearCache".equals(msg)) {
                        if (agent != null){
                            agent.clearWebCache();
                            // Clearing the cache can drop the synced cookies, so they are restored
                            // before the page reloads.
                            setCookie();
                            agent.getUrlLoader().reload();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void indoorPositioning(final String msg) {
            LogUtils.e(msg);
            // Empty input returns at once without posting anything.
            if (StringUtils.isEmpty(msg)) return;
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) {
                        return;
                    }
                    // The raw message text is passed unparsed to MapActivity as the location
                    // extra.
                    startActivity(new Intent(TrainTicketWebActivity.this, MapActivity.class).putExtra("location", msg));
                }
            });
        }

        @JavascriptInterface
        public void login(){
            LogUtils.e("from js login");
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    if (!isOwnPage()) {
                        return;
                    }
                    // Opens the login route with request code 25; onActivityResult handles the
                    // reply.
                    ARouter.getInstance()
                            .build("/tl_login/login")
                            .navigation(context, 25);
                }
            });
        }

    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies with both request code and result code equal to 25 are treated as a
        // completed login.
        if (requestCode == 25 && resultCode == 25) {
            if(mAgentWeb!=null && isOwnPage()){
                // Calls the page's setToken function with the token inside single quotes, then
                // refreshes the cookies so later requests carry the new token too.
                mAgentWeb.getJsAccessEntrace().callJs(String.format("setToken('%s')",UserType.getToken()));
                setCookie();
            }
        }
    }
}
