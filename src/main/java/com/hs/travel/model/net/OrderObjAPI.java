/*
 * Looks up a single order by its order number and hands the parsed result, or an error, to a
 * listener. The request body is the parent's JSON object plus orderNo. executeRequest sets the
 * body and queues this object as its own response handler. onSucceed parses the reply into the
 * model and treats flag 0 as success. Transport failures and parse errors both produce a FAIL
 * response carrying the network-unavailable string.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.OrderObjModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderObjAPI extends BasicRequest {

	private static final String INTERFACE = "/order/orderobj";

	/**
	 * Holds the last parsed reply; each success callback overwrites it.
	 */
	private OrderObjModel model;

	private final BasicResponse.RequestListener mListener;
	private String orderNo;

	public OrderObjAPI(Activity activity, String orderNo,
                       BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		mListener = listener;
		this.orderNo = orderNo;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject jsonObject = super.getObject();

		// If orderNo is null the key is left out of the body, because JSONObject.put with a null
		// value removes the mapping.
		jsonObject.put("orderNo", orderNo);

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
			model = JSON.parseObject(response.get(), OrderObjModel.class);
			// A non-zero flag sends the server's msg back as the FAIL message.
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
