/*
 * Updates the signed-in member's profile, covering address, job, school, names, signature, city,
 * age, sex and birthday, and reports a BasicModel outcome. The constructor stores twelve caller
 * values. getObject adds them to the base fields together with the cached user ID, which it sends
 * as infoMemberId. executeRequest queues the request, and onSucceed or onFailed convert the reply
 * into a BasicResponse for the listener.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改会员信息
 */

public class ChangeInfoAPI extends BasicRequest {

    private static final String INTERFACE = "/member/changeinfo";

    private final BasicResponse.RequestListener mListener;     // 数据加载完毕监听
    private String infoAddress;
    private String infoJob;
    private String infoId;
    private String infoSchool;
    private String memberNickName;
    private String memberAccount;
    private String infoRealName;
    private String infoSign;
    private String infoCity;
    private String infoAge;
    private String infoSex;
    private String infoBirthday;

    private BasicModel model;

    /**
     * Parameter order (address, job, school, id, nickname, account, ...) differs from the field
     * order. Each value is assigned by name, so callers must follow the signature, with infoSchool
     * third and infoId fourth.
     */
    public ChangeInfoAPI(Activity context, String infoAddress, String infoJob, String infoSchool,
                         String infoId, String memberNickName,String memberAccount,String infoRealName,
                         String infoSign, String infoCity,String infoAge,String infoSex,String infoBirthday,
                         BasicResponse.RequestListener listener) {
        super(context, getHttpUrl());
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
        JSONObject json = super.getObject();
        // The member being edited is the cached signed-in user, sent as infoMemberId. infoId is a
        // separate value supplied by the caller.
        json.put("infoMemberId", GlobalCache.getInst().getUserID());
        // Each field is put as given. With org.json a null value removes the key, so any field
        // left null is simply absent from the body.
        json.put("infoAddress", infoAddress);
        json.put("infoJob",infoJob );
        json.put("infoId", infoId);
        json.put("infoSchool",  infoSchool);
        json.put("memberNickName", memberNickName);
        json.put("memberAccount", memberAccount);
        json.put("infoRealName", infoRealName);
        json.put("infoSign", infoSign);
        json.put("infoCity", infoCity);
        // Age is sent as the caller's string, with no numeric check.
        json.put("infoAge",  infoAge);
        json.put("infoSex", infoSex);
        json.put("infoBirthday", infoBirthday);
        return json;
    }

    public void executeRequest(int what) {
        // The body is set before the request is queued. This object serves as both request and
        // response listener.
        setBody(mListener);
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.1:8082/lvtu/api/v1" + INTERFACE;
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Success is flag == 0. Any other flag is passed on as FAIL with the server's msg.
            if (model.flag==0) {
                mListener.onComplete(new BasicResponse<>(model));
            }else{
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            // Nothing is logged here. A parse failure, or a null model failing on model.flag,
            // reaches the caller only as the network-unavailable text.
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
        // Any transport failure becomes FAIL with the localized network-unavailable text. The
        // exception and response code are not used.
        mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));

    }


}
