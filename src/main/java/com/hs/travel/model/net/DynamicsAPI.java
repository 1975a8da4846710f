/*
 * Fetches one page of the dynamic feed, asking for ten entries per page filtered by trip state and
 * label, and returns a DynamicsModel through a listener. The constructor stores the page number,
 * trip state and label. getObject adds these with a fixed page size and the user id, sending an
 * empty id when logged out. executeRequest queues this object as its own callback. Results arrive
 * through onSucceed, which treats flag 1 as success, or through onFailed.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.DynamicsModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取动态列表
 */
public class DynamicsAPI extends BasicRequest {
    private static final String INTERFACE = "/dynamic/dynamiclistall";
    private final BasicResponse.RequestListener mListener;
    private DynamicsModel model;
    private String tripStates;
    private String label;
    private String pageno;// 请求页数


    /**
     * Arguments arrive as pageno, tripStates, label. All three are Strings, so a swapped argument
     * compiles and is sent under the wrong key.
     */
    public DynamicsAPI(Activity activity,String pageno,String tripStates, String label, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.label = label;
        this.tripStates = tripStates;
        this.pageno = pageno;

    }

    /**
     * Private, so this URL is used only through the constructor's super call.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }



    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // Anonymous users still get a request: custId is sent as an empty string rather than
        // omitted, so the key is always present.
        if (GlobalCache.getInst().isLoggedIn()) {
            object.put("custId", GlobalCache.getInst().getUserID());
        } else {
            object.put("custId", "");
        }
        // Page size is fixed at ten and sent as a string, like the page number.
        object.put("pagesize", "10");
        object.put("tripStates", tripStates);
        object.put("pageno", pageno);
        object.put("label", label);


        return object;
    }

    @Override
    public void onStart(int what) {
        
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DynamicsModel.class);
            // Flag 1 means success; any other flag yields FAIL with the server msg.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<DynamicsModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
        
    }
}
