/*
 * Loads one page of comments and their replies. The constructor keeps the page number. getObject
 * adds the member id when someone is logged in, plus the page number and a fixed page size of 10.
 * executeRequest sets the body and queues this object, which receives its own response. The raw
 * reply is logged and parsed, and flag 1 counts as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.CommentDetailsModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复列表
 */
public class CommentDetailsAPI extends BasicRequest{

    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/dynamic/queryCommentAndReplyList";

    private CommentDetailsModel model;

    private int pageno;
    private String commentCustId;

    public CommentDetailsAPI(Activity activity, int pageno,BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.commentCustId = commentCustId;
        this.mListener = mListener;
        this.pageno = pageno;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // custId is only added when logged in. A guest's body leaves the key out entirely instead
        // of sending an empty string.
        if(GlobalCache.getInst().isLoggedIn()) {
            obj.put("custId", GlobalCache.getInst().getUserID());
        }
        obj.put("pageno", pageno);
        // Page size is fixed at 10 and pageno is sent exactly as given; this class does not check
        // its range.
        obj.put("pagesize", 10);
        return obj;
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSucceed(int requestCode, Response<String>  response) {
        // The raw body is logged before parsing, so it shows up in the log even when parsing
        // fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), CommentDetailsModel.class);
            // flag 1 means success; any other flag passes the server's msg to the listener as a
            // failure.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged, then the listener gets the generic network string.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int requestCode, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // All transport failures give the same fixed message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int requestCode) {

    }

}
