/*
 * Completes a first WeChat login by binding a phone number. After a code is sent to the typed
 * number, confirming runs three chained requests: CheckCodeAPI checks the code, WxLoginAPI uses
 * the token and openid from the intent to fetch the WeChat profile, and AppBindAPI ties the
 * checked number to that profile. isLoading is set once in check() and stays set across the chain.
 * Each failure clears it and hides progress, and bind's callback clears it at the end. On success
 * the user is logged in and RESULT_OK goes back to the caller.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.model.RegModel;
import com.hs.travel.model.WxLoginModel;
import com.hs.travel.model.net.AppBindAPI;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.CheckCodeAPI;
import com.hs.travel.model.net.VerifCodeAPI;
import com.hs.travel.model.net.WxLoginAPI;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;

/**
 * 首次微信登录。需绑定手机号
 */
public class WxBindActivity extends BaseActivity implements View.OnClickListener {
	private static final String KEY_TOKEN = "token";
	private static final String KEY_OPENID = "openid";

	private EditText et_account, et_code;
	private Button btn_code;
	private String access_token;
	private String openid;
	/**
	 * Captured in check(), so bind sends the number whose code was checked even if the field is
	 * edited afterwards.
	 */
	private String verifiedAccount;
	private TimeCount mTimeCount;

	/**
	 * Started for a result with request code 0, so the caller learns of a successful bind through
	 * RESULT_OK.
	 */
	public static void startActivity(Activity activity, String token, String openid) {
		Intent intent = new Intent(activity, WxBindActivity.class);
		intent.putExtra(KEY_OPENID, openid);
		intent.putExtra(KEY_TOKEN, token);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx_bind);
		access_token = getIntent().getStringExtra(KEY_TOKEN);
		openid = getIntent().getStringExtra(KEY_OPENID);
		showBackBtn();
		setTitle("绑定手机");

		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_code);

		findViewById(R.id.btn_confirm).setOnClickListener(this);
		btn_code.setOnClickListener(this);

		// The countdown is tied to btn_code and only starts once a code has been sent
		// successfully.
		mTimeCount = new TimeCount(this, btn_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			String account = et_account.getText().toString();
			String code = et_code.getText().toString();
			check(account, code);
			break;
		case R.id.btn_code:
			String act = et_account.getText().toString();
			// An empty number is ignored without any message.
			if (!TextUtils.isEmpty(act))
				getCode(act);
			break;
		}
	}

	private void check(String account, final String code) {
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		verifiedAccount = account;
		CheckCodeAPI api = new CheckCodeAPI(this, account, code, 1, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					// On success isLoading is left set and progress stays shown, because the chain
					// continues into wxLogin and then bind.
					wxLogin();
				} else {
					toastIfActive(response.desc);
					isLoading = false;
					dismissProgressView();
				}
			}
		});
		isLoading = true;
		api.executeRequest(1);
		showProgressView();
	}

	private void wxLogin() {
		WxLoginAPI api = new WxLoginAPI(this, access_token, openid, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					WxLoginModel model = (WxLoginModel) response.model;
					bind(model);
				} else {
					toastIfActive(response.desc);
					isLoading = false;
					dismissProgressView();
				}
			}
		});
		api.executeRequest(2);
	}

	/**
	 * Sends the account whose code was checked, plus the WeChat profile. On success it logs the user in,
	 * sets the push alias from jpushToken, and returns RESULT_OK.
	 */
	private void bind(WxLoginModel model) {
		AppBindAPI api = new AppBindAPI(this, verifiedAccount, model.nickname, model.openid, model.headimgurl,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							RegModel model = (RegModel) response.model;
							GlobalCache.getInst().login(model.result);
							JPushInterface.setAlias(WxBindActivity.this, 0, model.result.jpushToken);
							setResult(RESULT_OK);
							finish();
						} else
							toastIfActive(response.desc);
						isLoading = false;
						dismissProgressView();
					}
				});
		api.executeRequest(3);
	}

	private void getCode(String account) {
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		VerifCodeAPI api = new VerifCodeAPI(this, account, 2, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				// The button countdown starts only when the server accepts the request. A failure
				// shows the server's message instead.
				if (response.error == BasicResponse.SUCCESS)
					mTimeCount.startTime();
				else
					toastIfActive(response.desc);
				isLoading = false;
				dismissProgressView();
			}
		});
		isLoading = true;
		api.executeRequest(0);
		showProgressView();
	}
}
