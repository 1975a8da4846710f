/*
 * Fetches one page of the promotion customer list for the current user and reports the parsed page
 * to a listener. getObject adds the user id, under the key preFriend, plus pageno and a page size
 * of 10 to the parent's JSON object. executeRequest sets the body and queues this object as its
 * own response handler. Unlike the order and coupon requests, success here is flag 1. Any other
 * flag, a parse error or a transport failure produces a FAIL response.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.RecommendModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAPI extends BasicRequest {

	private static final String INTERFACE = "/smember/querycustlistforpromote";
	/**
	 * A fixed size of 10, sent as pagesize on every call.
	 */
	private static final int PAGESIZE = 10;
	
	private RecommendModel model;

	private final BasicResponse.RequestListener mListener;
	private int pageno;

	public RecommendAPI(Activity activity, int pageno,
                        BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		mListener = listener;
		this.pageno = pageno;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject jsonObject = super.getObject();
		
		// Unlike the other list requests, the current user id is sent under the key preFriend
		// rather than userId.
		jsonObject.put("preFriend", GlobalCache.getInst().getUserID());
		jsonObject.put("pageno", pageno);
		jsonObject.put("pagesize", PAGESIZE);
		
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
			model = JSON.parseObject(response.get(), RecommendModel.class);
			// Flag 1 counts as success here, so a reply with flag 0 is reported as FAIL with the
			// server message.
			if (model.flag == 1){
				mListener.onComplete(new BasicResponse(model));
			} else {
				mListener.onComplete(new BasicResponse(
						BasicResponse.FAIL, model.msg));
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
