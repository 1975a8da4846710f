/*
 * Lays out IntegralGoods entries three per ListView row, the same way the category adapter does.
 * getCount returns the number of rows needed, and getView works out which list indices belong to a
 * row and hides the cells past the end. setContent binds the goods image and name and tags each
 * cell with its flat list index. onClick reads that index back and passes it to the
 * IListItemClickListener. Row views use the listitem_integral_category layout, cached through
 * ViewHolder and ViewSet.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.IntegralGoods;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class IntegralGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<IntegralGoods> mList;
    private int mItemSize;
    private IListItemClickListener mListener;

    /**
     * This is the count of cells per row. It must stay 3 while ViewHolder wires exactly item1 to
     * item3.
     */
    private static final int NUM_ROW = 3;

    public IntegralGoodsAdapter(Context context, ArrayList<IntegralGoods> list, int itemSize, IListItemClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mItemSize = itemSize;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division by three. For example, 4 goods give (4 + 2) / 3 = 2 rows, and the
        // second row shows one cell.
        int count = mList == null ? 0 : (mList.size() + NUM_ROW - 1) / NUM_ROW;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_integral_category, null);
            // Builds the cell holders and applies mItemSize only when a row view is first
            // inflated.
            holder = ViewHolder.findAndCacheViews(convertView, mItemSize);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        for (int index = 0; index < NUM_ROW; index++) {
            int size = mList.size();
            // Example: for row 1 the cells map to indices 3, 4 and 5. Any index at or beyond the
            // list size has its cell set to INVISIBLE, so the cell keeps its space.
            int data_index = index + position * NUM_ROW;
            if (size > data_index) {
                holder.viewSet[index].mItem.setVisibility(View.VISIBLE);
                setContent(holder.viewSet[index], data_index, this);
            } else {
                holder.viewSet[index].mItem.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The value read here was stored by setContent as the item's index in mList.
        int index = (int) v.getTag(R.id.position);
        mListener.onItemlick(v, index);
    }

    private static class ViewHolder {
        private ViewSet[] viewSet;

        public static ViewHolder findAndCacheViews(View view, int itemSize) {
            ViewHolder holder = new ViewHolder();
            holder.viewSet = new ViewSet[NUM_ROW];
            holder.viewSet[0] = ViewSet.createViewSet(view.findViewById(R.id.item1), itemSize);
            holder.viewSet[1] = ViewSet.createViewSet(view.findViewById(R.id.item2), itemSize);
            holder.viewSet[2] = ViewSet.createViewSet(view.findViewById(R.id.item3), itemSize);
            view.setTag(holder);
            return holder;
        }
    }

    private static class ViewSet {
        ImageView img;
        TextView text;
        LinearLayout mItem;

        /**
         * Sets the image to a square of the given width and the cell to the same width with
         * wrapped height. The layout params must already exist, which holds for views inflated
         * from a layout.
         */
        public static ViewSet createViewSet(View view, int width) {
            ViewSet viewSet = new ViewSet();
            viewSet.img = (ImageView) view.findViewById(R.id.img);
            viewSet.text = (TextView) view.findViewById(R.id.text);
            viewSet.mItem = (LinearLayout) view.findViewById(R.id.item);

            ViewGroup.LayoutParams layoutParams = viewSet.img.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            viewSet.img.setLayoutParams(layoutParams);


            ViewGroup.LayoutParams llp = view.getLayoutParams();
            llp.width = width;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(llp);
            return viewSet;
        }
    }

    private void setContent(ViewSet viewSet, int index, View.OnClickListener listener) {
        IntegralGoods integralGoods = mList.get(index);
        // Unlike the category adapter, integralGoodsImg is passed to Glide as is, so it must
        // already be a full image address.
        GlideUtils.displayImage(context, integralGoods.integralGoodsImg, viewSet.img);
        viewSet.text.setText(integralGoods.infoName);
        // The tag is reset on every bind so that a recycled cell reports the item it currently
        // shows.
        viewSet.mItem.setTag(R.id.position, index);
        viewSet.mItem.setOnClickListener(this);
    }

}
