/*
 * Fetches one page of comments and replies, ten per page, for the logged-in user. executeRequest
 * sets the body and queues this object as its own callback. getObject adds the user id only when
 * GlobalCache reports a login, plus the page number and the fixed page size. The reply is parsed
 * as DTCommentListModel, with flag 1 as success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.DTCommentListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：查询会员动态回复列表
 */
public class queryCommentAndReplyAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/dynamic/queryCommentAndReplyList";
    private String commentCustId;
    /**
     * pageno is sent as the caller passes it; nothing here checks its range or whether paging
     * starts at 0 or 1.
     */
    private int pageno;
    private DTCommentListModel model;

    public queryCommentAndReplyAPI(Activity context, int pageNo, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        this.commentCustId = commentCustId;
        this.pageno = pageNo;
        mListener = listener;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // With no user logged in, commentCustId is left out of the body entirely rather than sent
        // empty, and the page is still requested.
        if (GlobalCache.getInst().isLoggedIn()) {
            object.put("commentCustId", GlobalCache.getInst().getUserID());
        }
        object.put("pageno", pageno);
        // The page size is fixed at 10 and cannot be set through the constructor.
        object.put("pagesize", 10);
        return object;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // The raw reply is logged at debug level before parsing, including replies that then fail
        // to parse.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), DTCommentListModel.class);
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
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

    /**
     * getHttpUrl is private here, unlike the public versions in the other request classes, so only
     * the constructor's super call uses it.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/app/api/v1" + INTERFACE;
    }
}
