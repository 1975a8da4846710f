/*
 * Records a ticket for the current user: seat, train, name, phone and carriage from the caller
 * plus the cached user ID are posted, and the outcome is handed to a listener. The object is built
 * first, then executeRequest queues it as its own listener. The queue later calls onSucceed or
 * onFailed, and each of those completes the listener once with a BasicResponse.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTicketAPI extends BasicRequest{
    private static final String INTERFACE = "/member/addticket";
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    private BasicModel model;
    private String seat;
    private String train;
    private String userName;
    private String phone;
    private String carriage;

    /**
     * The listener parameter shares the field's name, so the assignment below needs this.mListener
     * to reach the field.
     */
    public AddTicketAPI(Activity activity, String seat,String train,String userName,String phone,String carriage,BasicResponse.RequestListener mListener) {
        super(activity, getHttpUrl());
        this.mListener = mListener;
        this.seat = seat;
        this.train = train;
        this.userName = userName;
        this.phone = phone;
        this.carriage = carriage;


    }

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        json.put("seat", seat);
        json.put("train", train);
        json.put("userName", userName);
        json.put("phone", phone);
        json.put("carriage", carriage);
        // The user ID is the cached value at the time the body is built, not at construction.
        json.put("userId",GlobalCache.getInst().getUserID());
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/member/addticket";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);

            // flag 0 is success and the BasicModel is passed on; otherwise model.msg becomes the
            // failure text.
            if(model.flag==0){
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
