/*
 * Draws a column of index letters and maps a touch on it to a letter and then to a list position.
 * The letters are the fixed A-Z plus #, the tags found in the source beans, or initials given from
 * outside; onDraw and onTouchEvent split the padded height evenly between them. A touch highlights
 * the letter, shows it in an optional hint TextView and scrolls the LinearLayoutManager to the
 * first matching item. The nested DataHelper gives pinyin and index tags to beans passed to
 * setmSourceDatas; train beans carry their letter and list position themselves.
 */
package com.elrania.commonsdk.view.citySelect.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.elrania.commonsdk.bean.TrainSelectBean;
import com.elrania.commonsdk.view.citySelect.IndexBar.helper.IIndexBarDataHelper;
import com.elrania.dto.indexBar.BaseIndexPinyinBean;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The letter index down the side of a list. Touching a letter shows it in the pressed-hint view
 * and scrolls the list to the first item with that letter. The letters come from the source data
 * (their index tags; all of A-Z and # unless the real index is wanted) or, for the station list,
 * from setInitialsData with setData's beans, where a bean's position is its list position.
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Letters in drawing order; a touched row and mSelectedIndex are both indexes into this list.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mHeaderViewCount;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private List<TrainSelectBean> mTrainDatas;
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int mSelectedIndex = -1;
    private final IIndexBarDataHelper mDataHelper = new DataHelper();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    /** With the real index, only the letters the source data has are shown. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // With the real index the list stays empty until setmSourceDatas fills it, so this must be
        // called first.
        mIndexDatas = needRealIndex ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(INDEX_STRING));
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Header views of the list that are not in the source data, before its first item. */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** The list's items in list order; the callers sort the pinyin items first. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // Pinyin comes first because the tags are taken from the first letter of the pinyin.
        mDataHelper.convert(sourceDatas);
        mDataHelper.fillInexTag(sourceDatas);
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            // Collects tags in the order of the source data, so the letters come out alphabetical
            // only when the data is already sorted.
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
        }
        requestLayout();
        return this;
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public void setData(List<TrainSelectBean> trainDatas) {
        mTrainDatas = trainDatas;
    }

    public void setInitialsData(List<String> initials) {
        // Copied, so later changes to the caller's list do not alter the bar.
        mIndexDatas = new ArrayList<>(initials);
        requestLayout();
        invalidate();
    }

    /** Highlights (or, with isSelect false, unmarks) the letter of the bean at list position. */
    public void changeSelectUI(int position, boolean isSelect) {
        if (mTrainDatas == null) {
            return;
        }
        for (TrainSelectBean bean : mTrainDatas) {
            if (bean.position == position) {
                // indexOf gives -1 when the bean's letter is not in the bar, which leaves nothing
                // highlighted.
                mSelectedIndex = isSelect ? mIndexDatas.indexOf(bean.firstChar) : -1;
                invalidate();
                return;
            }
        }
    }

    private float rowHeight() {
        // Returns 0 when there are no letters, so the division always has a divisor; 540 px with
        // no padding and 27 letters gives rows of 20 px.
        return mIndexDatas.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            mPaint.setColor(i == mSelectedIndex ? 0xFF3F8CFF : 0xFF666666);
            // Centres each letter in its row: the row middle minus half of ascent plus descent.
            float y = getPaddingTop() + rowHeight * i + rowHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters there is no row to map the touch to, so the event is only consumed.
        if (mIndexDatas.isEmpty()) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20 px rows, a touch at y 95 maps to row 4, which is E among the fixed
                // letters; the clamp turns touches above or below the bar into the first or last
                // letter.
                int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                // Moving within the same row does not scroll again, but a fresh ACTION_DOWN
                // scrolls even on the highlighted letter.
                if (index != mSelectedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mSelectedIndex = index;
                    invalidate();
                    scrollTo(tag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                break;
        }
        return true;
    }

    private void scrollTo(String tag) {
        if (mLayoutManager == null) {
            return;
        }
        // Source beans take precedence; train beans are searched only when no source data was set.
        if (mSourceDatas != null) {
            for (int i = 0; i < mSourceDatas.size(); i++) {
                if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                    // Source indexes leave out the list's header views, so the header count is
                    // added; offset 0 puts the item at the top.
                    mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                    return;
                }
            }
        } else if (mTrainDatas != null) {
            for (TrainSelectBean bean : mTrainDatas) {
                if (tag.equals(bean.firstChar)) {
                    // A train bean's position is already a list position, so no header count is
                    // added.
                    mLayoutManager.scrollToPositionWithOffset(bean.position, 0);
                    return;
                }
            }
        }
    }

    /**
     * Gives each item needing pinyin its target's pinyin and its index tag (the pinyin's first
     * letter, or # when that is no letter), and sorts items by pinyin with # last.
     */
    private static class DataHelper implements IIndexBarDataHelper {

        @Override
        public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return this;
            }
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    // A null target becomes the empty string. toPinyin with an empty separator
                    // joins the syllables, and the result is upper-cased for both the tags and the
                    // sorting.
                    String target = bean.getTarget() == null ? "" : bean.getTarget();
                    bean.setBaseIndexPinyin(Pinyin.toPinyin(target, "").toUpperCase());
                }
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) {
                return this;
            }
            for (BaseIndexPinyinBean bean : datas) {
                if (bean.isNeedToPinyin()) {
                    String pinyin = bean.getBaseIndexPinyin();
                    String first = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                    bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
                }
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null || datas.isEmpty()) {
                return this;
            }
            // Pinyin and tags are refreshed first because the comparator reads them.
            convert(datas);
            fillInexTag(datas);
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean lhs, BaseIndexPinyinBean rhs) {
                    if (!lhs.isNeedToPinyin() || !rhs.isNeedToPinyin()) {
                        return 0;
                    }
                    // Tag # sorts after every lettered tag; otherwise the pinyin strings decide,
                    // so BEIJING comes before SHANGHAI.
                    boolean lhsOther = "#".equals(lhs.getBaseIndexTag()), rhsOther = "#".equals(rhs.getBaseIndexTag());
                    if (lhsOther != rhsOther) {
                        return lhsOther ? 1 : -1;
                    }
                    return lhs.getBaseIndexPinyin().compareTo(rhs.getBaseIndexPinyin());
                }
            });
            return this;
        }

        @Override
        public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
            if (sourceDatas == null) {
                return this;
            }
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String tag = bean.getBaseIndexTag();
                // Skips null tags and repeats, so each letter appears once, at its first
                // occurrence.
                if (tag != null && !indexDatas.contains(tag)) {
                    indexDatas.add(tag);
                }
            }
            return this;
        }
    }
}
