/*
 * Gives every screen one fixed start-up order, so subclasses override the hooks instead of
 * onCreate. Loading feedback goes through loadingView(), errors appear as toasts, and the back
 * button and back key both end in finishActivity().
 */
package com.elrania.commonsdk.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.CommonTitleBar;
import com.elrania.commonsdk.view.LoadingView;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the newer screens: the layout of loadViewLayout() under an optional title bar, then
 * initView, initLocalData, initListener and loadData; clicks of views given `this` go to click(View).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept so the argument-less hooks can still read restored state; it is null on a fresh start.
     */
    protected Bundle savedInstanceState;
    protected boolean isRefresh;
    private CommonTitleBar titleBar;

    protected abstract int loadViewLayout();

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // The only hook that runs before setContentView, so no views exist yet when it is called.
        beforeSetContent();
        if (isUseBaseTitleBar()) {
            // A vertical LinearLayout stacks the bar over the content. The content gets height 0
            // and weight 1, so it fills whatever height the bar leaves.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            titleBar = new CommonTitleBar(this);
            titleBar.setOnClickLeftListener(new CommonTitleBar.OnTitleBarClickLeftListener() {
                @Override
                public void onClickLeftBackBtn() {
                    finishActivity();
                }
            });
            root.addView(titleBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // root is passed so the layout's root attributes resolve against a LinearLayout. The
            // resulting params are then replaced by the weighted ones on the next line.
            View content = LayoutInflater.from(this).inflate(loadViewLayout(), root, false);
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
        } else {
            setContentView(loadViewLayout());
        }
        if (isUseBaseStatusBar()) {
            setStatusBar(R.color.colorPrimary);
        }
        // initView runs first so the later hooks can use the views it finds. loadData runs last,
        // after the listeners are in place.
        initView();
        initLocalData();
        initListener();
        loadData();
    }

    protected void beforeSetContent() {
    }

    protected void initLocalData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected void click(View view) {
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    protected boolean isUseBaseTitleBar() {
        return true;
    }

    protected boolean isUseBaseStatusBar() {
        return true;
    }

    /**
     * Null by default, which makes showLoading and hideLoading do nothing until a subclass returns
     * its view.
     */
    protected LoadingView loadingView() {
        return null;
    }

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        super.setTitle(title);
        // titleBar stays null when isUseBaseTitleBar returned false, and then only the activity
        // title changes.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    protected void setStatusBar(int colorRes) {
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    public void showLoading() {
        LoadingView view = loadingView();
        if (view != null) {
            view.show();
        }
    }

    public void hideLoading() {
        LoadingView view = loadingView();
        if (view != null) {
            view.hide();
        }
    }

    public void showErrorTip(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showErrorTip(int resId) {
        showErrorTip(getString(resId));
    }

    /** The back key first asks onKeyBack(); if that does not take it, the screen is left through finishActivity(). */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!onKeyBack()) {
                finishActivity();
            }
            // The key is consumed whether or not onKeyBack took it, so the platform's own back
            // handling does not start from this event.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean onKeyBack() {
        return false;
    }

    /**
     * The one exit shared by the title bar's back button and the back key. Override it to do work
     * before the screen closes.
     */
    protected void finishActivity() {
        finish();
    }
}
