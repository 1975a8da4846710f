/*
 * Requests a verification code for a phone number from one of six server endpoints, chosen by an
 * integer purpose type, and reports the parsed reply to a listener. The constructor resolves the
 * URL through getHttpUrl before the request object exists. executeRequest then adds the form
 * fields and queues the request with itself as the handler. onSucceed and onFailed each end by
 * calling onComplete on the listener.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.BasicModel;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.TimeUtils;

public class VerifCodeAPI extends BasicRequest {
    private final static String INTERFACE_REG = "http://api.travel.example/index.php/Api/getVerifCode";
    private final static String INTERFACE_FORGET = "http://api.travel.example/index.php/Api/getVerifCodeBack";
    private final static String INTERFACE_BIND="http://api.travel.example/index.php/Api/getVerifCodeBind";
    private final static String INTERFACE_HELP="http://api.travel.example/index.php/Api/getVerifHelp";
    private final static String INTERFACE_Login="http://api.travel.example/index.php/Api/getVerifLogin";
    private final static String INTERFACE_Tickets="http://api.travel.example/index.php/Api/getVerifTickets";
    /**
     * Receives every outcome through onComplete and is dereferenced without a null check in each
     * callback.
     */
    private final BasicResponse.RequestListener mListener;

    private BasicModel model;
    private String phone;

    /**
     * type is used only to pick the URL and is not stored; phone is kept until executeRequest
     * sends it.
     */
    public VerifCodeAPI(Activity activity, String phone, int type, BasicResponse.RequestListener listener){
        super(activity, VerifCodeAPI.getHttpUrl(type));
        this.mListener=listener;
        this.phone = phone;
    }
    public void executeRequest(int what) {
        // Fields are added here rather than in the constructor, so they go out only when the
        // request is queued.
        add("phone", phone);
        add("type", "Android");
        // The token is built from the device id and the current time as formatted by
        // TimeUtils.TimeToUpload.
        addToken2(BaseApplication.getInst().getDeviceId_2(), TimeUtils.TimeToUpload(System.currentTimeMillis()));
        // The request is passed as both the queued item and its own response listener, so the
        // callbacks below handle the reply.
        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    // Picks the endpoint for the purpose of the code; unknown types fall back to registration
    public static String getHttpUrl(int type) {
        String str = null;
        switch (type) {
            case 0:
            // Because default shares case 0's branch, a type of -1 or 6 both reach INTERFACE_REG,
            // and str is never returned as null.
            default:
                str = INTERFACE_REG ;
                break;
            case 1:
                str = INTERFACE_FORGET ;
                break;
            case 2:
                str=INTERFACE_BIND;
                break;
            case 3:
                str=INTERFACE_HELP;
                break;
            case 4:
                str=INTERFACE_Login;
                break;
            case 5:
                str=INTERFACE_Tickets;
                break;
        }
        return str;
    }
    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), BasicModel.class);
            // Here flag 0 marks success; any other flag becomes a FAIL carrying the server's msg.
            if(model.flag==0)
                this.mListener.onComplete(new BasicResponse<BasicModel>(model));
            else
                this.mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL,model.msg));
        } catch (Exception e) {
            // Any exception, including a null model from an unparseable body, is reported with the
            // same network-unavailable text as a transport failure.
            this.mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }
    @Override
    public void onFailed(int what, String url, Object tag, Exception exception,
                         int responseCode, long networkMillis) {
        // The response code and exception are not passed on; the listener only sees the generic
        // message.
        this.mListener.onComplete(new BasicResponse<BasicModel>(BasicResponse.FAIL, BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }
    @Override
    public void onFinish(int what) {

    }
    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded";
    }

}
