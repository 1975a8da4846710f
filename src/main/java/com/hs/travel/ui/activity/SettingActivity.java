/*
 * Settings screen that shows the cache size and app version and has actions to clear the cache,
 * log out, or open the blacklist. Every action goes through the single onClick switch. Logout
 * clears the session in GlobalCache, WebView storage, the JPush alias and the RongIM connection,
 * then closes the screen.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.BlacklistActivity;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.DataCleanManager;

import io.rong.imkit.RongIM;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_cache, tv_version,tv_blacklist;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("设置中心");
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        tv_version = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.ll_clear).setOnClickListener(this);
        findViewById(R.id.ll_update).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.tv_blacklist).setOnClickListener(this);

        // Shows "0K" if working out the cache size throws, so the label is never left blank.
        String cache = "0K";
        try {
            cache = DataCleanManager.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(cache);
        tv_version.setText(AppUtils.getAppVersionName());

        // The logout button is only shown for a logged-in user.
        if(GlobalCache.getInst().isLoggedIn()) {
            findViewById(R.id.btn_logout).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear:
                // Clears the app cache and WebView storage, then shows "0K" without measuring the
                // size again.
                DataCleanManager.clearAllCache(getApplicationContext());
                WebStorage.getInstance().deleteAllData();
                tv_cache.setText("0K");
                break;

            case R.id.btn_logout:
                // Ends the local session before removing the push alias with sequence 0 and
                // disconnecting the chat service, then closes the settings screen.
                GlobalCache.getInst().logout();
                WebStorage.getInstance().deleteAllData();
                JPushInterface.deleteAlias(SettingActivity.this, 0);
                RongIM.getInstance().logout();
                finish();
                break;
            case R.id.tv_blacklist:
                startActivity(new Intent(this, BlacklistActivity.class));
                break;
        }
    }

}
