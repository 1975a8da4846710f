/*
 * Records a like on a dynamic post by sending the post ID and the current user's ID to
 * /dynamic/addlikes. executeRequest queues the request as its own handler. The reply is parsed as
 * a NewsListModel into a BasicModel field, and the listener receives that model on flag 1, or a
 * failure message otherwise.
 */
package com.hs.model.net;

import android.app.Activity;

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
 * 动态点赞
 */
public class DTPraiseAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    private String dynamicId;         //动态id
    private BasicModel model;

    private static final String INTERFACE = "/dynamic/addlikes";

    public DTPraiseAPI(Activity who, String dyId, BasicResponse.RequestListener listener) {
        super(who, getHttpUrl());

        mListener = listener;
        dynamicId = dyId;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        // Queued as its own response listener; what is passed through to the callbacks.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

//    dynamicId	动态内容id
//    custId	点赞人id
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject obj = super.getObject();
        obj.put("dynamicId", dynamicId);
        // The liker is read from the global cache when the body is built; it is not passed in.
        obj.put("custId", GlobalCache.getInst().getUserID());

        return obj;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // The reply is parsed as NewsListModel but only its BasicModel flag and msg are read.
            model = JSON.parseObject(response.get(), NewsListModel.class);
            if (model.flag == 1) {    //1.请求成功
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Unlike most requests here, a parse failure or null model is not logged; only the
            // generic message reaches the listener.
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
        // getHttpUrl is static because the constructor calls it inside super(...).
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }
}
