/*
 * Fetches a WeChat user profile for an access token and openid and passes it to a listener as a
 * WxLoginModel. The URL is built once in the constructor with both values as query parameters, and
 * executeRequest queues the request with itself as the handler. A reply counts as success only
 * when it parses and carries a non-empty openid.
 */
package com.hs.travel.model.net;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.WxLoginModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

public class WxLoginAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private WxLoginModel model;

    public WxLoginAPI(Activity activity, String access_token, String openid, BasicResponse.RequestListener listener) {
        super(activity, WxLoginAPI.getHttpUrl(access_token,openid));
        this.mListener = listener;
    }

    public void executeRequest(int what) {
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }
    public static String getHttpUrl(String access_token,String openid) {
        // Both values are concatenated without URL encoding, so they are sent exactly as the
        // caller passes them.
        return  "https://api.weixin.qq.com/sns/userinfo?access_token="+access_token+"&openid="+openid;
    }
    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // Logs the full response body at info level before parsing.
            LogUtil.i("WxLoginAPI=========="+response.get());
            model= JSON.parseObject(response.get(),WxLoginModel.class);
            // A reply without openid gets the fixed login-failure text. A null model from an empty
            // body throws here and is handled by the catch instead.
            if(!TextUtils.isEmpty(model.openid))
                this.mListener.onComplete(new BasicResponse<WxLoginModel>(model));
            else
                this.mListener.onComplete(new BasicResponse<WxLoginModel>(BasicResponse.FAIL,"登陆失败"));
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            // Parse errors report the same network-unavailable text as transport failures, after
            // the exception message is logged.
            this.mListener.onComplete(new BasicResponse<WxLoginModel>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        this.mListener.onComplete(new BasicResponse<WxLoginModel>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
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
