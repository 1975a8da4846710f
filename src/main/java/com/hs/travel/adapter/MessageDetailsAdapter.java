/*
 * Shows message entries, each row displaying the creation time, the mtName value and the message
 * title straight from NomessageListlost fields. Rows are recycled through ViewHolder, which caches
 * the three text views and stores itself as the row's tag, so later binds skip the view lookups.
 * The adapter only displays data and sets no click handling.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.NomessageListlost;
import com.hs.travel.R;

import java.util.List;

public class MessageDetailsAdapter extends BaseAdapter {
	private List<NomessageListlost> mList;
	private Activity mActivity;
	
	public MessageDetailsAdapter(Activity mActivity, List<NomessageListlost> mList) {
		this.mList = mList;
		this.mActivity = mActivity;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		// Unlike getCount, this expects mList to be non-null and position to be in range.
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is offered; otherwise the holder comes back
		// from the tag set in findAndCacheViews.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_details_list, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		final NomessageListlost listlost = mList.get(position);
		holder.time_view.setText(listlost.msgCreateTime);
		holder.mtname_view.setText(listlost.mtName);
		holder.title_view.setText(listlost.msgTitle);

		return convertView;
	}

	public static class ViewHolder {
		TextView time_view;
		TextView mtname_view;
		TextView title_view;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.time_view = (TextView) view.findViewById(R.id.time_view);
			holder.mtname_view = (TextView) view.findViewById(R.id.mtname_view);
			holder.title_view = (TextView) view.findViewById(R.id.title_view);
			view.setTag(holder);
			return holder;
		}
	}

}
