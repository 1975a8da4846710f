/*
 * Fetches one member's details by id from the member-info endpoint and turns the reply into a
 * BasicResponse for the caller's listener. The constructor fixes the URL and stores the target id.
 * executeRequest sets the body and then queues this object as both the request and its own
 * callback, so the queue later drives onSucceed or onFailed. getObject adds the caller's own id
 * and the target id to the base body. A reply counts as success only when its flag is 1; any other
 * flag passes the server's message on as a failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.MemberDetailsModel;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailsAPI extends BasicRequest{
    private MemberDetailsModel model;
    private final BasicResponse.RequestListener mListener;
    /**
     * Sent as targetCustId in every request body, even when it is an empty string.
     */
    private String targetCustId="";
    private static final String INTERFACE ="/smember/querymemberinfobyid";

    public MemberDetailsAPI(Activity activity, String targetCustId, BasicResponse.RequestListener listener) {
        super(activity, MemberDetailsAPI.getHttpUrl());
        mListener = listener;
        this.targetCustId=targetCustId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // The caller's id is left out entirely when it is an empty string, so such a lookup sends
        // only targetCustId.
        if (!GlobalCache.getInst().getUserID().equals(""))
            object.put("custId", GlobalCache.getInst().getUserID());
        object.put("targetCustId",targetCustId);
        return object;
    }

    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), MemberDetailsModel.class);
            if (model.flag==1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
