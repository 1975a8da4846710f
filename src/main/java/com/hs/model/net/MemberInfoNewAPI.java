/*
 * Loads the signed-in user's member profile scoped to one trip id and caches the result.
 * executeRequest sets the body and queues this object as both the request and its callback; the
 * queue then calls onSucceed or onFailed. getObject sends the cached user id together with the
 * trip id given at construction. When the reply's flag is 0, the parsed result replaces the cached
 * profile in GlobalCache before the listener hears of success. Other flags report the server's
 * message, and parse errors or transport failures report the network-unavailable string.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.MemberInfoModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：根据车次信息获取人员详细信息  用于识别车厢车次和人员详细信息
 * <p>
 */

public class MemberInfoNewAPI extends BasicRequest {
    private MemberInfoModel model;
    private final BasicResponse.RequestListener mListener;
    /**
     * Set only by the constructor and sent as tripId in every body that getObject builds.
     */
    private String tripId;

    private static final String INTERFACE = "/member/memberinfoForsecond";

    public MemberInfoNewAPI(Activity activity, String tripId, BasicResponse.RequestListener listener) {
        super(activity, MemberInfoNewAPI.getHttpUrl());
        mListener = listener;
        this.tripId = tripId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("userId", GlobalCache.getInst().getUserID());
        object.put("tripId", tripId);
        return object;
    }


    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), MemberInfoModel.class);
            // Success here is flag 0, as in MemberInfoAPI; a reply with flag 1, for example, takes
            // the default branch and caches nothing.
            switch (model.flag) {
                case 0:
                    GlobalCache.getInst().save(model.result);
                    mListener.onComplete(new BasicResponse(model));
                    break;
                default:
                    mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
