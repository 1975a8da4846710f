/*
 * Fetches the goods list for a service provider, category and shop, and returns it as a
 * GoodsListModel through a listener. The constructor stores partnerId, classId and shopId.
 * getObject adds them to BasicRequest's base JSON, with classId as a number and the other two as
 * strings. executeRequest queues this object as its own callback. onSucceed logs the raw reply and
 * treats flag 0 as success, while parse errors and transport failures both become
 * network-unavailable failures.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.GoodsListModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListAPI extends BasicRequest
{
    private static final String INTERFACE = "/product/goodslist";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    private GoodsListModel model;
    /**
     * Kept as an int, so it is written to the JSON body as a number rather than a quoted string.
     */
    private int classId; // 分类id
    private String partnerId;// 服务商id
    private String shopId;


    /**
     * Parameter order is partnerId, classId, shopId, which differs from the order the keys are put
     * in getObject.
     */
    public GoodsListAPI(Activity activity, String partnerId, int classId, String shopId, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        mListener = listener;
        this.partnerId = partnerId;
        this.classId = classId;
        this.shopId = shopId;

    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject object = super.getObject();
        object.put("classId", classId);
        object.put("partnerId", partnerId);
        object.put("shopId", shopId);


        return object;
    }

    /**
     * 执行请求
     *
     * @param what 请求码
     */
    public void executeRequest(int what)
    {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    /**
     * 获取地址
     *
     * @return 地址
     */
    public static String getHttpUrl()
    {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onStart(int what)
    {

    }

    @Override
    public void onSucceed(int what, Response<String> response)
    {
        // The raw reply is logged at debug level before parsing, so it is recorded even when
        // parsing fails.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(), GoodsListModel.class);
            // Flag 0 is success; any other flag returns FAIL with the server msg.
            if (model.flag ==0)
            {
                mListener.onComplete(new BasicResponse<GoodsListModel>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        }catch (Exception e)
        {
            // Nothing is logged here, so a parse error or null model is reported only as the
            // network-unavailable text.
            mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse<String>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onFinish(int what)
    {

    }
}
