/*
 * Draws section titles over a RecyclerView. getItemOffsets opens a gap of mTitleHeight above each
 * item that starts a section, onDraw paints a title bar into that gap, and onDrawOver paints the
 * title of the first visible item at the top, over everything else. All three methods use
 * startsSection and mHeaderViewCount, so mDatas must match the adapter's data in order. The pinned
 * title is not pushed up by the next section's title; the next title slides under it.
 */
package com.elrania.dto.indexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Section titles of a list: above the first item of each suspension tag it leaves room for and
 * draws a title bar with the tag, and the title of the section at the top stays pinned over the
 * list. Data positions are list positions minus the header views before them.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must match the adapter's items in order; if the adapter's list is replaced, pass the new one
     * to setmDatas or offsets and titles will come from the old data.
     */
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * In pixels. At density 2 the default is 30 * 2 = 60 px.
     */
    private int mTitleHeight;
    private int mColorTitleBg = 0xffe6e6e6;
    private int mColorTitleFont = 0xff333333;
    /**
     * Number of adapter rows before the data, so adapter position 3 with 1 header maps to data
     * position 2; header rows get negative positions and no title.
     */
    private int mHeaderViewCount;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        // Scales the defaults by screen density: at density 3 they become a 90 px title, 30 px
        // left text padding and 48 px text.
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (10 * density);
        mPaint.setTextSize(16 * density);
    }

    /**
     * Takes pixels, not dp; offsets change only after the next layout pass.
     */
    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    /**
     * Takes pixels and replaces the density-scaled default.
     */
    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    /** The item at data position starts a section (its tag differs from the one before). */
    private boolean startsSection(int position) {
        // Also covers NO_POSITION (-1) from views being removed and the negative positions of
        // header rows.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        ISuspensionInterface item = mDatas.get(position);
        // An item with a null tag, or one that hides its suspension, never starts a section, so it
        // gets no gap and no title.
        if (!item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        // With tags A, A, B the items at positions 0 and 2 start sections and the one at position
        // 1 does not.
        return position == 0 || !item.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Returns the row's data position, which is the adapter position minus the header count.
        int position = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        // Only the top offset is set, which moves the item down and leaves the gap onDraw fills.
        outRect.set(0, startsSection(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children now attached are visited, so titles of scrolled-out sections are never
        // drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - mHeaderViewCount;
            if (startsSection(position)) {
                // child.getTop() - mTitleHeight is the top of the gap getItemOffsets left above
                // this child.
                drawTitle(c, parent, child.getTop() - mTitleHeight, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Needs findFirstVisibleItemPosition, which only LinearLayoutManager provides here; with
        // any other layout manager no pinned title is drawn.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // NO_POSITION (-1) on an empty list, or any header row still on screen, gives a negative
        // position and an early return.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - mHeaderViewCount;
        if (mDatas == null || position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return;
        }
        // Drawn at the list's top padding, over the rows; a null tag still draws the empty bar.
        drawTitle(c, parent, parent.getPaddingTop(), mDatas.get(position).getSuspensionTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        // The bar spans the list width inside its left and right padding.
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        if (tag == null) {
            return;
        }
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline sits at top + (height + text height) / 2, which centres the text: with a 60
        // px bar and 22 px text the baseline is top + 41.
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft, top + (mTitleHeight + mBounds.height()) / 2f, mPaint);
    }
}
