package com.elrania.commonsdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an order with Alipay. The result goes to handler: what 1 (paid) or 0, obj the text to show.
 */
public class ALiPayUtils {

    public static void pay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // resultStatus 9000 is Alipay's "paid".
                boolean paid = "9000".equals(result.get("resultStatus"));
                Message msg = Message.obtain();
                msg.what = paid ? 1 : 0;
                msg.obj = paid ? "支付成功" : "支付失败";
                handler.sendMessage(msg);
            }
        }).start();
    }
}
