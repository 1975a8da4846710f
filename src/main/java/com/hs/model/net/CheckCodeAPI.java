/*
 * Asks the user check-code endpoint whether a code received by an account is correct, and reports
 * the answer to a listener. The constructor turns the caller's type flag into one of two fixed
 * code-type strings. getObject sends that string with the account, the code and a constant
 * verification type, and the request is queued as its own callback. A flag of 0 is success, and
 * this is the only request in this set that answers the token check with false.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证验证码
 */

public class CheckCodeAPI extends BasicRequest {
    private static final String INTERFACE = "/user/checkCode";
    private final BasicResponse.RequestListener mListener;
    private BasicModel model;

    private String memberAccount;
    private String code;
    private String codeType;
    public CheckCodeAPI(Activity activity,String memberAccount,String code,int typeFlag,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.memberAccount = memberAccount;
        this.code = code;
        // typeFlag 0 selects the first code type; every other value, such as 1 or -1, selects the
        // second.
        if(typeFlag==0){
            this.codeType = "SMS_10995900";
        }else{
            this.codeType = "SMS_10995904";
        }
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("memberAccount", memberAccount);
        object.put("code",code);
        object.put("codeType",codeType);
        // verificationType is always 1, whatever the caller passes.
        object.put("verificationType",1);

        return object;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {

            model = JSON.parseObject(response.get(), BasicModel.class);
            // flag 0 means the code was accepted; any other flag carries the server's msg as the
            // failure text.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }


        } catch (Exception e) {
            // Bad JSON or an empty parse result becomes the generic network message.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/user/checkCode";
    }

    /**
     * Returns false to the base request's token check; the other requests in this set keep the
     * base's answer.
     */
    @Override
    public boolean isNeedToken() {
        return false;
    }
}
