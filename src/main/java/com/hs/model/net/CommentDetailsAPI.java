/*
 * Fetches one page of comments together with their replies from the comment-and-reply list
 * endpoint, and hands the parsed page to a listener. The caller gives only the page number.
 * getObject adds the signed-in user's id when there is one, along with a fixed page size. The raw
 * reply is logged and parsed as a comment-details model, and a flag of 1 is success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.CommentDetailsModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论和评论的回复列表
 * custId
 * pageno 页码
 * pagesize 每页显示数量
 */

public class CommentDetailsAPI extends BasicRequest {
    private static final String INTERFACE = "/dynamic/queryCommentAndReplyList";
    private final BasicResponse.RequestListener mListener;
    private CommentDetailsModel model;

    private String commentCustId;
    private int pageno;

    /**
     * Only the page number and the listener are taken, so the body's custId depends on the global
     * cache alone.
     */
    public CommentDetailsAPI(Activity activity, int pageno,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.commentCustId = commentCustId;
        mListener = listener;
        this.pageno = pageno;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // For a guest the custId key is left out entirely, so the same call works whether or not a
        // user is signed in.
        if (GlobalCache.getInst().isLoggedIn()) {
            object.put("custId", GlobalCache.getInst().getUserID());
        }
        object.put("pageno", pageno);
        // Page size is fixed at 10, so callers choose only which page of ten to ask for.
        object.put("pagesize", 10);

        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw body is logged before the try, on every reply, whether it later succeeds or not.
        LogUtil.d(  response.get());
        try {
            model = JSON.parseObject(response.get(), CommentDetailsModel.class);
            // flag 1 is success; any other flag sends the server's msg as the failure.
            if (model.flag ==1){
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }

        } catch (Exception e) {
            // The exception message is logged before the generic failure is reported, keeping the
            // cause for debugging.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {

    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/dynamic/queryCommentAndReplyList";
    }

}
