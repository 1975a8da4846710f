/*
 * Posts a comment on a dynamic post to /dynamic/add and returns a DTAddCommentModel through the
 * listener. The constructor stores the post, comment and train values. getObject adds them to the
 * base body together with the current user's ID as custId, a fixed putType of 3 and an empty
 * label. executeRequest queues the object as its own handler, and onSucceed maps flag 1 to success
 * and anything else, including parse errors, to failure.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.DTAddCommentModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增评论
 */
public class DTAddCommentAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private String dynamicId;
    private String commentText;         //评论内容
    private String commentCustId;
    private String putType;
    private String dynamicHead;         //动态头像地址
    private String commentId;
    private String custNickName;         //评论人昵称
    private String train;         //车次
    private String dynamicCustId;         //动态人id

    private DTAddCommentModel model;

    private static final String INTERFACE = "/dynamic/add";

    /**
     * The seven strings arrive in the order dyId, dynamicHead, commentId, custNickName, cText,
     * train, dynamicCustId. Because all of them are String, a swapped pair still compiles and is
     * sent under the wrong keys.
     */
    public DTAddCommentAPI(Activity who, String dyId, String dynamicHead, String commentId, String custNickName, String cText, String train, String dynamicCustId, BasicResponse.RequestListener listener) {
        super(who, getHttpUrl());

        mListener = listener;

        dynamicId = dyId;
        commentText = cText;
        commentCustId = commentCustId;
        putType = putType;
        this.dynamicHead = dynamicHead;
        this.commentId = commentId;
        this.custNickName = custNickName;
        this.train = train;
        this.dynamicCustId = dynamicCustId;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        // The object is queued as both request and response listener, so its own callbacks handle
        // the reply.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

//    custId	评论人id
//    dynamicId	动态id
//    dynamicHead	动态头像地址
//    putType	类型 3
//    commentId	评论id
//    custNickName 评论人昵称
//    label		标签，传空
//    text	评论内容
//    train	车次
//    dynamicCustId	动态人id
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // custId comes from the global cache, so the commenter is the signed-in user rather than
        // any value passed to the constructor.
        obj.put("custId", GlobalCache.getInst().getUserID());
        obj.put("dynamicId", dynamicId);
        obj.put("dynamicHead", dynamicHead);
        // putType goes out as the number 3, whereas DTDtailCommentAPI sends the string "3"; the
        // JSON types differ.
        obj.put("putType", 3);
        obj.put("commentId", commentId);
        obj.put("custNickName", custNickName);
        obj.put("label", "");
        // The stored commentText travels under the key text, not commentText.
        obj.put("text", commentText);
        obj.put("train", train);
        obj.put("dynamicCustId", dynamicCustId);

        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DTAddCommentModel.class);
            // Any other flag forwards the server's msg as the failure text.
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse failures and a null model are logged and reported as network unavailable.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures of every kind share the same generic message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onStart(int what) {

    }

    private static String getHttpUrl() {
        // getHttpUrl is static because the constructor calls it inside super(...), before any
        // field is set.
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
