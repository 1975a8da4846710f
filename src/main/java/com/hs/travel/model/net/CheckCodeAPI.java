/*
 * Checks a code that was sent to an account. The constructor maps the integer type to one of two
 * fixed codeType strings. getObject sends the account, the code and that string on top of the base
 * body. isNeedToken returns false, where the other request classes keep the base behaviour.
 * executeRequest sets the body and queues this object as its own callback target. A reply with
 * flag 0 counts as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码
 */
public class CheckCodeAPI extends BasicRequest{

    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/user/checkCode";
    private BasicModel model;

    private String memberAccount;
    private String code;
    /**
     * codeType is fixed in the constructor from type and cannot be changed afterwards.
     */
    private String codeType;

    public CheckCodeAPI(Activity activity , String memberAccount , String code , int type ,
                        BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.memberAccount = memberAccount;
        this.code = code;
        // Only 0 selects the registration string. Every other value selects the password-recovery
        // one, so type 1, 2 or -1 all give the second string.
        if(type==0) {
            codeType="SMS_10995900";//注册
        }else {
            codeType="SMS_10995904";//找回密码
        }
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("memberAccount", memberAccount);
        obj.put("code", code);
        obj.put("codeType", codeType);
        return obj;
    }

    @Override
    public boolean isNeedToken() {
        return false;
    }

    public void executeRequest(int requestCode) {
        setBody(mListener);
        // As in the sibling requests, the body is set first and then this object is queued as both
        // the request and the listener for its own response.
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSucceed(int requestCode, Response<String>  response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // flag 0 means the code was accepted; any other flag fails with the server's msg.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // A parse failure or null model is reported with the generic network string, not as a
            // rejected code.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int requestCode, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Network failure reports the same fixed message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int requestCode) {

    }

}
