/*
 * Posts a comment on a news item to the member add-comment endpoint and passes the result to a
 * listener. The constructor keeps the news id, commenter id and text. getObject adds fixed values
 * for the comment type, the extra id and one more field, so callers cannot change them. The reply
 * is parsed as a news-list model, and success is a flag of 1.
 */
package com.hs.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.model.NewsListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 增加评论
 * commentCustId 用户ID
 * commentPutType 评论类型
 * commentCommentId 	评论额外表id
 * commentText 	评论内容
 */

public class CommentAPI extends BasicRequest {
    private static final String INTERFACE = "/member/addnewcomment";
    private final BasicResponse.RequestListener mListener;
    private BasicModel model;

    private String newsId;
    private String commentCustId;
    private String commentText;


    /**
     * commentCustId comes from the caller, not the global cache, so the comment is attributed to
     * whatever id is passed in.
     */
    public CommentAPI(Activity activity, String newsId, String commentCustId,String commentText,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.newsId = newsId;
        this.commentCustId = commentCustId;
        this.commentText = commentText;
    }

    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("commentCustId", commentCustId);
        // These three values are constants, the same for every comment sent through this class.
        object.put("commentPutType","3");
        object.put("commentCommentId","");
        object.put("commentTrian","G1007");
        object.put("commentText",commentText);
        object.put("newsId",newsId);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // Logs the response object under a fixed tag on every reply, before parsing.
            Log.d("GGGGGGG",response.toString());
            // The reply is parsed as NewsListModel and stored in the BasicModel field, which the
            // assignment requires to be a subtype; the listener gets it through that wider type.
            model = JSON.parseObject(response.get(), NewsListModel.class);
            // flag 1 is success here, not 0 as in the password and profile requests.
            if (model.flag==1){
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }

        } catch (Exception e) {
            // Bad JSON or an empty parse result ends here with the generic network message.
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

    /**
     * Private, since it is only needed for the super call in the constructor.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/member/addnewcomment";
    }

}
