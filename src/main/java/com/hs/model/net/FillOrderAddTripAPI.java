/*
 * Adds a train trip for the current user and reports the result to a listener. The trip covers
 * train, stations and their times, departure date, carriage, seat and two flag strings. The
 * constructor stores these ten caller values, and getObject writes them plus the cached user id
 * into the JSON body. executeRequest queues the request with this object as its callback. The
 * reply is logged, parsed into an AddTrainAPI model and counted as success on flag 1.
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

public class FillOrderAddTripAPI extends BasicRequest {
    private AddTrainAPI model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/trip/addtrip";

    private  String train; //车次名称
    private  String startStationName;//出发站名称
    private  String endStationName;//到达站名称
    private String startStationTime;
    private String endStationTime;
    private String goDate;//出发日
    private String carriage;//车厢号
    private String seat;//座位号
    private String tripIsNow;
    private String isRemind;


    /**
     * Twelve parameters, ten of them Strings in a fixed order (train, start and end station, start
     * and end time, date, carriage, seat, tripIsNow, isRemind); swapping two adjacent strings
     * compiles without error.
     */
    public FillOrderAddTripAPI(Activity activity,String train, String startStationName, String endStationName, String startStationTime, String endStationTime, String goDate, String carriage, String seat, String tripIsNow, String isRemind, BasicResponse.RequestListener listener){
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
    }

    @Override
    public JSONObject getObject() throws JSONException {
        final JSONObject head = super.getObject();

        // custId comes from GlobalCache when the body is built, not from the caller.
        head.put("custId",GlobalCache.getInst().getUserID());
        head.put("train",train);
        head.put("startStationName",startStationName);
        head.put("endStationName",endStationName);
        head.put("startStationTime",startStationTime);
        head.put("endStationTime",endStationTime);
        head.put("goDate",goDate);
        head.put("carriage",carriage);
        head.put("seat",seat);
        // tripIsNow and isRemind go out as the strings the caller passed; no default is filled in.
        head.put("tripIsNow",tripIsNow);
        head.put("isRemind",isRemind);

        return head;
    }

    public void executeRequest(int what){
        // The listener goes to setBody before queueing; the request registers itself as the
        // callback so the overrides below handle the reply.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what,this,this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw body is logged first, so it is visible even when parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // Flag 1 is success; any other flag forwards model.msg as the failure reason.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged, and the listener still receives only the generic
            // network-unavailable text.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Any transport failure produces the same generic message; the response code is not passed
        // on.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
    public static  String getHttpUrl(){
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
