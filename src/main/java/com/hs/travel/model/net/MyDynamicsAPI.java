/*
 * Loads one page of dynamics posts for the customer id the caller passes in, filtered by train and
 * label. Page size is fixed at 10, and the page number arrives as a string. executeRequest
 * prepares the body and enqueues this object for its own callbacks. A reply with flag 1 goes to
 * the listener as success. Anything else, including unparsable JSON or a network error, becomes a
 * FAIL response.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.MyDynamicsModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicsAPI extends BasicRequest {

    private static final String INTERFACE = "/dynamic/dynamiclist";
    private final BasicResponse.RequestListener mListener;
    private MyDynamicsModel model;
    /**
     * All four are strings copied verbatim into the body. The caller picks the customer here
     * instead of the cache, so the same class can list another member's posts.
     */
    private String pageno,train,preCustId,label;

    public MyDynamicsAPI(Activity activity,String pageno,String train,String preCustId,String label,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.pageno = pageno;
        this.train = train;
        this.preCustId = preCustId;
        this.label = label;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {

        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {

        JSONObject obj = super.getObject();
        obj.put("custId", preCustId);
        // Page size is sent as the string "10", so a caller can detect the last page when a reply
        // holds fewer than ten items.
        obj.put("pagesize","10");
        obj.put("train",train);
        // Paging relies on the caller advancing pageno between requests. This class keeps no page
        // counter.
        obj.put("pageno",pageno);
        obj.put("label",label);
        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {

        try {
            model = JSON.parseObject(response.get(), MyDynamicsModel.class);
            // Success is flag 1 for this endpoint.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
    {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {}

    @Override
    public void onFinish(int what) {}

}
