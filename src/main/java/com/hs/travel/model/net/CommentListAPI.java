/*
 * Requests one page of comments on a news item. The constructor stores the page number, the news
 * id and a customer id from the caller. getObject adds these with a page size of 10.
 * executeRequest sets the body and queues this object, which receives its own response. The raw
 * reply is logged and parsed, and flag 1 counts as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.CommentListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentListAPI extends BasicRequest{

    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/member/getcommentlist";

    private CommentListModel model;

    private int pageno;
    /**
     * Every page requests 10 items. Callers that move to the next page must increment pageno
     * themselves, because this class does not track it.
     */
    private static final int PAGESIZE = 10;
    private String newsId;
    private String custId;
    public CommentListAPI(Activity activity, int pageno, String newsId, String custId,
            BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.pageno = pageno;
        this.newsId = newsId;
        // custId is passed in rather than read from GlobalCache, so the caller chooses which
        // member the list is fetched for.
        this.custId = custId;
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
        obj.put("pageno", pageno);
        obj.put("pagesize", PAGESIZE);
        // org.json's put removes a key when its value is null. A null newsId or custId therefore
        // leaves that key out of the body instead of sending null.
        obj.put("newsId", newsId);
        obj.put("custId", custId);
        return obj;
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSucceed(int requestCode, Response<String>  response) {
        // The raw response is logged before parsing.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), CommentListModel.class);
            // Success is flag == 1; other flags fail with the server's msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // A malformed body or null model is reported with the generic network string and is
            // not logged here.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int requestCode, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int requestCode) {

    }

}
