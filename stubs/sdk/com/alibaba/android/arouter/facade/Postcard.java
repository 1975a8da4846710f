/*
 * Stand-in for ARouter's Postcard (com.alibaba.android.arouter.facade): a path with the extras
 * the started activity gets. The served arouter-api is built on the support library and cannot
 * start anything in this AndroidX app.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

public class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    /** Starts the path's activity from the application context. */
    public Object navigation() {
        ARouter.getInstance().navigation(null, this, -1);
        return null;
    }

    /** Starts the path's activity from activity for a result. */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }
}
