/*
 * Tells the message-notice endpoint about one message for the signed-in customer, sending the
 * message id with the customer id from the global cache. executeRequest queues the object as its
 * own callback. onSucceed then turns the reply into a success or failure BasicResponse for the
 * listener. Unlike the profile and password requests, success here is a flag of 1.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.ChangeMsgNoticeModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改消息为已读状态
 */

public class ChangeMsgNoticeAPI extends BasicRequest {
    private static final String INTERFACE = "/smember/msgnotice";
    private final BasicResponse.RequestListener mListener;
    private ChangeMsgNoticeModel model;
    private String msgId;

    private static final int PAGESIZE = 10;

    public ChangeMsgNoticeAPI(Activity activity, String msgId,  BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.msgId = msgId;

    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // custId is taken from the global cache each time the body is built; uuid is sent with the
        // same fixed value on every call.
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("uuid","");
        // A null msgId makes put remove the key, so the request then carries no message id at all.
        object.put("msgId",msgId);

        return object;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), ChangeMsgNoticeModel.class);
            // Only flag 1 is success here; a reply with flag 0 is passed on as a failure carrying
            // the server's msg.
            if (model.flag==1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Unparseable JSON, or a reply that parses to nothing, ends here with the generic
            // network message instead of the server's text.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure yields the same localized network-unavailable message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/smember/msgnotice";
    }

}
