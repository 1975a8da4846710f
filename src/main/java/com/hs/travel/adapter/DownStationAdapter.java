/*
 * Renders a train's stop list as rows, each with a station name, three times and a marker column.
 * By default, row 0 shows the start marker, the last row shows the end marker and the other rows
 * show the mid marker. The constructor takes the boarding and alighting indexes into the list,
 * with -1 meaning not chosen. getView uses them to paint the rider's segment red and other rows
 * grey. When boarding or alighting falls on an inner stop, it swaps in a 上 or 下 marker. Row views
 * are recycled through the nested ViewHolder, which is cached in each row's tag.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.dto.stationList;

import java.util.ArrayList;

public class DownStationAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<stationList> mList;
	private String flag;
	private int Position;
	private OnClickListenerEditOrDelete onClickListenerEditOrDelete;
	/*始末站点*/
	private int start=-1;
	/**
	 * Alighting stop index, or -1 when unset. Like start, it is set only by the constructor and is
	 * compared with row positions in getView.
	 */
	private int end=-1;
	private int number=-1;
	private String CityName;
	private String CitylastName;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param mlist
	 */
	public DownStationAdapter(Context context, ArrayList<stationList> mlist,int begin,int down) {
		// begin and down become the start and end indexes. The list is held by reference, so later
		// changes to it appear after notifyDataSetChanged.
		this.context = context;
		this.mList = mlist;
		start=begin;
		end=down;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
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
		// A row is inflated only when there is no recycled one. findAndCacheViews stores the
		// holder in the view's tag, which the else branch reads back.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.activity_station_list, null);
			viewHolder = ViewHolder.findAndCacheViews(view);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// All four displayed bean fields are read with toString(), so none may be null here.
		final stationList bean = mList.get(position);
		viewHolder.name.setText(bean.no_stationName.toString());
		viewHolder.a_time.setText(bean.no_aTime.toString());
		viewHolder.l_time.setText(bean.no_sTime.toString());
		viewHolder.s_time.setText(bean.no_lTime.toString());
		// Chooses the marker by position. With a one-item list, position 0 is also the last index,
		// but the first branch wins, so the start marker shows.
		if(position==0){
			viewHolder.mid.setVisibility(View.INVISIBLE);
			viewHolder.start.setVisibility(View.VISIBLE);
			viewHolder.end.setVisibility(View.INVISIBLE);
			viewHolder.view.setVisibility(View.VISIBLE);
		}else if(position==mList.size()-1){
			viewHolder.mid.setVisibility(View.INVISIBLE);
			viewHolder.start.setVisibility(View.INVISIBLE);
			viewHolder.end.setVisibility(View.VISIBLE);
			viewHolder.view.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.mid.setVisibility(View.VISIBLE);
			viewHolder.start.setVisibility(View.INVISIBLE);
			viewHolder.end.setVisibility(View.INVISIBLE);
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		// Highlighting depends on which of start and end are set. When both are set, every row is
		// first reset to grey and then rows with start <= position <= end turn red. For example,
		// start=2 and end=5 in an eight-stop list make rows 2 to 5 red and rows 0, 1, 6 and 7
		// grey.
		if(start!=-1){
			if(end!=-1){
				viewHolder.name.setTextColor(Color.parseColor("#575757"));
				viewHolder.a_time.setTextColor(Color.parseColor("#575757"));
				viewHolder.l_time.setTextColor(Color.parseColor("#575757"));
				viewHolder.s_time.setTextColor(Color.parseColor("#575757"));
				viewHolder.view.setBackgroundColor(Color.parseColor("#DBDBDB"));
				for(int i=start;i<=end;i++){
					// Rows inside the inclusive range get red text, a red connector and the
					// highlighted mid background.
					if(position>=start&&position<=end){
						viewHolder.name.setTextColor(Color.RED);
						viewHolder.a_time.setTextColor(Color.RED);
						viewHolder.l_time.setTextColor(Color.RED);
						viewHolder.s_time.setTextColor(Color.RED);
						viewHolder.view.setBackgroundColor(Color.RED);
						viewHolder.mid.setBackgroundResource(R.drawable.down_station_bg);
						// For the boarding row at index 0, the existing start marker is only
						// recoloured. At an inner index, the mid marker is hidden and the start
						// marker is shown with the 上 label.
						if(start==position){
							if(start==0){
								viewHolder.start.setTextColor(Color.RED);
								viewHolder.start.setBackgroundResource(R.drawable.down_station_bg);
							}else{
								viewHolder.mid.setVisibility(View.INVISIBLE);
								viewHolder.start.setVisibility(View.VISIBLE);
								viewHolder.start.setTextColor(Color.RED);
								viewHolder.start.setBackgroundResource(R.drawable.down_station_bg);
								viewHolder.start.setText("上");
							}
							viewHolder.view.setBackgroundColor(Color.RED);
							viewHolder.mid.setBackgroundResource(R.drawable.down_station_bg);
						}
						// The alighting row mirrors this. At the last index the end marker is
						// recoloured. Elsewhere the end marker replaces mid and gets the 下 label,
						// and the connector below it turns back to grey because the segment ends
						// at this row.
						if(end==position){
							if(end==mList.size()-1){
								viewHolder.end.setTextColor(Color.RED);
								viewHolder.end.setBackgroundResource(R.drawable.down_station_bg);
							}else{
								viewHolder.mid.setVisibility(View.INVISIBLE);
								viewHolder.end.setVisibility(View.VISIBLE);
								viewHolder.end.setTextColor(Color.RED);
								viewHolder.end.setBackgroundResource(R.drawable.down_station_bg);
								viewHolder.end.setText("下");
								viewHolder.view.setBackgroundColor(Color.parseColor("#DBDBDB"));
								viewHolder.mid.setBackgroundResource(R.drawable.down_station_bg);
							}
						}
					}
				}
			}else{
				// When only start is set, only the boarding row turns red, with the same marker
				// handling as above, and every other row gets grey text.
				if(position==start){
					if(start==0){
						viewHolder.start.setTextColor(Color.RED);
						viewHolder.start.setBackgroundResource(R.drawable.down_station_bg);
					}else{
						viewHolder.mid.setVisibility(View.INVISIBLE);
						viewHolder.start.setVisibility(View.VISIBLE);
						viewHolder.start.setTextColor(Color.RED);
						viewHolder.start.setBackgroundResource(R.drawable.down_station_bg);
						viewHolder.start.setText("上");
					}
					viewHolder.name.setTextColor(Color.RED);
					viewHolder.a_time.setTextColor(Color.RED);
					viewHolder.l_time.setTextColor(Color.RED);
					viewHolder.s_time.setTextColor(Color.RED);
				}else{
					viewHolder.name.setTextColor(Color.parseColor("#575757"));
					viewHolder.a_time.setTextColor(Color.parseColor("#575757"));
					viewHolder.l_time.setTextColor(Color.parseColor("#575757"));
					viewHolder.s_time.setTextColor(Color.parseColor("#575757"));
				}
			}
		}else if(start==-1){
			if(end!=-1){
				if(position==end){
					if(end==mList.size()-1){
						viewHolder.end.setTextColor(Color.RED);
						viewHolder.end.setBackgroundResource(R.drawable.down_station_bg);
					}else{
						viewHolder.mid.setVisibility(View.INVISIBLE);
						viewHolder.end.setVisibility(View.VISIBLE);
						viewHolder.end.setTextColor(Color.RED);
						viewHolder.end.setBackgroundResource(R.drawable.down_station_bg);
						viewHolder.end.setText("下");
					}
					viewHolder.name.setTextColor(Color.RED);
					viewHolder.a_time.setTextColor(Color.RED);
					viewHolder.l_time.setTextColor(Color.RED);
					viewHolder.s_time.setTextColor(Color.RED);
				}else{
					viewHolder.name.setTextColor(Color.parseColor("#575757"));
					viewHolder.a_time.setTextColor(Color.parseColor("#575757"));
					viewHolder.l_time.setTextColor(Color.parseColor("#575757"));
					viewHolder.s_time.setTextColor(Color.parseColor("#575757"));
				}
			}
		}
		// mList.get(0) is reached only when getCount is positive, so the list is non-empty here.
		// The first and last station names are recorded on every bind.
		CityName=mList.get(0).no_stationName;
		CitylastName=mList.get(mList.size()-1).no_stationName;
		return view;
	}

	/**
	 * 设置监听的方法
	 * 
	 * @param listener
	 */
	public void setOnClickListenerEditOrDelete(OnClickListenerEditOrDelete listener) {
		this.onClickListenerEditOrDelete = listener;
	}

	public interface OnClickListenerEditOrDelete {
		public void OnClickListenerSelect(int position, String animDir);

		public void OnClickListenerEdit(int position);

		public void OnClickListenerDetails(int position);
	}

	public static class ViewHolder {
		ImageView image;
		TextView name;
		TextView a_time;
		TextView l_time;
		TextView s_time;
		TextView mid;
		TextView start;
		TextView end;
		View view;
		LinearLayout entire;

		/**
		 * 查找布局中的控件并缓存到viewHolder，同时设置setTag
		 * 
		 * @param view
		 * @return
		 */
		public static ViewHolder findAndCacheViews(View view) {
			// Looks up each child once by id and stores the holder in the row's tag, where getView
			// reads it back when the row is recycled.
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view.findViewById(R.id.name);
			viewHolder.a_time = (TextView) view.findViewById(R.id.a_time);
			viewHolder.l_time = (TextView) view.findViewById(R.id.l_time);
			viewHolder.s_time = (TextView) view.findViewById(R.id.s_time);
			viewHolder.start = (TextView) view.findViewById(R.id.start);
			viewHolder.mid = (TextView) view.findViewById(R.id.mid);
			viewHolder.end = (TextView) view.findViewById(R.id.end);
			viewHolder.view = (View) view.findViewById(R.id.view);
			viewHolder.entire = (LinearLayout) view.findViewById(R.id.entire);
			view.setTag(viewHolder);
			return viewHolder;
		}

	}
}
