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
 * Trains found for a typed train number, one row each: the train and its first and last station.
 * A tap on a row goes to the IListItemClickListener with that row's position.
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
		return mList.get(position);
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
			holder = new ViewHolder();
			holder.mItem = (LinearLayout) convertView.findViewById(R.id.item);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Train item = mList.get(position);
		String name = item.partnerName;
		if (item.trainInFoModel != null) {
			name += "  " + item.trainInFoModel.beginStation + "-" + item.trainInFoModel.endStation;
		}
		holder.tv_name.setText(name);
		holder.mItem.setTag(R.id.position, position);
		holder.mItem.setOnClickListener(this);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		LinearLayout mItem;
	}

	@Override
	public void onClick(View v) {
		mListener.onItemlick(v, (Integer) v.getTag(R.id.position));
	}
}
