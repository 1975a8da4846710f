package com.hs.model.net;

import android.app.Activity;

import com.elrania.action.utils.Md5Util;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.TimeUtils;
import com.hs.nohttp.rest.OnResponseListener;
import com.hs.nohttp.rest.RequestMethod;
import com.hs.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the *API classes: a POST to url that is its own response listener. JSON APIs send
 * getObject() as the body (setBody); form APIs add fields (add, addToken2) and override
 * getContentType.
 */
public abstract class BasicRequest extends StringRequest implements OnResponseListener<String> {

    public BasicRequest(Activity activity, String url) {
        super(url, RequestMethod.POST);
    }

    /** The JSON body; carries the request token unless isNeedToken() says otherwise. */
    public JSONObject getObject() throws JSONException {
        JSONObject object = new JSONObject();
        if (isNeedToken()) {
            String deviceId = BaseApplication.getInst().getDeviceId_2();
            String time = TimeUtils.TimeToUpload(System.currentTimeMillis());
            object.put("deviceId", deviceId);
            object.put("time", time);
            object.put("token", token(deviceId, time));
        }
        return object;
    }

    public void setBody(BasicResponse.RequestListener listener) {
        try {
            setDefineRequestBodyForJson(getObject().toString());
        } catch (JSONException e) {
            listener.onComplete(new BasicResponse(BasicResponse.FAIL, e.getMessage()));
        }
    }

    public boolean isNeedToken() {
        return true;
    }

    /** The token form fields: the device, the time and their token. */
    public void addToken2(String deviceId, String time) {
        add("deviceId", deviceId);
        add("time", time);
        add("token", token(deviceId, time));
    }

    public static String token(String deviceId, String time) {
        return Md5Util.MD5(Md5Util.MD5(String.valueOf(deviceId)).toUpperCase() + time).toUpperCase();
    }
}
