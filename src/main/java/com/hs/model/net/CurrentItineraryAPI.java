/*
 * Asks the /trip/tripisnow endpoint about the trips named by a caller-supplied ID string and
 * returns a StrokeManageModel through the listener. The IDs are stored at construction and written
 * into the body by getObject. executeRequest then queues this object as its own response handler,
 * and onSucceed or onFailed turns the result into a BasicResponse.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.StrokeManageModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前行程接口
 */
public class CurrentItineraryAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;

    private String tripIds;                             //  行程ID

    private static final String INTERFACE = "/trip/tripisnow";

    private StrokeManageModel model;

    public CurrentItineraryAPI(Activity who, String tIds,
                               BasicResponse.RequestListener listener) {
        // getHttpUrl is static because it runs inside the super call, before mListener and tripIds
        // are assigned.
        super(who, getHttpUrl());
        mListener = listener;
        tripIds = tIds;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("tripIds", tripIds);
        return obj;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        // The object is its own response listener, so the callbacks below receive this request's
        // result.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw body is logged before parsing, so a body that then fails to parse is still
        // visible in the debug log.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), StrokeManageModel.class);
            // Any other flag value passes the server's msg on as the failure text.
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors, a null model, or an exception thrown by the listener during the
            // success call all land here. In that last case the listener is called a second time,
            // now with a failure.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures drop the exception and code and report the same generic message as a
        // parse error.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
