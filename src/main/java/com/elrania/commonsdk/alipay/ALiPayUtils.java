package com.elrania.commonsdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/** Alipay: pays the server-signed orderInfo and posts the outcome to handler (what 1: paid, else 0; obj: the text). */
public class ALiPayUtils {

    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                boolean paid = "9000".equals(result.get("resultStatus"));
                handler.sendMessage(Message.obtain(handler, paid ? 1 : 0, paid ? "支付成功" : "支付失败"));
            }
        }).start();
    }
}
