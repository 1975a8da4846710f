/*
 * Adds a comment to a dynamic through the dynamic add endpoint. The constructor captures the
 * dynamic's id, head, owner id, the comment id, nickname, text and train. getObject turns these
 * into the JSON body, along with the current user's id from GlobalCache, a fixed putType and an
 * empty label. executeRequest queues the request with this object as its own callback. onSucceed
 * parses the reply into DTAddCommentModel and passes it on when flag is 1, or passes a failure
 * with the server's msg otherwise.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.DTAddCommentModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DTAddCommentAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/add";

    private final BasicResponse.RequestListener mListener;

    private String commentId;
    private String commentText;
    private String commentCustId;
    private String putType;
    private String dynamicHead;
    private String custNickName;
    private String dynamicId;
    private String train;
    private String dynamicCustId;

    private DTAddCommentModel model;

    /**
     * All arguments after context are positional Strings, so two swapped values still compile but
     * go out under the wrong keys.
     */
    public DTAddCommentAPI(Activity context, String dynamicId, String dynamicHead, String commentId, String custNickName, String commentText, String train, String dynamicCustId, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.dynamicId = dynamicId;
        this.commentText = commentText;
        this.commentCustId = commentCustId;
        this.putType = putType;
        this.dynamicHead = dynamicHead;
        this.commentId = commentId;
        this.custNickName = custNickName;
        this.train = train;
        this.dynamicCustId = dynamicCustId;

    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        // The body is set from getObject's fields before the request is queued, so every field
        // must already be filled in by the constructor.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        // The keys below are added on top of whatever the base body already holds.
        JSONObject object = super.getObject();
        object.put("custId", GlobalCache.getInst().getUserID());
        object.put("dynamicId", dynamicId);
        object.put("dynamicHead", dynamicHead);
        // putType is always sent as the number 3; the putType field plays no part in the body.
        object.put("putType", 3);
        object.put("commentId", commentId);
        object.put("custNickName", custNickName);
        object.put("label", "");
        // The comment's text goes out under the key "text", not under a comment-specific key.
        object.put("text", commentText);
        object.put("train", train);
        object.put("dynamicCustId", dynamicCustId);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DTAddCommentModel.class);

            // A flag of 1 is the only success value; any other flag becomes a failure, with the
            // server's msg as the text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any parse or field-access exception is logged and then reported with the same
            // network-unavailable string used in onFailed.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                    .getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {

        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication
                .getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
