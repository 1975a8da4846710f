/*
 * Fills this vertical layout with rows of three thumbnails that setList builds from a URL list.
 * Each thumbnail is a square ImageView with a 2 dp margin, loaded through GlideUtils. It reports
 * its index through the listener field, which it reads at click time.
 */
package com.hs.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrania.commonsdk.glide.GlideUtils;

import java.util.List;

/**
 * Shows a post's pictures as square thumbnails, three to a row. A tap on a picture tells the
 * listener set at that time the picture's view and index.
 */
public class MultiImageView extends LinearLayout {

    private static final int PER_ROW = 3;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<String> urls) {
        // Every call rebuilds the grid from the start, so a reused view never keeps pictures from
        // an earlier post.
        removeAllViews();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < urls.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on. Example: 5 URLs give a row of three
            // and then a row of two.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                // With a weight sum of 3, a short row's two pictures each still take a third of
                // the width, not half.
                row.setWeightSum(PER_ROW);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ImageView imageView = new ImageView(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // The width spec is passed as the height spec too, so each thumbnail is as
                    // tall as it is wide.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setList still
                    // gets the taps.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(gap, gap, gap, gap);
            row.addView(imageView, params);
            // Loading starts after the view has been added to its row, and it goes through
            // GlideUtils with the view's context.
            GlideUtils.displayImage(getContext(), urls.get(i), imageView);
        }
    }
}
