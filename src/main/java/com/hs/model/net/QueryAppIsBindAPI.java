/*
 * Asks the server whether an app open id and a union id are already bound to an account. Both ids
 * go in the JSON body, and the reply is parsed as a LoginModel. executeRequest sets the body and
 * queues this object, then onSucceed or onFailed calls the listener once. Unlike most requests,
 * the raw reply is logged, and a non-zero flag is reported with code 10 rather than
 * BasicResponse.FAIL, which parse and network failures still use.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.LoginModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询是否已绑定微信账号
 */

public class QueryAppIsBindAPI extends BasicRequest {
    private static final String INTERFACE = "/user/queryappisbind";
    // 监听回调
    private final BasicResponse.RequestListener mListener;
    private LoginModel model;
    private String memberAppOpenid;
    private String mUnionId;


    public QueryAppIsBindAPI(Activity activity, String memberAppOpenid, String unionId, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        // 设置结果监听
        this.mListener = mListener;
        this.memberAppOpenid = memberAppOpenid;
        this.mUnionId = unionId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();

        obj.put("memberAppOpenid", memberAppOpenid);
        // If mUnionId is null, org.json's put with a null value removes the key, so the body then
        // carries no union-id entry at all.
        obj.put("memberWechatUnionId", mUnionId);

        return obj;
    }


    /**
     * 执行请求
     */
    public void executeRequest(int whichRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whichRequest, this, this); // 添加到请求队列。
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // response.get() is read twice, once for the log and once for parsing, so the reply is
            // recorded even when parsing then fails.
            LogUtil.i("QueryAppIsBindAPI=========="+response.get());
            model = JSON.parseObject(response.get(), LoginModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                // The server's msg travels with the literal code 10, so a listener that checks
                // only for BasicResponse.FAIL will not match this case.
                mListener.onComplete(new BasicResponse<>(10, model.msg));
            }
        } catch (Exception e) {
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
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }

}
