/*
 * Withdraws the current user's like on one dynamic and reports the result to a listener. getObject
 * sends the dynamic id together with the user id from GlobalCache. executeRequest sets the body
 * and queues the request with itself handling the callbacks. onSucceed reads the reply's flag to
 * choose between a success and a failure response.
 */
package com.hs.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.model.NewsListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消点赞
 */

public class CancelDTPraiseAPI extends BasicRequest {

    private static final String INTERFACE = "/dynamic/cancellikes";
    private BasicModel model;
    private final BasicResponse.RequestListener mListener;
    /**
     * Sent unchanged as dynamicId.
     */
    private String dynamicId;

    /**
     * 取消点赞
     */
    public CancelDTPraiseAPI(Activity activity, String dynamicId, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.dynamicId = dynamicId;
    }

    public void executeRequest(int who) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("dynamicId", dynamicId);
        obj.put("custId", GlobalCache.getInst().getUserID());
        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The Response object's toString is logged under a fixed tag before any parsing
            // happens.
            Log.d("GGGGGGG",response.toString());
            // The reply is parsed as NewsListModel and stored in the BasicModel field, so the
            // listener receives it typed as BasicModel.
            model = JSON.parseObject(response.get(), NewsListModel.class);
            // 该接口以 flag == 1 表示成功
            if (model.flag == 1) {
                // A flag of 0, which equals BasicResponse.SUCCESS, falls into the FAIL branch
                // here, with the server's msg as desc.
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Nothing is logged on this path; a parsing exception reaches the listener only as the
            // network-unavailable text.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    /**
     * Private but static, because it is called inside the super(...) call of the constructor.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/dynamic/cancellikes";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
