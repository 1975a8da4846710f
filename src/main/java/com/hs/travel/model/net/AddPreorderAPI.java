/*
 * Creates a pre-order for a train trip. The constructor keeps the train object, carriage number,
 * total, coupon and source type, and getObject sends them with the cached user ID. executeRequest
 * queues this object, and the queue then calls onSucceed or onFailed. That callback completes the
 * listener with a BasicResponse holding either an AddPreorderModel or an error text.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.AddPreorderModel;
import com.hs.travel.model.entity.Train;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPreorderAPI extends BasicRequest{
    private static final String INTERFACE = "/order/addpreorder";
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    private AddPreorderModel model;
    /**
     * Only partnerName of this object is used, sent as the train value; a null train makes
     * getObject throw NullPointerException.
     */
    private Train train;
    private String carriage;
    private String couponId;
    private String total;//总计
    private String srcType;

    public AddPreorderAPI(Activity activity,Train train, int carriage,String total,String couponId,String srcType,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.train = train;
        // The carriage int becomes a string, e.g. 5 gives "5".
        this.carriage = carriage+"";
        this.total = total;
        this.couponId = couponId;
        this.srcType = srcType;
    }

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        json.put("userId", GlobalCache.getInst().getUserID());
        json.put("train",train.partnerName);
        json.put("total", total);
        json.put("couponId", couponId);
        json.put("carriage", carriage);
        // srcType comes from the caller here rather than being fixed.
        json.put("srcType",srcType);
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/order/addpreorder";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), AddPreorderModel.class);

            // flag 0 is success; any other value reports model.msg.
            if(model.flag==0){
                mListener.onComplete(new BasicResponse(model));
            }else{
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Parse errors and a null model are reported as the network error without being
            // logged.
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
