/*
 * Adds a trip for the user whose id is cached, sending the train, the start and end stations with
 * their times, a travel date and two flag strings. The constructor stores the values as given.
 * getObject adds them to the base body, with the cached user id under custId. executeRequest sets
 * the body and queues this object as its own callback. onSucceed logs the raw reply and parses it
 * into the AddTrainAPI model type; onFailed reports a network-unavailable failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.AddTrainAPI;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

	/*
	添加行程*/
public class AddStrokeAPI extends BasicRequest {
	private static final String INTERFACE = "/trip/addtripforsecond";

	private String train;
	private String startStationName;
	private String endStationName;
	private String startStationTime;
	private String endStationTime;
	private String goDate;
	/**
	 * tripIsNow and isRemind are passed through as strings; this class gives them no meaning and
	 * does not check them.
	 */
	private String tripIsNow;
	private String isRemind;


	private final BasicResponse.RequestListener mListener;

	public AddStrokeAPI(Activity activity, String train, String startStationName, String endStationName,
						String startStationTime, String endStationTime, String goDate, String tripIsNow, String isRemind,
						BasicResponse.RequestListener listener) {
		super(activity, getHttpUrl());
		this.mListener = listener;
		this.train = train;
		this.startStationName = startStationName;
		this.endStationName = endStationName;
		this.startStationTime = startStationTime;
		this.endStationTime = endStationTime;
		this.goDate = goDate;
		this.tripIsNow = tripIsNow;
		this.isRemind = isRemind;
	}

	@Override
	public JSONObject getObject() throws JSONException {
		JSONObject object = super.getObject();
		object.put("custId", GlobalCache.getInst().getUserID());
		object.put("train", train);
		object.put("startStationName", startStationName);
		object.put("endStationName", endStationName);
		object.put("startStationTime", startStationTime);
		object.put("endStationTime", endStationTime);
		object.put("goDate", goDate);
		object.put("tripIsNow", tripIsNow);
		object.put("isRemind", isRemind);
		return object;
	}

	public void executeRequest(int what) {
		setBody(mListener);
		BaseApplication.getInst().getRequestQueue().add(what, this, this);
	}

	/**
	 * Holds the last parsed reply. Its type comes from the model package and carries the flag and
	 * msg read in onSucceed.
	 */
	private AddTrainAPI model;

	@Override
	public void onStart(int what) {

	}

	@Override
	public void onSucceed(int what, Response<String> response) {
		// The raw reply is logged at debug level before parsing, so it shows up even when parsing
		// fails afterwards.
		LogUtil.d(response.get());
		try {
			model = JSON.parseObject(response.get(), AddTrainAPI.class);
			// Success here is flag 1. Any other value, 0 included, is passed on as a failure with
			// the server's msg.
			if (1 == model.flag) {
				mListener.onComplete(new BasicResponse<AddTrainAPI>(model));
			} else {
				mListener.onComplete(new BasicResponse<AddTrainAPI>(BasicResponse.FAIL, model.msg));
			}
		} catch (Exception e) {
			// Parse failures are logged at info level here, not at error level as in AddCartAPI.
			LogUtil.i(e.getMessage());
			mListener.onComplete(new BasicResponse<AddTrainAPI>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
		}
	}

	@Override
	public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
		mListener.onComplete(new BasicResponse<AddTrainAPI>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
	}

	@Override
	public void onFinish(int what) {
	}

	public static String getHttpUrl() {
		return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
	}
}
