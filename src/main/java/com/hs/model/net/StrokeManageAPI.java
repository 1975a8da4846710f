/*
 * Fetches the current user's trip list in one request with no paging input. getObject sends the
 * cached user id, page 1, a page size of 100 and isNewAdd 1. executeRequest sets the body and
 * queues this object. onSucceed logs the raw reply, parses a StrokeManageModel and treats flag 1
 * as success, passing any other flag's msg to the listener as a failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.StrokeManageModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 行程管理
 */

public class StrokeManageAPI extends BasicRequest {
    private static final String INTERFACE = "/trip/triplist";
    // 监听回调
    private final BasicResponse.RequestListener mListener;

    private StrokeManageModel model;

    public StrokeManageAPI(Activity activity, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        // 设置结果监听
        this.mListener = mListener;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();

        obj.put("custId", GlobalCache.getInst().getUserID());
        // Page and size are fixed, so at most the first 100 trips that the server returns for page
        // 1 reach the caller; this class gives no way to ask for more.
        obj.put("pageno", 1);
        obj.put("pagesize", 100);
        obj.put("isNewAdd", 1);
        return obj;
    }


    /**
     * 执行请求
     */
    public void executeRequest(int whichRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whichRequest, this, this); // 添加到请求队列。
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged before the try block, so it is recorded even when parsing then
        // fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), StrokeManageModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors are logged at info level here, while the refund and lottery requests
            // use error level.
            LogUtil.i(e.getMessage());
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

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
