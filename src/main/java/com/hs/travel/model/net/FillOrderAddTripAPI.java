/*
 * Adds one train trip for the current user and reports the server's answer through a listener. The
 * trip holds train number, start and end station names and times, travel date, carriage, seat,
 * trip state and reminder setting. The constructor stores these ten values, and getObject adds
 * them plus custId from GlobalCache to BasicRequest's base JSON. executeRequest queues this object
 * as its own callback. The reply is parsed into an AddTrainAPI object, with flag 1 meaning
 * success.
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
 * 添加旅程
 */
public class FillOrderAddTripAPI extends BasicRequest {
    private static final String INTERFACE = "/trip/addtrip";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    /**
     * Holds the reply parsed as AddTrainAPI; it is written and read only in onSucceed.
     */
    private AddTrainAPI model;
    private String train; // 车次号
    private String startStationName;// 始发站点
    private String endStationName; // 终点站点
    private String startStationTime;// 始发时间
    private String endStationTime; // 终点时间
    private String goDate;// 时间
    private String carriage;// 车厢
    private String seat;// 座位
    private String tripIsNow; // 行程状态，当前或者历史
    private String isRemind; // 是否提醒



    /**
     * Ten String values follow the activity in a fixed order. Since all share one type, a
     * misplaced argument compiles and is sent under the wrong key.
     */
    public FillOrderAddTripAPI(Activity activity, String train, String startStationName, String endStationName, String startStationTime, String endStationTime, String goDate, String carriage, String seat, String tripIsNow, String isRemind, BasicResponse.RequestListener listener) {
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
        JSONObject object = super.getObject();
        // custId is taken from GlobalCache each time the body is built. It is not checked for a
        // logged-in user here.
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
        // All values go out as the strings given. No date or time formatting happens here, so
        // their format is whatever the caller passed.
        object.put("isRemind", isRemind);

        return object;
    }

    /**
     * 执行请求
     *
     * @param what 请求码
     */
    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged at debug level before parsing, so it is recorded even when
        // parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);
            // Flag 1 means the trip was added; other flags pass the server msg back as the failure
            // text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<AddTrainAPI>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
