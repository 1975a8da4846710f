/*
 * Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview.DiscreteScrollView), which no
 * registry serves. A horizontal RecyclerView that snaps one item to its centre, lays out
 * setOffscreenItems extra items on each side, applies the item transformer by distance from the
 * centre and tells the OnItemChangedListeners when another item settles in the centre.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int offscreenItems;
    /**
     * This stays NO_POSITION, and no listener is called, until the first scroll settles, whereas
     * DiscreteScrollView reports the centre item on its first layout.
     */
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(State state, int[] extraLayoutSpace) {
                int extra = offscreenItems * getWidth();
                extraLayoutSpace[0] = extra;
                extraLayoutSpace[1] = extra;
            }
        });
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
    }

    public void setOffscreenItems(int items) {
        offscreenItems = items;
        requestLayout();
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private void applyTransformer() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            itemTransformer.transformItem(child, (childCentre - centre) / width);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        View snapView = snapHelper.findSnapView(getLayoutManager());
        int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
