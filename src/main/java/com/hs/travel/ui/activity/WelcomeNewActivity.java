/*
 * Full-screen splash screen that, one second after each resume, opens either the guide screen or
 * MainActivityNew and then finishes. The choice depends on a boolean "travel_version" stored in
 * Hawk, which defaults to false, so with no stored value the guide is shown. onResume clears any
 * pending jump before posting a new one and onPause clears it, so leaving within the second
 * cancels the jump and coming back restarts the full delay. initView turns on analytics debug mode
 * and, for a logged-in user, sets that user's push token as the push alias.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.view.LoadingView;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;

public class WelcomeNewActivity extends BaseActivity {
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_welcome;
    }
    
    @Override
    protected boolean isUseBaseStatusBar() {
        return false;
    }
    
    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
    
    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    protected void initView() {
        MobclickAgent.setDebugMode(true);
        
        if (UserType.isLogin() && UserType.getUser() != null) {
            // Runs only when the login flag is set and a user object exists.
            JPushInterface.setAlias(this, 0, UserType.getUser().jpushToken);
        }
        
        
    }
    
    @Override
    protected void initLocalData() {
    
    }
    
    @Override
    protected void initListener() {
    
    }
    
    @Override
    protected void click(View view) {
    
    }
    
    @Override
    protected LoadingView loadingView() {
        return findViewById(R.id.loadingView);
    }
    
    private void goMain() {
        // With no stored value the default false sends the user to the guide.
        if (!Hawk.get("travel_version", false)) {
            //引导页
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivityNew.class);
            startActivity(intent);
        }
        // Finishing keeps back navigation from returning to the splash.
        finish();
    }
    
    /**
     * Created along with the activity, so its posted runnables run on the thread that owns the
     * activity.
     */
    private final Handler routeHandler = new Handler();
    
    private final Runnable routeRunnable = new Runnable() {
        public void run() {
            //跳转逻辑代码
            goMain();
        }
    };
    
    @Override
    protected void onResume() {
        super.onResume();
        routeHandler.removeCallbacks(routeRunnable);
        // Clearing first keeps repeated resumes from queueing more than one jump.
        routeHandler.postDelayed(routeRunnable, 1000);
    }
    
    @Override
    protected void onPause() {
        // Removing the callback keeps goMain from firing while the screen is not in front.
        routeHandler.removeCallbacks(routeRunnable);
        super.onPause();
    }
}
