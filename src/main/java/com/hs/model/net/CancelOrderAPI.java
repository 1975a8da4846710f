/*
 * Asks the server to cancel one order by its number and reports the parsed BasicModel, or a
 * failure, to a listener. getObject adds only orderNo to the base object, so no user id is added
 * here. executeRequest sets the body and queues the request as its own callback. onSucceed treats
 * flag 0 (BasicResponse.SUCCESS) as success.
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
 * 取消订单
 */

public class CancelOrderAPI extends BasicRequest {

    private static final String INTERFACE = "/order/cancelorder";
    private BasicModel model;
    private final BasicResponse.RequestListener mListener;
    private String orderNo;

    /**
     * 取消订单
     */
    public CancelOrderAPI(Activity activity, String orderNo, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.orderNo = orderNo;
    }

    public JSONObject getObject() throws JSONException {
        JSONObject jo = super.getObject();
        jo.put("orderNo",orderNo);
        return jo;
    }

    public void executeRequest(int who) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            if (model.flag == BasicResponse.SUCCESS) {
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else {
                // Any other flag becomes FAIL, with msg as desc and no model.
                mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Exceptions from parsing, such as a reply that is not JSON, are logged and then
            // reported as the network-unavailable text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Network failures carry the same text, so callers see one message for both kinds of
        // failure.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/order/cancelorder";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
