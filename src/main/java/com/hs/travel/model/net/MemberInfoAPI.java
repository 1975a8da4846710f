/*
 * Fetches the signed-in member's profile. getObject adds the cached user id to the base request
 * body, and executeRequest prepares that body and queues this object as both the request and its
 * own response listener. onSucceed then parses the reply into a MemberInfoModel. On success the
 * model's result is written to GlobalCache before the listener hears of it, so code reacting to
 * the callback reads fresh cached data. Every other outcome reaches the listener as a FAIL
 * response.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.MemberInfoModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取会员信息
 */
public class MemberInfoAPI extends BasicRequest
{
    private static final String INTERFACE = "/member/memberinfo";
    private final BasicResponse.RequestListener mListener;
    private MemberInfoModel model;

    public MemberInfoAPI(Activity activity, BasicResponse.RequestListener listener)
    {
        // The URL comes from a static method because no instance method may run before the
        // superclass constructor returns.
        super(activity, getHttpUrl());
        this.mListener = listener;
    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject obj = super.getObject();
        obj.put("userId", GlobalCache.getInst().getUserID());
        return obj;
    }

    public void executeRequest(int what)
    {
        setBody(mListener);
        // The same int is handed back to each callback below, so one listener can tell several
        // queued requests apart.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl()
    {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response)
    {
        try {
            model = JSON.parseObject(response.get(),MemberInfoModel.class);
            // For this endpoint success is flag 0, while several neighbouring APIs treat 1 as
            // success, so the check differs per endpoint.
            if (model.flag == 0) {
                //缓存到内存
                GlobalCache.getInst().save(model.result);
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // This catch also handles a null model, whose flag read throws, so a bad body and a
            // dropped connection give the listener the same message.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
    {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {}

    @Override
    public void onFinish(int what) {}
}
