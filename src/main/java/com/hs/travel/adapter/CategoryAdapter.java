/*
 * Shows category names as a single-choice list. The public selected index marks one row: getView
 * sets that row's name view selected and clears all the others. A click on a row reads its
 * position tag and stores it in selected. It then asks the list to rebind so the highlight moves,
 * and finally tells the listener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.entity.Category;
import com.hs.travel.R;

import java.util.ArrayList;

/**
 * 使用adapter的步骤：
 * 1.添加一个ListView，设置adapter和onItemClick
 * 2.实例化adapter，传入context和一个外部传入的数据的list
 */
public class CategoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;// 上下文对象，在构造中传入
    private ArrayList<Category> mList;// 数据源，在构造中传入
    private IListItemClickListener mListener;// 点击监听的实现回调，在构造中传入

    /**
     * Index of the highlighted row, starting with the first. It is not checked against the list
     * size, so a value past the end highlights no row.
     */
    public int selected = 0;

    public CategoryAdapter(Context c, ArrayList<Category> list, IListItemClickListener l) {
        this.context = c;
        this.mList = list;
        this.mListener = l;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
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
        ViewHolder holder = null;
        if (convertView == null) {
            // 找到需要的控件并且缓存
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listitem_category, null);
            holder = ViewHolder.findAndCacheViews(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Category entity = mList.get(position);//得到一个分类对象

        holder.tv_category_name.setText(entity.productClassName);

        // The whole row is the click target, tagged with the position of this bind.
        setOnClickListener(holder.mItem, position);

        // Both branches are needed because a recycled row could still be marked selected from the
        // earlier position it showed.
        if (selected == position) {
            holder.tv_category_name.setSelected(true);
        } else {
            holder.tv_category_name.setSelected(false);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // selected is set before notifyDataSetChanged so the rebind sees the new value, and before
        // the listener call so the field already holds the clicked index.
        selected = (Integer) v.getTag(R.id.position);
        notifyDataSetChanged();
        mListener.onItemlick(v, selected);
    }

    public void setOnClickListener(View convertView, int position) {
        convertView.setTag(R.id.position, position);
        convertView.setOnClickListener(this);
    }

    public static class ViewHolder {

        RelativeLayout mItem;// 整个条目
        TextView tv_category_name;


        // 传一个条目的view,获得这个对象可以实现所有控件的初始化
        public static ViewHolder findAndCacheViews(View v) {
            ViewHolder holder = new ViewHolder();

            holder.mItem = (RelativeLayout) v.findViewById(R.id.item);

            holder.tv_category_name = (TextView) v.findViewById(R.id.tv_category_name);


            v.setTag(holder);
            return holder;
        }
    }

}
