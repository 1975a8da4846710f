/*
 * Stand-in for ARouter (com.alibaba.android.arouter.launcher): the served arouter-api is built
 * on the support library (navigation throws NoClassDefFoundError in this AndroidX app) and needs
 * generated route tables. Here init(Application) reads the activities the manifest declares and
 * maps the @Route path each one carries to it; build(path) gives the Postcard that starts it. An
 * unknown path starts nothing and is logged.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> routes = new HashMap<>();
    private static Application application;

    private ARouter() {
    }

    public static void init(Application app) {
        application = app;
        routes.clear();
        ActivityInfo[] activities;
        try {
            activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (activities == null) {
            return;
        }
        for (ActivityInfo info : activities) {
            try {
                Class<?> type = Class.forName(info.name, false, app.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    routes.put(route.path(), type);
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "declared activity not found: " + info.name);
            }
        }
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Starts the postcard's activity: for a result from activity, else from the application. */
    public void navigation(Activity activity, Postcard postcard, int requestCode) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "no route for path " + postcard.getPath());
            return;
        }
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, target).putExtras(postcard.getExtras()), requestCode);
        } else {
            application.startActivity(new Intent(application, target).putExtras(postcard.getExtras())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
