/*
 * Stand-in for Geetest GT3's GT3Listener (com.geetest.sdk): the served sensebot 4.3.4.6 has no
 * onApi1Result/onApi2Result, which the app overrides. The steps of the captcha flow that
 * GT3GeetestUtils reports to the app.
 */
package com.geetest.sdk;

public abstract class GT3Listener {

    /** The app's button was tapped: the app fetches API1 and calls setApi1Json + getGeetest. */
    public abstract void onButtonClick();

    public abstract void onApi1Result(String result);

    public abstract void onDialogReady(String duration);

    /** The answer to the captcha (geetest_challenge, geetest_validate, geetest_seccode) for API2. */
    public abstract void onDialogResult(String result);

    public abstract void onApi2Result(String result);

    public abstract void onStatistics(String result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
