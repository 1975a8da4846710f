/*
 * First step of a password reset. The user enters a phone number, solves a picture captcha to get
 * an SMS code sent, then submits the code. CheckCodeAPI checks the code and, on success,
 * ChangePassActivity is opened for that account. Both requests share the isLoading guard, so only
 * one can be pending at a time. Any RESULT_OK coming back in onActivityResult closes this screen.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CheckCodeAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.action.Action;
import com.elrania.commonsdk.dialog.PictureVerificationDialog;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.TimeCount;
import com.elrania.dto.CaptchaRES;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText et_account, et_code;
	private Button btn_code;
	
	/**
	 * The countdown is bound to btn_code and is started only after the captcha request reports
	 * flag 0.
	 */
	private TimeCount mTimeCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_froget);
		showBackBtn();
		setTitle("忘记密码");
		
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		btn_code = (Button) findViewById(R.id.btn_code);
		
		findViewById(R.id.btn_next).setOnClickListener(this);
		btn_code.setOnClickListener(this);
		
		mTimeCount = new TimeCount(this, btn_code);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_code:
			String account = et_account.getText().toString();
			
			// An empty phone number stops here, before the captcha dialog is shown.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showShort("请输入手机号");
				return;
			}
			
			new PictureVerificationDialog(this, account, new PictureVerificationDialog.Confirm() {
				@Override
				public void onConfirm(String captchaValue) {
					// The value typed into the captcha dialog goes to the SMS request together
					// with the same phone number.
					getCode(account, captchaValue);
				}
			}).show();
			break;
		case R.id.btn_next:
			// Neither field is checked for emptiness here; the values go to CheckCodeAPI exactly
			// as typed.
			forget(et_account.getText().toString(), et_code.getText().toString());
			break;
		}
	}

	private void forget(final String account, String code) {
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		
		// The 0 argument is passed to CheckCodeAPI unchanged.
		CheckCodeAPI api = new CheckCodeAPI(this, account, code, 0, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse result) {
				if (result.error == BasicResponse.SUCCESS) {
					ChangePassActivity.startActivity(ForgetActivity.this, account);
				} else {
					toastIfActive(result.desc);
				}
				// Cleared in both outcomes so that the next button press can send again.
				isLoading = false;
				dismissProgressView();
			}
		});

		isLoading = true;
		api.executeRequest(0);
		showProgressView();
	}
	
	private void getCode(String phone, String code) {
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		// Set before the request starts; both onError and onNext clear it, while onComplete does
		// nothing.
		isLoading = true;
		showProgressView();
		
		Action.getInstance().captcha(phone, code, new Observer<CaptchaRES>() {
			@Override
			public void onComplete() {
			}

			@Override
			public void onError(Throwable e) {
				dismissProgressView();
				isLoading = false;
				LogUtils.e(e.getMessage() + "");
				ToastUtils.showShort("获取验证码失败");
			}

			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(CaptchaRES res) {
				dismissProgressView();
				isLoading = false;
				if (res != null) {
					// Only flag 0 starts the resend countdown, but the server message is shown
					// whatever the flag; a null response shows nothing.
					if (res.getFlag() == 0) {
						mTimeCount.startTime();
					}
					ToastUtils.showShort(res.getMsg());
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child screen that finishes with RESULT_OK closes this one, whatever the request
		// code.
		if (resultCode == RESULT_OK) {
			finish();
		}
	};
}
