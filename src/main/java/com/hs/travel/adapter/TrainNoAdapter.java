package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.travel.R;

import java.util.List;

/**
 * The trains matching a typed train number, one row each showing the train's name. A tap on a row
 * goes to the IListItemClickListener with that row's position. The list holds either generation's
 * Train (com.hs.model.entity or com.hs.travel.model.entity), whichever the screen searched with.
 */
public class TrainNoAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<?> mList;
	private IListItemClickListener mListener;

	public TrainNoAdapter(Context context, List<?> mList, IListItemClickListener listener) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_train_no, null);
		}
		Object item = mList.get(position);
		String name = item instanceof com.hs.model.entity.Train ? ((com.hs.model.entity.Train) item).partnerName
				: ((com.hs.travel.model.entity.Train) item).partnerName;
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
		View row = convertView.findViewById(R.id.item);
		row.setTag(R.id.position, position);
		row.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		mListener.onItemlick(v, (Integer) v.getTag(R.id.position));
	}
}
