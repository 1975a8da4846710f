/*
 * Posts one feedback entry to the feedback endpoint and reports the result through a listener. The
 * entry holds type, content, member name and account, train, carriage, source and verification
 * code. The constructor stores these eight values, and getObject copies each into the JSON body
 * under the key with the same name. executeRequest queues this object as its own callback on the
 * shared request queue. The reply is parsed as a BasicModel with flag 0 meaning success; any other
 * flag, a parse error or a transport failure becomes a FAIL response.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加意见
 */
public class FeedbackAPI extends BasicRequest
{
    private static final String INTERFACE = "/member/addfeedback";
    private final BasicResponse.RequestListener mListener;          // 回调接口
    /**
     * Holds the last parsed reply. It is overwritten on each onSucceed call and read only inside
     * that method.
     */
    private BasicModel model;
    private String fbTypeName;
    private String fbContent;
    private String fbMemberName;
    private String fbMemberAccount;
    private String fbMemberTrain;
    private String fbMemberCarriage;
    private String fbFrom;
    private String code;


    /**
     * @param activity                  Activity对象
     * @param fbTypeName  意见类型
     * @param fbContent  内容
     * @param fbMemberName  会员名称
     * @param fbMemberAccount 账号
     * @param fbMemberTrain 车次
     * @param fbMemberCarriage 车厢
     * @param fbFrom    意见来源
     * @param code      验证码
     * @param listener                  回调接口
     */
    public FeedbackAPI(Activity activity, String fbTypeName, String fbContent, String fbMemberName
    ,String fbMemberAccount, String fbMemberTrain, String fbMemberCarriage, String fbFrom
    , String code, BasicResponse.RequestListener listener)
    {
        super(activity, getHttpUrl());
        mListener = listener;
        this.fbTypeName = fbTypeName;
        this.fbContent = fbContent;
        this.fbMemberName = fbMemberName;
        this.fbMemberAccount = fbMemberAccount;
        this.fbMemberTrain = fbMemberTrain;
        this.fbMemberCarriage = fbMemberCarriage;
        this.fbFrom = fbFrom;
        this.code = code;

    }

    @Override
    public JSONObject getObject() throws JSONException
    {
        JSONObject object = super.getObject();
        // JSON keys match the field names exactly. Renaming a field leaves the wire format
        // unchanged, but editing a key string changes what the server receives.
        object.put("fbTypeName", fbTypeName);
        object.put("fbContent", fbContent);
        object.put("fbMemberName", fbMemberName);
        object.put("fbMemberAccount", fbMemberAccount);
        object.put("fbMemberTrain", fbMemberTrain);
        object.put("fbMemberCarriage", fbMemberCarriage);
        object.put("fbFrom", fbFrom);
        object.put("code", code);

        return object;
    }

    /**
     * 执行请求
     *
     * @param what 请求码
     */
    public void executeRequest(int what)
    {
        // setBody, inherited from BasicRequest, runs before the object is added to the queue. The
        // queue is reached through the application singleton, and the same what value is later
        // passed to every callback.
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
        try
        {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Flag 0 means the feedback was accepted; otherwise the server's msg becomes the
            // failure text.
            if (model.flag == 0)
            {
                mListener.onComplete(new BasicResponse<BasicModel>(model));
            } else
            {
                mListener.onComplete(new BasicResponse<>(BasicResponse.FAIL, model.msg));
            }
        }catch (Exception e)
        {
            // Exceptions are logged at error level before the generic network-unavailable failure
            // is sent.
            LogUtil.e(e.getMessage());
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
