/*
 * Requests the initial data for the points mall for the current user and delivers it to a listener
 * as IntegralInitModel. The constructor stores only the listener. getObject adds custId from
 * GlobalCache at the time the body is built. executeRequest sets the body and then queues this
 * object, which also handles the response callbacks. A flag of 1 is success. Other flags forward
 * the server's msg, and exceptions or transport failures give the generic network-unavailable
 * message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.IntegralInitModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralInitAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private IntegralInitModel model;
    private final static String INTERFACE = "/integral/init";

    /**积分商城首页
     *
     * @param activity
     * @param mListener
     */


    public IntegralInitAPI(Activity activity, BasicResponse.RequestListener mListener) {
        // The URL comes from a static helper because instance members cannot be used inside the
        // super(...) call.
        super(activity, getHttpUrl());
        this.mListener = mListener;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        // setBody runs before add, so the body exists by the time the queue holds this object.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();
        // The id is looked up here, so it matches the login state at the moment the body is built.
        jsonObject.put("custId", GlobalCache.getInst().getUserID());
        return jsonObject;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), IntegralInitModel.class);
            // Only flag 1 is success. Any other flag is reported with model.msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception, including the dereference of a null model, is reported as the
            // network-unavailable message without being logged.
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

}
