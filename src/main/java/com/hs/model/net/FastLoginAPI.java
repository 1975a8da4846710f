/*
 * Submits a login with account, password, code and two mode strings, and passes the resulting
 * LoginModel to a listener. The constructor captures the values, and getObject writes them into
 * the JSON body with a fixed verificationType of 1. executeRequest queues the request with the
 * object as its own callback. onSucceed treats flag 0 as a successful login.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.LoginModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginAPI extends BasicRequest {
    private LoginModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/user/login";

    private String memberAccount;
    private String memberPwd;
    private String code;
    private String isSecond;
    private String logType;

    /**
     * All five values are plain Strings stored as given; none is checked for null or empty here.
     */
    public FastLoginAPI(Activity activity, String memberAccount, String memberPwd, String code, String isSecond, String logType, BasicResponse.RequestListener listener) {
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
        final JSONObject head = super.getObject();
        head.put("memberAccount", memberAccount);
        head.put("memberPwd", memberPwd);
        head.put("code", code);
        head.put("isSecond", isSecond);
        head.put("logType", logType);
        // verificationType is always 1 for this request; it is not a constructor argument.
        head.put("verificationType", 1);
        return head;
    }

    public void executeRequest(int what) {
        // setBody is called with the listener, then the object is queued as both request and
        // callback under the caller's what.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), LoginModel.class);
            // Success here is flag 0, not 1; any other flag sends the server's own msg to the
            // listener.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception is not logged, so at the listener a parse failure cannot be told apart
            // from a network error.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures ignore url, tag, code and timing and report only the generic message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
