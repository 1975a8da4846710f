/*
 * Queries /version/queryversion with the app's version name and hands the resulting UpdateModel,
 * or a failure, to the listener. The constructor stores the version values, and getObject builds
 * the body with a fixed type. executeRequest queues this instance so the queue later calls
 * onSucceed or onFailed. Flag 0 is success here.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.UpdateModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private UpdateModel model;
    private int versionCode;
    private String versionName;
    private static final String INTERFACE = "/version/queryversion";

    public UpdateAPI(Activity activity, int code , String name, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.versionCode = code;
        this.versionName = name;
    }

    /**
     * Unlike the sibling requests, getHttpUrl is private here, so other classes cannot read this
     * endpoint's address through it.
     */
    private static String getHttpUrl() {

        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {

    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // type is fixed at 1 for every call made through this class.
        object.put("type", 1);
        object.put("versionName", versionName);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), UpdateModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // A reply that cannot be parsed into UpdateModel is reported as a network problem. A
            // malformed server reply and a lost connection therefore look alike to the caller.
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
