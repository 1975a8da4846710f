/*
 * Shows Notice entries in listitem_notice rows with their title and description, and reports taps
 * on a row's item container to an IListItemClickListener. Rows are inflated only when the list
 * passes no recycled view, and a ViewHolder kept in the view's tag saves the child lookups.
 * Binding writes the position into the item container's tag and makes this adapter its click
 * listener. onClick then turns that tag back into the position for mListener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.travel.model.entity.Notice;
import com.hs.travel.R;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Notice> mList;
    private Context context;
    private IListItemClickListener mListener;

    public NoticeAdapter(Context context, ArrayList<Notice> mList,IListItemClickListener mListener) {
        this.context = context;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // With a null list the adapter reports zero rows rather than throwing.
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
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notice,null);
            holder = ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Notice dt = mList.get(position);
        holder.tv_title.setText(dt.noticeTitle);
        holder.tv_desc.setText(dt.noticeDesc);
        // Rebinding here keeps recycled rows from reporting the position of an earlier item when
        // tapped.
        setOnClickListener(holder.mItem,position);


        return convertView;
    }

    public static class ViewHolder {
        LinearLayout mItem;
        TextView tv_title;
        TextView tv_desc;

        public static ViewHolder findAndCacheViews(View convertView) {
            ViewHolder holder = new ViewHolder();
            holder.mItem = (LinearLayout) convertView.findViewById(R.id.item);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
            return holder;
        }
    }
    @Override
    public void onClick(View v) {
        // Unboxes the Integer position that setOnClickListener stored under R.id.position.
        int position = (int)v.getTag(R.id.position);
        mListener.onItemlick(v,position);
    }
    public void setOnClickListener(View v, int position) {
        v.setTag(R.id.position,position);
        v.setOnClickListener(this);
    }

}
