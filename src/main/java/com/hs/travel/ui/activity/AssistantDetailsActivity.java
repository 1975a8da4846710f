/*
 * Shows one message passed in the intent extra "nomessagelost", with its mtName as title and
 * msgText as body, then sends a request with its msgId to ChangeMsgNoticeAPI. onCreate stores the
 * intent before initView reads from it.
 */
package com.hs.travel.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hs.model.ChangeMsgNoticeModel;
import com.hs.model.entity.NomessageListlost;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.ChangeMsgNoticeAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.utils.NetworkUtils;

/**
 *  助理详情
 */
public class AssistantDetailsActivity extends BaseActivity implements View.OnClickListener {

	TextView text_view,tv_titlename;
	Intent intent;
	View btn_back;
	NomessageListlost nomessagelost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assistant);
		//接受
		intent = getIntent();
		initView();
	}

	private void initView() {
		btn_back = findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setVisibility(View.VISIBLE);

		text_view = (TextView) findViewById(R.id.text_view);

		//传入的消息数据
		nomessagelost = (NomessageListlost) intent.getSerializableExtra("nomessagelost");
		tv_titlename.setText(nomessagelost.mtName);
		text_view.setText(nomessagelost.msgText);

		//请求是否已读接口
		ReadChange();
	}

	/**
	 * 修改是否已读标记请求
	 */
	private void ReadChange() {
		// The request is not sent while the base activity's isLoading flag is set.
		if (isLoading) {
			return;
		}
		//判断网络是否连接
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			// Without a network connection a toast is shown and no request is sent.
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		ChangeMsgNoticeAPI userInfo = new ChangeMsgNoticeAPI(this, nomessagelost.msgId,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {

						if (response.error == BasicResponse.SUCCESS) {
							ChangeMsgNoticeModel userResultModel = (ChangeMsgNoticeModel) response.model;

						}
					}
				});
		userInfo.executeRequest(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back://返回
				finish();
				break;

		}
	}


	@SuppressLint("InlinedApi")
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}

		return result;
	}

}
