/*
 * Submits login credentials to the login endpoint and returns a LoginModel through a listener. The
 * credentials are account, password, verification code, an isSecond value and a login type. The
 * constructor stores all five values unchanged, and getObject copies them into the JSON body on
 * top of BasicRequest's base fields. executeRequest queues this object as its own callback.
 * onSucceed treats flag 0 as success, and onFailed reports a network-unavailable string.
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

public class FastLoginAPI extends BasicRequest {
    private static final String INTERFACE = "/user/login";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    private LoginModel model;
    private String memberAccount;
    private String memberPwd;
    private String code;
    private String isSecond;
    private String logType;

    /**
     * @param activity                  Activity对象
     * @param memberAccount             会员账号
     * @param memberPwd                 会员密码
     * @param code                      验证码
     * @param isSecond                  isSecond参数
     * @param logType                   登录方式
     * @param listener                  回调接口
     */
    public FastLoginAPI(Activity activity, String memberAccount, String memberPwd, String code,String isSecond, String logType, BasicResponse.RequestListener listener) {
        // getHttpUrl must be static because it is evaluated in the super call, before any instance
        // method can be used.
        super(activity, getHttpUrl());
        mListener = listener;
        this.memberAccount = memberAccount;
        this.memberPwd = memberPwd;
        this.code = code;
        this.isSecond = isSecond;
        this.logType = logType;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("memberAccount", memberAccount);
        object.put("memberPwd", memberPwd);
        // Each key is put unconditionally. With org.json, putting a null value removes the key, so
        // a null code, for example, is simply absent from the body.
        object.put("code", code);
        object.put("isSecond", isSecond);
        object.put("logType", logType);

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
        try {
            model = JSON.parseObject(response.get(), LoginModel.class);
            // Flag 0 is success here, and the parsed LoginModel is handed to the listener whole.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<LoginModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures ignore the response code and exception and report the same
        // network-unavailable text.
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
        
    }
}
