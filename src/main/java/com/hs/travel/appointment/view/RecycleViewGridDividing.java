/*
 * Sets per-item offsets so RecyclerView items get mSpace between neighbours and mEdgeSpace along
 * the outer edges. getItemOffsets chooses the grid or the linear routine by the layout manager's
 * type. It passes along the item's adapter position and the adapter's item count. A layout manager
 * that is neither kind keeps the offsets the base class set. For grids, the spacing of one row is
 * shared equally among its cells, so every cell gives up the same width.
 */
package com.hs.travel.appointment.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewGridDividing extends RecyclerView.ItemDecoration{

    /**
     * Gap in pixels between neighbouring items.
     */
    private int mSpace;
    /**
     * Gap in pixels at the outer edges; zero makes the grid routine leave no outer gaps at all.
     */
    private int mEdgeSpace;

    public RecycleViewGridDividing(int space, int edgeSpace) {
        this.mSpace = space;
        this.mEdgeSpace = edgeSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position0 = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();

        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            setGridOffset(gridLayoutManager.getOrientation(), gridLayoutManager.getSpanCount(), outRect, position0, childCount);
        } else if (layoutManager instanceof LinearLayoutManager) {
            setLinearOffset(((LinearLayoutManager) layoutManager).getOrientation(), outRect, position0, childCount);
        }

    }

    /**
     * 设置GridLayoutManager偏移量    注意:给出的是每一项矩形边缘的距离四周的  间距或边距
     *
     * @param orientation 布局方向
     * @param spanCount   列总数
     * @param outRect      设置该参数
     * @param position0    该项下标位置 从0开始数字
     * @param childCount  总Item数量
     */
    private void setGridOffset(int orientation, int spanCount, Rect outRect, int position0, int childCount) {

        float top, bottom, left, right;
        // Total spacing across one row is spanCount-1 inner gaps plus two edges. For example,
        // spanCount 3, mSpace 10 and mEdgeSpace 5 give 30, so each cell carries 10.
        float avageSpacing = (spanCount - 1f) * mSpace + 2f * mEdgeSpace;

        float avgItemSpa = avageSpacing / spanCount;

        // Both are 1-based. isLastLine compares the 0-based row with the last item's row; for
        // example, 7 items in 3 spans put the last one in row index 2.
        int rowNumber = position0 / spanCount + 1;
        int columnNumber = position0 % spanCount + 1;
        // 行(列)下标从0开始与 (childCount - 1) / spanCount 比较
        boolean isLastLine = (childCount - 1) / spanCount == rowNumber - 1;


        if (orientation == OrientationHelper.VERTICAL) {//纵向
            // Left grows linearly with the column, so one cell's right plus the next cell's left
            // adds up to mSpace. With spanCount 3, mSpace 10 and no edge, avgItemSpa is 6.67, the
            // lefts are 0, 3.33 and 6.67, and the rights are 6.67, 3.33 and 0. With mEdgeSpace 5,
            // every cell gets 5 and 5. Math.max stops a single span from dividing by zero.
            left = mEdgeSpace == 0 ? (columnNumber - 1) * avgItemSpa / Math.max(spanCount - 1, 1) :
                    mEdgeSpace + ((columnNumber - 1) * (avgItemSpa - 2 * (float) mEdgeSpace) / Math.max(spanCount - 1, 1));
            right = avgItemSpa - left;

            // Only the first row gets a top edge; later rows get their gap from the bottom offset
            // of the row above.
            top = mEdgeSpace == 0 ? 0 : (position0 < spanCount ? mEdgeSpace : 0);

            //最后一行   不需要下边距(有边距时使用边距)
            bottom = mEdgeSpace == 0 ? (isLastLine ? 0 : mSpace) :
                    (position0 < spanCount ? mSpace : (isLastLine ? mEdgeSpace : mSpace));

        } else {//横向
            // Horizontal grids mirror the vertical case: spans run top to bottom, and rows become
            // columns along x.
            top = mEdgeSpace == 0 ? (columnNumber - 1) * avgItemSpa / Math.max(spanCount - 1, 1) :
                    mEdgeSpace + ((columnNumber - 1) * (avgItemSpa - 2 * (float) mEdgeSpace) / Math.max(spanCount - 1, 1));

            bottom = avgItemSpa - top;

            left = mEdgeSpace == 0 ? 0 : (position0 < spanCount ? mEdgeSpace : 0);

            //最后一列   不需要 右边距(有边距时使用边距)
            right = mEdgeSpace == 0 ? (isLastLine ? 0 : mSpace) :
                    (position0 < spanCount ? mSpace : (isLastLine ? mEdgeSpace : mSpace));
        }
        // Fractions are truncated, so a side can lose under a pixel.
        outRect.set((int) left, (int) top, (int) right, (int) bottom);
    }



    /**
     * 设置LinearLayoutManager偏移量
     *
     * @param orientation 布局方向
     * @param outRect      设置该参数
     * @param position0    该项下标位置 从0开始数字
     * @param childCount  总Item数量
     */
    private void setLinearOffset(int orientation, Rect outRect, int position0, int childCount) {

        // Each item carries a gap only on its trailing side. The first item also carries the
        // leading edge, and the last replaces the gap with the trailing edge.
        if (orientation == LinearLayoutManager.HORIZONTAL) {//横向
            // The first-item test comes first, so a lone item gets the leading edge and mSpace,
            // not the trailing edge.
            if (position0 == 0) {
                outRect.set(mEdgeSpace, 0, mSpace, 0);
            } else if (position0 == childCount - 1) {
                outRect.set(0, 0, mEdgeSpace, 0);
            } else {
                outRect.set(0, 0, mSpace, 0);
            }
        } else {//纵向
            if (position0 == 0) {
                outRect.set(0, mEdgeSpace, 0, mSpace);
            } else if (position0 == childCount - 1) {
                outRect.set(0, 0, 0, mEdgeSpace);
            } else {
                outRect.set(0, 0, 0, mSpace);
            }
        }
    }
}
