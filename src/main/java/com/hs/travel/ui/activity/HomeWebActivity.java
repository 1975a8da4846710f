/*
 * Displays a web page in an AgentWeb view placed inside a layout container, with the URL, title
 * and layout type passed in through the launching Intent. Type 0 uses the base activity's title
 * bar, and any other type shows the layout's own title row under a transparent status bar. The web
 * view's resume and destroy are forwarded from the activity lifecycle, and media autoplay is
 * allowed on Wi-Fi.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.elrania.commonsdk.base.BaseActivity;

public class HomeWebActivity extends BaseActivity {

    private String mUrl;
    private static final String URL = "url";
    private AgentWeb mAgentWeb;
    private RelativeLayout mRlTitle;
    private View mV;
    private TextView mTvTitle;
    private LinearLayout mRlBack;
    private String mTitle;
    private static final String TITLE = "title";
    private RelativeLayout mRl;
    private int mType;
    private static final String TYPE = "type";


    /**
     * Clears AgentWeb's disk cache before each launch, then passes url, title and type as extras
     * read back in isUseBaseTitleBar.
     */
    public static void startActivity(Activity activity, String url, String title, int type) {
        AgentWebConfig.clearDiskCache(activity);
        Intent intent = new Intent(activity, HomeWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_home_web;
    }

    @Override
    protected void initView() {

        mRlTitle = findViewById(R.id.rl_title);
        mV = findViewById(R.id.v);
        mTvTitle = findViewById(R.id.tv_title);
        mRl = findViewById(R.id.rl);
        mRlBack = findViewById(R.id.rl_back);
        // Type 0 hides the layout's title row and uses the base title bar; any other value shows
        // the row with its own title text and back button.
        if (mType == 0) {
            mRlTitle.setVisibility(View.GONE);
            setTitle(mTitle);
            setStatusBar(R.color.white);
        } else {
            mRlTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        }
        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The web view fills mRl, its progress indicator is drawn in the transparent color, and a
        // failed main-frame load shows the agentweb_error_page layout.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mRl, -1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.transparent), 0)// - 自定义进度条颜色
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)// - 设置错误页面
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)// 禁止打开其他应用
                .interceptUnkownUrl()// 拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(mUrl);

    }

    /**
     * Besides choosing the title bar, this fills mTitle, mUrl and mType from the Intent; initView
     * depends on these fields, so they must be set before it runs. A missing type defaults to 0.
     */
    @Override
    protected boolean isUseBaseTitleBar() {
        mTitle = getIntent().getStringExtra(TITLE);
        mUrl = getIntent().getStringExtra(URL);
        mType = getIntent().getIntExtra(TYPE, 0);
        if (mType == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initListener() {
        setJsBridge();
    }

    /**
     * Acts only once mAgentWeb exists. On API 17 and above and on Wi-Fi, media may start without a
     * user tap; on other networks the web view's setting is left unchanged.
     */
    private void setJsBridge() {
        if (mAgentWeb != null) {
            WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
                if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    webSettings.setMediaPlaybackRequiresUserGesture(false);
                }
            }
        }
    }


    /**
     * The web view's lifecycle is driven from here, which needs mAgentWeb to have been built in
     * initView.
     */
    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    /**
     * Stops the web view before the activity is torn down; like onResume it needs the mAgentWeb
     * built in initView.
     */
    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();//销毁
        super.onDestroy();
    }
}
