/*
 * Fetches one page of log entries for the current user and hands the result to a listener. The
 * constructor stores only the page number. The user id is read from GlobalCache each time
 * getObject builds the body, alongside the fixed page size. executeRequest sets the body and then
 * queues this object, which also receives the response callbacks. A parsed model with flag 1 is
 * passed on as success. Any other flag, any exception, or a transport failure produces a failure
 * response with a message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.GoodsLogModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsLogAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private GoodsLogModel model;
    private final static String INTERFACE = "/integral/goodslog";
    private int page;
    /**
     * Every request asks for pages of this size; only the page number varies between calls.
     */
    private static final int PAGESIZE = 10;

    /**
     * 积分日志
     *
     * @param activity
     * @param page
     * @param mListener
     */


    public GoodsLogAPI(Activity activity, int page, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.page = page;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        // The body must be set before the object is handed to the queue, which then calls back
        // into this same object.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();
        // Because the id is looked up here rather than in the constructor, a login change made
        // between construction and execution changes the custId that is sent.
        jsonObject.put("custId", GlobalCache.getInst().getUserID());
        jsonObject.put("pagesize", PAGESIZE);
        jsonObject.put("page", page);
        return jsonObject;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), GoodsLogModel.class);
            // Only flag 1 is success. Otherwise the server's msg becomes the failure text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model both end here with the network-unavailable string.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
