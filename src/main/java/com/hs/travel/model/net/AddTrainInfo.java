/*
 * Submits one train ticket as a trip for the signed-in user and reports the outcome to a
 * RequestListener. The constructor only stores the ticket values. executeRequest hands the
 * listener to setBody and queues this object. getObject builds the JSON from the base fields, the
 * cached user ID and the ticket fields. The queue then calls onSucceed or onFailed, and each of
 * those paths ends by calling onComplete with a BasicResponse.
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
 * 添加火车票接口
 */

public class AddTrainInfo extends BasicRequest {

    private static final String INTERFACE = "/trip/addtrip";

    private final BasicResponse.RequestListener mListener;     // 数据加载完毕监听
    private String train;                        // 车次
    private String startStationName;        // 上车站
    private String endStationName;        // 下车站
    private String startStationTime;        // 上车时间
    private String endStationTime;        // 下车时间
    private String goDate;        // 日期
    private String carriage;        // 车厢
    private String seat;        // 座位
    private String tripIsNow;        // 车票是否正在使用，是否是“当前行程”（是 否）
    private String isRemind;        // 是否需要开启提醒（是 否）
    private AddTrainAPI model;

    public AddTrainInfo(Activity context, String train, String startStationName, String endStationName, String startStationTime,
                        String endStationTime, String goDate, String carriage, String seat, String tripIsNow,
                        String isRemind, BasicResponse.RequestListener listener) {
        // getHttpUrl is static so it can be evaluated inside the super(...) call, before any field
        // of this object is set.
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
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // The user ID is read from GlobalCache here, not in the constructor, so it is whatever the
        // cache holds when the body is built.
        json.put("custId", GlobalCache.getInst().getUserID());
        // Values go out as given, including the yes/no flags as strings. With org.json a null
        // value removes the key, so an unset field is absent from the body rather than sent as
        // null.
        json.put("train", train);
        json.put("startStationName", startStationName);
        json.put("endStationName", endStationName);
        json.put("startStationTime", startStationTime);
        json.put("endStationTime", endStationTime);
        json.put("goDate", goDate);
        json.put("carriage", carriage);
        json.put("seat", seat);
        json.put("tripIsNow", tripIsNow);
        json.put("isRemind", isRemind);
        return json;
    }

    public void executeRequest(int what) {
        // The body is prepared through setBody before the request is queued. The queue gets this
        // object both as the request and as its response listener, and what is handed back to the
        // callbacks.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged before parsing, so the server text is kept even when parsing
        // fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // For this endpoint success is flag == 1. A reply with flag 0, for example, is passed
            // on as FAIL with the server's msg.
            if (model.flag==1) {
            mListener.onComplete(new BasicResponse<>(model));
              } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
             }
        } catch (Exception e) {
            // A parse exception, or a null result that then fails on model.flag, ends here and is
            // reported with the network-unavailable text, not with any server message.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures ignore the exception and response code and report the same localized
        // network-unavailable text.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }


}
