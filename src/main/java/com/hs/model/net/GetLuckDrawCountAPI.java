/*
 * Fetches a GetLuckDrawCountModel for the current user and passes it to a listener. The caller
 * supplies no data: getObject adds only the cached user id to the base JSON. executeRequest queues
 * the request on the shared queue with itself as callback. Flag 1 marks success; any other outcome
 * becomes a failure BasicResponse.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.GetLuckDrawCountModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLuckDrawCountAPI extends BasicRequest {
    private GetLuckDrawCountModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/integral/getluckdrawNumber";
    /**
     * Only the listener is configurable; the user comes from GlobalCache when the body is built.
     */
    public GetLuckDrawCountAPI(Activity activity, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        final JSONObject head = super.getObject();
        // custId is read from GlobalCache each time the body is built, so it carries whatever id
        // the cache holds at that moment.
        head.put("custId",GlobalCache.getInst().getUserID());
        return head;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // The object is queued as both request and listener, so the callbacks below are what
        // complete it.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), GetLuckDrawCountModel.class);
            // Flag 1 is success; any other flag sends model.msg to the listener as the failure
            // text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged; the listener only gets the generic
            // network-unavailable string.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failure reports the same generic string, discarding the exception and response
        // code.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
