/*
 * Saves a train trip for the current user on the server and reports the outcome through a
 * BasicResponse.RequestListener. The constructor only stores the trip values. executeRequest calls
 * setBody and then queues the request, with this object as its own callback. getObject supplies
 * the JSON fields, adding the user id from GlobalCache. onSucceed or onFailed then each hand one
 * BasicResponse to the listener.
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
 * 添加常用车次表单请求
 */

public class AddTrainInfo extends BasicRequest {

    private static final String INTERFACE = "/trip/addtrip";
    private AddTrainAPI model;
    /**
     * Must not be null, because every callback below calls it without a check.
     */
    private final BasicResponse.RequestListener mListener;
    /**
     * All trip values are kept as strings and are sent exactly as given, with no parsing or
     * validation.
     */
    private String train,startStationName,endStationName,startStationTime,endStationTime;
    private String goDate,carriage,seat,tripIsNow,isRemind;

    /**
     * 添加火车
     */
    public AddTrainInfo(Activity activity,String train, String startStationName,
                        String endStationName,String startStationTime,
                        String endStationTime,String goDate,
                        String carriage, String seat,String tripIsNow,
                        String isRemind, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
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
        JSONObject obj = super.getObject();
        // The user id is read here, when the body is built, rather than being captured in the
        // constructor.
        obj.put("custId", GlobalCache.getInst().getUserID());
        obj.put("train", train);
        obj.put("startStationName", startStationName);
        obj.put("endStationName", endStationName);
        obj.put("startStationTime", startStationTime);
        obj.put("endStationTime", endStationTime);
        obj.put("goDate", goDate);
        obj.put("carriage", carriage);
        obj.put("seat", seat);
        obj.put("tripIsNow", tripIsNow);
        obj.put("isRemind", isRemind);
        return obj;
    }

    public void executeRequest(int who) {
        // The body is set before the request joins the queue, so it is in place when the request
        // is sent.
        setBody(mListener);
        // Passing this twice makes the request its own response handler, so results come back to
        // onSucceed and onFailed below; who is the identifier given to the queue.
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged before parsing, so it shows up even when parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // 该接口以 flag == 1 表示成功
            if (model.flag == 1) {
                // BasicResponse.SUCCESS is 0, so that constant is not used for this check; the
                // success wrapper carries the model with error set to SUCCESS.
                mListener.onComplete(new BasicResponse<AddTrainAPI>(model));
            } else {
                // Any other flag, for example 0, becomes FAIL, with the server's msg as desc and
                // no model.
                mListener.onComplete(new BasicResponse<AddTrainAPI>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception while parsing or reading flag, such as a reply that is not JSON, is
            // reported with the same network-unavailable text as a transport failure.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // The status code and exception are ignored; the listener only receives the generic
        // network-unavailable message.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    /**
     * Static so that the constructor can call it inside super(...), where instance members cannot
     * yet be used.
     */
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/trip/addtrip";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
