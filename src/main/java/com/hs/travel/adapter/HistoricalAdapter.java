/*
 * Lists past trips, one row per TripList, showing the date, boarding and alighting stations with
 * their times, the train and the seat. Rows are recycled through the ViewHolder kept in each
 * view's tag.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.TripList;
import com.hs.travel.R;

import java.util.ArrayList;

public class HistoricalAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TripList> mList;
	
	/**
	 * 构造方法
	 * @param context
	 * @param mlist
	 */
	public HistoricalAdapter(Context context, ArrayList<TripList> mlist) {
		this.context = context;
		this.mList=mlist;
	}
	
	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.history_list, null);
			viewHolder=ViewHolder.findAndCacheViews(view);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Every displayed field is read with toString(), so each must be non-null. tripStartDate
		// and tripStartDay are joined with no separator, and the two times get 出发 or 到达 appended.
		TripList bean = mList.get(position);
		viewHolder.tripStartDate.setText(bean.tripStartDate.toString()+bean.tripStartDay.toString());
        viewHolder.tripOnStationName.setText(bean.tripOnStationName.toString());
        viewHolder.tripOnStationTime.setText(bean.tripOnStationTime.toString()+"出发");
        viewHolder.tripTrain.setText(bean.tripTrain.toString());
		// An empty carriage clears the seat text. Otherwise the text is carriage + 车厢 + seat, so
		// carriage 5 and seat 12A give 5车厢12A.
		if(!bean.tripCarriage.toString().equals("")){
			viewHolder.tripSeat.setText(bean.tripCarriage.toString()+"车厢"+bean.tripSeat.toString());
		}else{
			viewHolder.tripSeat.setText("");
		}
        viewHolder.tripOutStationName.setText(bean.tripOutStationName.toString());
        viewHolder.tripOutStationTime.setText(bean.tripOutStationTime.toString()+"到达");
		return view;
	}

	public static class ViewHolder {
		TextView modify_trip;
		TextView stroke_state_sz;
        TextView tripStartDate;
		TextView tripOnStationName;
		TextView tripOnStationTime;
		TextView tripTrain;
		TextView tripSeat;
		TextView tripOutStationName;
		TextView tripOutStationTime;

		/**
		 * Finds the row's views by id once and stores the holder in the row tag for reuse when the
		 * row is recycled.
		 */
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder viewHoder = new ViewHolder();
			viewHoder.tripStartDate = (TextView) view.findViewById(R.id.tripStartDate);
			viewHoder.modify_trip = (TextView) view.findViewById(R.id.modify_trip);
			viewHoder.tripOnStationName = (TextView) view.findViewById(R.id.tripOnStationName);
			viewHoder.tripOnStationTime = (TextView) view.findViewById(R.id.tripOnStationTime);
			viewHoder.tripTrain = (TextView) view.findViewById(R.id.tripTrain);
			viewHoder.tripSeat = (TextView) view.findViewById(R.id.tripSeat);
			viewHoder.tripOutStationName = (TextView) view.findViewById(R.id.tripOutStationName);
			viewHoder.tripOutStationTime = (TextView) view.findViewById(R.id.tripOutStationTime);
			view.setTag(viewHoder);
			return viewHoder;
		}

	}
}
