/*
 * Checks a train by posting its number, a fixed n of 1 and a caller-supplied type to the same path
 * TrainDetailsAPI uses, but without any user id. Train and type arrive already separated, so no
 * string splitting happens here. executeRequest sets the body and queues this object as its own
 * callback. The reply is parsed as TrainDetailsModel: flag 0 counts as success, and any other flag
 * is reported with the server's msg.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.TrainDetailsModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：火车车次判断
 */

public class TrainJudgmentAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/order/trainForSecond";

    private String train;
    private String type;
    private  TrainDetailsModel model;

    public TrainJudgmentAPI(Activity context, String train,String type, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.train = train;
        this.type = type;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // Train and type are put as given, with no emptiness check; org.json's put with a null
        // value removes the key instead of storing null.
        object.put("train", train);
        object.put("n", 1);
        object.put("typ", type);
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
        LogUtil.d(response.get());

        try {
            model = JSON.parseObject(response.get(), TrainDetailsModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse failures and a null model are reported with the same network-unavailable
            // string as a transport failure in onFailed, so the listener cannot tell them apart.
            LogUtil.i(e.getMessage());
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
