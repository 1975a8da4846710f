/*
 * Resets a member's password for a phone number passed in by the caller. startActivity opens the
 * screen for a result, and the confirm button passes both trimmed password fields to change.
 * change sends them with the phone in one request. On success a confirm dialog returns RESULT_OK
 * to the caller whichever button is pressed, and the inherited isLoading flag prevents a second
 * request while one is pending.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hs.model.net.BasicResponse;
import com.hs.model.net.ChangePassAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.commonsdk.utils.NetworkUtils;

/**
 * 忘记密码
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener {

    private static final String KEY_PHONE = "phone";

    private String phone;
    private EditText et_pass;
    private EditText et_pass2;
    private Dialog mConfirmDialog;



    /**
     * Opens the screen with request code 0 and the phone under KEY_PHONE, which onCreate reads
     * back.
     */
    public static void startActivity(Activity context, String phone) {
        Intent intent = new Intent(context, ChangePassActivity.class);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_pass);
        showBackBtn();
        setTitle("忘记密码");

        // phone is null if the screen was opened without the KEY_PHONE extra.
        phone = getIntent().getStringExtra(KEY_PHONE);

        et_pass = (EditText) findViewById(R.id.et_pass);
        et_pass2 = (EditText) findViewById(R.id.et_pass2);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                change(et_pass.getText().toString().trim(), et_pass2.getText().toString().trim());
                break;
        }
    }

    /**
     * 修改密码
     */
    private void change(String pass, String pass2) {
        if (isLoading) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        // Both entries are sent as typed; no comparison of the two is made here.
        ChangePassAPI api = new ChangePassAPI(this, phone, pass, pass2, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    getConfirmDialog().show();
                } else {
                    toastIfActive(response.desc);
                }

                // Reset on both outcomes, so the button works again after a failure.
                isLoading = false;
                dismissProgressView();
            }

        });

        isLoading = true;
        api.executeRequest(0);
        showProgressView();
    }

    /**
     * 返回登录提示对话框
     */
    public Dialog getConfirmDialog() {
        // The dialog is built once and reused on later successes.
        if (mConfirmDialog == null) {
            mConfirmDialog = DialogFactory.getConfirmDialog(this, "密码修改成功！", "返回登录", "确认", new IConfirmListener() {
                @Override
                public void onConfirm(int viewId) {
                    // Either button ends with RESULT_OK, so the caller learns the password was
                    // changed.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onCancel(int viewId) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }

        return mConfirmDialog;
    }

}
