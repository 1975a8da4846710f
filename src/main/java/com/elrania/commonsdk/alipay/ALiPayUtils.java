package com.elrania.commonsdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elrania.commonsdk.R;

import java.util.Map;

/**
 * Alipay payment through the Alipay SDK.
 */
public class ALiPayUtils {

    /** resultStatus of a paid order. */
    private static final String PAID = "9000";

    /**
     * Pays orderInfo (the signed order string from the server) on a background thread, since the
     * SDK blocks until the user is done. The outcome is posted to handler: what 1 when Alipay
     * reports the order paid, what 0 otherwise; obj is the text to show.
     */
    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                boolean paid = PAID.equals(result.get("resultStatus"));
                String memo = result.get("memo");
                String text = activity.getString(paid ? R.string.pay_success : R.string.pay_failure);
                handler.sendMessage(handler.obtainMessage(paid ? 1 : 0, TextUtils.isEmpty(memo) || paid ? text : memo));
            }
        }).start();
    }
}
