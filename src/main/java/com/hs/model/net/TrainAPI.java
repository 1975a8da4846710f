/*
 * Builds the train-number lookup request. The constructor maps an integer train kind to a
 * one-letter code and stores the train number, and getObject adds both to the base JSON body.
 * executeRequest sets the body for the listener and queues this object as both the request and its
 * response callback. The queue then reports back through onSucceed or onFailed, and each of these
 * ends in one onComplete call: a parsed TrainModel on success, or a FAIL response with a message
 * otherwise.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.TrainModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：车次查询
 */
public class TrainAPI  extends BasicRequest {
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/order/train";

    private String train;
    private TrainModel model;
    private String type;

    public TrainAPI(Activity context, int types,String trains, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        // Only 2 and 1 are mapped: types 2 sends typ "G", 1 sends "C", and any other value, such
        // as 0, sends an empty typ.
        if(types== 2){
            this.type = "G";
        }else if(types==1){
            this.type = "C";
        }else{
            this.type ="";
        }
        this.train = trains;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("typ", type);
        object.put("train", train);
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
            model = JSON.parseObject(response.get(), TrainModel.class);
            // Here a flag of 0 means success. Any other flag is reported with a fixed message
            // saying the chosen train does not yet offer meal ordering, not with the server's own
            // text.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, "您选择的车次暂未开通点餐服务功能，我们会尽快陆续开通，请先体验其他功能，感谢您的支持!"));
            }
        } catch (Exception e) {
            // A body that fails to parse lands here, as does a null model failing at model.flag,
            // and both are reported as the network-unavailable string.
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
