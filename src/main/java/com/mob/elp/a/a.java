/*
 * Runnable that b queues on its shared pool for msgType 2 bundles. It builds a PushMessage from
 * the bundle's "data" string and the workId. It then either passes the message to the manager's
 * listener dispatch or, while no listener is registered, keeps it in the manager's e_2 map for
 * onResumed to deliver.
 */
package com.mob.elp.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.mob.elp.PushMessage;

class a implements Runnable {

    final b c;
    final Bundle a;
    final String b_3;

    a(b manager, Bundle bundle, String workId) {
        this.c = manager;
        this.a = bundle;
        this.b_3 = workId;
    }

    @Override
    public void run() {
        try {
            String data = a.getString("data");
            // An empty or missing "data" string, or a null result from createPushMessage, ends the
            // task without storing or delivering anything.
            if (!TextUtils.isEmpty(data)) {
                PushMessage msg = PushMessage.createPushMessage(data, b_3);
                if (msg != null) {
                    // 还没有监听器时先缓存消息，等界面恢复后再回调
                    if(c.d.size() <= 0){
                        c.e_2.put(b_3, msg);
                        return;
                    }
                    c.a(msg);
                }
            }
        } catch (Throwable t) {
            com.mob.elp.d.e.a().a(t);
        }
    }

}
