/*
 * Posts a comment on a dynamic through the addforsecond endpoint. DTSendAPI also uses that
 * endpoint but sends putType "1", while this class sends "3". The constructor takes only the
 * dynamic id and the text. getObject fills the remaining keys with the current user id, a fixed
 * train literal, and empty label, trip id and image values. onSucceed parses the reply as
 * NewsListModel and branches on flag, just as the other requests in this package do.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.hs.travel.model.NewsListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DTDtailCommentAPI extends BasicRequest {
    private final static String INTERFACE = "/dynamic/addforsecond";

    private final BasicResponse.RequestListener mListener;

    /**
     * Id of the dynamic being commented on; it is sent under the key "dynamicId".
     */
    private String dtId;
    private String commentText;
    private BasicModel model;

    public DTDtailCommentAPI(Activity context, String dtId, String commentText, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.dtId = dtId;
        this.commentText = commentText;

    }

    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


    public void executeRequest(int id) {
        // This instance is queued as both the request and its callback, so the results come back
        // to the methods below.
        this.setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(id, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        object.put("custId", GlobalCache.getInst().getUserID());
        // putType is the string "3" here, while DTAddCommentAPI sends the number 3 under the same
        // key.
        object.put("putType", "3");
        // The train value is a fixed literal, not a constructor argument, so every comment sent
        // through this class carries the same train.
        object.put("train", "G1007");
        object.put("text", commentText);
        object.put("label", "");
        object.put("dynamicId", dtId);
        // Keys that this request does not use are still sent as empty strings.
        object.put("dynamicTripId", "");
        object.put("imgStr", "");
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The reply is parsed as NewsListModel but kept in a BasicModel field; only flag and
            // msg are read here.
            model = JSON.parseObject(response.get(), NewsListModel.class);

            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse or access errors are logged and then reported with the network-unavailable
            // text.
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
