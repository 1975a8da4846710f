/*
 * Confirms receipt of one order by sending its order number to the order-confirm endpoint, and
 * reports the result to a listener. Beyond what the base request adds, the body carries only the
 * order number. The request is queued as its own callback, and a flag of 0 is success. Parse
 * errors are logged before becoming the generic network-unavailable failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认收货
 * /order/confirmorder
 *
 * orderNo 所要确认收货的订单编号
 */

public class ConfirmOrderAPI extends BasicRequest {
    private static final String INTERFACE = "/order/confirmorder";
    private final BasicResponse.RequestListener mListener;
    private BasicModel model;

    private String orderNo;

    public ConfirmOrderAPI(Activity activity,String orderNo,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.orderNo = orderNo;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // A null orderNo makes put drop the key, so the server then receives a body with no order
        // number.
        object.put("orderNo", orderNo);
        return object;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // flag 0 is success; any other flag hands the server's msg to the listener as a
            // failure.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Logging the exception message keeps the cause, since the listener only receives the
            // generic text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures report the same text as parse failures, ignoring the response code.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/order/confirmorder";
    }
}
