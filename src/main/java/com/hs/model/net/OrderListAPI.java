/*
 * Fetches one page of the current user's orders and delivers an OrderListModel to a listener. The
 * constructor stores the page number. getObject adds that with the cached user ID and a fixed page
 * size, and executeRequest sets the body and queues this object as both request and callback
 * receiver. onSucceed treats flag 0 as success, and parse errors and transport failures both
 * become a network-unavailable message.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.OrderListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单列表
 */

public class OrderListAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private OrderListModel model;
    private static final String INTERFACE = "/order/orderlist"; // 接口
    /**
     * Sent as pagesize on every call; a caller can pick the page but not its size.
     */
    private static final int PAGESIZE = 10;     // 每页10条
    private int pageno;

    /**
     * @param pageno         第几页
     */
    public OrderListAPI(Activity activity, int pageno, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());// 基本地址
        this.mListener = listener;
        this.pageno = pageno;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();// 将基类基本参数加入进来
        // The user is sent under the key userId, read from the cache at body-build time.
        object.put("userId", GlobalCache.getInst().getUserID());
        object.put("pageno", pageno);
        object.put("pagesize", PAGESIZE);

        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), OrderListModel.class);

            // A flag of 0 marks success, and the listener then receives the whole model; any other
            // flag forwards msg as a FAIL.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception while parsing or reading the model is reported with the
            // network-unavailable message.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
            networkMillis) {
        // Transport failures ignore the response code and report the same FAIL text.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * 用于得到接口全路径
     *
     * @return 接口全路径
     */
    public static String getHttpUrl() {
        // Static so that it can be called inside the super(...) argument list; the result is a
        // fixed base joined with INTERFACE.
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
