/*
 * Loads one page of the customers listed for the current user, sending the cached user id under
 * the key preFriend with the page number and a page size of 10. executeRequest sets the body and
 * queues this object. onSucceed parses a RecommendModel and counts only flag 1 as success; any
 * other flag goes to the listener as a failure with the server msg.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.RecommendModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendAPI extends BasicRequest {
    private static final String INTERFACE = "/smember/querycustlistforpromote";
    private static final int PAGESIZE = 10;
    // 监听回调
    private final BasicResponse.RequestListener mListener;

    private RecommendModel model;
    private int pageno;

    public RecommendAPI(Activity activity, int pageno, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        // 设置结果监听
        this.mListener = mListener;
        this.pageno = pageno;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // The current user's id is sent under preFriend, not under userId or custId as in the
        // other requests.
        obj.put("preFriend", GlobalCache.getInst().getUserID());
        obj.put("pageno", pageno);
        obj.put("pagesize", PAGESIZE);
        return obj;
    }


    /**
     * 执行请求
     */
    public void executeRequest(int whichRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whichRequest, this, this); // 添加到请求队列。
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), RecommendModel.class);
            // A reply with flag 0 counts as a failure here, because success is flag 1.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // A malformed body and a null model both end here with the network-unavailable
            // message.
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
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
