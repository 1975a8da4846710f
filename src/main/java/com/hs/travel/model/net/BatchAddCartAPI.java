/*
 * Adds several menu goods to the signed-in user's cart for one shop in a single call and returns
 * the resulting QueryCartModel. getObject serializes the goods list with Gson. It nests that JSON
 * text as a string value beside the user ID, the shop ID and a fixed add value of "1".
 * executeRequest queues the request, and the callbacks map the reply or a transport failure onto a
 * BasicResponse.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.QueryCartModel;
import com.hs.model.entity.FoodMenuGoods;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量添加购物车
 */

public class BatchAddCartAPI extends BasicRequest {

    private static final String INTERFACE = "/product/addcartmore";

    private final BasicResponse.RequestListener mListener;     // 数据加载完毕监听
    private String shopId;
    private List<FoodMenuGoods> goods;

    private QueryCartModel model;

    public BatchAddCartAPI(Activity context, String shopId, List<FoodMenuGoods> goods, BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
        mListener = listener;
        this.shopId = shopId;
        this.goods = goods;
    }

    @Override
    public JSONObject getObject() throws JSONException {
        Gson gson = new Gson();
        // The TypeToken gives Gson the full generic list type, so each element is written as a
        // FoodMenuGoods.
        Type listType = new TypeToken<ArrayList<FoodMenuGoods>>(){}.getType();
        String json = gson.toJson(goods, listType);
        LogUtils.e(json);

        JSONObject obj = super.getObject();
        obj.put("userId", GlobalCache.getInst().getUserID());
        obj.put("shopId", shopId);
        // goods is put as a string, so the body holds the list as quoted JSON text, e.g.
        // "goods":"[{...}]", not as a nested array.
        obj.put("goods", json);
        obj.put("add", "1");
        // The final body is logged after all keys are set, showing exactly what setBody will
        // receive from getObject.
        LogUtils.e(obj.toString());
        return obj;
    }

    public void executeRequest(int what) {
        // The body is set before queuing. This object is both the request and its own response
        // listener.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), QueryCartModel.class);
            // flag == 0 means success. Otherwise the server's msg is returned with FAIL.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            }else{
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parse errors, and a null model failing on model.flag, are logged and then reported
            // with the network-unavailable text.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // A transport failure reports FAIL with the localized network-unavailable text and ignores
        // the response code.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }


}
