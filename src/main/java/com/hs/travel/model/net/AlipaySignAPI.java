/*
 * Requests an Alipay signature for one order and hands the parsed AlipaySignModel to a
 * RequestListener. There is no getObject body. executeRequest adds order_no and a token built from
 * the device ID and the current time, then queues the request. getContentType declares a
 * form-encoded body to match.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.AlipaySignModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;

/**
 * 获取alipay签名
 */

public class AlipaySignAPI extends BasicRequest {

    private static final String INTERFACE = "/Api/getAlipaySign";
    private final BasicResponse.RequestListener mListener;     // 提交成功监听回调
    private String order_no;
    private AlipaySignModel model;

    public AlipaySignAPI(Activity context, String order_no, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.order_no = order_no;
    }



    public void executeRequest(int what) {
        add("order_no",order_no);
        // The token's time part is taken when executeRequest runs, not when the object is
        // constructed.
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        // This object is queued as both the request and its response listener.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://wechat.example/index.php" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), AlipaySignModel.class);
            // Success is flag == 0 here. Any other flag forwards the server's msg with FAIL.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            }else{
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parse errors, and a null model that fails on model.flag, are logged and reported
            // with the generic network-unavailable text.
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
        // Every transport failure maps to FAIL with the localized network-unavailable text. The
        // exception and response code are not passed on.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }
    @Override
    public String getContentType() {
        // Form encoding matches the parameters added through add() in executeRequest.
        return "application/x-www-form-urlencoded";
    }
}
