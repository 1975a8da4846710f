package com.hs.travel.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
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

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.ui.activity.LateQueryActivity;
import com.hs.travel.ui.activity.TrainQueryActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.StrokeTrainBean;
import com.elrania.commonsdk.dialog.Aleart;
import com.tl.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class BaseWebViewActivity extends BaseActivity {

    /**
     * Intent extra keys, written by startActivity and read back in initView.
     */
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_URL = "URL";
    private static final String KEY_ACTION = "ACTION";

    private String url;
    private String title;
    /**
     * Stays -1 when the extra is missing; the two shorter startActivity overloads pass 0.
     */
    private int ACTION = -1;


    /**
     * The empty title is replaced once the page reports its own title through onReceivedTitle.
     */
    public static void startActivity(Activity mContext, String url) {
        startActivity(mContext, url, "", 0);
    }

    public static void startActivity(Activity mContext, String url, String title) {
        startActivity(mContext, url, title, 0);
    }

    public static void startActivity(Activity mContext, String url, String title, int action) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ACTION, action);
        mContext.startActivity(intent);
    }

    private AgentWeb mAgentWeb;

    @Override
    protected void initView() {
        url = getIntent().getStringExtra(KEY_URL);
        title = getIntent().getStringExtra(KEY_TITLE);
        ACTION = getIntent().getIntExtra(KEY_ACTION, -1);
        setTitle(title);
        if(!TextUtils.isEmpty(url)){

            Uri.Builder builder = Uri.parse(url).buildUpon();
            builder.appendQueryParameter("timestamp", "" + TimeUtils.getNowMills());
            url = builder.toString();
        }

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        RelativeLayout webView = (RelativeLayout) findViewById(R.id.base_web_view);
        // The cookie is set for the final URL, timestamp included, before go(url) runs, so the
        // first page request can already carry the appointment token.
        AgentWebConfig.syncCookie(url,"token="+ UserType.getAppointmentToken());
        AgentWebConfig.getCookiesByUrl(url);

        // The two client fields declared below are instance initializers, so they already exist
        // when this builder wires them in; the web view fills the base_web_view container.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(webView, -1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                // 是否使用默认进度条,颜色是可以自定义的
                .useDefaultIndicator(-1, 3)
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//禁止打开其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);



    }

    @Override
    protected void initLocalData() {
        // Exposes JsAndAndroid to the page as window.android, so scripts can call
        // android.backtrack() and android.transmitValue(json).
        if (mAgentWeb != null)
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android",new JsAndAndroid(mAgentWeb,BaseWebViewActivity.this));

    }

    @Override
    protected void finishActivity() {
        // back() returns false when the web view has no history left, so the back action walks
        // page history first and only then closes the activity.
        if(!mAgentWeb.back()){
            super.finishActivity();
        }
    }

    WebChromeClient  webChromeClient = new WebChromeClient() {


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title overrides whatever title came in the intent.
            BaseWebViewActivity.this.setTitle(title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            // Returning true tells the WebView that the app shows the dialog itself, and the
            // page's alert() stays blocked until result.confirm() is called.
            new Aleart(BaseWebViewActivity.this, message, false, new Aleart.AleartLienster() {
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

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // confirm() in the page returns true after result.confirm() and false after
            // result.cancel().
            new Aleart(BaseWebViewActivity.this, message, true, new Aleart.AleartLienster() {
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

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  final JsPromptResult result) {
            // The dialog's input field is pre-filled with the page's default value.
            final View v = View.inflate(BaseWebViewActivity.this, R.layout.prompt_dialog, null);
            ((TextView) v.findViewById(R.id.prompt_message_text)).setText(message);
            ((EditText) v.findViewById(R.id.prompt_input_field)).setText(defaultValue);
            AlertDialog.Builder b = new AlertDialog.Builder(BaseWebViewActivity.this);
            b.setTitle("Prompt");
            b.setView(v);
            b.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is read at click time, so prompt() in the page receives
                            // whatever the user typed.
                            String value = ((EditText) v.findViewById(R.id.prompt_input_field)).getText()
                                    .toString();
                            result.confirm(value);
                        }
                    });
            b.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    });
            // Dismissing with back or outside touch also cancels, so prompt() returns null instead
            // of hanging.
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            b.create().show();
            return true;
        }
    };



    /**
     * 设置js交互
     */
    private void setJsBridge() {
        if (null != mAgentWeb) {
            WebSettings webSetting = mAgentWeb.getAgentWebSettings().getWebSettings();
            // Media may autoplay without a user gesture only on API 17 and above, and only while
            // on Wi-Fi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                webSetting.setMediaPlaybackRequiresUserGesture(false);
            }
            webSetting.setJavaScriptEnabled(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSetting.setUseWideViewPort(true);
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setLoadsImagesAutomatically(true);
            // setMixedContentMode exists from API 21 on; on older systems the call throws
            // NoSuchMethodError, which is caught so the rest of setup goes on.
            try {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            } catch (NoSuchMethodError error) {
                error.printStackTrace();
            }

            String ua = webSetting.getUserAgentString();
            //添加ua
            LogUtils.e(ua);
            // Appends the app marker, e.g. "<default UA> Ltdd/<version name>", so pages can detect
            // they run inside this app.
            webSetting.setUserAgentString(ua + " Ltdd/" + AppUtils.getAppVersionName());
        }
    }


    @Override
    protected void initListener() {
        // Web settings are applied here, after initView has created mAgentWeb; if it is null
        // nothing is set.
        setJsBridge();//设置js交互
    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle forwards assume initView has already created mAgentWeb.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();
    }



    public class JsAndAndroid {
        private AgentWeb agent;
        private Activity context;

        public JsAndAndroid(AgentWeb agent, Activity context) {
            this.agent = agent;
            this.context = context;
        }

        /**
         * 返回
         */
        @JavascriptInterface
        public void backtrack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * 传值
         */
        @JavascriptInterface
        public void transmitValue(String values) {
            // Null or empty input is ignored; a malformed JSON string makes fromJson throw on the
            // bridge thread before anything is posted.
            if (!TextUtils.isEmpty(values)) {
                Gson gson=new Gson();
                StrokeTrainBean  strokeTrainBean=gson.fromJson(values, StrokeTrainBean.class);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The bean is posted before finish(), so subscribers get the trip data while
                    // this page closes.
                    EventBus.getDefault().post(strokeTrainBean);
                    finish();
                }
            });
            }
        }

    }

    /**
     * Holds the last URL seen in shouldOverrideUrlLoading.
     */
    private String mCurrentUrls;


    private WebViewClient mWebViewClient=new WebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)){
                mCurrentUrls = url;
                if(mCurrentUrls.contains("ltdd://trainquery")){
                    startActivity(new Intent(BaseWebViewActivity.this , TrainQueryActivity.class));
                    // Returning true stops the WebView from loading the custom URL itself.
                    return true;
                }
                if(mCurrentUrls.contains("ltdd://delay.trainquery")){
                    startActivity(new Intent(BaseWebViewActivity.this , LateQueryActivity.class));
                    return true;
                }
                if(mCurrentUrls.contains("ltdd://login")){
                    startActivity(new Intent(BaseWebViewActivity.this , LoginActivity.class));
                    return true;
                }
            }
            // Any other URL goes to the default handling, so the WebView loads it in place.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
}
