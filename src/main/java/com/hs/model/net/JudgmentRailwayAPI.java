/*
 * Sends the user id and a fixed user type to the queryCompanyId endpoint and reports the reply to
 * a listener. getObject picks the userId from GlobalCache when the body is built. onSucceed parses
 * the reply as NewsListModel but keeps it through the BasicModel type, so only flag and msg are
 * read. executeRequest sets the body and queues this object for the queue's callbacks.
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

public class JudgmentRailwayAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    //地址接口
    private static final String INTERFACE = "/coupon/queryCompanyId";

    private BasicModel model;

    /**
     * Only the listener is kept; the userId sent in the body comes from GlobalCache in getObject.
     */
    public JudgmentRailwayAPI(Activity activity,String userId, BasicResponse.RequestListener requestListener) {
        super(activity, getHttpUrl());
        mListener = requestListener;

    }

    public void executeRequest(int whatRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whatRequest, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // A logged-in user sends their id as the cached string. Otherwise the number 0 is sent, so
        // the JSON type of userId differs between the two branches.
        if (GlobalCache.getInst().isLoggedIn()){
            object.put("userId", GlobalCache.getInst().getUserID());
        }else {
            object.put("userId",0);
        }
        // userType is always 4, whatever the login state.
        object.put("userType",4);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // Logs the response object's toString under a fixed tag, not the body through LogUtil
            // as the sibling classes do.
            Log.d("GGGGGGG",response.toString());
            model = JSON.parseObject(response.get(), NewsListModel.class);
            // flag 1 is success. Any other flag forwards the server's msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model end in the generic network-unavailable text.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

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
        // Network failures share the generic message with parse failures.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

}
