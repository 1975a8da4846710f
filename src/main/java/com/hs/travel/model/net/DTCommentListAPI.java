/*
 * Loads the comment list for one dynamic. The constructor stores the dynamic id and the listener.
 * getObject sends that id, and adds the user id only when GlobalCache reports a logged-in user.
 * executeRequest queues the request with this object as its own callback. onSucceed logs the raw
 * reply, parses it into DTCommentListModel and hands it to the listener when flag is 1; otherwise,
 * or on any exception, the listener gets a failure response.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.DTCommentListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DTCommentListAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/commentlist";

    private final BasicResponse.RequestListener mListener;

    private String dynamicId;


    private DTCommentListModel model;

    public DTCommentListAPI(Activity context, String dynamicId, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        this.dynamicId = dynamicId;
        mListener = listener;

    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        // The same instance serves as request and callback, so onSucceed and onFailed here receive
        // the queue's result.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("dynamicId", dynamicId);
        // custId is sent only for a logged-in user, so a guest can still load the list; for a
        // guest the body carries just dynamicId on top of the base fields.
        if (GlobalCache.getInst().isLoggedIn()){
            object.put("custId", GlobalCache.getInst().getUserID());
        }
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw body is logged before parsing, which helps when the parse below throws and only
        // a generic message reaches the listener.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), DTCommentListModel.class);

            // flag 1 means success; any other value forwards the server's msg as a failure.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // A parse failure is reported with the network-unavailable text, the same as a
            // transport failure in onFailed.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {

        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                .getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
