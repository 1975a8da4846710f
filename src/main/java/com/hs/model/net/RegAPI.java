/*
 * Registers an account from a phone number, two password entries and a verification code.
 * getObject puts them in the JSON body under the member account, password, repeated-password and
 * code keys, plus a constant verificationType of 1. executeRequest sets the body and queues this
 * object. onSucceed parses a RegModel and passes it on when flag is 0, or passes the server msg as
 * a failure otherwise.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.RegModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 注册
 */

public class RegAPI extends BasicRequest {
    private static final String INTERFACE = "/user/reg";
    // 监听回调
    private final BasicResponse.RequestListener mListener;

    private RegModel model;
    private String phone;
    private String pwd;
    private String pwd2;
    private String code;

    public RegAPI(Activity activity, String phone, String pwd, String pwd2, String code, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        // 设置结果监听
        this.mListener = mListener;
        this.phone = phone;
        this.pwd = pwd;
        // Both password entries are stored and sent as typed; nothing in this class compares them,
        // so any mismatch is left to the server's reply.
        this.pwd2 = pwd2;
        this.code = code;

    }

    @Override
    public JSONObject getObject() throws JSONException {

        JSONObject obj = super.getObject();

        obj.put("memberAccount", phone);
        obj.put("memberPwd", pwd);
        obj.put("memberPwdRepeat", pwd2);
        obj.put("code", code);
        // verificationType is always 1 for this request and is never taken from the caller.
        obj.put("verificationType", 1);

        return obj;
    }

    /**
     * 执行请求
     */
    public void executeRequest(int whichRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whichRequest, this, this); // 添加到请求队列。
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), RegModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Every exception in parsing, including a null model, reaches the listener as the
            // network-unavailable string, not the server's msg.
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

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
