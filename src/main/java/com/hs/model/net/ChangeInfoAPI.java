/*
 * Sends the signed-in user's edited profile fields to the member change-info endpoint and reports
 * the outcome to one listener. The constructor stores each field, and getObject adds them to the
 * base request body together with the user id from the global cache. executeRequest puts the
 * object on the application request queue as both request and callback. The queue then calls
 * onSucceed or onFailed, and each of those passes a BasicResponse to the listener; a reply counts
 * as success only when its flag is 0.
 */
package com.hs.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.elrania.commonsdk.R;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.BasicModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人信息
 */
public class ChangeInfoAPI extends BasicRequest {
    private static final String INTERFACE = "/member/changeinfo";
    /**
     * Set once in the constructor and used by every callback to deliver the result.
     */
    private final BasicResponse.RequestListener mListener;
    /**
     * Last parsed reply, overwritten on each onSucceed.
     */
    private BasicModel model;

    private String infoAddress;
    private String infoJob;
    private String infoSchool;
    private String infoId;
    private String memberNickName;
    private String memberAccount;
    private String infoRealName;
    private String infoSign;
    private String infoCity;
    private String infoAge;
    private String infoSex;
    private String infoBirthday;
    public ChangeInfoAPI(Activity activity,String infoAddress,String infoJob,String infoSchool,String infoId
            ,String memberNickName,String memberAccount,String infoRealName,String infoSign,String infoCity,String infoAge,
                         String infoSex,String infoBirthday, BasicResponse.RequestListener listener) {
        // The URL comes from a static method because no instance member can be used before the
        // super constructor has run.
        super(activity, getHttpUrl());
        mListener = listener;
        this.infoAddress = infoAddress;
        this.infoJob = infoJob;
        this.infoId = infoId;
        this.infoSchool = infoSchool;
        this.memberNickName = memberNickName;
        this.memberAccount = memberAccount;
        this.infoRealName = infoRealName;
        this.infoSign = infoSign;
        this.infoCity = infoCity;
        this.infoAge = infoAge;
        this.infoSex = infoSex;
        this.infoBirthday = infoBirthday;


    }

    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject object = super.getObject();

        // The member id is read from the global cache when the body is built, not passed in, so it
        // is whoever is signed in at that moment.
        object.put("infoMemberId", GlobalCache.getInst().getUserID());
        // Android's JSONObject.put removes the key when the value is null, so any profile field
        // left null is absent from the body rather than sent as null.
        object.put("infoAddress",infoAddress);
        object.put("infoJob",infoJob);
        object.put("infoId",infoId);
        object.put("infoSchool",infoSchool);

        object.put("memberNickName",memberNickName);
        object.put("memberAccount",memberAccount);
        object.put("infoRealName",infoRealName);
        object.put("infoSign",infoSign);
        object.put("infoCity",infoCity);


        object.put("infoAge",infoAge);
        object.put("infoSex",infoSex);
        object.put("infoBirthday",infoBirthday);
        return object;
    }

    /**
     * The body is set from the listener before the request is queued. The request is added under
     * the caller's tag with this object as both the request and its response listener, which is
     * why the onSucceed and onFailed overrides below receive the reply.
     */
    public void executeRequest(int tag) {
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(tag, this, this);
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            // If the parse yields no object, reading model.flag throws, and that failure also goes
            // to the catch below.
            model = JSON.parseObject(response.get(), BasicModel.class);
            // A flag of 0 means success for this endpoint; any other value is a failure whose text
            // is the server's msg.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            } else {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }

        } catch (Exception e) {
            // An exception thrown by the listener's own onComplete inside the try is also caught
            // here, so the listener would then be called again with this failure.
            mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        // Every transport failure maps to the same localized network-unavailable text; the status
        // code, exception and timing are not passed on.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    /**
     * Nothing happens when the request starts or finishes; the listener learns only the final
     * outcome.
     */
    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/member/changeinfo";
    }

}
