/*
 * Posts a trip-id string to the trip-is-now endpoint and hands the parsed TripIsNowModel to the
 * listener. executeRequest sets the body and queues this object as its callback. onSucceed and
 * onFailed each end in exactly one onComplete call.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.TripIsNowModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TripisnowAPI extends BasicRequest {
    private static final String INTERFACE = "/trip/tripisnow";
    private final BasicResponse.RequestListener mListener;
    private String tripIds;
    private TripIsNowModel model;

    public TripisnowAPI(Activity context, String tripIds, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.tripIds = tripIds;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // tripIds is sent as a single string value exactly as given; no splitting or joining
        // happens here.
        object.put("tripIds", tripIds);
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
            model = JSON.parseObject(response.get(), TripIsNowModel.class);
            // Success here is flag 1, not 0 as in the train and member requests, so this check
            // must not be copied between classes unchanged. Any other flag reports the server's
            // msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Unparseable bodies and a null model fall through to the generic network-unavailable
            // message.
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
