/*
 * Draws a vertical wheel of strings and turns vertical drags into changes of the selected index.
 * The touch handler keeps the selected index and a drag offset of at most half a row, and onDraw
 * places every row from just those two values. Lifting the finger snaps the offset back to zero.
 * Subclasses map indexes to their own items through onSelected and getItemColor.
 */
package com.elrania.commonsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of texts: the selected one is drawn large in the middle, its neighbours
 * smaller and fainter above and below. It starts on the first item. Dragging moves the
 * selection one item per row height; when the drag ends on another item, the listener is told
 * its text. setSelected(int) selects an item without telling the listener.
 */
public class PickerView extends View {

    /**
     * Rows that fit in the height; both drawing and touch handling use getHeight() / SHOWN as the
     * row height.
     */
    private static final int SHOWN = 5;
    private static final int TEXT_COLOR = 0xFF333333;

    public interface onSelectListener {
        void onSelect(String text);
    }

    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private int mDownSelected;
    /**
     * Pixels the rows are shifted from their rest position; a positive value moves them downward.
     */
    private float mMoveLen;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize, mMinTextSize;
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 18 * scaledDensity;
        mMinTextSize = 13 * scaledDensity;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> datas) {
        // Keeps the caller's list rather than a copy, and restarts at the first item with no
        // offset.
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            invalidate();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /** Reports a selection made by the user. */
    protected void onSelected(int index) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(mDataList.get(index));
        }
    }

    /** The colour the item at index is drawn in. */
    protected int getItemColor(int index) {
        return TEXT_COLOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two max-size text lines per shown row; at scaledDensity 3 that is 5 × 54 × 2 =
        // 540 px, which resolveSize lowers if the parent's spec is smaller.
        int height = (int) (SHOWN * mMaxTextSize * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / (float) SHOWN;
        float middle = getHeight() / 2f;
        // Runs i from -3 to 3, one row past each visible edge, so a row sliding in during a drag
        // is already drawn.
        for (int i = -SHOWN / 2 - 1; i <= SHOWN / 2 + 1; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = middle + i * rowHeight + mMoveLen;
            // 1 in the middle of the view, falling to 0 at its edges.
            float scale = Math.max(0f, 1 - Math.abs(y - middle) / middle);
            // With height 540 and no offset, the row below the middle sits at y 378, so scale is 1
            // - 108/270 = 0.6, the size 13 + 5 × 0.6 = 16 sp and the alpha 185.
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(getItemColor(index));
            // The alpha is set after the colour because setColor replaces the alpha as well.
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return true;
        }
        float rowHeight = getHeight() / (float) SHOWN;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownSelected = mCurrentSelected;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // Loops so that one fast move can cross several rows; with rowHeight 108, an
                // offset of 130 selects the previous item and leaves 22.
                while (mMoveLen > rowHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    mMoveLen -= rowHeight;
                }
                while (mMoveLen < -rowHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += rowHeight;
                }
                // At the first or last item the loops stop, so this clamp keeps the overscroll
                // within half a row.
                mMoveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                // Cancel also ends here, and only a change since ACTION_DOWN is reported.
                if (mCurrentSelected != mDownSelected) {
                    onSelected(mCurrentSelected);
                }
                break;
        }
        return true;
    }
}
