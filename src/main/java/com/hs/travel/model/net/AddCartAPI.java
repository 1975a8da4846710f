/*
 * Sends one add-to-cart call for a shop's goods and reports the outcome to a listener. The
 * constructor stores every value as a string, getObject builds the JSON body from them plus the
 * cached user ID, and executeRequest queues this object. The queue then calls back onSucceed or
 * onFailed here, and each of those completes mListener with a single BasicResponse.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.QueryCartModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCartAPI extends BasicRequest{
    private static final String INTERFACE = "/product/addcart";
    /**
     * Receives every outcome; a null listener makes each callback throw NullPointerException.
     */
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    private QueryCartModel model;
    private String shopId;
    private String goodsId;
    private String num;
    private String total;
    private String add;

    public AddCartAPI(Activity activity, String shopId,String goodsId,String total,int num,int add,BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.shopId = shopId;
        this.goodsId = goodsId;
        this.total = total;
        // The ints become strings by concatenation, e.g. num 3 gives "3" and add 0 gives "0", so
        // the body carries them as JSON strings.
        this.num = ""+num;
        this.add = ""+add;
    }

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // The user ID is read from the global cache when the body is built, not when the object is
        // constructed.
        json.put("userId", GlobalCache.getInst().getUserID());
        json.put("shopId",shopId);
        json.put("goodsId",goodsId);
        json.put("total",total);
        json.put("num",num);
        json.put("add",add);
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        // This object is passed twice, as the request and as its own response listener, so the
        // queue reports back through the callbacks below with the same what value.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/product/addcart";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), QueryCartModel.class);
            // A flag of 0 means success and the parsed cart model is handed on; any other flag
            // turns the server's msg into a failure.
            if(model.flag == 0){
                mListener.onComplete(new BasicResponse(model));
            }else{
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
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
