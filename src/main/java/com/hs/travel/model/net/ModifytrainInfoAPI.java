/*
 * Sends an edited train trip to the server. The constructor captures nine string fields, and
 * getObject copies them unchanged into the body beside the cached user id, which goes under the
 * key custId. executeRequest builds the body and enqueues this instance, whose onSucceed logs the
 * raw reply and parses it into an AddTrainAPI object. This endpoint signals success with flag 1.
 * Other flags, parse errors and network failures all reach the listener as FAIL.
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
 * 修改车次
 */
public class ModifytrainInfoAPI extends BasicRequest
{
    private static final String INTERFACE = "/trip/updatetripforsecond";
    private final BasicResponse.RequestListener mListener;
    private AddTrainAPI model;

    /**
     * Each field is kept as the caller supplied it, with no validation or formatting, and sent
     * under a key of the same name.
     */
    private String train;
    private String startStationName;
    private String endStationName;
    private String startStationTime;
    private String endStationTime;
    private String goDate;
    private String tripIsNow;
    private String isRemind;
    private String tripIds;




    /**
     * All nine values are Strings, so the compiler cannot catch two swapped arguments. Call sites
     * must follow this exact order, from train through tripIds.
     */
    public ModifytrainInfoAPI(Activity activity, String train, String startStationName, String endStationName, String startStationTime, String endStationTime, String goDate, String tripIsNow, String isRemind, String tripIds, BasicResponse.RequestListener listener)

    {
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
        this.tripIds = tripIds;
    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject obj = super.getObject();
        // The user id goes under custId here, whereas the member-info requests send it as userId.
        obj.put("custId", GlobalCache.getInst().getUserID());
        obj.put("train", train);
        obj.put("startStationName", startStationName);
        obj.put("endStationName", endStationName);
        obj.put("startStationTime", startStationTime);
        obj.put("endStationTime", endStationTime);
        obj.put("goDate", goDate);
        obj.put("tripIsNow", tripIsNow);
        obj.put("isRemind", isRemind);
        obj.put("tripIds", tripIds);

        return obj;
    }

    public void executeRequest(int what)
    {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl()
    {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response)
    {
        // Logs the raw body before parsing, so the reply can be seen even when parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(),AddTrainAPI.class);
             // Success is flag 1 here, not 0. For example, a reply with flag 0 and a msg is
             // reported to the listener as FAIL carrying that msg.
             if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Only the exception message is logged, at info level, before the generic failure is
            // reported.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
    {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {}

    @Override
    public void onFinish(int what) {}

}
