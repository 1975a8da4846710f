/*
 * Base activity holding shared UI helpers. Toasts are shown only while the screen is alive, and a
 * lazily created progress dialog can be shown and hidden around work. The title-bar helpers look
 * up views from the included title layout. The result helpers wrap a bundle in an Intent and close
 * the screen. Call the title-bar helpers after setContentView, because they search the current
 * layout.
 */
package com.hs.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the older screens: toasts while the screen is alive, a progress view around requests,
 * and the title bar (layout_title_bar) that their layouts include.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean isLoading;
    /**
     * Set to this in onCreate; null before onCreate runs.
     */
    protected Activity activity;
    /**
     * Created on first use and reused, so repeated calls show the same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    public void toastIfActive(int resId) {
        toastIfActive(getString(resId));
    }

    public void toastIfActive(String msg) {
        // Skipping the toast while the activity is finishing or destroyed keeps a late callback
        // from toasting over a closed screen.
        if (!isFinishing() && !isDestroyed()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressView() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void dismissProgressView() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setTitle(String title) {
        // Sets the window title as well; the title-bar text is updated only when tv_base_title
        // exists in the layout.
        super.setTitle(title);
        TextView view = findViewById(R.id.tv_base_title);
        if (view != null) {
            view.setText(title);
        }
    }

    public void showBackBtn() {
        // Has no null check, so the layout must contain btn_left_img or this throws a
        // NullPointerException.
        View back = findViewById(R.id.btn_left_img);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleButton(String text, View.OnClickListener listener) {
        // Needs btn_right_text in the layout; the button is shown with the given text and click
        // action.
        Button button = findViewById(R.id.btn_right_text);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    /** An image button on the right of the title bar; type 1 is the only kind the screens use. */
    public void setTitleButton(int type, int drawableRes, View.OnClickListener listener) {
        // Needs btn_right_img in the layout.
        ImageView button = findViewById(R.id.btn_right_img);
        button.setImageResource(drawableRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    public void showLog(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls) {
        // Request code 0 is used when none is given.
        startActivityForResult(cls, 0);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void setResult(Bundle bundle) {
        // Returns the bundle with RESULT_OK and finishes.
        setResult(RESULT_OK, bundle);
    }

    /** Hands the bundle back to the caller and closes the screen (the pickers return this way). */
    public void setResult(int resultCode, Bundle bundle) {
        setResult(resultCode, new Intent().putExtras(bundle));
        finish();
    }
}
