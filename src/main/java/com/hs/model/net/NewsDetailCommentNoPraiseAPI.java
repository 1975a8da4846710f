/*
 * Sends a request that removes the current user's praise from one comment and hands the outcome to
 * a listener supplied by the caller. The constructor fixes the URL and the comment ID, and
 * executeRequest passes the listener to setBody and queues this object. getObject supplies the
 * JSON fields. onSucceed or onFailed turns the reply into an onComplete call carrying either the
 * parsed model or a FAIL message.
 */
package com.hs.model.net;

import android.app.Activity;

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
 * 评论取消点赞
 */

public class NewsDetailCommentNoPraiseAPI extends BasicRequest {
    /**
     * Receives every outcome, so it must be non-null; every callback below calls it without a
     * check.
     */
    private final BasicResponse.RequestListener mListener;
    private BasicModel model;
    private static final String INTERFACE = "/member/cancelpraiseforcomment"; // 接口
    private String commentId;
    public NewsDetailCommentNoPraiseAPI(Activity activity, String commentId, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.commentId=commentId;
    }

    /**
     * `what` is the request code handed to the queue; each callback below receives it back.
     */
    public void executeRequest(int what) {
        setBody(mListener);

        // This object is passed twice, as the request and as the receiver of the onStart,
        // onSucceed, onFailed and onFinish callbacks below.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("commentId", commentId);
        // The user ID is read from the global cache when getObject runs, not at construction, so
        // it follows whoever is logged in at that moment.
        object.put("custId", GlobalCache.getInst().getUserID());

        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), NewsListModel.class);

            // For this endpoint success means flag equals 1; any other flag passes the server's
            // msg on as a FAIL response.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception while reading or parsing, including a null parse result from an empty
            // body, is reported with the same network-unavailable text as a transport failure.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
            networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * 用于得到接口全路径
     *
     * @return 接口全路径
     */
    private static String getHttpUrl() {
        // Static because it is called inside the super(...) argument list, where Java allows no
        // instance method; the path is a fixed base plus INTERFACE.
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
