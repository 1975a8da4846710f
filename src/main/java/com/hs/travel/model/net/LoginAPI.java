/*
 * Sends an account and password to the login endpoint and reports the parsed LoginModel to a
 * listener. The constructor stores phone, password and listener. getObject puts them into the base
 * JSON as memberAccount and memberPwd, together with a constant logType. executeRequest sets the
 * body and queues this object as both request and listener. Here a flag of 0 means success. Other
 * flags return the server's msg, and exceptions or network failures return the generic
 * network-unavailable message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.LoginModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private LoginModel model;
    private final static String INTERFACE = "/user/login";
    private String phone;
    private String pwd;

    /**
     * 登录
     */
    public LoginAPI(Activity activity, String phone, String pwd,BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.phone = phone;
        this.pwd = pwd;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();
        // The phone field is sent under the key memberAccount, and pwd is sent as given, without
        // change, under memberPwd.
        jsonObject.put("memberAccount",phone);
        jsonObject.put("memberPwd",pwd);
        // logType is sent as the string "12", not as a number, on every login request.
        jsonObject.put("logType","12");
        return jsonObject;
    }

    public void executeRequest(int what) {
        // setBody must run before add so the queued request carries its credentials.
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
        // The raw response is not passed to LogUtil before parsing.
        try {
            model = JSON.parseObject(response.get(), LoginModel.class);
            // This endpoint treats flag 0 as success. Any non-zero flag forwards model.msg as the
            // failure.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<LoginModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<LoginModel>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Exceptions are not logged here. They are reported only as the generic
            // network-unavailable message.
            mListener.onComplete(new BasicResponse<LoginModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<LoginModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
