package com.tl.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.dialog.PictureVerificationDialog;

/**
 * Picture check before an SMS code is sent: shows the picture code of the phone in "phone"
 * (/user/verification) and returns what the user typed under "graphic" with result 2. Closing
 * the check returns nothing.
 */
public class GraphicVerificationActivity extends BaseActivity {

    @Override
    protected int loadViewLayout() {
        return R.layout.layout_base_loading;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void initView() {
        PictureVerificationDialog dialog = new PictureVerificationDialog(this, getIntent().getStringExtra("phone"),
                new PictureVerificationDialog.Confirm() {
                    @Override
                    public void onConfirm(String verNum) {
                        setResult(2, new Intent().putExtra("graphic", verNum));
                    }
                });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void click(View v) {
    }
}
