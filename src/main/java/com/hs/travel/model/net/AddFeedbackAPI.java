/*
 * Submits a user feedback entry: seven text values given to the constructor are copied into the
 * JSON body and posted, and the parsed reply goes to a listener. The body carries only what the
 * caller supplied and does not read the cached user ID, so the account value must come from the
 * caller. Calls run in order: construct, then executeRequest, then the queue calls one of
 * onSucceed or onFailed, which completes the listener.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class AddFeedbackAPI extends BasicRequest{
    private static final String INTERFACE = "/member/addfeedback";
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    private BasicModel model;
    private String fbMemberTrain;
    private String fbMemberName;
    private String fbContent;
    private String fbMemberCarriage;
    private String fbFrom;
    private String fbTypeName;
    private String fbMemberAccount;


    /**
     * Every value is stored without checks; a null argument later reaches JSONObject.put, which
     * drops the key for a null value.
     */
    public AddFeedbackAPI(Activity activity, String fbMemberTrain,String fbMemberName,String fbContent,String fbMemberCarriage,String fbFrom,
                          String fbTypeName,String fbMemberAccount,BasicResponse.RequestListener listener) {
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

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // The keys are the server's parameter names; their order does not matter because the body
        // is a JSON object.
        json.put("fbMemberTrain", fbMemberTrain);
        json.put("fbMemberName",fbMemberName);
        json.put("fbContent",fbContent);
        json.put("fbMemberCarriage",fbMemberCarriage);
        json.put("fbFrom",fbFrom);
        json.put("fbTypeName",fbTypeName);
        json.put("fbMemberAccount",fbMemberAccount);
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        // Queued with this object as listener, so the outcome comes back through onSucceed or
        // onFailed with the same what.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/member/addfeedback";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);

            // flag 0 is success and the whole BasicModel is passed on; any other value yields a
            // failure carrying model.msg.
            if(model.flag==0){
                mListener.onComplete(new BasicResponse(model));
            }else{
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
