/*
 * Shows a list of points records, each row with a title, a creation date and a signed amount. Rows
 * are recycled through a ViewHolder kept in the view's tag, and getView rewrites every field on
 * each call.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.myresultList;
import com.hs.travel.R;

import java.util.ArrayList;

public class myScoresAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<myresultList> mList;
    public myScoresAdapter(Activity mActivity,ArrayList<myresultList> mList) {
		super();
		this.mList = mList;
		this.mActivity = mActivity;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {	
		ViewHolder holder = null;
		if(view==null){
			view = LayoutInflater.from(mActivity).inflate(R.layout.myscoreslist, null);
			// findAndCacheViews stores the holder as the tag, which the else branch relies on for
			// recycled rows.
			holder = ViewHolder.findAndCacheViews(view);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		myresultList mCity = mList.get(position);
		holder.title.setText(mCity.integralTitle);
		holder.time.setText(mCity.integralCreateDate);
		// State "0" means points were spent, otherwise earned
		if(mCity.integralState.equals("0")){
		 // For example, a record with state "0" and amount "20" shows "- 20", and any other state
		 // shows "+ 20". equals is called on integralState, so that field must not be null.
		 holder.view.setText("- "+mCity.integralNum);
		}
		else{
		 holder.view.setText("+ "+mCity.integralNum);
		}
		return view;
	}
    /**
     * Caches the three TextViews of one inflated row.
     */
    public static class ViewHolder {
    	 TextView title;
    	 TextView time;
    	 TextView view;
    	 
    	public static ViewHolder findAndCacheViews(View view){
            ViewHolder holder = new ViewHolder();
            holder.title= (TextView) view.findViewById(R.id.title);
            holder.time=(TextView) view.findViewById(R.id.time);
            holder.view=(TextView) view.findViewById(R.id.view);
            view.setTag(holder);
            return holder;
        }
    }

}
