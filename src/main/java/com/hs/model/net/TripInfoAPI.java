/*
 * Fetches member information for a trip, sending the logged-in user id and the trip id. On success
 * it stores the returned result in GlobalCache before notifying the listener. executeRequest sets
 * the body and queues this object as its own callback. Flag 0 counts as success, other flags pass
 * on the server's msg, and parse or transport failures give the network-unavailable message.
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
 * 功能：按行程查询会员信息并缓存
 */
public class TripInfoAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/member/memberinfoForsecond";
    private String tripId;
    private MemberInfoModel model;

    public TripInfoAPI(Activity context, String tripId, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.tripId = tripId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // The user id is read from GlobalCache each time getObject runs, not captured in the
        // constructor.
        object.put("userId", GlobalCache.getInst().getUserID());
        object.put("tripId", tripId);
        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);

    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), MemberInfoModel.class);
            if (model.flag == 0) {
                // The cache is written before onComplete, so a listener reading GlobalCache
                // already sees the new member data. Every failure path leaves the cache untouched.
                GlobalCache.getInst().save(model.result);
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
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
        return "http://203.0.113.10:8082/app/api/v1" + INTERFACE;
    }

}
