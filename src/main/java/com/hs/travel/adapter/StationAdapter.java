/*
 * Feeds a list of Station records into list rows and reports row taps to an
 * IListItemClickListener. Each row shows a station's no_stationName and its no_aTime, no_sTime and
 * no_lTime values. getView inflates a row only when no recycled view is offered, and keeps the
 * row's child views in a ViewHolder stored as the row's tag so later reuse skips the lookups. Each
 * bind stores the row's position on the clickable item view under R.id.position, and onClick reads
 * that tag back to tell the listener which row was tapped.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.Station;
import com.hs.travel.R;

import java.util.ArrayList;

public class StationAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
 	private  ArrayList<Station> mList;
 	private IListItemClickListener mListener;
	public StationAdapter(Context context, ArrayList<Station> mList, IListItemClickListener listener) {
		super();
		this.context = context;
		this.mList = mList;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		if (mList == null) {
			return 0;
		} else {
			return mList.size();
		}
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_train_station, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Station item = mList.get(position);
		holder.tv_time1.setText(item.no_aTime);
		holder.tv_time2.setText(item.no_sTime);
		holder.tv_time3.setText(item.no_lTime);
		holder.tv_name.setText(item.no_stationName);
		// The position is stored again on every bind because a recycled row would otherwise report
		// the position it was first built for.
		setOnClickListener(holder.mItem, position);
		return convertView;
	}
	
	public static class ViewHolder {
		TextView tv_time1;
		TextView tv_time2;
		TextView tv_time3;
		TextView tv_name;
		LinearLayout mItem;

		public static ViewHolder findAndCacheViews(View v) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (LinearLayout) v.findViewById(R.id.item);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.tv_time1 = (TextView) v.findViewById(R.id.tv_time1);
			holder.tv_time2 = (TextView) v.findViewById(R.id.tv_time2);
			holder.tv_time3 = (TextView) v.findViewById(R.id.tv_time3);
			v.setTag(holder);
			return holder;
		}
	}

	@Override
	public void onClick(View v) {
		// Reads the position stored by setOnClickListener, so only views registered through that
		// method can reach this handler with a usable tag.
		int position = (Integer) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	public void setOnClickListener(View view, int position) {
		view.setTag(R.id.position, position);
		view.setOnClickListener(this);
	}

	
}
