/*
 * Shows a full-screen splash for BACKGROUND_TIME_INTERVAL milliseconds. It then opens the guide or
 * the main screen, depending on BaseApplication.showGuide(), with a slide transition, and finishes
 * itself.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.base.BaseApplication;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
	private Handler mHandler = new Handler();
	private final static int BACKGROUND_TIME_INTERVAL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_welcome);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				boolean showGuide = BaseApplication.getInst().showGuide();
				if (showGuide) {
					startActivity(GuideActivity.class);
				} else {
					startActivity(MainActivityNew.class);
				}
				overridePendingTransition(R.anim.right_enter, R.anim.left_exit);
				finish();
			}
		}, BACKGROUND_TIME_INTERVAL);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the next screen from opening after this activity has
		// already been left, for example by pressing back during the delay.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
