/*
 * Builds a title bar of three text views in code. The bar is a horizontal row at least 48dp tall;
 * the left and right views wrap their text and the title fills the width between them. The right
 * view starts invisible and appears when setRightText is called. Click listeners are attached
 * separately and run only on taps.
 */
package com.elrania.commonsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The title bar BaseActivity puts above a screen: back on the left, the title, a text button on the right. */
public class CommonTitleBar extends LinearLayout {

    public interface OnTitleBarClickLeftListener {
        void onClickLeftBackBtn();
    }

    public interface OnTitleBarClickRightListener {
        void onClickRightBtn();
    }

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 48dp to pixels for the screen's density, for example 144 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        // The left view starts visible with fixed text.
        left = addText("返回", 0);
        title = addText("", 1);
        title.setGravity(Gravity.CENTER);
        right = addText("", 0);
        // INVISIBLE rather than GONE, so the empty right view still takes its padded width in the
        // row.
        right.setVisibility(INVISIBLE);
    }

    private TextView addText(String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // This padding is in raw pixels, 24 on each side, and does not scale with density.
        view.setPadding(24, 0, 24, 0);
        // With weight 0 the view wraps its content; with weight 1 its width is 0, so the title
        // takes all the space the two sides leave.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightText(String text) {
        right.setText(text);
        right.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the left view's width in the row, so the title does not shift when the back
     * view is hidden.
     */
    public void setLeftHide() {
        left.setVisibility(INVISIBLE);
    }

    /**
     * The listener must be non-null; it is called on each tap of the left view.
     */
    public void setOnClickLeftListener(final OnTitleBarClickLeftListener listener) {
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickLeftBackBtn();
            }
        });
    }

    public void setOnClickRightListener(final OnTitleBarClickRightListener listener) {
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickRightBtn();
            }
        });
    }
}
