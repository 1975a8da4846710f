/*
 * Asks whether an app-side open id is already bound to a member account and reports the answer to
 * a listener. The body carries only memberAppOpenid. executeRequest sets the body and queues this
 * object as its own callback. Flag 0 returns the parsed LoginModel as success. Any other flag
 * returns code 10 with the server message instead of FAIL, which lets callers tell that case apart
 * from errors. Errors still arrive as FAIL with the network-unavailable text.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.LoginModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAppIsBindAPI extends BasicRequest {

	private static final String INTERFACE = "/user/queryappisbind";

	/**
	 * The reply is read into a LoginModel, so a successful answer reaches the listener in that
	 * shape.
	 */
	private LoginModel model;

	private final BasicResponse.RequestListener mListener;
	
	private String memberAppOpenid;


	public QueryAppIsBindAPI(Activity activity, String memberAppOpenid,
			BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		mListener = listener;
		this.memberAppOpenid = memberAppOpenid;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject jsonObject = super.getObject();
		
		// The open id is the only field this request adds to the parent's object.
		jsonObject.put("memberAppOpenid", memberAppOpenid);

		return jsonObject;
	}

	public void executeRequest(int requestCode) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue()
				.add(requestCode, this, this);
	}

	public static String getHttpUrl() {
		return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
	}

	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public void onSucceed(int requestCode, Response<String> response) {
		try {
			// The raw reply is logged before parsing, so it shows up in the log even when parsing
			// then fails.
			LogUtil.i("QueryAppIsBindAPI==========" + response.get());
			model = JSON.parseObject(response.get(), LoginModel.class);
			if (model.flag == 0) {
				mListener.onComplete(new BasicResponse(model));
			} else {
				// 10 marks an app account that is not bound yet
				mListener.onComplete(new BasicResponse(
						10, model.msg));
			}
		} catch (Exception e) {
			mListener.onComplete(new BasicResponse(
					BasicResponse.FAIL, BaseApplication.getInst()
							.getString(R.string.errcode_network_unavailable)));
		}

	}

	@Override
	public void onFailed(int requestCode, String url, Object tag,
			Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
				BaseApplication.getInst().getString(
						R.string.errcode_network_unavailable)));

	}

	@Override
	public void onFinish(int requestCode) {

	}

}
