/*
 * Binds trip records to rows of trip details with six action areas (set current, delete, edit,
 * details, payment and train order), each forwarded to an optional OnClickListenerEditOrDelete.
 * The listener is supplied after construction through setOnClickListenerEditOrDelete. Every
 * handler checks it for null at tap time, so taps do nothing until it is set. tripIsNow chooses
 * between showing the set-current control and the current marker, and isOurTrain chooses the
 * train-order icon and whether layout_view is shown. Most callbacks report the row position, while
 * set-current reports the trip's tripIsNow and tripId.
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

import com.hs.travel.model.entity.TripList;
import com.hs.travel.R;

import java.util.ArrayList;

public class StrokeTripAdapter extends BaseAdapter {
	
	private ArrayList<TripList> list;
	private Context context;
	/**
	 * This stays null until setOnClickListenerEditOrDelete is called, and it may be set or
	 * replaced at any time because handlers read it only when clicked.
	 */
	private OnClickListenerEditOrDelete onClickListenerEditOrDelete;
	
	public StrokeTripAdapter(Context context,ArrayList<TripList> list){
		this.list=list;
		this.context=context;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the actual record, so a position reported by a callback can be turned back into
		// its TripList here.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.trip_delete,null);
			holder=ViewHolder.findAndCacheViews(convertView);
			
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		final TripList trainList=list.get(position);
		holder.tripStartDate.setText(trainList.tripStartDate.toString()+trainList.tripStartDay.toString());

		holder.tripOnStationName.setText(trainList.tripOnStationName.toString());
		holder.tripTrain.setText(trainList.tripTrain.toString());

		holder.tripOnStationTime.setText(trainList.tripOnStationTime.toString());
		holder.tripOutStationTime.setText(trainList.tripOutStationTime.toString());
		
		// Carriage and seat both present give text like "3车厢07F". A carriage with no seat gives a
		// range label: "1-8 车厢" when the carriage is "1" and "9-16 车厢" for any other value. No
		// carriage clears the text.
		if (!trainList.tripCarriage.toString().equals("")) {
			if(!trainList.tripSeat.toString().equals("")){
				holder.tripSeat.setText(trainList.tripCarriage.toString()+"车厢"+trainList.tripSeat.toString());
			}else{
				if(trainList.tripCarriage.toString().equals("1")){
					holder.tripSeat.setText("1-8 车厢"+trainList.tripSeat.toString());
				}else{
					holder.tripSeat.setText("9-16 车厢"+trainList.tripSeat.toString());
				}
			}
		} else {
			holder.tripSeat.setText("");
		}
		holder.tripOutStationName.setText(trainList.tripOutStationName.toString());
		// "1" marks the current trip, so the set-current control is hidden while keeping its space
		// and the current marker shows. Any other non-empty value does the reverse, and null or
		// empty leaves both views as they were.
		if (trainList.tripIsNow!=null&&!trainList.tripIsNow.equals("")) {
			if(trainList.tripIsNow.equals("1")){
				holder.set_current.setVisibility(View.INVISIBLE);
				holder.current.setVisibility(View.VISIBLE);
			}else{
				holder.set_current.setVisibility(View.VISIBLE);
				holder.current.setVisibility(View.INVISIBLE);
			}
		}
		// This only runs when tripIsNow is non-empty, even though the branch itself tests
		// isOurTrain. "1" hides layout_view entirely and uses the lcdc_p background, and anything
		// else shows it with lcdc_n.
		if(trainList.tripIsNow!=null&&!trainList.tripIsNow.equals("")){
			if ("1".equals(trainList.isOurTrain)) {
				holder.lcdc_img.setBackgroundResource(R.drawable.lcdc_p);
			    holder.layout_view.setVisibility(View.GONE);
			}else{
				holder.lcdc_img.setBackgroundResource(R.drawable.lcdc_n);
				holder.layout_view.setVisibility(View.VISIBLE);
			}
		}
		// The payment icon is the same for every row.
		holder.dmfk_img.setBackgroundResource(R.drawable.dmfk_p);

		
		// Handlers are attached again on each bind so that their captured trainList and position
		// match the row currently shown in a recycled view.
		holder.set_current.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					// Passes the raw tripIsNow string, which may be null, along with the trip id
					// as text.
					onClickListenerEditOrDelete.OnClicklistenerSetCurrent(trainList.tripIsNow,trainList.tripId.toString());
				}
			}
		});
		
		holder.delete_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					onClickListenerEditOrDelete.OnClickListenerDelete(position);
				}
			}
		});

		holder.modify_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					onClickListenerEditOrDelete.OnClickListenerEdit(position);
				}
			}
		});
		
		holder.ccxq_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					onClickListenerEditOrDelete.OnClickListenerDetails(position);
				}
			}
		});
		
		holder.dmfk_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					onClickListenerEditOrDelete.OnClicklistenerPayment(trainList.isDirect,position);
				}
			}
		});
		
		holder.lcdc_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (onClickListenerEditOrDelete != null) {
					// Passes isOurTrain, isDirect and tripIsNow as stored, so the listener can
					// branch on them without looking the record up again.
					onClickListenerEditOrDelete.OnClicklistenerTrainOrder(trainList.isOurTrain,trainList.isDirect,trainList.tripIsNow,position);
				}
			}
		});
		return convertView;
	}
	/**
	 * Positions given to these callbacks index the adapter's list and match getItem while that
	 * list is unchanged.
	 */
	public interface OnClickListenerEditOrDelete {
		void OnClickListenerEdit(int position);

		void OnClickListenerDelete(int position);
		
		void OnClickListenerDetails(int position);
		
		void OnClicklistenerPayment(String isDirect,int position) ;
		
		void OnClicklistenerSetCurrent(String tripIsNow,String tripId) ;
		
		void OnClicklistenerTrainOrder(String isOurTrain,String isDirect,String tripIsNow,int position) ;
	}
	
	public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete onClickListenerEditOrDelete) {
		this.onClickListenerEditOrDelete = onClickListenerEditOrDelete;
	}
	
	/**
	 * Holds the child views of one inflated row and is stored as the row's tag, so recycled rows
	 * skip findViewById.
	 */
	private static class ViewHolder {
		LinearLayout ccxq_layout;
		LinearLayout delete_layout;
		LinearLayout modify_layout;
		TextView tripStartDate;
		TextView tripOnStationName;
		TextView tripOutStationName;
		TextView tripTrain;
		TextView tripSeat;
		TextView tripOnStationTime;
		TextView tripOutStationTime;
		LinearLayout lcdc_layout;
		LinearLayout dmfk_layout;
		ImageView lcdc_img;
		ImageView dmfk_img;
		TextView set_current;
		LinearLayout current;
		LinearLayout layout_view;

		public static ViewHolder findAndCacheViews(View v) {
			ViewHolder holder = new ViewHolder();
			holder.delete_layout=(LinearLayout) v.findViewById(R.id.delete_layout);
			holder.modify_layout=(LinearLayout) v.findViewById(R.id.modify_layout);
			holder.tripStartDate=(TextView) v.findViewById(R.id.tripStartDate);
			holder.tripOnStationName=(TextView) v.findViewById(R.id.tripOnStationName);
			holder.tripOutStationName=(TextView) v.findViewById(R.id.tripOutStationName);
			holder.tripTrain=(TextView) v.findViewById(R.id.tripTrain);
			holder.tripSeat=(TextView) v.findViewById(R.id.tripSeat);
			holder.tripOnStationTime=(TextView) v.findViewById(R.id.tripOnStationTime);
			holder.tripOutStationTime=(TextView) v.findViewById(R.id.tripOutStationTime);
			holder.lcdc_layout=(LinearLayout) v.findViewById(R.id.lcdc_layout);
			holder.dmfk_layout=(LinearLayout) v.findViewById(R.id.dmfk_layout);
			holder.ccxq_layout=(LinearLayout) v.findViewById(R.id.ccxq_layout);
			holder.lcdc_img=(ImageView) v.findViewById(R.id.lcdc_img);
			holder.dmfk_img=(ImageView) v.findViewById(R.id.dmfk_img);
			holder.set_current=(TextView) v.findViewById(R.id.set_current);
			holder.current=(LinearLayout) v.findViewById(R.id.current);
			holder.layout_view=(LinearLayout) v.findViewById(R.id.layout_view);
			v.setTag(holder);
			return holder;
		}
	}

}
