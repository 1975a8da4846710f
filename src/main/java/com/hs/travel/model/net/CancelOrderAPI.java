/*
 * Cancels one order by its number and reports the plain BasicModel result to a RequestListener.
 * The body holds only the base fields plus orderNo. executeRequest queues the request, and the
 * success and failure callbacks turn the reply into a BasicResponse.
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

/**
 * 取消订单
 */

public class CancelOrderAPI extends BasicRequest {

    private static final String INTERFACE = "/order/cancelorder";

    private final BasicResponse.RequestListener mListener;     // 数据加载完毕监听
    private String orderNo;
    private BasicModel model;

    public CancelOrderAPI(Activity context,String orderNo,BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.orderNo = orderNo;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // No user ID is added, so beyond the base fields the order number alone identifies the
        // order. A null orderNo leaves the key out entirely.
        json.put("orderNo", orderNo);
        return json;
    }

    public void executeRequest(int what) {
        // setBody runs before the request is queued, with this object as its own response
        // listener.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Success is flag == 0. Any other flag is forwarded as FAIL with the server's msg.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            }else{
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // A parse failure, or a null model failing on model.flag, is logged and reported as
            // the network-unavailable text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures always produce FAIL with the localized network-unavailable text.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }


}
