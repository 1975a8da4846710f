/*
 * Submits a ticket for the signed-in user to the add-ticket endpoint: train, carriage, seat,
 * passenger name, phone and a code. The constructor captures those strings. getObject copies them
 * into the base body with the cached user id and a fixed verificationType of 1. executeRequest
 * sets the body and queues this object as both the request and its callback. The reply is parsed
 * as a StrokeManageModel; flag 0 is success, and any other flag returns the server's message as a
 * failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.StrokeManageModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewExtendTicketAPI extends BasicRequest {
    private StrokeManageModel model;

    private String train;
    private String carriage;
    private String seat;
    private String userName;
    private String phone;
    private String code;
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE ="/member/addticket";

    public NewExtendTicketAPI(Activity activity, String train,String carriage,String seat,String userName,String phone,String code,BasicResponse.RequestListener listener) {
        super(activity, NewExtendTicketAPI.getHttpUrl());
        mListener = listener;
        this.train=train;
        this.carriage=carriage;
        this.seat=seat;
        this.userName=userName;
        this.phone=phone;
        this.code=code;
    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("userId", GlobalCache.getInst().getUserID());
        object.put("train",train);
        object.put("carriage", carriage);
        object.put("seat", seat);
        object.put("userName", userName);
        object.put("phone", phone);
        object.put("code", code);
        // verificationType is always the integer 1, not a string like the other fields, and
        // callers have no way to send another value.
        object.put("verificationType", 1);
        return object;
    }

    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged before parsing, so it shows up in logs even when parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), StrokeManageModel.class);
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse(model));
            } else
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
        } catch (Exception e) {
            // Logged at info level; the listener still only gets the generic network-unavailable
            // string.
            LogUtil.i(e.getMessage());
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
