/*
 * Requests details for one train, sending the logged-in user's id, a fixed n of 1, and the train
 * string split into its letter and number. executeRequest sets the body and queues this object as
 * its own response callback. onSucceed parses a TrainDetailsModel and reports success on flag 0,
 * or the server's msg otherwise. Parse errors and transport failures both become the generic
 * network-unavailable message.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.hs.model.TrainDetailsModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：查询火车车次信息
 */

public class TrainDetailsAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/order/trainForSecond";

    private String train;
    private  TrainDetailsModel model;

    public TrainDetailsAPI(Activity context,String train, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.train = train;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("n", 1);
        // The first character is taken as the type and the rest as the number, so "G123" sends typ
        // "G" and train "123". A null or empty train sends neither key, so substring is never
        // called on an empty string.
        if (!StringUtils.isEmpty(train)) {
            object.put("train", train.substring(1));
            object.put("typ", train.substring(0, 1));
        }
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
        // The raw body is logged at debug level before parsing, so it appears in the log even when
        // parsing then fails.
        LogUtil.d(response.get());

        try {
            model = JSON.parseObject(response.get(), TrainDetailsModel.class);
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Only the exception message is logged; the listener still gets the generic network
            // message, not the cause.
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
