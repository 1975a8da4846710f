/*
 * Fetches one page of dynamic posts, ten per page, filtered by train, label and a customer id
 * passed in by the caller. The constructor stores the paging and filter strings. getObject writes
 * them into the base body with a fixed page size, and executeRequest sets the body and queues this
 * object as both the request and its callback. A reply with flag 1 is handed on as the parsed
 * model; other flags, parse errors and transport failures all become FAIL responses.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.MyDynamicsModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDynamicsAPI extends BasicRequest{
    private MyDynamicsModel model;
    private final BasicResponse.RequestListener mListener;

    private static final String INTERFACE="/dynamic/dynamiclist";
    private String pageno="";
    private String train="";
    private String preCustId="";//用于查询前一个页面id
    private String label="";
    public MyDynamicsAPI(Activity activity, String pageno, String train, String preCustId,String label, BasicResponse.RequestListener listener) {
        super(activity, MyDynamicsAPI.getHttpUrl());
        mListener = listener;
        this.pageno=pageno;
        this.train=train;
        this.preCustId=preCustId;
        this.label=label;
    }
    public void executeRequest(int requestCode) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(requestCode, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // custId here comes from the caller rather than GlobalCache, so the list is requested for
        // whichever customer id the previous screen passed in; an empty string sends an empty id.
        object.put("custId",preCustId);
        // The page size is fixed at the string 10 and callers cannot change it; pageno alone
        // chooses which block of ten to ask for.
        object.put("pagesize","10");
        object.put("train",train);
        object.put("pageno",pageno);
        object.put("label",label);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), MyDynamicsModel.class);
            if (model.flag==1) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }
    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }
    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
