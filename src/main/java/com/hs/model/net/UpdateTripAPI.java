/*
 * Sends an edit of a stored train trip. The constructor takes eleven string fields plus the
 * listener, and getObject writes each one under a key of the same name, together with the
 * logged-in user id as custId. executeRequest sets the body and queues this object as its own
 * callback. The reply is parsed into the model class com.hs.model.AddTrainAPI. Flag 1 counts as
 * success, other flags pass on the server's msg, and parse or transport failures give the
 * network-unavailable message.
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

/**
 * 功能：修改火车行程
 */
public class UpdateTripAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/trip/updateTrip";

    /**
     * Every trip field is a String sent unchanged, so dates, times and markers such as tripIsNow
     * and isRemind go to the server exactly as the caller formatted them.
     */
    private String train;
    private String startStationName;
    private String endStationName;
    private String startStationTime;
    private String endStationTime;
    private String goDate;
    private String carriage;
    private String seat;
    private String tripIsNow;
    private String isRemind;
    private String tripIds;

    private AddTrainAPI model;

    /**
     * The parameters are positional and all Strings, so swapping two of them, such as
     * startStationTime and endStationTime, still compiles but sends wrong data.
     */
    public UpdateTripAPI(Activity context, String train,
                         String startStationName,
                         String endStationName,
                         String startStationTime,
                         String endStationTime,
                         String goDate,
                         String carriage,
                         String seat,
                         String tripIsNow,
                         String isRemind,
                         String tripIds, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.train = train;
        this.startStationName = startStationName;
        this.endStationName = endStationName;
        this.startStationTime = startStationTime;
        this.endStationTime = endStationTime;
        this.goDate = goDate;
        this.carriage = carriage;
        this.seat = seat;
        this.tripIsNow = tripIsNow;
        this.isRemind = isRemind;
        this.tripIds = tripIds;

    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // custId comes from GlobalCache when the body is built rather than from the caller.
        // Because org.json's put removes a key whose value is null, any null argument leaves that
        // key out of the body entirely.
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("train", train);
        object.put("startStationName", startStationName);
        object.put("endStationName", endStationName);
        object.put("startStationTime", startStationTime);
        object.put("endStationTime", endStationTime);
        object.put("goDate", goDate);
        object.put("carriage", carriage);
        object.put("seat", seat);
        object.put("tripIsNow", tripIsNow);
        object.put("tripIds", tripIds);
        object.put("isRemind", isRemind);
        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged at debug level before parsing.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // This endpoint signals success with flag 1.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Only the exception message is logged; the listener receives the generic
            // network-unavailable text.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/app/api/v1" + INTERFACE;
    }

}
