package com.hs.travel.model.net;

import android.app.Activity;

import org.json.JSONException;

/**
 * The app module's copy of com.hs.model.net.BasicRequest: the same request, reporting to this
 * package's BasicResponse.
 */
public abstract class BasicRequest extends com.hs.model.net.BasicRequest {

    public BasicRequest(Activity activity, String url) {
        super(activity, url);
    }

    public void setBody(BasicResponse.RequestListener listener) {
        try {
            setDefineRequestBodyForJson(getObject().toString());
        } catch (JSONException e) {
            listener.onComplete(new BasicResponse(BasicResponse.FAIL, e.getMessage()));
        }
    }
}
