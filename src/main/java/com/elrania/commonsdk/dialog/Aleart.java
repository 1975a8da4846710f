/*
 * Shows a one-message alert on the shared base dialog frame. The constructor's text goes into the
 * layout's description view. Either base button first dismisses the dialog, then calls the
 * matching AleartLienster method when a listener was given.
 */
package com.elrania.commonsdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrania.commonsdk.R;

public class Aleart extends BaseDialog<String> {

    public interface AleartLienster {
        void onCancel();

        void onConfim();
    }

    private AleartLienster mAleartLienster;

    public Aleart(Context mContext, String content, boolean showCancel, AleartLienster mAleartLienster) {
        super(mContext, content, showCancel);
        this.mAleartLienster = mAleartLienster;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_aleart;
    }

    @Override
    protected void initContent(View itemView, String content) {
        ((TextView) itemView.findViewById(R.id.alert_des)).setText(content);
    }


    @Override
    protected void onCancel() {
        // Dismissing comes before the callback, so the listener runs with the dialog already
        // closed.
        dismiss();
        if (mAleartLienster != null) {
            mAleartLienster.onCancel();
        }
    }

    @Override
    protected void onConfirm() {
        dismiss();
        if (mAleartLienster != null) {
            mAleartLienster.onConfim();
        }
    }
}
