/*
 * List adapter of Train rows, each showing partnerName. A row's position is re-tagged every time
 * the row is bound, so this adapter can act as the single click listener and report the right
 * position to the IListItemClickListener.
 */
package com.hs.travel.adapter;

import android.app.Activity;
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
 * Trains found for the typed train number, one row each with its name. A tap on a row goes to
 * the IListItemClickListener with that row's position.
 */
public class TrainNo2Adapter extends BaseAdapter implements View.OnClickListener {
	private Activity activity;
	private ArrayList<Train> mList;
	private IListItemClickListener mListener;

	public TrainNo2Adapter(Activity activity, ArrayList<Train> mList, IListItemClickListener listener) {
		this.activity = activity;
		this.mList = mList;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; the position given to the listener indexes mList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a new row is inflated with a null parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_train_station, null);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).partnerName);
		LinearLayout item = (LinearLayout) convertView.findViewById(R.id.item);
		// The tag and listener are reset on every bind, so a recycled row reports its current
		// position, not the one it was created for.
		item.setTag(R.id.position, position);
		item.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The Integer tag is unboxed to the row's position.
		mListener.onItemlick(v, (Integer) v.getTag(R.id.position));
	}
}
