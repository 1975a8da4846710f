/*
 * Creates a pre-order for the user whose id is cached, from train, carriage, total, coupon and
 * source type, and reports the result to a listener. The constructor stores all five strings as
 * given. getObject adds them, with the cached user id, to the base body. executeRequest sets the
 * body and queues this object as both request and callback. The reply goes to onSucceed, which
 * parses a pre-order model, or to onFailed.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.AddPreorderModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

	/*
	添加预订单*/
public class AddPreAPI extends BasicRequest {
	private static final String INTERFACE = "/order/addpreorder";

	private String train;
	private String carriage;
	private String total;
	private String couponId;
	/**
	 * Unlike AddOrderAPI, which fixes its source type, this request takes srcType from the caller.
	 */
	private String srcType;

	private final BasicResponse.RequestListener mListener;

	public AddPreAPI(Activity activity,String train ,String carriage , String total , String couponId, String srcType,
					   BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		this.mListener = listener;
		this.train = train;
		this.carriage = carriage;
		this.total = total;
		this.couponId = couponId;
		this.srcType = srcType;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject object = super.getObject();
		object.put("userId", GlobalCache.getInst().getUserID());
		object.put("train", train);
		object.put("total", total);
		object.put("couponId", couponId);
		object.put("carriage", carriage);
		object.put("srcType", srcType);
		return object;
	}

	public void executeRequest(int what) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue().add(what, this, this);
	}

	private AddPreorderModel model;

	@Override
	public void onStart(int what) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		try {
			model = JSON.parseObject(response.get(), AddPreorderModel.class);
			// Flag 0 passes the model on; any other flag passes the server's msg as a failure.
			if (0 == model.flag) {
				mListener.onComplete(new BasicResponse<AddPreorderModel>(model));
			} else {
				mListener.onComplete(new BasicResponse<AddPreorderModel>(BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			// Parse errors are not logged here. The listener only gets the generic
			// network-unavailable text.
			mListener.onComplete(new BasicResponse<AddPreorderModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse<AddPreorderModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
	}

	@Override
	public void onFinish(int what) {
	}

	public static String getHttpUrl() {
		return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
	}
}
