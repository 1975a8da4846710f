/*
 * Fetches one news item by id for a given customer. The constructor stores both ids, and getObject
 * writes them into the base body as id and custId. executeRequest sets the body and queues this
 * object as both the request and its callback, after which the queue calls onSucceed or onFailed.
 * A reply with flag 0 reaches the listener as the parsed model; other flags return the server's
 * message, and parse errors or transport failures return the network-unavailable string.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.dto.NewsDetailModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailAPI extends BasicRequest{
    private NewsDetailModel model;
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE="/member/newsobj";
    private String newsId="";
    /**
     * Taken from the caller, not from GlobalCache, so the request is made for whatever customer id
     * is passed, an empty one included.
     */
    private String custId="";


    public NewsDetailAPI(Activity activity, String newsId, String custId, BasicResponse.RequestListener listener) {
        super(activity, NewsDetailAPI.getHttpUrl());
        mListener = listener;
        this.newsId=newsId;
        this.custId=custId;
    }

    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("id", newsId);
        object.put("custId", custId);
        return object;
    }
    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), NewsDetailModel.class);
            // Success is flag 0 here, while NewsBannerAPI treats flag 1 as success, so each
            // request keeps its own check.
            if (model.flag==0) {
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
    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
