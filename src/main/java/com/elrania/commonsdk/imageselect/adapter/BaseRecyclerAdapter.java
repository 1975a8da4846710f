package com.elrania.commonsdk.imageselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.imageselect.listener.AnimateFirstDisplayListener;
import com.elrania.commonsdk.imageselect.listener.OnRecyclerViewClickListener;

import java.util.List;

/**
 * Base of the image grids: the list shown, an inflater for the rows, the click listener the rows
 * report to and the listener that animates an image's first display.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> list;
    protected OnRecyclerViewClickListener mOnClickListener;
    protected AnimateFirstDisplayListener displayListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickListener(OnRecyclerViewClickListener listener) {
        this.mOnClickListener = listener;
    }
}
