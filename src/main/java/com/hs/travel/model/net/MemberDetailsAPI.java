/*
 * Loads a member's profile by a target customer id and reports it to a listener as
 * MemberDetailsModel. The constructor stores targetCustId. getObject always sends it, and adds the
 * viewer's own custId only when the cached user id is not the empty string. executeRequest sets
 * the body and queues this object, which also handles its callbacks. A flag of 1 is success. Other
 * flags, exceptions and network failures produce FAIL responses with a message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.MemberDetailsModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailsAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private MemberDetailsModel model;
    private final static String INTERFACE = "/smember/querymemberinfobyid";
    private String targetCustId;

    /**
     * 个人主页
     */
    public MemberDetailsAPI(Activity activity,  String targetCustId,BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.targetCustId = targetCustId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();

        // With an empty cached id the custId key is omitted. A cached id of "42" sends custId "42"
        // next to targetCustId.
        if (!GlobalCache.getInst().getUserID().equals("")){
            jsonObject.put("custId", GlobalCache.getInst().getUserID());
        }
        // targetCustId is sent in both cases, whether or not a viewer id is present.
        jsonObject.put("targetCustId", targetCustId);

        return jsonObject;
    }

    public void executeRequest(int what) {
        // The body is set before the request enters the queue, and this object listens for its own
        // callbacks.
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
        try {
            model = JSON.parseObject(response.get(), MemberDetailsModel.class);
            // flag 1 counts as success. Otherwise model.msg is forwarded as the failure message.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<MemberDetailsModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<MemberDetailsModel>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model end here without logging, with the generic
            // network-unavailable text.
            mListener.onComplete(new BasicResponse<MemberDetailsModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // A transport failure gives the same message as a parse failure.
        mListener.onComplete(new BasicResponse<MemberDetailsModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
