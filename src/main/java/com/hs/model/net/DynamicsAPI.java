/*
 * Fetches one page of dynamic entries, filtered by trip state and label, and hands the parsed
 * DynamicsModel to a listener. Page size is fixed at ten, and the caller supplies the page number
 * as a string. The constructor stores the filters and getObject builds the JSON body from them.
 * executeRequest queues the request with itself as callback, and onSucceed or onFailed delivers a
 * single BasicResponse.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.DynamicsModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicsAPI extends BasicRequest{
    private DynamicsModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE = "/dynamic/dynamiclistall";

    private String label;
    private String tripStates;
    private String pageno;//页码

    /**
     * Arguments come as pageno, tripStates, label, which is not the field order; all are Strings,
     * so a swapped call still compiles.
     */
    public DynamicsAPI(Activity activity,String pageno, String tripStates, String label, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;

        this.label = label;
        this.tripStates = tripStates;
        this.pageno = pageno;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public JSONObject getObject() throws JSONException {
        final JSONObject head = super.getObject();

        // Logged-out callers still send custId, as an empty string, so the key is always present;
        // logged-in callers send the cached user id.
        if (GlobalCache.getInst().isLoggedIn()){
            head.put("custId", GlobalCache.getInst().getUserID());
        }
        else {
            head.put("custId", "");
        }

        // Page size is always the string "10"; callers choose only which page, never how many
        // items.
        head.put("pagesize", "10");
        head.put("tripStates", tripStates);
        head.put("pageno", pageno);
        head.put("label", label);
        return head;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), DynamicsModel.class);
            // Flag 1 marks success; otherwise model.msg becomes the failure text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Malformed or empty replies land here and look like a network failure to the
            // listener.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {
    }

    /**
     * Private, so the endpoint is fixed inside this class and used only by the constructor.
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }


}
