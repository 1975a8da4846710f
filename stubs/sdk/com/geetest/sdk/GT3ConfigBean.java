/*
 * Stand-in for Geetest GT3's GT3ConfigBean (com.geetest.sdk): the served sensebot 4.3.4.6 has no
 * setDebug, which the app calls. Holds the listener and the API1 answer GT3GeetestUtils works
 * with; the display settings are taken and not used (no captcha is drawn).
 */
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {

    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) {
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
    }

    public void setDebug(boolean debug) {
    }

    public void setLang(String lang) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int webviewTimeout) {
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setApi1Json(JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public JSONObject getApi1Json() {
        return api1Json;
    }
}
