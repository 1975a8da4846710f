/*
 * Fetches the list of goods categories and passes the parsed CategoryModel, or a failure, to a
 * listener. The request sends no fields of its own: getObject returns the base object unchanged.
 * executeRequest sets the body from that object and queues the request with itself as the
 * callback. onSucceed checks flag against BasicResponse.SUCCESS.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.CategoryModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品分类列表
 */

public class CategoryAPI extends BasicRequest {

    private static final String INTERFACE = "/product/category";
    private CategoryModel model;
    private final BasicResponse.RequestListener mListener;

    /**
     * 商品分类
     */
    public CategoryAPI(Activity activity, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
    }

    /**
     * Returns the base object as it is, so the body holds only what the base class supplies.
     */
    public JSONObject getObject() throws JSONException {
        JSONObject jo = super.getObject();
        return jo;
    }

    public void executeRequest(int who) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), CategoryModel.class);
            // Flag 0 passes the model on; any other flag gives FAIL with the server's msg.
            if (model.flag == BasicResponse.SUCCESS) {
                mListener.onComplete(new BasicResponse<CategoryModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<CategoryModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // This catch does not log; the exception is dropped and only the generic text reaches
            // the listener.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    /**
     * Static because it runs inside super(...), before the instance is ready.
     */
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/product/category";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
