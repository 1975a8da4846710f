/*
 * Requests one page of the dynamic praise list and reports the parsed LikeModel, or a failure
 * text, to a listener. The constructor stores the page number. getObject adds the logged-in user
 * as commentCustId, if there is one, along with the page number and a fixed page size.
 * executeRequest sets the body and queues this object, and the queue then calls onSucceed or
 * onFailed, both ending in mListener.onComplete.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.LikeModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeDetailsAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    //地址接口
    private static final String INTERFACE = "/dynamic/queryDynamicPraiseList";
    private String commentCustId;
    private LikeModel model;
    private int pageno;


    /**
     * Only the page number and the listener come from the caller; the user is taken from
     * GlobalCache when the body is built.
     */
    public LikeDetailsAPI(Activity activity, int pageno, BasicResponse.RequestListener requestListener) {
        super(activity, getHttpUrl());
        this.commentCustId = commentCustId;
        mListener = requestListener;
        this.pageno = pageno;
    }

    public void executeRequest(int whatRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whatRequest, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // The commentCustId key is left out of the body entirely when no one is logged in, unlike
        // HomeDataNewAPI, which sends an empty string.
        if (GlobalCache.getInst().isLoggedIn()){
            object.put("commentCustId", GlobalCache.getInst().getUserID());
        }
        // pageno varies per call while pagesize stays at 10.
        object.put("pageno", pageno);
        object.put("pagesize",10);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), LikeModel.class);
            // flag 1 is success. Any other flag forwards the server's msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged at error level before the generic text is sent to
            // the listener.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    /**
     * The endpoint is private, so only this class uses it.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures report the same generic text as parse failures, and the response code
        // is dropped.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

}
