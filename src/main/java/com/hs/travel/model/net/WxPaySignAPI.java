/*
 * Requests signing data for an order number from the app server's getWxPaySign endpoint and
 * returns it to a listener as a WxPaySignModel. The URL is fixed, and executeRequest adds order_no
 * and the device-and-time token as form fields before queuing the request with itself as the
 * handler. Flag 0 means success and other flags fail with the server's msg. Parse errors and
 * transport failures report the network-unavailable string.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.WxPaySignModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;

public class WxPaySignAPI extends BasicRequest {
    private final static String INTERFACE = "/Api/getWxPaySign";
    private final BasicResponse.RequestListener mListener;
    private WxPaySignModel model;
    /**
     * Held from construction until executeRequest adds it as a form field.
     */
    private String order_no;
    public WxPaySignAPI(Activity activity,String order_no, BasicResponse.RequestListener listener) {
        super(activity, WxPaySignAPI.getHttpUrl());
        this.mListener=listener;
        this.order_no=order_no;
    }
    public void executeRequest(int what) {
        add("order_no", order_no);
        // Uses the same token inputs as VerifCodeAPI: the device id plus the current time
        // formatted by TimeUtils.TimeToUpload.
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }
    public static String getHttpUrl() {
        // The address is fixed, so every instance posts to the same endpoint and only order_no
        // distinguishes requests.
        return "http://api.travel.example/index.php/Api/getWxPaySign";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), WxPaySignModel.class);
            // Flag 0 is success, as in VerifCodeAPI; any other value fails with msg.
            if(model.flag==0)
                this.mListener.onComplete(new BasicResponse<WxPaySignModel>(model));
            else
                this.mListener.onComplete(new BasicResponse<WxPaySignModel>(BasicResponse.FAIL,model.msg));
        } catch (Exception e) {
            // The exception message is logged before the generic failure is reported.
            LogUtil.e(e.getMessage());
            this.mListener.onComplete(new BasicResponse<WxPaySignModel>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }


    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        this.mListener.onComplete(new BasicResponse<WxPaySignModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }
    @Override
    public void onStart(int what) {

    }
    @Override
    public void onFinish(int what) {

    }
    @Override
    public String getContentType() {
        // Form encoding matches the key-value fields added in executeRequest.
        return "application/x-www-form-urlencoded";
    }


}
