/*
 * Asks the server to clear the current user's cart for one shop. The constructor keeps the shop
 * id. getObject adds the user id from GlobalCache and that shop id to the base body.
 * executeRequest sets the body and queues this object, which then handles the response itself.
 * flag 0 counts as success. Parse errors are logged and, like transport failures, reported with
 * the generic network message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CleanCartAPI extends BasicRequest{

    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/product/cleancart";
    private BasicModel model;

    private String shopId;

    public CleanCartAPI(Activity activity ,String shopId ,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.shopId = shopId;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // userId is read without an isLoggedIn check; the body carries whatever getUserID returns
        // when getObject runs.
        obj.put("userId", GlobalCache.getInst().getUserID());
        obj.put("shopId", shopId);
        return obj;
    }

    public void executeRequest(int requestCode) {
        // The body must be set before queuing so the request goes out with the user and shop ids.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSucceed(int requestCode, Response<String> response) {

        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Success for this endpoint is flag == 0; otherwise the listener gets the server's msg
            // as a failure.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged first, so a bad reply leaves a trace even though the
            // listener only sees the generic text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int requestCode, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures are not logged here; only the fixed message is reported.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int requestCode) {

    }

}
