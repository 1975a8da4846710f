/*
 * Puts header rows ahead of another adapter's rows in one RecyclerView. Headers are stored in two
 * sparse arrays keyed by the pos passed to setHeaderView and are read back by rank, so list
 * position n shows the header with the n-th smallest key. Every position past the headers is
 * shifted down by the header count before it goes to the inner adapter for its view type, holder
 * and binding.
 */
package com.elrania.commonsdk.view.citySelect.city.utils;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts header rows before the rows of an inner adapter: each header is a layout with its data,
 * filled by onBindHeaderHolder; the inner adapter's rows follow with their own positions.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 1000000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseIntArray mHeaderLayouts = new SparseIntArray();
    private final SparseArray<Object> mHeaderDatas = new SparseArray<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    /** Sets (or replaces) the header at pos, shown with layoutId and bound with data. */
    public void setHeaderView(int pos, int layoutId, Object data) {
        mHeaderLayouts.put(pos, layoutId);
        mHeaderDatas.put(pos, data);
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // Each header gets its own view type from BASE_ITEM_TYPE_HEADER up, so the second
            // header is type 1000001; inner view types must stay below that base or they would be
            // taken for headers.
            return BASE_ITEM_TYPE_HEADER + position;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_HEADER) {
            // The view type minus the base is the header's rank, so valueAt finds the same layout
            // that setHeaderView stored.
            int layoutId = mHeaderLayouts.valueAt(viewType - BASE_ITEM_TYPE_HEADER);
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.valueAt(position), mHeaderDatas.valueAt(position));
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        // Headers plus inner rows, so 3 headers and 10 cities give 13 rows.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
