/*
 * Submits an exchange of goods for the current user and tells a listener whether the server
 * accepted it. The request carries the goods id, count, delivery address, name, phone and total.
 * The constructor stores these values, and getObject adds them to the base JSON object along with
 * the user id from GlobalCache. executeRequest sets the body and queues the request as its own
 * callback. onSucceed or onFailed then each produce one BasicResponse.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品兑换
 */

public class CashGoodsAPI extends BasicRequest {

    private static final String INTERFACE = "/integral/cashgoods";
    private BasicModel model;
    private final BasicResponse.RequestListener mListener;
    /**
     * All values are strings passed through as given; goodsCount and goodsTotal are not checked
     * against each other.
     */
    private String goodsId,goodsCount,addr,custName,phone,goodsTotal;

    /**
     * 商品兑换
     */
    public CashGoodsAPI(Activity activity,String goodsId, String goodsCount,
                        String addr,String custName,String phone, String goodsTotal, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.goodsId = goodsId;
        this.goodsCount = goodsCount;
        this.addr = addr;
        this.custName = custName;
        this.phone = phone;
        this.goodsTotal = goodsTotal;
    }

    /**
     * 商品兑换表单请求
     */
    public JSONObject getObject() throws JSONException {
        JSONObject jo = super.getObject();
        // custId comes from GlobalCache when the body is built, not from the constructor
        // arguments.
        jo.put("custId", GlobalCache.getInst().getUserID());
        jo.put("goodsId", goodsId);
        jo.put("goodsCount", goodsCount);
        jo.put("addr", addr);
        jo.put("custName", custName);
        jo.put("phone", phone);
        jo.put("goodsTotal", goodsTotal);
        return jo;
    }

    public void executeRequest(int who) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(who, this, this); // 添加到请求队列
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // 该接口以 flag == 1 表示成功
            if (model.flag == 1) {
                // On success the listener gets the BasicModel itself with error SUCCESS; a flag of
                // 0 would take the failure branch instead.
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Errors during parsing are logged and then mapped to the network-unavailable text,
            // rather than being passed on.
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Transport failures reuse the same text, so the listener sees one message for both paths.
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1/integral/cashgoods";
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
