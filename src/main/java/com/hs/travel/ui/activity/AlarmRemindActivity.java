/*
 * Shows the arrival reminder dialog as soon as the activity is created. Confirming it cancels
 * notification 0 and closes the activity, while cancelling does nothing.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.os.Bundle;

import com.hs.travel.BaseActivity;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;

public class AlarmRemindActivity extends BaseActivity {

    /**
     * Created lazily by getFailedDialog and then reused for the rest of the activity's life.
     */
    private Dialog mAlartDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFailedDialog().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public Dialog getFailedDialog() {
        if (mAlartDialog == null) {
            mAlartDialog = DialogFactory.getConfirm2Dialog(this, "亲，您设置的下车站马上就要到站啦！记得带上您的行囊一起下车哦~", new IConfirmListener() {
                // The notification is cancelled through the application context before finish, so
                // the user acknowledges the reminder and dismisses it in one step.
                @Override
                public void onConfirm(int position) {
                    ((NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE)).cancel(0);
                    finish();
                }

                @Override
                public void onCancel(int position) {
                }
            });
        }
        return mAlartDialog;
    }

}
