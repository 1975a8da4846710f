package com.hs.travel.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items from a WheelViewAdapter: the current item sits between two lines in the
 * middle with its neighbours above and below. Dragging turns the wheel one item per item height;
 * each change of the current item, by a drag or by setCurrentItem, is reported to the changing
 * listeners. A cyclic wheel wraps around its ends.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter mViewAdapter;
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Paint mLinePaint = new Paint();
    private int mItemHeight;
    // How far a drag has moved the items down from their resting place.
    private int mScrollOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mViewAdapter = adapter;
        refill();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        refill();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        refill();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Selects the item at index; outside the range a cyclic wheel wraps and any other wheel
     * ignores it.
     */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!mCyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            refill();
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    // The visible items plus one more above and below, which a drag brings in.
    private void refill() {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        int half = mVisibleItems / 2;
        for (int i = mCurrentItem - half - 1; i <= mCurrentItem + half + 1; i++) {
            int index = mCyclic && count > 0 ? (i % count + count) % count : i;
            View item = index >= 0 && index < count
                    ? mViewAdapter.getItem(index, null, this)
                    : mViewAdapter.getEmptyItem(null, this);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mItemHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        setMeasuredDimension(getMeasuredWidth(), resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateScroll();
    }

    // Puts the current item's row (child half + 1) in the middle of the view.
    private void updateScroll() {
        int centre = (mVisibleItems / 2 + 1) * mItemHeight + mItemHeight / 2;
        scrollTo(0, centre - getHeight() / 2 - mScrollOffset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mViewAdapter == null || mItemHeight == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += (int) (event.getY() - mLastY);
                mLastY = event.getY();
                int count = mViewAdapter.getItemsCount();
                while (mScrollOffset > mItemHeight / 2 && (mCyclic || mCurrentItem > 0)) {
                    mScrollOffset -= mItemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -mItemHeight / 2 && (mCyclic || mCurrentItem < count - 1)) {
                    mScrollOffset += mItemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                mScrollOffset = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mScrollOffset));
                updateScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                updateScroll();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is scrolled with the content; the lines stay at the middle of the view.
        float middle = getScrollY() + getHeight() / 2f;
        canvas.drawLine(0, middle - mItemHeight / 2f, getWidth(), middle - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, middle + mItemHeight / 2f, getWidth(), middle + mItemHeight / 2f, mLinePaint);
    }
}
