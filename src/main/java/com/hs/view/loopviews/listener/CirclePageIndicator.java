/*
 * Draws a centred row of dots for the bound ViewPager's pages, with the current page's dot in its
 * own paint, and passes page events on. setViewPager registers this view as the pager's page
 * change listener, drops any earlier pager, copies the pager's current item and asks for a new
 * layout. setCurrentItem and onPageSelected both update mCurrentPage and redraw. The three pager
 * callbacks are forwarded to the optional listener. onMeasure and onDraw share dotsWidth, so the
 * size asked for matches the row drawn, and setCurrentItem needs a bound pager first.
 */
package com.hs.view.loopviews.listener;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of the bound ViewPager, the current page's dot filled white and the
 * others translucent. Page changes are passed on to the listener set here.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3dp in pixels: at density 2 it is 6px, so each dot is 12px wide and dot
        // centres are 24px apart.
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPagePaint.setColor(0x88FFFFFF);
        mCurrentPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // The check comes before any state is touched, so a failed call leaves the earlier binding
        // in place.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mViewPager != null) {
            // Unregistering stops the old pager from still moving this indicator's dot.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // The dot matches the pager at once, without waiting for a page change.
        mCurrentPage = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The page is recorded and redrawn here as well, not only through the onPageSelected
        // callback.
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, so onMeasure asks for padding only and
        // onDraw draws nothing.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    // Dots are 2r wide with centres 4r apart.
    private float dotsWidth(int count) {
        // With count 3 and r 6 this is (12 - 2) * 6 = 60: three 12px dots and two 12px gaps. With
        // count 0 it gives 0 instead of -2r.
        return count == 0 ? 0 : (count * 4 - 2) * mRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The +1 makes up for the float being truncated to int. resolveSize lets the parent's spec
        // cap or override the wanted size.
        int width = (int) (getPaddingLeft() + getPaddingRight() + dotsWidth(getCount()) + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        // This centres the row: with a width of 100, no padding and dotsWidth 60, left is 20. A
        // row wider than the view starts left of the padding.
        float left = getPaddingLeft() + (available - dotsWidth(count)) / 2;
        float cy = getPaddingTop() + mRadius;
        for (int i = 0; i < count; i++) {
            // Dot i is centred at left + r + 4r * i, so with left 20 and r 6 the centres are 26,
            // 50 and 74. A mCurrentPage outside 0..count-1 highlights no dot.
            canvas.drawCircle(left + mRadius + i * 4 * mRadius, cy, mRadius, i == mCurrentPage ? mCurrentPaint : mPagePaint);
        }
    }
}
