/*
 * Loads home page data for either a logged-in user or an anonymous visitor and reports it as
 * HomePageModel. getObject picks the identifying fields from the cached user id: an empty id sends
 * uuid "uuid" with an empty userId, and any other id, such as "42", sends an empty uuid with
 * userId "42". executeRequest sets the body and queues this object as request and listener. Here a
 * flag of 0, not 1, is treated as success. Other flags, exceptions and network failures go to the
 * listener as FAIL with a message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.HomePageModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private HomePageModel model;
    private final static String INTERFACE = "/member/homepage";

    /**
     * 首页
     *
     */
    public HomePageAPI(Activity activity, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();
        // Exactly one of uuid and userId carries a non-empty value, and which one depends only on
        // whether the cached id equals the empty string.
        if (GlobalCache.getInst().getUserID().equals("")){
            jsonObject.put("uuid","uuid");
            jsonObject.put("userId","");
        }else {
            jsonObject.put("uuid","");
            jsonObject.put("userId",GlobalCache.getInst().getUserID());

        }
        return jsonObject;
    }

    public void executeRequest(int what) {
        // The body is set before queuing, and this object is registered as the response listener.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), HomePageModel.class);
            // This endpoint counts flag 0 as success. Any non-zero flag forwards model.msg as the
            // failure text.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<HomePageModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<HomePageModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Exceptions are logged at info level and reported with the generic
            // network-unavailable string.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<HomePageModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<HomePageModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
