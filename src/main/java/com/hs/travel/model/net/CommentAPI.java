/*
 * Posts a comment on a news item for a given customer. The constructor takes the news id, the
 * commenting customer id and the text. getObject combines these with three fixed fields on top of
 * the base body. executeRequest sets the body and queues this object, which receives its own
 * response. The reply is parsed and flag 1 is treated as success.
 */
package com.hs.travel.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.NewsListModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAPI extends BasicRequest{

    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/member/addnewcomment";

    private String newsId;
    private String commentCustId;
    private String commentText;

    private BasicModel model;

    public CommentAPI(Activity activity, String newsId , String custId ,String content,
            BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.newsId = newsId;
        // The customer id comes from the caller rather than GlobalCache, so the caller decides
        // which member the comment is posted as.
        this.commentCustId = custId;
        this.commentText = content;
    }

    /**
     * getHttpUrl is private here, so outside code cannot read this endpoint the way it can with
     * the public versions in other request classes.
     */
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
        obj.put("commentCustId", commentCustId);
        // commentPutType, commentCommentId and commentTrian are constants. Every comment this
        // class posts carries the same three values, with commentCommentId always empty.
        obj.put("commentPutType", "3");
        obj.put("commentCommentId", "");
        obj.put("commentTrian", "G1007");
        obj.put("commentText", commentText);
        obj.put("newsId", newsId);
        return obj;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onSucceed(int requestCode, Response<String> response) {
        try {
            Log.d("GGGGGGG",response.toString());
            // The reply is parsed as NewsListModel and stored in a BasicModel field, so
            // NewsListModel has to be a BasicModel for this to compile. Only flag and msg are read
            // here.
            model = JSON.parseObject(response.get(), NewsListModel.class);
            // flag 1 is success; any other flag fails with the server's msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parsing or null-model errors are reported as the generic network message.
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
