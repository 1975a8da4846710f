/*
 * Sends a like for one dynamic to the addlikes endpoint. The constructor stores the dynamic id and
 * the listener. getObject sends that id along with the current user id from GlobalCache, and
 * executeRequest queues the request with this object as its own callback. onSucceed parses the
 * reply as NewsListModel and reports success when flag is 1, or a failure with the server's msg
 * otherwise. Parse errors and transport failures both reach the listener as the
 * network-unavailable message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.NewsListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DTPraiseAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/addlikes";

    private final BasicResponse.RequestListener mListener;

    private String dynamicId;
    private BasicModel model;

    public DTPraiseAPI(Activity context, String dtId, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        // The constructor parameter dtId is stored as dynamicId, which is also the key sent in the
        // body.
        this.dynamicId = dtId;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        this.setBody(mListener);
        // The queue receives this instance as both request and callback, so onSucceed and onFailed
        // below handle its result.
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("dynamicId", dynamicId);
        // The user id comes from GlobalCache; there is no logged-in check, unlike
        // DTCommentListAPI.
        object.put("custId", GlobalCache.getInst().getUserID());
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // NewsListModel is parsed into a BasicModel field, so only the fields of the base type
            // are read afterwards.
            model = JSON.parseObject(response.get(), NewsListModel.class);

            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Unlike the comment requests, this catch does not log the exception, so a bad reply
            // leaves no trace beyond the generic message.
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
