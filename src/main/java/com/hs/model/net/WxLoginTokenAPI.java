/*
 * Exchanges an OAuth2 authorization code for a WeChat access token, with every parameter carried
 * in the URL that getHttpUrl(code) builds. No JSON body is set: executeRequest queues this object
 * directly as its own callback, and the content type is form-urlencoded. The reply is parsed as
 * WxLoginTokenModel and counts as success only when openid is non-empty.
 */
package com.hs.model.net;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hs.model.WxLoginTokenModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

public class WxLoginTokenAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private WxLoginTokenModel model;

    public WxLoginTokenAPI(Activity context, String code, BasicResponse.RequestListener listener) {
        // The code is concatenated into the query string as given, with no URL encoding applied.
        super(context, getHttpUrl(code));
        mListener = listener;
    }

    public void executeRequest(int what) {
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // the response carries the access token, so its body is not logged
            LogUtil.i("WxLoginTokenAPI==========response received");
            model = JSON.parseObject(response.get(), WxLoginTokenModel.class);
            // This reply has no flag field to test, so a non-empty openid is the success signal.
            // An error reply without openid gets the fixed login-failed text.
            if (!TextUtils.isEmpty(model.openid)) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, "登陆失败"));
            }
        } catch (Exception e) {
            // On a parse failure only the exception message is logged, so the token body stays out
            // of the log.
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

    public static String getHttpUrl(String code){
        return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
