/*
 * Submits a refund for an order as a form post rather than a JSON body. executeRequest adds the
 * order number, refund detail and refund type as form fields, attaches a token built from the
 * device id and the current time, then queues this object as request and callback. The reply is
 * parsed as a BasicModel and passed on as success when flag is 0, or as a failure carrying the
 * server msg otherwise. Parse errors are logged and reported as network-unavailable.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.BasicModel;

/**
 * Description: 提交退款
 */

public class OrderRefundAPI extends BasicRequest {
    // 监听回调
    private final BasicResponse.RequestListener mListener;

    private BasicModel model;
    private String orderNo;
    private String ref_type;
    private String ref_detail;

    public OrderRefundAPI(Activity activity, String orderNo, String ref_type, String ref_detail, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        // 设置结果监听
        this.mListener = mListener;
        this.orderNo = orderNo;
        this.ref_type = ref_type;
        this.ref_detail = ref_detail;
    }

    /**
     * 执行请求
     */
    public void executeRequest(int whichRequest) {
        add("order_no", orderNo);
        add("ref_detail", ref_detail);
        add("ref_type", ref_type);

        // The timestamp is taken when the request executes, not when it is built, so a request
        // created earlier still carries the current time in its token.
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        BaseApplication.getInst().getRequestQueue().add(whichRequest, this, this); // 添加到请求队列。
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {

            // The exception message is logged before the listener is told, so the log entry exists
            // even if the listener itself throws.
            LogUtil.e(e.getMessage());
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
        return "http://shop.example/index.php/Api/getOrderRefund";
    }

    /**
     * Declares the body form-encoded, matching the fields added with add instead of a JSON object.
     */
    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
