package com.elrania.commonsdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.elrania.commonsdk.R;

/**
 * Base of the pickers that slide up from the bottom of the screen, full width, over a dimmed
 * screen. Subclasses set their content and show it.
 */
public class BottomDialogBase extends Dialog {

    public BottomDialogBase(Context context) {
        super(context, R.style.dimEnabled_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
