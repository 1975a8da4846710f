/*
 * Fills the rows of a train's stop list, one row per stationList entry, showing the stop number,
 * station name and three time fields. The constructor records the first and last station names
 * along with the two stations passed in. getView compares each row's name against these to colour
 * the row and to pick the start or end marker. Rows are recycled through a ViewHolder stored as
 * the view's tag, so every visual property is set again on each call.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.dto.stationList;

import java.util.ArrayList;

public class TrainDetailsAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<stationList> mList;

    private String boarding;
    private String getoff;
    private String CityName;
    private String CitylastName;
    public TrainDetailsAdapter(Context context, ArrayList<stationList> mList,String boarding,String getoff) {
		this.context = context;
		this.mList = mList;
		this.boarding = boarding;
		this.getoff = getoff;
		// The list must hold at least one entry, because an empty list throws
		// IndexOutOfBoundsException here. With a single entry, the first and last names are the
		// same station.
		CityName = mList.get(0).no_stationName;
		CitylastName = mList.get(mList.size()-1).no_stationName;
		Log.i("CityNameCitylastName", CityName+CitylastName);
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.train_info_list, null);
			// findAndCacheViews stores the holder as the view's tag, which the else branch reads
			// back for recycled rows.
			holder = ViewHolder.findAndCacheViews(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		stationList mCity = mList.get(position);
		// Positions are zero-based, so the row at position 0 shows 1.
		holder.number.setText(""+ (position+1));
		holder.site_name.setText(mCity.no_stationName.toString());
		holder.when.setText(mCity.no_aTime);
		holder.hair.setText(mCity.no_sTime);
		holder.stay.setText(mCity.no_lTime);
		// Highlight the boarding and alighting stations
		if(mCity.no_stationName.equals(boarding)||mCity.no_stationName.equals(getoff)){
			holder.site_name.setTextColor(Color.parseColor("#EA7E9E"));
			holder.when.setTextColor(Color.parseColor("#EA7E9E"));
			holder.hair.setTextColor(Color.parseColor("#EA7E9E"));
			holder.stay.setTextColor(Color.parseColor("#EA7E9E"));
		}
		else{
			// This reset is needed because a recycled row may still carry the highlight from the
			// station it showed before.
			holder.site_name.setTextColor(Color.parseColor("#000000"));
			holder.when.setTextColor(Color.parseColor("#000000"));
			holder.hair.setTextColor(Color.parseColor("#000000"));
			holder.stay.setTextColor(Color.parseColor("#000000"));
		}
		// Matching is by name, so any stop that shares the first station's name also gets the
		// start marker.
		if(mCity.no_stationName.equals(CityName)){
			holder.image.setBackgroundResource(R.drawable.beginning);
			holder.image.setVisibility(View.VISIBLE);
		}
		else{
			holder.image.setVisibility(View.INVISIBLE);
		}
		// This check runs after the first one, so when the first and last names match, the end
		// marker replaces the start marker. Other rows are made invisible rather than gone, so
		// they keep the image's space.
		if(mCity.no_stationName.equals(CitylastName)){
			holder.image.setBackgroundResource(R.drawable.end);
			holder.image.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Holds one row's child views so that findViewById runs only once per inflated row.
	 */
	public static class ViewHolder {
		TextView number;
		TextView site_name;
		TextView when;
		TextView hair;
		TextView stay;
		ImageView image;
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.number = (TextView) view.findViewById(R.id.number);
			holder.site_name = (TextView) view.findViewById(R.id.site_name);
			holder.when = (TextView) view.findViewById(R.id.when);
			holder.hair = (TextView) view.findViewById(R.id.hair);
			holder.stay = (TextView) view.findViewById(R.id.stay);
			view.setTag(holder);
			return holder;
		}
	}


}
