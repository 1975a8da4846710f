/*
 * Shows a deduction text in a dialog and, on confirm or cancel, notifies an optional listener
 * before dismissing. The constructor calls setContent before it stores the listener, so the
 * listener field is still null while the text is set; it is read only later, from the button
 * callbacks.
 */
package com.seltefen.hotel.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.elrania.commonsdk.dialog.BaseDialog;
import com.elrania.commonsdk.dialog.BaseDialogSelectListener;
import com.seltefen.hotel.R;

public class DeductDialog extends BaseDialog {
    private BaseDialogSelectListener mBaseDialogSelectListener;
    private String mDeduct;
    private TextView deductDes;


    public DeductDialog(@NonNull Context context, String deduct, BaseDialogSelectListener baseDialogSelectListener) {
        super(context);
        // BaseDialog's constructor has already run initContent, so deductDes is bound here.
        setContent(deduct);
        mBaseDialogSelectListener = baseDialogSelectListener;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.layout_deduct;
    }

    @Override
    protected void initContent(View view, Object msg) {
        deductDes = (TextView) view.findViewById(R.id.deduct_des);
    }

    @Override
    protected void onCancel() {
        if (mBaseDialogSelectListener != null) {
            mBaseDialogSelectListener.onCancel();
        }
        dismiss();
    }

    @Override
    protected void onConfirm() {
        if (mBaseDialogSelectListener != null) {
            mBaseDialogSelectListener.onConfirm();
        }
        dismiss();
    }

    /**
     * Stores the text but shows it only when the view is bound and the text is non-empty; null or
     * empty input leaves whatever the view already shows.
     */
    public void setContent(String content) {
        this.mDeduct = content;
        if (deductDes != null && !StringUtils.isEmpty(mDeduct))
            deductDes.setText(mDeduct);
    }
}
