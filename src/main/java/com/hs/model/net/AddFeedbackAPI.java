/*
 * Submits a feedback entry made of seven text fields and reports the result to a listener. The
 * constructor stores the fields unchanged. getObject copies them into the base body under their
 * own names and adds verificationType 1. executeRequest sets the body and puts this object on the
 * shared request queue as both request and callback. Unlike most requests in this package, the
 * body carries no cached user id; the member appears only through the fbMember fields passed in.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFeedbackAPI extends BasicRequest {
    private static final String INTERFACE = "/member/addfeedback";
    private String fbMemberTrain;
    private String fbMemberName;
    private String fbContent;
    private String fbMemberCarriage;
    private String fbFrom;
    private String fbTypeName;
    private String fbMemberAccount;
    /**
     * This listener is passed to setBody and called from onSucceed and onFailed. It is final and
     * cannot be swapped after construction.
     */
    private final BasicResponse.RequestListener mListener;

    public AddFeedbackAPI(Activity activity, String fbMemberTrain, String fbMemberName, String fbContent,
                              String fbMemberCarriage, String fbFrom, String fbTypeName, String fbMemberAccount, BasicResponse.RequestListener listener){
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.fbMemberTrain = fbMemberTrain;
        this.fbMemberName = fbMemberName;
        this.fbContent = fbContent;
        this.fbMemberCarriage = fbMemberCarriage;
        this.fbFrom = fbFrom;
        this.fbTypeName = fbTypeName;
        this.fbMemberAccount = fbMemberAccount;
    }

    @Override
    public JSONObject getObject() throws JSONException{
        JSONObject object = super.getObject();
        object.put("fbMemberTrain", fbMemberTrain);
        object.put("fbMemberName", fbMemberName);
        object.put("fbContent", fbContent);
        object.put("fbMemberCarriage", fbMemberCarriage);
        object.put("fbFrom", fbFrom);
        object.put("fbTypeName", fbTypeName);
        object.put("fbMemberAccount", fbMemberAccount);
        // verificationType is a fixed int, so it goes out as a JSON number, while the other fields
        // are strings. A null field is left out of the body, because JSONObject.put with a null
        // value removes the key.
        object.put("verificationType", 1);
        return object;
    }
    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    private BasicModel model;

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Flag 0 is success, and a non-zero flag passes the server's msg through. A parse
            // error or a missing model falls to the catch, which reports the network-unavailable
            // text.
            if (0 == model.flag) {
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }
}
