package com.tl.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrania.commonsdk.dialog.PictureVerificationDialog;

/**
 * The picture check before an SMS code is sent to the "phone" extra: the typed picture code comes
 * back with result code 2 under "graphic"; closing the check returns nothing.
 */
public class GraphicVerificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureVerificationDialog dialog = new PictureVerificationDialog(this, getIntent().getStringExtra("phone"), new PictureVerificationDialog.Confirm() {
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
}
