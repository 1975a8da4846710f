/*
 * Queries the current user's shopping cart for one shop. getObject adds the cached user id and the
 * shop id to the parent's JSON body. executeRequest sets that body and queues this object as
 * request and callback. onSucceed parses a QueryCartModel and passes it on when flag is 0, or
 * passes the server msg as a failure otherwise.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.QueryCartModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询购物车
 */

public class QueryCartAPI extends BasicRequest {
    private static final String INTERFACE = "/product/querycart";
    // 监听回调
    private final BasicResponse.RequestListener mListener;

    private QueryCartModel model;
    private String shopId;

    public QueryCartAPI(Activity activity, String shopId, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.shopId = shopId;
    }

    @Override
    public JSONObject getObject() throws JSONException {

        JSONObject obj = super.getObject();
        // The user id is read without a login check, so whatever the cache returns when nobody is
        // logged in is sent as it is.
        obj.put("userId", GlobalCache.getInst().getUserID());
        obj.put("shopId", shopId);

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
        try {
            model = JSON.parseObject(response.get(), QueryCartModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Exceptions from parsing, including a null model, reach the user as the same
            // network-unavailable string that onFailed uses.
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
