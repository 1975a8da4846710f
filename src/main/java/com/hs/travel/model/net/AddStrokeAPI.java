/*
 * Adds a trip for the current user from a train number, start and end stations with their times, a
 * travel date and two flags. The constructor stores the strings unchanged, and getObject posts
 * them with the cached user ID under custId. executeRequest queues this object. onSucceed then
 * parses the reply into the AddTrainAPI type from the model package before completing the
 * listener.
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

public class AddStrokeAPI extends BasicRequest{
    private static final String INTERFACE = "/trip/addtripforsecond";
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    /**
     * Holds the parsed server reply; its flag and msg decide which response the listener gets.
     */
    private AddTrainAPI model;

    private String train;
    private String startStationName;
    private String endStationName;
    private String startStationTime;
    private String endStationTime;
    private String goDate;
    private String tripIsNow;
    private String isRemind;


    /**
     * Every value is kept as the caller formatted it; no date or time is parsed or checked here.
     */
    public AddStrokeAPI(Activity activity,
                        String train,
                        String startStationName,
                        String endStationName,
                        String startStationTime,
                        String endStationTime,
                        String goDate,
                        String tripIsNow,
                        String isRemind,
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

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // The user ID is sent under custId.
        json.put("custId", GlobalCache.getInst().getUserID());
        json.put("train", train);
        json.put("startStationName",startStationName);
        json.put("endStationName",endStationName);
        json.put("startStationTime",startStationTime);
        json.put("endStationTime",endStationTime);
        json.put("goDate", goDate);
        json.put("tripIsNow", tripIsNow);
        json.put("isRemind", isRemind);
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/trip/addtripforsecond";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged at debug level before parsing, so it appears even when parsing
        // then fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), AddTrainAPI.class);

            // Success is flag 1 here; any other flag, including 0, gives a failure with the
            // server's msg.
            if(model.flag==1){
                mListener.onComplete(new BasicResponse(model));
            }else{
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parse failures are logged at info level and reported as the generic network error.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure gets the same message; the exception and the response code are
        // not passed on.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
