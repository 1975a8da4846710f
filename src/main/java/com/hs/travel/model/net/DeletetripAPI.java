/*
 * Asks the trip-deletion endpoint to remove the trips named by tripIds for the current user, along
 * with the trip state, and reports back through a listener. getObject combines custId from
 * GlobalCache with the two constructor values. executeRequest queues this object as its own
 * callback. onSucceed parses a deleteTripModel and counts flag 1 as success, while onFailed
 * reports a network-unavailable failure.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.model.deleteTripModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除行程
 */
public class DeletetripAPI extends BasicRequest {
    private static final String INTERFACE = "/trip/deltrip";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    private deleteTripModel model;
    /**
     * Sent to the server as one string; any joining of several ids into it is left to the caller.
     */
    private String tripIds;
    private String tripIsNow;

    /**
     * @param activity                  Activity对象
     * @param tripIds                   行程id
     * @param tripIsNow                 行程状态，当前或者历史
     * @param listener                  回调接口
     */
    public DeletetripAPI(Activity activity, String tripIds, String tripIsNow, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.tripIds = tripIds;
        this.tripIsNow = tripIsNow;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // custId is read from GlobalCache when the body is built, not at construction, so it is
        // the user id held at that moment. No login check is made here.
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("tripIds", tripIds);
        object.put("tripIsNow", tripIsNow);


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
        // The raw body is logged before parsing, so it appears in the debug log even when parsing
        // then fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), deleteTripModel.class);
            // Only flag 1 counts as success. For example, flag 0 with a msg set produces a FAIL
            // response carrying that msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<deleteTripModel>(model));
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
