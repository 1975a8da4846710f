/*
 * Maps each thumb's value in MIN..MAX linearly onto the padded width, inset by one thumb radius at
 * each end so the thumbs stay fully visible at the extremes. Drawing and touch share that mapping:
 * xOf turns a value into x, and moveTo turns the finger's x back into a clamped value, keeping
 * left no greater than right. mTouching holds the dragged thumb from down to up. setValue sets
 * both values from code and reports them with fromUser false.
 */
package com.elrania.commonsdk.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * A bar with two thumbs choosing a range of values between MIN and MAX (the price filter's range,
 * whose top means no limit). Dragging the nearer thumb moves it, never past the other one; the
 * listener is told of the start, each change and the end of the drag.
 */
public class RangeSeekBar extends View {

    private static final float MIN = 0;
    private static final float MAX = 2500;

    /** One thumb: its value and the format of its value's text. */
    public static class SeekBar {
        private float value;
        /**
         * Pattern "0" shows whole numbers, so 1249.6 is shown as "1250".
         */
        private DecimalFormat indicatorTextDecimalFormat = new DecimalFormat("0");

        public DecimalFormat getIndicatorTextDecimalFormat() {
            return indicatorTextDecimalFormat;
        }
    }

    private final SeekBar mLeftSeekBar = new SeekBar();
    private final SeekBar mRightSeekBar = new SeekBar();
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    /**
     * The thumb being dragged, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and null
     * otherwise; moveTo ignores moves while it is null.
     */
    private SeekBar mTouching;
    private OnRangeChangedListener mOnRangeChangedListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Ten density-independent pixels, for example 30 px at density 3; the track inset and the
        // measured height both derive from it.
        mThumbRadius = 10 * density;
        mTrackPaint.setColor(0xFFDDDDDD);
        mTrackPaint.setStrokeWidth(2 * density);
        mRangePaint.setColor(0xFF3F8CFF);
        mRangePaint.setStrokeWidth(2 * density);
        mThumbPaint.setColor(0xFFFFFFFF);
        mThumbPaint.setShadowLayer(2 * density, 0, 0, 0x55000000);
        // The left thumb keeps the field default 0 and the right one starts at MAX, so a new bar
        // covers the whole range.
        mRightSeekBar.value = MAX;
    }

    public void setValue(float leftValue, float rightValue) {
        // The arguments may come in either order: min and max sort them, and clamp keeps them in
        // range. For example, setValue(3000, 500) gives left 500 and right 2500.
        mLeftSeekBar.value = clamp(Math.min(leftValue, rightValue));
        mRightSeekBar.value = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (mOnRangeChangedListener != null) {
            mOnRangeChangedListener.onRangeChanged(this, mLeftSeekBar.value, mRightSeekBar.value, false);
        }
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        // Each thumb gets its own DecimalFormat instance built from the same pattern.
        mLeftSeekBar.indicatorTextDecimalFormat = new DecimalFormat(pattern);
        mRightSeekBar.indicatorTextDecimalFormat = new DecimalFormat(pattern);
    }

    public SeekBar getLeftSeekBar() {
        return mLeftSeekBar;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mOnRangeChangedListener = listener;
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // Can be zero or negative before layout or on a very narrow view, which onTouchEvent
        // checks before dividing by it.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius;
    }

    private float xOf(SeekBar seekBar) {
        // Example: width 660 px, no padding and radius 30 give a track from 30 to 630 (width 600),
        // so value 1250 lands at 30 + 0.5 * 600 = 330.
        return trackLeft() + (seekBar.value - MIN) / (MAX - MIN) * trackWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants the padding plus three thumb radii; resolveSize lets an exact or smaller parent
        // spec override this.
        int height = (int) (getPaddingTop() + getPaddingBottom() + 3 * mThumbRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(mLeftSeekBar), right = xOf(mRightSeekBar);
        canvas.drawLine(trackLeft(), cy, trackLeft() + trackWidth(), cy, mTrackPaint);
        // The range line is drawn over the track and the thumbs last, so the circles cover the
        // line ends.
        canvas.drawLine(left, cy, right, cy, mRangePaint);
        canvas.drawCircle(left, cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false passes the event on; it also keeps moveTo from dividing by a zero-width
        // track.
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Distances are measured to each thumb's drawn centre.
                float toLeft = Math.abs(x - xOf(mLeftSeekBar)), toRight = Math.abs(x - xOf(mRightSeekBar));
                // With both thumbs together, a touch to the right takes the right one.
                mTouching = toLeft < toRight || toLeft == toRight && x < xOf(mLeftSeekBar) ? mLeftSeekBar : mRightSeekBar;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mOnRangeChangedListener != null) {
                    mOnRangeChangedListener.onStartTrackingTouch(this, mTouching == mLeftSeekBar);
                }
                // The chosen thumb jumps to the touched point at once.
                moveTo(x);
                break;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouching != null && mOnRangeChangedListener != null) {
                    mOnRangeChangedListener.onStopTrackingTouch(this, mTouching == mLeftSeekBar);
                }
                // Cleared so later moves are ignored until the next ACTION_DOWN.
                mTouching = null;
                break;
        }
        // Consuming the down event is what makes the following MOVE and UP events arrive here.
        return true;
    }

    private void moveTo(float x) {
        if (mTouching == null) {
            return;
        }
        // Inverse of xOf. With the track above, x 480 gives (480 - 30) / 600 * 2500 = 1875, and x
        // 700 gives about 2917, which clamps to 2500.
        float value = clamp(MIN + (x - trackLeft()) / trackWidth() * (MAX - MIN));
        if (mTouching == mLeftSeekBar) {
            // The left thumb cannot pass the right one: pushed against it, it stops at the right
            // thumb's value. The branch below does the same for the right thumb.
            mLeftSeekBar.value = Math.min(value, mRightSeekBar.value);
        } else {
            mRightSeekBar.value = Math.max(value, mLeftSeekBar.value);
        }
        invalidate();
        if (mOnRangeChangedListener != null) {
            // fromUser is true here, as opposed to setValue.
            mOnRangeChangedListener.onRangeChanged(this, mLeftSeekBar.value, mRightSeekBar.value, true);
        }
    }
}
