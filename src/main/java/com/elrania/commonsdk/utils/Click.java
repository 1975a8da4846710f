package com.elrania.commonsdk.utils;

import android.view.View;

/** A click listener that lets a second click within NoDoubleClickUtils' interval pass unseen. */
public abstract class Click implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            click(v);
        }
    }

    protected abstract void click(View v);
}
