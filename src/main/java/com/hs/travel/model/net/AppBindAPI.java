/*
 * Binds a third-party login, identified by its openid together with a nickname and avatar, to an
 * account, and returns a RegModel through the listener. The constructor stores the four values,
 * and getObject adds them to the base JSON fields. executeRequest queues the request. onSucceed or
 * onFailed then turn the result into a BasicResponse for onComplete.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.RegModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBindAPI extends BasicRequest {

    private static final String INTERFACE = "/user/appbind";

    private final BasicResponse.RequestListener mListener;     // 提交成功监听回调

    private String memberAccount;        // 账号
    private String memberAppOpenid;        // 第三方登录openid
    private String memberNickName;        // 昵称
    private String memberHeadImg;        // 头像
    private RegModel model;

    /**
     * The parameters come in the order account, nickname, openid, avatar, which is not the field
     * order. Each is assigned by name below, so callers must pass the nickname before the openid.
     */
    public AppBindAPI(Activity context, String memberAccount, String memberNickName, String memberAppOpenid, String memberHeadImg, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;

        this.memberAccount = memberAccount;
        this.memberAppOpenid = memberAppOpenid;
        this.memberNickName = memberNickName;
        this.memberHeadImg = memberHeadImg;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        // 提交数据
        JSONObject json = super.getObject();
        json.put("memberAccount", memberAccount);                    // 提交账号
        json.put("memberAppOpenid", memberAppOpenid);
        json.put("memberNickName", memberNickName);
        json.put("memberHeadImg", memberHeadImg);
        return json;
    }

    public void executeRequest(int what) {
        // setBody receives the listener before the request is queued. This object serves as both
        // request and response listener, and what is handed back to the callbacks.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The raw reply is logged with a class tag before it is parsed.
            LogUtil.i("AppBindAPI=========="+response.get());
            model = JSON.parseObject(response.get(), RegModel.class);
            // flag == 0 counts as success here. Any other value is reported as FAIL with the
            // server's msg, for example a reply with flag 1.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Nothing is logged here. A parse failure, or a null model failing on model.flag,
            // reaches the caller only as the network-unavailable text.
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
        // Transport errors of any kind give the same FAIL result. The exception and response code
        // are dropped.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

}
