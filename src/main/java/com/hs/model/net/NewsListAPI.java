/*
 * Fetches one page of news items, filtered by a recommendation type and a home-page flag, and
 * delivers the parsed NewsListModel to a listener. The constructor stores the page number and both
 * filters. executeRequest sets the body and queues the request, and getObject adds paging and
 * filter fields to the base parameters. Unlike the praise requests, this endpoint signals success
 * with flag 0.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.NewsListModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表
 */

public class NewsListAPI extends BasicRequest {
    private final BasicResponse.RequestListener mListener;
    private NewsListModel model;
    private static final String INTERFACE = "/member/newsList"; // 接口
    /**
     * Sent as pagesize on every call; callers cannot choose a different page size.
     */
    private static final int PAGESIZE = 10;     // 每页10条
    private int pageno;
    private String isPromote; //是否首页推荐
    private String newPutType; //推荐类型

    /**
     * @param pageno         第几页
     */
    public NewsListAPI(Activity activity, int pageno,String newPutType,String isPromote, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());// 基本地址
        this.mListener = listener;
        this.pageno = pageno;
        this.newPutType=newPutType;
        this.isPromote=isPromote;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();// 将基类基本参数加入进来
        // pageno is sent exactly as given; this class neither validates nor shifts it.
        object.put("pageno", pageno);
        object.put("pagesize", PAGESIZE);
        // Both filter strings are put as given; JSONObject.put with a null value removes the key,
        // so a null filter is simply omitted.
        object.put("isPromote", isPromote);
        object.put("newPutType", newPutType);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), NewsListModel.class);

            // Here flag 0 means success and the full model, including the item list, reaches the
            // listener; any nonzero flag forwards msg as a failure.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Any exception during parsing is mapped to the network-unavailable text, so an empty
            // or malformed body looks like a connectivity problem.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
            networkMillis) {
        // Transport errors are reported with the same text as parse errors above.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what) {

    }

    /**
     * 用于得到接口全路径
     *
     * @return 接口全路径
     */
    private static String getHttpUrl() {
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
