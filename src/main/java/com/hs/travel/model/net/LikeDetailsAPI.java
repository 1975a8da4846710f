/*
 * Fetches one page of the like and comment list and reports it to a listener as LikeModel. The
 * constructor stores the page number and listener. getObject adds commentCustId only when
 * GlobalCache reports a login, then adds pageno and a fixed pagesize of 10. executeRequest sets
 * the body and queues this object, which also receives the callbacks. A flag of 1 gives success.
 * Other flags, exceptions and network failures produce FAIL responses with a message.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.LikeModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeDetailsAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private LikeModel model;
    private final static String INTERFACE = "/dynamic/queryDynamicPraiseList";
    private String commentCustId;
    /**
     * Sent as pageno exactly as passed to the constructor. No range check is applied.
     */
    private int pageno;

    /**
     * 点赞评论列表
     *
     */
    public LikeDetailsAPI(Activity activity, int pageno, BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.commentCustId = commentCustId;
        this.mListener = mListener;
        this.pageno = pageno;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        // The body is prepared before queuing, and the object itself is passed as the listener for
        // its callbacks.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject jsonObject = super.getObject();
        // When logged out the commentCustId key is left out entirely rather than sent with an
        // empty value.
        if (GlobalCache.getInst().isLoggedIn()) {
            jsonObject.put("commentCustId", GlobalCache.getInst().getUserID());
        }
        jsonObject.put("pageno", pageno);
        // The page size is fixed at 10. Page 2 with size 10 therefore sends pageno 2 and pagesize
        // 10 together.
        jsonObject.put("pagesize", 10);

        return jsonObject;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), LikeModel.class);
            // flag 1 is success. Otherwise the server's msg becomes the failure message.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<LikeModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<LikeModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged at error level before the generic failure is
            // reported.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<LikeModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<LikeModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }

    @Override
    public void onFinish(int what) {
    }

}
