/*
 * Publishes a new dynamic with text, label, train and images through the addforsecond endpoint,
 * using putType "1". DTDtailCommentAPI posts comments to the same endpoint with putType "3". The
 * constructor stores the four content values. getObject adds the current user id and sends empty
 * dynamic id and trip id. onSucceed logs the response, parses it as NewsListModel and reports flag
 * 1 as success, and anything else as a failure with the server's msg.
 */
package com.hs.travel.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.NewsListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DTSendAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/addforsecond";

    private final BasicResponse.RequestListener mListener;

    /**
     * The content fields are written once by the constructor and read by getObject.
     */
    private String imgStr;
    private String label;
    private String train;
    private String text;

    public DTSendAPI(Activity context, String imgStr, String label, String train, String text, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.label = label;
        this.text = text;
        this.train = train;
        this.imgStr = imgStr;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    /**
     * Written by onSucceed only; it is declared as BasicModel but holds the NewsListModel parsed
     * from the reply.
     */
    private BasicModel model;

    public void executeRequest(int id) {
        // This object serves as both request and callback, so the queue's result returns to
        // onSucceed or onFailed here.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("custId", GlobalCache.getInst().getUserID());
        // putType "1" marks this as a new post; the same endpoint with "3" is used for comments.
        object.put("putType", "1");
        object.put("train", train);
        object.put("text", text);
        object.put("label", label);
        // A new post has no parent dynamic or trip yet, so both ids are sent as empty strings.
        object.put("dynamicId", "");
        object.put("dynamicTripId", "");
        // imgStr is passed through unchanged; its format is whatever the caller built.
        object.put("imgStr", imgStr);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // Logs the response object's toString under a fixed tag, not the raw body from
            // response.get().
            Log.d("GGGGGGG",response.toString());
            model = JSON.parseObject(response.get(), NewsListModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse failures give the same network-unavailable message as transport failures, with
            // no logging.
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
