/*
 * Asks the server for message-notice data and delivers it to a listener as a DynamicsModel.
 * getObject builds the body and includes the user ID only when one is cached. executeRequest
 * queues this object as its own response handler. onSucceed accepts the reply only when its flag
 * is 1.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.DynamicsModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCountAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/smember/msgnotice";

    /**
     * Last parsed reply; overwritten on each successful parse.
     */
    private DynamicsModel model;

    public NoticeCountAPI(Activity activity,
                                 BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // Queues this object as both request and listener, so the callbacks below receive the
        // result.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // custId is sent only when the cached user ID is non-empty, so the request can still be
        // made without a user ID in the body.
        if (!GlobalCache.getInst().getUserID().equals("")) {
            object.put("custId", GlobalCache.getInst().getUserID());
        }
        // uuid is always included, whatever the user state.
        object.put("uuid", "");

        return object;
    }


    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DynamicsModel.class);

            // Success requires a flag of 1; otherwise the server's msg is reported as the failure
            // reason.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
