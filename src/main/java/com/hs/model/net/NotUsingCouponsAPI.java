/*
 * Fetches the current user's coupons filtered by whether they are used and whether they are
 * expired, and delivers a QueryCouponModel to a listener. The constructor stores the two filters
 * and a page number. getObject adds them along with the cached user ID and a fixed page size.
 * onSucceed treats flag 0 as success, and any parse error or transport failure is reported with a
 * network-unavailable message.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.model.QueryCouponModel;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询未使用优惠券
 */

public class NotUsingCouponsAPI extends BasicRequest {
    /**
     * Holds the most recent parsed reply and is overwritten on each success.
     */
    private QueryCouponModel model;
    private final BasicResponse.RequestListener mListener;
    private static final String INTERFACE = "/coupon/querycouponbyuse"; // 接口
    private String isUse; //是否使用
    private String isOverdue; //是否过期
    private int pageno; //页码

    /**
     * isUse and isOverdue are passed through as strings unchanged; this class does not check their
     * values.
     */
    public NotUsingCouponsAPI(Activity activity, String isUse, String isOverdue,int pageno, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());// 基本地址
        mListener = listener;
        this.isUse=isUse;
        this.isOverdue=isOverdue;
        this.pageno=pageno;

    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();// 将基类基本参数加入进来
        // The user ID is taken from the global cache when the body is built, under the key userId
        // rather than custId.
        object.put("userId", GlobalCache.getInst().getUserID());
        object.put("isUse", isUse);
        object.put("isOverdue", isOverdue);
        object.put("pageno", pageno);
        // The page size is a literal 100 here, not the constant of 10 used by the other list
        // requests, so one page can return up to ten times as many rows.
        object.put("pagesize", 100);

        return object;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), QueryCouponModel.class);

            // Flag 0 is success for this endpoint; otherwise the server's msg is sent as a FAIL
            // response.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse(model));
            } else {
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // Exceptions from reading the body or from a null parse result end up with the generic
            // network message.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long
            networkMillis) {
        // All transport failures, whatever the HTTP code, produce the same FAIL text.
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
    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/app/api/v1" + INTERFACE;
    }
}
