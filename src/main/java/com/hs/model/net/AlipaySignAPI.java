/*
 * Requests a payment signature for one order and passes the parsed AlipaySignModel, or a failure,
 * to a listener. Unlike the JSON-body requests, executeRequest adds order_no and a token as
 * parameters with add(). This matches the form-urlencoded content type declared at the end. The
 * request is then queued with itself as the callback.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.AlipaySignModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.TimeUtils;

public class AlipaySignAPI extends BasicRequest {

    private static final String INTERFACE = "/Api/getAlipaySign";
    private String order_no;
    private AlipaySignModel model;
    private final BasicResponse.RequestListener mListener;

    /**
     * 获取支付宝签名
     */
    public AlipaySignAPI(Activity activity, String order_no, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.order_no = order_no;
    }

    public void executeRequest(int who) {
        add("order_no", order_no);
        // The token is built from the second device id and the current time formatted by
        // TimeUtils.TimeToUpload, so each execution carries a fresh timestamp.
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), AlipaySignModel.class);
            // Success here means flag equals BasicResponse.SUCCESS, that is 0; any other flag
            // becomes FAIL carrying the server's msg.
            if (model.flag == BasicResponse.SUCCESS) {
                mListener.onComplete(new BasicResponse<AlipaySignModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<AlipaySignModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parsing errors are logged at error level and then reported with the generic
            // network-unavailable text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://pay.example/index.php/Api/getAlipaySign";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }
}
