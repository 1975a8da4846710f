/*
 * Posts one record of a user action (module, method and action types, a description, the client ip
 * and a source string) and passes the result to a listener. The constructor only stores values.
 * getObject writes them, plus a user id and a fixed userType, into the JSON body. executeRequest
 * places the object on the shared queue as both request and callback. The reply is parsed into a
 * BasicModel, and the listener gets one BasicResponse on every path: success, server failure with
 * its msg, or a generic network-unavailable text.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEmbeddingAPI extends BasicRequest {
    private BasicModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/member/addBuryingPoint";

    private int module_type;
    private int method_type;
    private String user_nikc_name;
    private int actionType;
    private String desc;
    private String ip;
    private String log_from;
    public DataEmbeddingAPI(Activity activity, int module_type, int method_type, String user_nikc_name, int actionType, String desc, String ip, String log_from, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.module_type = module_type;
        this.method_type = method_type;
        this.user_nikc_name = user_nikc_name;
        this.actionType = actionType;
        this.desc = desc;
        this.ip = ip;
        this.log_from = log_from;
    }

    public void executeRequest(int what) {
        // The same object is passed as request and listener, so onSucceed and onFailed here are
        // the callbacks the queue invokes.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public JSONObject getObject() throws JSONException {
        final JSONObject head = super.getObject();

        // Logged-out users are sent as userId 0 instead of leaving the key out, so userId is
        // present in every body.
        if (GlobalCache.getInst().isLoggedIn()){
            head.put("userId", GlobalCache.getInst().getUserID());
        }else {
            head.put("userId", 0);
        }
        // userType is fixed at 4 for every record this class sends; callers have no way to change
        // it.
        head.put("userType",4);
        head.put("module_type",module_type);
        head.put("method_type",method_type);
        // Keys, including user_nikc_name, are sent exactly as spelled here; keep the spelling when
        // editing.
        head.put("user_nikc_name",user_nikc_name);
        head.put("actionType",actionType);
        head.put("desc",desc);
        head.put("ip",ip);
        head.put("log_from",log_from);
        return head;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Success for this endpoint is flag 1; other flags forward model.msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the model collapses to the generic
            // network-unavailable string.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    /**
     * Private, so only the constructor uses it to pick the endpoint.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
