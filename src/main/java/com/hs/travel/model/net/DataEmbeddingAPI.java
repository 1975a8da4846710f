/*
 * Records a usage event through the addBuryingPoint endpoint. The constructor stores the module,
 * method and action codes together with a nickname, a description, an ip and a log source.
 * getObject sends them under the same snake_case and camelCase keys, adds a fixed userType, and
 * sets a user id that falls back to 0 for guests. executeRequest queues the request with this
 * object as its callback. onSucceed parses the reply into BasicModel, with flag 1 as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DataEmbeddingAPI extends BasicRequest {
    private final static String INTERFACE = "/member/addBuryingPoint";
    private final BasicResponse.RequestListener mListener;
    /**
     * The three int codes are sent as numbers exactly as passed; this class gives them no meaning
     * of its own.
     */
    private int module_type;
    private int method_type;
    /**
     * Sent under the key "user_nikc_name", spelled exactly as the field name.
     */
    private String user_nikc_name;
    private int actionType;
    private String desc;
    private String ip;
    private String log_from;

    /**
     * The int and String parameters are positional; swapping module_type and method_type compiles
     * but records the wrong event.
     */
    public DataEmbeddingAPI(Activity context, int module_type, int method_type, String user_nikc_name
            , int actionType, String desc, String ip, String log_from, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.module_type = module_type;
        this.method_type = method_type;
        this.user_nikc_name = user_nikc_name;
        this.actionType = actionType;
        this.desc = desc;
        this.ip = ip;
        this.log_from = log_from;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        // This instance is queued as both request and response listener.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    private BasicModel model;

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // A guest is sent with userId 0 rather than leaving the key out, so every event carries a
        // userId.
        if (GlobalCache.getInst().isLoggedIn()) {
            object.put("userId", GlobalCache.getInst().getUserID());
        } else {
            object.put("userId", 0);
        }
        // userType is always the number 4, whatever the module or action.
        object.put("userType", 4);
        object.put("module_type", module_type);
        object.put("method_type", method_type);
        object.put("user_nikc_name", user_nikc_name);
        object.put("actionType", actionType);
        object.put("desc", desc);
        object.put("ip", ip);
        // For example, module_type 2, method_type 5 and actionType 1 go out as "module_type":2,
        // "method_type":5, "actionType":1, with the strings beside them unchanged.
        object.put("log_from", log_from);

        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // flag 1 is success; any other value forwards model.msg as a failure.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // A parse exception is reported with the network-unavailable text and is not logged.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {

        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                .getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
