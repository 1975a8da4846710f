/*
 * Requests the current user's trip list from the /trip/triplist endpoint and turns the reply into
 * a BasicResponse for the listener given at construction. A caller builds the object and then
 * calls executeRequest; getObject supplies the JSON fields. The request queue then calls onSucceed
 * or onFailed on this same instance. Success is flag 1 here, while several sibling requests treat
 * flag 0 as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.StrokeManageModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StrokeManageAPI extends BasicRequest {
    private StrokeManageModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/trip/triplist";

    public StrokeManageAPI(Activity activity, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("custId", GlobalCache.getInst().getUserID());
        // Paging is fixed at page 1 with 100 rows, so a user with more than 100 trips gets only
        // the first 100 from this request.
        object.put("pageno", 1);
        object.put("pagesize", 100);
        object.put("isNewAdd", 1);
        return object;
    }

    public void executeRequest(int what) {
        // The listener goes to setBody before queuing. The instance is passed twice to add, so it
        // is both the queued request and the receiver of its own callbacks.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            // A body that fails to parse, or parses to null, throws inside the try, so the catch
            // below reports it as the network-unavailable message.
            model = JSON.parseObject(response.get(), StrokeManageModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst()
                .getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }
}
