/*
 * Fetches one page of comments on a news item from the member get-comment-list endpoint for a
 * given customer, and hands the parsed list to a listener. The caller supplies the page number,
 * news id and customer id. getObject adds them together with the page-size constant. The raw reply
 * is logged and parsed as a comment-list model, and a flag of 1 is success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.CommentListModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取评论接口
 * pageno  页码
 * pagesize 每页条数
 * newsId 新闻id
 * custId 用户id
 */

public class CommentListAPI extends BasicRequest {
    private static final String INTERFACE = "/member/getcommentlist";
    private final BasicResponse.RequestListener mListener;
    private CommentListModel model;

    /**
     * Number of comments asked for per page; every request from this class sends it.
     */
    private static final int PAGESIZE = 10;

    private int pageno;
    private String newsId;
    private String custId;


    public CommentListAPI(Activity activity, int pageno ,String newsId,String custId, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.pageno = pageno;
        this.newsId = newsId;
        this.custId = custId;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("pageno", pageno);
        object.put("pagesize", PAGESIZE);
        object.put("newsId", newsId);
        // custId comes from the caller, and a null value drops the key from the body;
        // CommentDetailsAPI instead decides by sign-in state.
        object.put("custId", custId);

        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        // Logs the raw body on every reply, before parsing.
        LogUtil.d(  response.get());
        try {
            model = JSON.parseObject(response.get(), CommentListModel.class);
            // flag 1 is success; otherwise the server's msg is passed on as the failure.
            if (model.flag ==1){
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }

        } catch (Exception e) {
            // Nothing is logged on this path; bad JSON or an empty parse becomes the generic
            // network message.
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
        return "http://203.0.113.10:8082/lvtu/api/v1/member/getcommentlist";
    }

}
