/*
 * Submits a ticket (train, carriage, seat, name, phone and code) on behalf of the signed-in user,
 * whose id is read from GlobalCache. getObject adds these values to the base body, and
 * executeRequest prepares it and enqueues this instance to receive the reply. onSucceed logs the
 * raw response and parses it into a StrokeManageModel. Flag 0 counts as success. A non-zero flag,
 * an exception while parsing, or a transport failure all end in a FAIL response to the listener.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.StrokeManageModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewExtendTicketAPI extends BasicRequest {
    private static final String INTERFACE = "/member/addticket";
    private final BasicResponse.RequestListener mListener;
    private StrokeManageModel model;
    /**
     * Strings stored as given and sent under keys of the same names. No format checks happen here.
     */
    private String train,carriage,seat,userName,phone,code;


    /**
     * The six strings share a type, so the argument order (train, carriage, seat, userName, phone,
     * code) must match the parameter list exactly.
     */
    public NewExtendTicketAPI(Activity activity, String train, String carriage, String seat, String userName, String phone, String code, BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.train = train;
        this.carriage = carriage;
        this.seat = seat;
        this.userName = userName;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject obj = super.getObject();
        obj.put("userId", GlobalCache.getInst().getUserID());
        obj.put("train", train);
        obj.put("carriage", carriage);
        obj.put("seat", seat);
        obj.put("userName", userName);
        obj.put("phone", phone);
        obj.put("code", code);
        return obj;
    }

    public void executeRequest(int what)
    {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl()
    {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response)
    {
        // The raw reply is logged outside the try, before any parsing.
        LogUtil.d(response.get());
        try {
            model = JSON.parseObject(response.get(),StrokeManageModel.class);
            // Success is flag 0 here, unlike the trip-update request, which uses 1.
            if (model.flag == 0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        } catch (Exception e) {
            // The exception message is logged at info level so the cause is not lost when the
            // generic text is shown.
            LogUtil.i(e.getMessage());
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis)
    {
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {}

    @Override
    public void onFinish(int what) {}
}
