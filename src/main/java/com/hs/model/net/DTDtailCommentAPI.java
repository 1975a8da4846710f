/*
 * Posts a follow-up comment on a dynamic post to /dynamic/addforsecond, the same endpoint
 * DTSendAPI uses, but with putType "3" where DTSendAPI sends "1". The constructor keeps the post
 * ID, the comment text and the train. getObject adds the current user's ID and fills label,
 * dynamicTripId and imgStr with empty strings. The reply is parsed as a NewsListModel into a
 * BasicModel-typed field, and only flag 1 counts as success.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.NewsListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情评论
 */
public class DTDtailCommentAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private String commentText;         //评论内容
    private String dtId;         //动态ID
    private String train;         //车次

    private static final String INTERFACE = "/dynamic/addforsecond";

    private BasicModel model;

    /**
     * The arguments come in the order post ID, text, train, followed by the listener. All three
     * are String, so a swapped pair still compiles.
     */
    public DTDtailCommentAPI(Activity who, String dyId, String cText, String train, BasicResponse.RequestListener listener) {
        super(who, getHttpUrl());

        mListener = listener;

        commentText = cText;
        dtId = dyId;
        this.train = train;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // The object is queued as its own response listener, so the reply reaches onSucceed or
        // onFailed below.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

//    custId	评论人id
//    putType	类型 3
//    dynamicId	动态id
//    label		标签，传空
//    text	评论内容
//    train 车次
//    imgStr  图片，传空
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("custId", GlobalCache.getInst().getUserID());
        // putType is the string "3", not the number sent by DTAddCommentAPI.
        obj.put("putType", "3");
        obj.put("train", train);
        obj.put("text", commentText);
        obj.put("label", "");
        obj.put("dynamicId", dtId);
        // With these empty values the body has the same eight keys as a DTSendAPI post: custId,
        // putType, train, text, label, dynamicId, dynamicTripId and imgStr.
        obj.put("dynamicTripId", "");
        obj.put("imgStr", "");

        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The parse target is NewsListModel, but the field is typed BasicModel, so only
            // BasicModel members such as flag and msg are used here.
            model = JSON.parseObject(response.get(), NewsListModel.class);
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse failures and a null model are logged and then reported as network unavailable.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure yields the same generic message.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onStart(int what) {

    }

    private static String getHttpUrl() {
        // getHttpUrl is static because the constructor calls it inside super(...).
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
