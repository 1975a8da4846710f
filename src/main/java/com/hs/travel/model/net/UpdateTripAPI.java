/*
 * Sends an edited train trip for the logged-in user to /trip/updateTrip and reports the server's
 * answer to the listener. The constructor copies eleven trip fields, and getObject writes them
 * into the request body together with the user id. executeRequest queues this instance so the
 * queue later calls onSucceed or onFailed on it. The reply is parsed into the AddTrainAPI model
 * class, and flag 1 counts as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.AddTrainAPI;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改行程
 */
public class UpdateTripAPI extends BasicRequest {
    private AddTrainAPI model;
    private final BasicResponse.RequestListener mListener;
    private String train;
    private String startStationName;
    private String endStationName;
    private String startStationTime;
    private String endStationTime;
    private String goDate;//出发时间
    private String carriage;// 车厢
    private String seat;//座位
    private String tripIsNow;//行程是否当前
    private String isRemind;//是否提醒
    private String tripIds;
    private static final String INTERFACE = "/trip/updateTrip";

    /**
     * Every value arrives as a string, including times, flags and ids, and is stored exactly as
     * given. Nothing is validated or reformatted, so callers must pass each value in the form the
     * server expects.
     */
    public UpdateTripAPI(Activity activity, String train, String startStationName, String endStationName, String startStationTime, String endStationTime, String goDate, String carriage, String seat, String tripIsNow, String isRemind, String tripIds, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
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
        // The user id comes from GlobalCache when the body is built rather than from the caller.
        // The update is therefore filed under whichever user id the cache holds at that moment.
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("train", train);//车次
        object.put("startStationName", startStationName);//出发站
        object.put("endStationName", endStationName);//到达站
        object.put("startStationTime", startStationTime);//出发时间
        object.put("endStationTime", endStationTime);//预计到达时间
        object.put("goDate", goDate);
        object.put("carriage", carriage);//车厢
        object.put("seat", seat);//座位
        object.put("tripIsNow", tripIsNow);//行程是否当前
        object.put("tripIds", tripIds);//行程id
        // org.json's put drops any key whose value is null, so an unset field is left out of the
        // body rather than sent as null.
        object.put("isRemind", isRemind);//是否提醒
        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // Success is flag 1 for this endpoint, and any other flag forwards the server's msg
            // unchanged.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Only the exception message is logged. The listener receives the generic
            // network-unavailable text for any parse or null-model failure.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst()
                .getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
