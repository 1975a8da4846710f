/*
 * Binds a list of Notice entries to rows of the listitem_notice3 layout, showing each title and
 * description, and passes row taps to an IListItemClickListener. getView inflates a row only when
 * no recycled view is given, and caches the row's child views in a ViewHolder stored as the row's
 * tag. Each bind stores the row position as a tag on the item container and registers the adapter
 * itself as that view's click listener. onClick reads the tag back and hands the view and position
 * to mListener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.Notice;
import com.hs.travel.R;

import java.util.ArrayList;

public class Notice3Adapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<Notice> mList;
    private Context context;
    private IListItemClickListener mListener;

    public Notice3Adapter(Context context, ArrayList<Notice> mList, IListItemClickListener mListener) {
        this.context = context;
        this.mList = mList;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notice3,null);
            holder = ViewHolder.findAndCacheViews(convertView);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Notice dt = mList.get(position);
        holder.tv_title.setText(dt.noticeTitle);
        holder.tv_desc.setText(dt.noticeDesc);
        // The listener and position are set again on every bind because a recycled row would
        // otherwise keep the position of the item it showed before.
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
        // The tag holds the Integer stored by setOnClickListener, and the cast unboxes it back to
        // the row position.
        int position = (int)v.getTag(R.id.position);
        mListener.onItemlick(v,position);
    }
    public void setOnClickListener(View v, int position) {
        v.setTag(R.id.position,position);
        v.setOnClickListener(this);
    }

}
