/*
 * Requests a payment signature for an order from a separate shop server. It uses form parameters
 * instead of the JSON body the other requests build. executeRequest adds order_no and a token
 * built from the device id and the formatted current time, then queues this object as its
 * callback. The reply is parsed as WxPaySignModel, with flag 0 as success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.WxPaySignModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;

/**
 * 功能：微信支付签名api
 */
public class WxPaySignAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/Api/getWxPaySign";
    private String order_no;
    private WxPaySignModel model;

    public WxPaySignAPI(Activity context, String order_no, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.order_no = order_no;
    }

    public void executeRequest(int what) {
        // Parameters are added inside executeRequest rather than in the constructor, so the time
        // passed to addToken2 is the moment of sending, not of construction.
        add("order_no", order_no);
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), WxPaySignModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model log the exception message and report the generic
            // network-unavailable text.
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
        return "http://wechat.shop.example/index.php" + INTERFACE;
    }

    @Override
    public String getContentType() {
        // Form-urlencoded fits the add() parameters used in executeRequest, since no JSON body is
        // set here.
        return "application/x-www-form-urlencoded";
    }

}
