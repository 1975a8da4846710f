/*
 * Shows trip records as rows and forwards taps on each row's state button and modify button to a
 * ClickListener as a (stroke, type, tripTrain, entity) call. Each row shows the start date,
 * boarding and alighting stations and times, the train, and the carriage and seat. The state
 * button's look and meaning depend on tripIsNow: "1" gives the current-trip style and sends "0"
 * for both stroke and type, while "0" gives the set-as-current style and sends "1" for both. The
 * modify button sends type "2", with stroke taken from the trip's tripIsNow at tap time. The
 * fields tripIsNow, type and stroke are shared by every row and are rewritten on each bind and
 * each click.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.TripList;
import com.hs.travel.R;

import java.util.ArrayList;

@SuppressWarnings({ "deprecation", "static-access" })
public class StrokeMangeAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<TripList> mList;
	private ClickListener listener;
	// These fields are shared across all rows, and each click handler sets type and stroke just
	// before calling the listener, so the values passed belong to that tap.
	String tripIsNow,type,stroke;
	
	public StrokeMangeAdapter(Context context,ArrayList<TripList> mList,ClickListener listener) {
		super();
		this.context=context;
		this.mList=mList;
		this.listener=listener;
	}
	
	
	@Override
	public int getCount() {
		if(mList==null){
			return 0;
		}else{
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.stroke_list,null);
			holder=ViewHolder.findAndCacheViews(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		final TripList entity=mList.get(position);
		
		// Date and day strings are joined with no separator, and the boarding time gets the
		// departure suffix appended.
		holder.tripStartDate.setText(entity.tripStartDate.toString()+entity.tripStartDay.toString());
		holder.tripOnStationName.setText(entity.tripOnStationName.toString());
		holder.tripOnStationTime.setText(entity.tripOnStationTime.toString()+"出发");
		holder.tripTrain.setText(entity.tripTrain.toString());
		//车厢 + 座位
		if(!entity.tripCarriage.toString().equals("")){
		    // Seat text appears only when a carriage is given, so carriage "5" and seat "12A"
		    // yield "5车厢12A". Otherwise the text is cleared so a recycled row keeps no old seat.
		    holder.tripSeat.setText(entity.tripCarriage.toString()+"车厢"+entity.tripSeat.toString());
		}else{
		    holder.tripSeat.setText("");
		}
		holder.tripOutStationName.setText(entity.tripOutStationName.toString());
		holder.tripOutStationTime.setText(entity.tripOutStationTime.toString()+"到达");

		//tripIsNow: 1 为当前行程, 0 为过期行程
		tripIsNow=entity.tripIsNow.toString();
		if(tripIsNow.equals("1")){
			holder.stroke_state_sz.setBackgroundResource(R.drawable.stroke_state_bg);
			//当前行程
			holder.stroke_state_sz.setText("当前行程");
			holder.stroke_state_sz.setTextColor(Color.BLACK);
			
			// The listener is set again on each bind so it captures this row's entity rather than
			// the one the recycled view first showed.
			holder.stroke_state_sz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					type="0";
				      stroke="0";
					listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
				}
			});
		}else if(tripIsNow.equals("0")){
			holder.stroke_state_sz.setBackgroundResource(R.drawable.stroke_state_red);
			//设为当前
			holder.stroke_state_sz.setText("设为当前");
			holder.stroke_state_sz.setTextColor(Color.WHITE);
			
			holder.stroke_state_sz.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					type="1";
					  stroke="1";
					listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
				}
			});
		}
		holder.modify_trip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="2";
				
				// Reads tripIsNow from the list at tap time instead of using the shared field,
				// which holds the value of whichever row was bound last.
				tripIsNow=mList.get(position).tripIsNow.toString();
				//0为过期   1为当前
				if(tripIsNow.equals("0")){
					stroke="0";
				}else if(tripIsNow.equals("1")){
					stroke="1";
				}
				listener.onClick(stroke,type,entity.tripTrain.toString(),entity);
				
			}
		});
		
		return convertView;
	}

	public static class ViewHolder {
		TextView tripStartDate;
		TextView modify_trip;
		TextView tripOnStationName;
		TextView tripOnStationTime;
		TextView tripTrain;
		TextView tripSeat;
		TextView tripOutStationName;
		TextView tripOutStationTime;
		TextView stroke_state_sz;

		public static ViewHolder findAndCacheViews(View v) {
			ViewHolder holder = new ViewHolder();
			holder.tripStartDate=(TextView) v.findViewById(R.id.tripStartDate);
			holder.modify_trip=(TextView) v.findViewById(R.id.modify_trip);
			holder.tripOnStationName=(TextView) v.findViewById(R.id.tripOnStationName);
			holder.tripOnStationTime=(TextView) v.findViewById(R.id.tripOnStationTime);
			holder.tripTrain=(TextView) v.findViewById(R.id.tripTrain);
			holder.tripSeat=(TextView) v.findViewById(R.id.tripSeat);
			holder.tripOutStationName=(TextView) v.findViewById(R.id.tripOutStationName);
			holder.tripOutStationTime=(TextView) v.findViewById(R.id.tripOutStationTime);
			holder.stroke_state_sz=(TextView) v.findViewById(R.id.stroke_state_sz);
			v.setTag(holder);
			return holder;
		}
	}
	public interface ClickListener {
		public abstract void onClick(String stroke,
				String type,String tripTrain,TripList entity);
	}

}
