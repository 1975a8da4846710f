/*
 * Lists a train's stops from stationList records, one row each with a 1-based stop number,
 * no_stationName, and the no_aTime, no_sTime and no_lTime values in the when, hair and stay views.
 * Rows are inflated from activity_traindetail only when no recycled view is given, and a
 * ViewHolder saved as the row's tag keeps the child views. A null list counts as empty.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.dto.stationList;

import java.util.ArrayList;

@SuppressWarnings({ "deprecation", "static-access" })
public class TrainDetailAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<stationList> mList;
    private String  CityName,CitylastName;
	private String boarding;
	private String getoff;

	public TrainDetailAdapter(Context context,ArrayList<stationList> mList) {
		super();
		this.context=context;
		this.mList=mList;
		this.boarding=boarding;
		this.getoff=getoff;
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
	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.activity_traindetail,null);
			holder=ViewHolder.findAndCacheViews(convertView);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// position+1+"" evaluates left to right, so position 0 shows "1" and position 9 shows
		// "10". no_stationName must be non-null since toString is called on it, while the time
		// strings are set directly.
		stationList list=mList.get(position);
		
		//number, 从 1 开始
		holder.number.setText(position+1+"");
		//site_name
		holder.site_name.setText(list.no_stationName.toString());
		//when
		holder.when.setText(list.no_aTime);
		//hair
		holder.hair.setText(list.no_sTime);
       //stay
        holder.stay.setText(list.no_lTime);
		return convertView;
	}

	
	
	public static class ViewHolder {
		/**
		 * The image view is looked up and kept with the others but is not set during binding.
		 */
		ImageView image;
		TextView number;
		TextView site_name;
		TextView when;
		TextView hair;
		TextView stay;
	

		public static ViewHolder findAndCacheViews(View v) {
			ViewHolder holder = new ViewHolder();
			holder.image=(ImageView) v.findViewById(R.id.image);
			holder.number=(TextView) v.findViewById(R.id.number);
			holder.site_name=(TextView) v.findViewById(R.id.site_name);
			holder.when=(TextView) v.findViewById(R.id.when);
			holder.hair=(TextView) v.findViewById(R.id.hair);
			holder.stay=(TextView) v.findViewById(R.id.stay);
			v.setTag(holder);
			return holder;
		}
	}
}
