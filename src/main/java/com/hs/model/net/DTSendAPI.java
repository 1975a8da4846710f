/*
 * Publishes a new dynamic post with text, label, train and image data to /dynamic/addforsecond,
 * marked by putType "1", and passes the parsed reply to the listener. Values are stored at
 * construction and written by getObject together with the current user's ID; dynamicId and
 * dynamicTripId go out empty. executeRequest queues the object as its own handler. onSucceed
 * parses a NewsListModel and reports flag 1 as success and everything else as failure, while
 * onFailed gives a generic network message.
 */
package com.hs.model.net;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hs.model.NewsListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送动态
 */
public class DTSendAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private String label;         //行程总标签
    private String text;         //动态内容
    private String train;         //车次
    private String imgStr;         //图片
    private BasicModel model;

    private static final String INTERFACE = "/dynamic/addforsecond";

    /**
     * The argument order is imgStr, dyLabel, tId, dyText, and tId is stored as train. All of them
     * are String, so a misordered call still compiles.
     */
    public DTSendAPI(Activity who, String imgStr, String dyLabel, String tId, String dyText, BasicResponse.RequestListener listener) {
        super(who, getHttpUrl());

        mListener = listener;

        label = dyLabel;
        text = dyText;
        train = tId;
        this.imgStr = imgStr;
    }


    public void executeRequest(int what) {
        setBody(mListener);

        // The object is queued as its own response listener, so the callbacks below handle the
        // reply.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

//    custId	动态内容发布人id
//    putType	类型 1
//    label		行程总标签
//    text	文字内容
//    train	车次
//    imgStr	图片
//    dynamicId	传空
//    dynamicTripId	传空
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        // The author is the user in the global cache at the moment the body is built.
        obj.put("custId", GlobalCache.getInst().getUserID());
        obj.put("putType", "1");
        obj.put("train", train);
        obj.put("text", text);
        obj.put("label", label);
        obj.put("dynamicId", "");
        // dynamicId and dynamicTripId are empty for a new post, whereas DTDtailCommentAPI fills
        // dynamicId on the same endpoint to reply to an existing post.
        obj.put("dynamicTripId", "");
        obj.put("imgStr", imgStr);

        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // This logs the Response object's toString, not the body text that the next line
            // parses.
            Log.d("GGGGGGG", response.toString());
            model = JSON.parseObject(response.get(), NewsListModel.class);
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model end here without logging and reach the listener as
            // network unavailable.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures drop their details and send the same generic message.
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
        // field is assigned.
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
