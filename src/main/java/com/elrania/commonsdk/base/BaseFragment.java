/*
 * Inflates the subclass layout and then runs the three init hooks once the view exists. It merges
 * two show/hide signals, hide/show by the FragmentManager and a pager's user-visible hint, into
 * one visibleHint callback.
 */
package com.elrania.commonsdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elrania.commonsdk.view.LoadingView;

/** Base of the newer tab fragments: loadViewLayout(), then initView, initLocalData, initListener. */
public abstract class BaseFragment extends Fragment {

    protected boolean isRefresh;

    protected abstract int loadViewLayout();

    protected abstract void initView(View view);

    protected abstract void initLocalData();

    protected abstract void initListener();

    /** Fragments of this app bring their own title; the hook says so. */
    protected abstract boolean isUseBaseTitleBar();

    /** Called when the fragment is shown (true) or hidden (false) as a tab or a pager page. */
    protected abstract void visibleHint(boolean isVisibleToUser);

    protected LoadingView loadingView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself.
        return inflater.inflate(loadViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initLocalData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged reports "hidden", so the value is negated to match visibleHint, where
        // true means visible.
        visibleHint(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before onCreateView has run. That early hint is skipped so
        // visibleHint never touches missing views, and it is not replayed later.
        if (getView() != null) {
            visibleHint(isVisibleToUser);
        }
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
        // A detached fragment has no activity, so the toast is dropped instead of being built
        // without a context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showErrorTip(int resId) {
        showErrorTip(getString(resId));
    }
}
