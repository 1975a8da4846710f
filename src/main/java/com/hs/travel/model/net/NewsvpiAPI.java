/*
 * Fetches the list of put types from the server and hands the parsed NewsvpiModel to a listener.
 * The request carries no fields of its own, so the constructor needs only the activity and the
 * listener. executeRequest queues this object as its own response handler. onSucceed then parses
 * the reply and decides success from its flag.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.NewsvpiModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsvpiAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/member/queryPutTypeList";


    /**
     * Holds the last parsed reply; it is only read within onSucceed.
     */
    private NewsvpiModel model;

    public NewsvpiAPI(Activity activity, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // Sets the body, then queues this object so its own callbacks handle the reply.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }


    @Override
    public JSONObject getObject() throws JSONException {
        // No fields are added: the body is exactly what the base request produces.
        JSONObject object = super.getObject();


        return object;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), NewsvpiModel.class);

            // Success requires a flag of 1; otherwise the server's msg becomes the failure text.
            if (model.flag==1){
                mListener.onComplete(new BasicResponse<>(model));
            }else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport error is reported with the same network-unavailable message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
