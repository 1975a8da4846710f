package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.QueryCouponModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of the current user's coupons, filtered by usage and expiry strings, and
 * reports the parsed page to a listener. The constructor stores the two filters and the page
 * number. getObject adds these, the user id and a fixed page size to the parent's JSON object.
 * executeRequest sets the body and queues this object as both request and callback. Flag 0 is
 * success, and every other outcome reaches the listener as FAIL.
 */
public class QueryCouponAPI extends BasicRequest {

	private static final String INTERFACE = "/coupon/querycouponbyuse";

	private QueryCouponModel model;

	private final BasicResponse.RequestListener mListener;
	/**
	 * isUse and isOverdue are strings forwarded unchanged; which values the server accepts is not
	 * checked here.
	 */
	private String isUse;
	private String isOverdue;
	private int pageno;

	public QueryCouponAPI(Activity activity, String isUse, String isOverdue,
			int pageno, BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		mListener = listener;
		this.isUse = isUse;
		this.isOverdue = isOverdue;
		this.pageno = pageno;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject jsonObject = super.getObject();

		jsonObject.put("userId", GlobalCache.getInst().getUserID());
		jsonObject.put("isUse", isUse);
		jsonObject.put("isOverdue", isOverdue);
		jsonObject.put("pageno", pageno);
		// The page size is written inline as 10 rather than through a constant, so each pageno
		// step moves by 10 entries.
		jsonObject.put("pagesize", 10);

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
			model = JSON.parseObject(response.get(), QueryCouponModel.class);
			// Flag 0 is success; otherwise the server's msg becomes the FAIL message.
			if (model.flag == 0) {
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
