/*
 * Shows a flat list of IntegralCategory entries in a ListView as rows of three cells. getCount
 * turns the item count into a row count, and getView maps each row position onto three consecutive
 * list indices, showing or hiding each cell. setContent binds a cell and stores that cell's flat
 * list index in a view tag, so onClick can hand the index to the IListItemClickListener. Each new
 * row view is wired once through ViewHolder and ViewSet and cached in the view's tag, and recycled
 * rows reuse that cache.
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

import com.hs.model.entity.IntegralCategory;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class IntegralCategoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private ArrayList<IntegralCategory> mList;
    private int mItemSize;
    private IListItemClickListener mListener;

    /**
     * Despite the name, this is the number of cells in one row. ViewHolder fills exactly three
     * slots, so this value has to match the item1..item3 cells in the layout.
     */
    private static final int NUM_ROW = 3;

    public IntegralCategoryAdapter(Context context, ArrayList<IntegralCategory> list, int itemSize, IListItemClickListener listener) {
        this.context = context;
        this.mList = list;
        this.mItemSize = itemSize;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // Rounds up so a partly filled last row still counts. For example, 7 items give (7 + 2) /
        // 3 = 3 rows, and 0 items or a null list give 0 rows.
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
            // Cell sizing happens only here, when the view is first created. A recycled row keeps
            // the sizes it was given then.
            holder = ViewHolder.findAndCacheViews(convertView, mItemSize);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Row `position` covers list indices position*3 to position*3+2. With 7 items, row 2 asks
        // for indices 6, 7 and 8: cell 0 shows item 6, and cells 1 and 2 are hidden.
        for (int index = 0; index < NUM_ROW; index++) {
            int size = mList.size();
            int data_index = index + position * NUM_ROW;
            if (size > data_index) {
                holder.viewSet[index].mItem.setVisibility(View.VISIBLE);
                setContent(holder.viewSet[index], data_index, this);
            } else {
                // INVISIBLE instead of GONE keeps the empty cell's width, so the cells that remain
                // stay lined up under the columns above them.
                holder.viewSet[index].mItem.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

        // The tag holds the flat list index written by setContent, not the row position, so the
        // listener gets the item's own index.
        int index = (int) v.getTag(R.id.position);
        mListener.onItemlick(v, index);
    }

    private static class ViewHolder {
        private ViewSet[] viewSet;

        /**
         * Looks up the three cell containers, sizes each one to itemSize, and stores the holder as
         * the row's tag for recycled getView calls.
         */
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
         * Makes the image a width x width square. The cell gets the same width and a height that
         * wraps its content, so the caption sits under the image.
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

    /**
     * The tag is written again on every bind because a recycled cell may now show a different list
     * index.
     */
    private void setContent(ViewSet viewSet, int index, View.OnClickListener listener) {
        IntegralCategory integralCategory = mList.get(index);
        // The image address is a fixed base with classIcon appended, so classIcon is expected to
        // be a relative path.
        String url = "http://images.travel.example/" + integralCategory.classIcon;
        GlideUtils.displayImage(context, url , viewSet.img);
        viewSet.text.setText(integralCategory.className);
        viewSet.mItem.setTag(R.id.position, index);
        viewSet.mItem.setOnClickListener(this);
    }

}
