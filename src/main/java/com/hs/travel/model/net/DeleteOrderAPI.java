/*
 * Sends one order number to the order-deletion endpoint and reports the outcome to a
 * caller-supplied listener. The constructor stores the number and the listener. getObject adds
 * orderNo to the base JSON built by BasicRequest. executeRequest queues this object on the
 * application's shared request queue as both the request and its callback. onSucceed or onFailed
 * then hands the listener a BasicResponse: the parsed BasicModel on success, otherwise a failure
 * carrying either the server message or a network-unavailable string.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOrderAPI extends BasicRequest
{
    private static final String INTERFACE = "/order/deleteorder";
    /**
     * Each of onSucceed and onFailed calls onComplete on this listener once per invocation.
     */
    private final BasicResponse.RequestListener mListener;          // 回调接口
    private BasicModel model;
    private String orderNo;

    /**
     * @param activity                  Activity对象
     * @param orderNo                   订单编号
     * @param listener                  回调接口
     */
    public DeleteOrderAPI(Activity activity, String orderNo, BasicResponse
            .RequestListener listener)
    {
        super(activity, getHttpUrl());
        mListener = listener;
        this.orderNo = orderNo;

    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject object = super.getObject();
        object.put("orderNo", orderNo);
        return object;
    }

    /**
     * 执行请求
     *
     * @param what 请求码
     */
    public void executeRequest(int what)
    {
        setBody(mListener);
        // This object is passed as both the queued request and its response listener, so the queue
        // calls back onStart, onSucceed, onFailed and onFinish on this same instance. The what
        // code is handed back to each of those callbacks.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getHttpUrl()
    {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what)
    {

    }

    @Override
    public void onSucceed(int what, Response<String> response)
    {
        try
        {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // This endpoint treats flag 0 as success. Any other value becomes a FAIL response
            // carrying the server's msg; for example, flag 1 with a msg set yields FAIL with that
            // msg.
            if (model.flag == 0)
            {
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else
            {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        }catch (Exception e)
        {
            // Any exception thrown while parsing or reading the model is logged at error level.
            // This includes the NullPointerException from a null model. The failure is then
            // reported with the same network-unavailable text used for transport failures.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what)
    {

    }
}
