/*
 * Lets each row of the list be dragged sideways to uncover the part of it that lies past the
 * list's right edge. onInterceptTouchEvent and onTouchEvent both pass events to handleSlide, which
 * keeps one gesture's state in the fields. A down records the start point and the touched row, and
 * closes any other open row. A move decides whether the gesture is a horizontal slide and, once it
 * is, scrolls the row. An up or cancel snaps the row fully open or shut. hiddenWidth supplies the
 * distance a row can travel.
 */
package com.hs.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide sideways to show the buttons laid out past their right edge (edit,
 * delete): a row is a horizontal layout whose last children lie beyond the list's width. A swipe
 * left opens a row, a swipe right or a touch on another row closes it, and turnToNormal closes
 * it from code.
 */
public class MyListView extends ListView {

    /**
     * Movement shorter than this many pixels never counts as a swipe.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * The row being slid or left open, or null when the touch hit no row.
     */
    private View mSlideView;
    /**
     * The row's scroll at the down, so dragging a row that is already open continues from its open
     * position instead of jumping.
     */
    private int mStartScrollX;
    /**
     * Set once per gesture when it is taken as a horizontal slide, and cleared on the next down or
     * on up or cancel.
     */
    private boolean mSliding;

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Closes the row a swipe left open. */
    public void turnToNormal() {
        if (mSlideView != null) {
            mSlideView.scrollTo(0, 0);
            mSlideView = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSlide(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSlide(ev) || super.onTouchEvent(ev);
    }

    private boolean handleSlide(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSliding = false;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index; a touch on no row gives a negative index,
                // for which getChildAt returns null.
                View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                // Touching the open row again keeps it open so it can be dragged shut; touching
                // any other row closes it first.
                if (row != mSlideView) {
                    turnToNormal();
                }
                mSlideView = row;
                mStartScrollX = row == null ? 0 : row.getScrollX();
                // The down is never consumed, so the list and its rows still get it for clicks and
                // scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A slide starts only on a row with a hidden part, after the finger passes the
                // slop, and when the motion is more horizontal than vertical: dx -30, dy 10 with
                // slop 16 starts one.
                if (!mSliding && mSlideView != null && hiddenWidth(mSlideView) > 0
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSliding = true;
                    // The list gets a cancel so it drops the press, click or vertical scroll it
                    // had begun for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSliding) {
                    // The drag moves the row's scroll opposite to the finger, clamped to
                    // 0..hidden: hidden 200, start 0, dx -120 gives 120; dx +50 gives -50, clamped
                    // to 0.
                    int x = Math.max(0, Math.min(hiddenWidth(mSlideView), mStartScrollX - (int) dx));
                    mSlideView.scrollTo(x, 0);
                }
                // Returning true from the intercept takes the rest of the gesture away from the
                // row's children.
                return mSliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSliding) {
                    return false;
                }
                mSliding = false;
                int hidden = hiddenWidth(mSlideView);
                // Past half the hidden width the row opens fully, otherwise it closes: hidden 200,
                // scroll 120 > 100 snaps to 200.
                mSlideView.scrollTo(mSlideView.getScrollX() > hidden / 2 ? hidden : 0, 0);
                return true;
        }
        return false;
    }

    /**
     * The row's overflow is the right edge of its last child minus its width: width 1080 and last
     * right 1280 give 200. A non-group, an empty group or content that fits gives 0.
     */
    private static int hiddenWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        return Math.max(0, group.getChildAt(group.getChildCount() - 1).getRight() - group.getWidth());
    }
}
