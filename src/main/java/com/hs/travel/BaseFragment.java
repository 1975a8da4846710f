/*
 * Base fragment with the same toast, progress, logging and start helpers as BaseActivity. Its
 * title helpers take the fragment's own inflated layout, because the fragment has no findViewById
 * of its own. The host activity is kept from onAttach. The Android calls made through getActivity
 * are made only after checking that the fragment is added, or they need the fragment to be
 * attached.
 */
package com.hs.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/** Base of the older tab fragments: the same helpers as BaseActivity, on the fragment's own layout. */
public class BaseFragment extends Fragment {

    public boolean isLoading;
    /**
     * Stored in onAttach; null until the fragment is first attached.
     */
    protected Activity activity;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void toastIfActive(int resId) {
        // The isAdded check comes first, because getString needs an attached fragment.
        if (isAdded()) {
            toastIfActive(getString(resId));
        }
    }

    public void toastIfActive(String msg) {
        // isAdded is checked first so that getActivity is non-null before isFinishing is called.
        if (isAdded() && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressView() {
        if (progressDialog == null) {
            // The dialog is bound to the host activity at the first show and then reused.
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void dismissProgressView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * No null check, so the given layout must contain tv_base_title.
     */
    public void setTitle(View layout, String title) {
        ((TextView) layout.findViewById(R.id.tv_base_title)).setText(title);
    }

    /** An image button on the right of the fragment's title bar; type 1 is the only kind used. */
    public void setTitleButton(View layout, int type, int drawableRes, View.OnClickListener listener) {
        ImageView button = layout.findViewById(R.id.btn_right_img);
        button.setImageResource(drawableRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    public void showLog(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }

    public void startActivity(Class<?> cls) {
        // Uses the host activity as the context, so the fragment must be attached.
        startActivity(new Intent(getActivity(), cls));
    }
}
