/*
 * Requests the lucky-draw count from the getluckdrawNumber endpoint for the user id held in
 * GlobalCache and returns a GetLuckDrawCountModel through a listener. The constructor takes no
 * data besides the listener. getObject adds only custId, read when the body is built.
 * executeRequest queues this object as its own callback. onSucceed treats flag 1 as success, and
 * onFailed reports a network-unavailable message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.GetLuckDrawCountModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLuckDrawCountAPI extends BasicRequest {
    private static final String INTERFACE = "/integral/getluckdrawNumber";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    private GetLuckDrawCountModel model;

    /**
     * @param activity                  Activity对象
     * @param listener                  回调接口
     */
    public GetLuckDrawCountAPI(Activity activity, BasicResponse.RequestListener listener) {
        // Only the listener is stored; the user-specific value is read from GlobalCache later, in
        // getObject.
        super(activity, getHttpUrl());
        mListener = listener;

    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // Whatever getUserID returns is sent as is; no login check happens here.
        object.put("custId", GlobalCache.getInst().getUserID());


        return object;
    }

    /**
     * 执行请求
     *
     * @param what 请求码
     */
    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), GetLuckDrawCountModel.class);
            // Flag 1 is success; other flags fail with the server msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<GetLuckDrawCountModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged before the generic failure is sent, so the log is
            // the only place the parse cause appears.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
