/*
 * Requests one page of news items, filtered by a put type and a promote flag, and delivers the
 * parsed NewsListModel to a listener. The constructor fixes the page number and filters.
 * executeRequest sets the body and queues the request, and getObject supplies the paging and
 * filter fields. The success check here treats a flag of 0 as success, which differs from the
 * praise requests in this package.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.NewsListModel;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    /**
     * 一页请求个数
     */
    private final static int PAGESIZE = 10;

    private static final String INTERFACE = "/member/newsList";

    /**
     * 当前第几页
     */
    private int pageno;

    /**
     * 是否推荐
     */
    private String isPromote;

    /**
     * 临迹vpi类型
     */
    private String newPutType;


    /**
     * Overwritten by each successful parse and handed to the listener inside the BasicResponse.
     */
    private NewsListModel model;

    public NewsListAPI(Activity activity,
                       int pageno,
                       String newPutType,
                       String isPromote,
                       BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.pageno = pageno;
        this.newPutType = newPutType;
        this.isPromote = isPromote;
    }

    private static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1" + INTERFACE;
    }

    public void executeRequest(int what) {
        setBody(mListener);
        // Queues this object as both request and response listener, so onSucceed or onFailed below
        // receives the outcome.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }


    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // pageno is passed through without any range check, so which page is fetched is entirely
        // up to the caller.
        object.put("pageno", pageno);
        object.put("pagesize", PAGESIZE);
        // With org.json, putting a null value removes the name, so a null isPromote or newPutType
        // leaves that key out of the body entirely.
        object.put("isPromote", isPromote);
        object.put("newPutType", newPutType);

        return object;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), NewsListModel.class);

            // For this endpoint a flag of 0 means success; any other value reports the server's
            // msg as a failure.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }
}
