/*
 * Shows notices as rows of title and description, recycling rows through ViewHolder, which caches
 * the two text views and stores itself as the row's tag. Each row's item layout is tagged with its
 * position under R.id.position and uses this adapter as its click listener. onClick passes the
 * item view and position to the IListItemClickListener, which decides what a notice tap does.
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

public class Notice2Adapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<Notice> mList;
	private Context context;
	private IListItemClickListener mListener;

	public Notice2Adapter(Context context, ArrayList<Notice> mList, IListItemClickListener mListener) {
		this.context = context;
		this.mList = mList;
		this.mListener = mListener;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_notice2, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		Notice notice = mList.get(position);
		holder.tv_title.setText(notice.noticeTitle);
		holder.tv_desc.setText(notice.noticeDesc);
		// Re-tagged on each bind so a recycled row reports the position it now shows rather than
		// the one it first held.
		setOnClickListener(holder.mItem, position);
		return convertView;
	}

	public static class ViewHolder {
		LinearLayout mItem;
		TextView tv_title;
		TextView tv_desc;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (LinearLayout) view.findViewById(R.id.item);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			holder.tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			view.setTag(holder);
			return holder;
		}
	}

	@Override
	public void onClick(View v) {
		// Reads the position stored by setOnClickListener; only views registered there carry this
		// key.
		int position = (Integer) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	/**
	 * The keyed tag is separate from the plain tag slot used for the ViewHolder, so both can be
	 * set without conflict.
	 */
	public void setOnClickListener(View v, int position) {
		v.setTag(R.id.position, position);
		v.setOnClickListener(this);
	}

}
