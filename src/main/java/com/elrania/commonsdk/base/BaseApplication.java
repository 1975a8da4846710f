/*
 * Runs once per process to set up what the rest of the app relies on: utilities, Hawk storage,
 * ARouter, the greenDAO session, two HTTP clients and the RongIM chat SDK. It exposes itself
 * through getInst(). Static members hold the current train and the named screens to close later;
 * instance fields hold the counters.
 */
package com.elrania.commonsdk.base;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.elrania.commonsdk.cache.DaoService;
import com.elrania.http.OkGo;
import com.hs.interceptor.HeaderInterceptor;
import com.hs.travel.appointment.view.AgreeMessageItemProvider;
import com.hs.travel.appointment.view.CustomizeMessage;
import com.hs.travel.appointment.view.MyTextMessageItemProvider;
import com.hs.nohttp.rest.RequestQueue;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import okhttp3.OkHttpClient;

/**
 * The app's Application: sets up what the rest of the code uses and keeps the app-wide state
 * (current train, unread counters, screens to close after a trip is saved).
 */
public class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so static callers that run before the Application is created get null.
     */
    private static BaseApplication inst;
    private static String currentTrip = "";
    /**
     * Weak references let a registered screen be garbage-collected once destroyed, instead of the
     * static map keeping it alive. Registering a second screen under the same name replaces the
     * first.
     */
    private static final Map<String, WeakReference<Activity>> destroyActivities = new HashMap<>();

    private RequestQueue requestQueue;

    private int comment;
    private int prise;
    private int notice;

    public static BaseApplication getInst() {
        return inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        inst = this;
        Utils.init(this);
        // Hawk has to be built before anything reads it, such as showGuide or the login state in
        // GlobalCache. NoEncryption stores the values unencrypted.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        ARouter.init(this);
        DaoService.getInstance().init(this);
        // Two HTTP stacks are set up: this queue serves the older requests, and OkGo gets its own
        // client that adds HeaderInterceptor to every call.
        requestQueue = new RequestQueue(new OkHttpClient());
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).build());
        RongIM.init(this);
        // The custom message type and its two item templates are registered only after RongIM.init
        // has run.
        RongIM.registerMessageType(CustomizeMessage.class);
        RongIM.registerMessageTemplate(new AgreeMessageItemProvider());
        RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
    }

    /** The queue of the old *API requests. */
    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /** The guide is shown until GuideActivity has stored travel_version. */
    public boolean showGuide() {
        // Hawk returns the default false when the key is absent, so a fresh install shows the
        // guide.
        return !Hawk.get("travel_version", false);
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentTrip() {
        return currentTrip;
    }

    public static void setCurrentTrip(String trip) {
        currentTrip = trip;
    }

    /** Keeps a screen under a name, so that a later screen can close it with destoryActivity. */
    public static void addDestoryActivity(Activity activity, String name) {
        destroyActivities.put(name, new WeakReference<>(activity));
    }

    public static void destoryActivity(String name) {
        // remove drops the entry whether or not the screen is still alive, so a second call with
        // the same name does nothing.
        WeakReference<Activity> ref = destroyActivities.remove(name);
        Activity activity = ref != null ? ref.get() : null;
        if (activity != null) {
            activity.finish();
        }
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getPrise() {
        return prise;
    }

    public void setPrise(int prise) {
        this.prise = prise;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }
}
