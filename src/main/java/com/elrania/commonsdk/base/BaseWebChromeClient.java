/*
 * Replaces the WebView's default alert with a dialog on the given activity. The page's script
 * continues only once the user taps OK.
 */
package com.elrania.commonsdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web screens' chrome client: a page's alert() shows as a dialog of the hosting activity.
 */
public class BaseWebChromeClient extends WebChromeClient {

    private final Activity activity;

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (activity == null || activity.isFinishing()) {
            // With no live activity to host a dialog, returning false hands the alert back to the
            // WebView's default handling.
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .show();
        return true;
    }
}
