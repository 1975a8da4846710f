/*
 * Fetches one page of the current user's goods log and reports the parsed GoodsLogModel, or a
 * failure text, to a listener. The user id is not passed in; getObject reads it from GlobalCache
 * when the body is built. executeRequest sets the body and queues this object as both request and
 * response handler. The queue then calls onSucceed or onFailed, and both end in
 * mListener.onComplete.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.GoodsLogModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsLogAPI extends BasicRequest {

    private final BasicResponse.RequestListener mListener;

    //地址接口
    private static final String INTERFACE = "/integral/goodslog";
    private int page;
    private GoodsLogModel model;
    private static final int PAGESIZE = 10;


    /**
     * Only the page is taken from the caller; the customer comes from the global cache.
     */
    public GoodsLogAPI(Activity activity, int page, BasicResponse.RequestListener requestListener) {
        super(activity, getHttpUrl());
        mListener = requestListener;
        this.page = page;
    }

    public void executeRequest(int whatRequest) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(whatRequest, this, this);
    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();
        // The user id is read at body-build time, not at construction. A login change between
        // construction and executeRequest therefore changes which customer is sent.
        object.put("custId", GlobalCache.getInst().getUserID());
        // A page size of 10 is fixed, and only page varies between calls.
        object.put("pagesize",PAGESIZE);
        object.put("page",page);
        return object;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), GoodsLogModel.class);
            // flag 1 is success. Any other flag passes the server's msg through as the failure
            // text.
            if (model.flag == 1) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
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
        // The transport error details are discarded, and the caller sees the same text as for a
        // bad body.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

}
