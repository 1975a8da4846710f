/*
 * Registers a train ticket for the user whose id is cached, giving the seat, train, carriage and
 * the passenger's name and phone. The constructor stores these strings. getObject puts them into
 * the base body along with verificationType 1 and the cached user id. executeRequest sets the body
 * and queues this object as both request and callback. onSucceed parses a basic model, and
 * onFailed reports a network-unavailable failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

	/*
	列车添加车票*/
public class AddTicketAPI extends BasicRequest {
	private static final String INTERFACE = "/member/addticket";

	private String seat;
	private String train;
	private String userName;
	private String phone;
	private String carriage;

	private final BasicResponse.RequestListener mListener;

	public AddTicketAPI(Activity activity, String seat, String train, String userName, String phone,
						String carriage,
						BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		this.mListener = listener;
		this.seat = seat;
		this.train = train;
		this.userName = userName;
		this.phone = phone;
		this.carriage = carriage;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject object = super.getObject();
		object.put("seat", seat);
		object.put("train", train);
		object.put("userName", userName);
		object.put("phone", phone);
		object.put("carriage", carriage);
		// verificationType is the fixed int 1, sent as a JSON number, as in AddFeedbackAPI.
		object.put("verificationType", 1);
		object.put("userId", GlobalCache.getInst().getUserID());
		return object;
	}

	public void executeRequest(int what) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue().add(what, this, this);
	}

	private BasicModel model;

	@Override
	public void onStart(int what) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		try {
			model = JSON.parseObject(response.get(), BasicModel.class);
			// Flag 0 is success. Other values hand the server's msg to the listener as a failure,
			// and a reply that does not parse or gives no model ends in the catch.
			if (0 == model.flag) {
				mListener.onComplete(new BasicResponse<BasicModel>(model));
			} else {
				mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			LogUtil.e(e.getMessage());
			mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
	}

	@Override
	public void onFinish(int what) {
	}

	public static String getHttpUrl() {
		return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
	}
}
