package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.model.entity.Train;
import com.hs.travel.R;

import java.util.ArrayList;

/**
 * Trains found for a typed number: the train and its first and last stops. A tap on a row goes to
 * the IListItemClickListener with that row's position.
 */
public class TrainNoAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private ArrayList<Train> mList;
	private IListItemClickListener mListener;

	public TrainNoAdapter(Context context, ArrayList<Train> mList, IListItemClickListener listener) {
		super();
		this.context = context;
		this.mList = mList;
		this.mListener = listener;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_train_no, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Train item = mList.get(position);
		holder.tv_name.setText(item.partnerName);
		holder.tv_station.setText(item.trainInFoModel.beginStation + "-" + item.trainInFoModel.endStation);
		holder.mItem.setTag(R.id.position, position);
		holder.mItem.setOnClickListener(this);
		return convertView;
	}

	public static class ViewHolder {
		TextView tv_name;
		TextView tv_station;
		LinearLayout mItem;

		public static ViewHolder findAndCacheViews(View v) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (LinearLayout) v.findViewById(R.id.item);
			holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
			holder.tv_station = (TextView) v.findViewById(R.id.tv_station);
			v.setTag(holder);
			return holder;
		}
	}

	@Override
	public void onClick(View v) {
		mListener.onItemlick(v, (Integer) v.getTag(R.id.position));
	}
}
