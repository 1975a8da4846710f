/*
 * Builds one TextView tab per adapter page inside a horizontal LinearLayout held by this scroll
 * view, and keeps one tab highlighted. setViewPager registers the view as the pager's page change
 * listener, takes the pager's current item and rebuilds the tabs. Taps move the pager;
 * setCurrentItem and onPageSelected go through selectTab, which restyles every tab and posts a
 * scroll that centres the chosen one. The three pager callbacks are forwarded to the optional
 * listener. notifyDataSetChanged reads mViewPager, so the view must be bound before it is called.
 */
package com.hs.view.loopviews.listener;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontally scrolling row of tabs, one per page of the bound ViewPager, titled with the
 * adapter's page titles (and icons when it is an IconPagerAdapter). Tapping a tab opens its page;
 * the current page's tab is highlighted and scrolled into the middle.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // A HorizontalScrollView holds one child, so the tabs live in this layout. Its
        // WRAP_CONTENT width lets the row grow wider than the view and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        if (mViewPager != null) {
            // Unregistering means the old pager no longer moves the highlight.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mSelectedTabIndex = mViewPager.getCurrentItem();
        // The tabs are rebuilt for the new adapter, starting from the pager's current item.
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
        mViewPager.setCurrentItem(item);
        // selectTab stores the index, restyles the tabs and scrolls the chosen one into view.
        selectTab(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The old tabs and their click listeners are discarded; the whole row is built again from
        // the adapter.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        // The horizontal padding is 12dp, for example 24px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click listener captures this final copy, because the loop variable can't be
            // captured.
            final int index = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            if (iconAdapter != null) {
                // The icon sits left of the title; zeros leave the other sides empty.
                tab.setCompoundDrawablesWithIntrinsicBounds(iconAdapter.getIconResId(i), 0, 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only moves the pager. The highlight follows when the pager reports the
                    // new page through onPageSelected.
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A selection still in range is kept; one past the end is clamped to the last tab, so
        // index 5 with 3 pages gives 2. An empty adapter gives -1, which highlights no tab and
        // skips the scroll.
        selectTab(Math.min(mSelectedTabIndex, adapter.getCount() - 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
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

    private void selectTab(int index) {
        // The index is stored even when out of range; the next rebuild clamps it.
        mSelectedTabIndex = index;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews to mTabLayout.
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            // The selected tab gets its own text colour and bold type; every other tab is reset to
            // the plain style.
            tab.setTextColor(selected ? 0xFF333333 : 0xFF888888);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (index >= 0 && index < mTabLayout.getChildCount()) {
            final View tab = mTabLayout.getChildAt(index);
            // The scroll is posted so it runs after layout; freshly built tabs have no position or
            // width until they are laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    // This centres the tab: with a view width of 400 and a tab at left 500 with
                    // width 100, the scroll goes to 500 - 150 = 350 and the tab shows at 150..250.
                    // smoothScrollTo keeps the result within the scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }
}
