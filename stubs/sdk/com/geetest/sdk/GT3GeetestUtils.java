/*
 * Stand-in for Geetest GT3's GT3GeetestUtils (com.geetest.sdk). The captcha is a sign-in service
 * that is not rebuilt here: no puzzle is shown. It runs the app's custom flow: startCustomFlow
 * reports the button tap; getGeetest takes the challenge of the app's API1 answer and answers
 * onDialogResult as a solved captcha would (geetest_validate = MD5 hex of the challenge,
 * geetest_seccode = validate + "|jordan"), for the app to post to API2; showSuccessDialog and
 * showFailedDialog, called with API2's verdict, end the flow with onSuccess or onFailed.
 */
package com.geetest.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GT3GeetestUtils {

    private GT3ConfigBean config;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        config.getListener().onButtonClick();
    }

    /** Also reached from the app's API1 task, which may end after destory(). */
    public void getGeetest() {
        if (config == null) {
            return;
        }
        JSONObject api1 = config.getApi1Json();
        String challenge = api1 == null ? null : api1.optString("challenge", null);
        if (TextUtils.isEmpty(challenge)) {
            config.getListener().onFailed(new GT3ErrorBean("api1", "API1 gave no challenge: " + api1));
            return;
        }
        String validate = md5(challenge);
        JSONObject result = new JSONObject();
        try {
            result.put("geetest_challenge", challenge);
            result.put("geetest_validate", validate);
            result.put("geetest_seccode", validate + "|jordan");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        config.getListener().onDialogResult(result.toString());
    }

    public void showSuccessDialog() {
        if (config != null) {
            config.getListener().onSuccess("");
        }
    }

    public void showFailedDialog() {
        if (config != null) {
            config.getListener().onFailed(new GT3ErrorBean("api2", "verification refused"));
        }
    }

    public void destory() {
        config = null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
