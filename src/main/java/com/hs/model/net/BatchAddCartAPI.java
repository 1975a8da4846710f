/*
 * Adds several goods to one shop's cart in a single request and returns the resulting
 * QueryCartModel. getObject turns the goods list into JSON text with Gson and places it beside the
 * user id, the shop id and a fixed add flag. executeRequest sets the body and queues the request
 * as its own callback. onSucceed parses the reply with fastjson before calling the listener.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.model.QueryCartModel;
import com.hs.model.entity.FoodMenuGoods;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量添加进购物车
 */

public class BatchAddCartAPI extends BasicRequest {

    private static final String INTERFACE = "/product/addcartmore";
    private QueryCartModel model;
    private final BasicResponse.RequestListener mListener;
    private List<FoodMenuGoods> goods;
    private String shopId;

    /**
     * 批量添加进购物车
     */
    public BatchAddCartAPI(Activity activity, String shopId, List<FoodMenuGoods> goods, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.shopId = shopId;
        this.goods = goods;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        // The TypeToken gives Gson the element type. The result is a string, so the body holds the
        // list as quoted text rather than a nested array, for example "goods":"[{...},{...}]"; an
        // empty list gives "[]".
        String goodsList = new Gson().toJson(goods, new TypeToken<ArrayList<FoodMenuGoods>>(){}.getType());
        // The serialized list is logged at error level here, and the whole body is logged again
        // after the puts.
        LogUtils.e(goodsList);
        JSONObject obj = super.getObject();
        obj.put("userId", GlobalCache.getInst().getUserID());
        obj.put("shopId", shopId);
        obj.put("goods", goodsList);
        // add is always the string "1" for this request.
        obj.put("add", "1");
        LogUtils.e(obj.toString());
        return obj;
    }

    public void executeRequest(int who) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), QueryCartModel.class);
            // Flag 0 (BasicResponse.SUCCESS) passes the cart model on; any other flag gives FAIL
            // with the server's msg.
            if (model.flag == BasicResponse.SUCCESS) {
                mListener.onComplete(new BasicResponse<QueryCartModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<QueryCartModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Parse errors are logged and then mapped to the network-unavailable text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures report the same message as parse failures, so the listener cannot
        // tell the two apart.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/product/addcartmore";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
