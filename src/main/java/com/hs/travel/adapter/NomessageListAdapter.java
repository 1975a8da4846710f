/*
 * Lists message categories. Each row shows the category's image and name from typeModel, the text
 * of the first message in its messageList, and an unread marker when noReadCount is nonzero.
 * ViewHolder caches the row views and is stored as the row's tag, so recycled rows skip the
 * lookups. No click handling is set here.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.model.entity.NomessageList;
import com.hs.model.entity.NotypeModel;
import com.hs.travel.R;
import com.hs.view.roundimageview.RoundImageView;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.ArrayList;

public class NomessageListAdapter extends BaseAdapter {
	private ArrayList<NomessageList> mList;
	private Activity mActivity;

	public NomessageListAdapter(Activity mActivity, ArrayList<NomessageList> mList) {
		this.mList = mList;
		this.mActivity = mActivity;
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_nomessage, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		final NotypeModel typeModel = mList.get(position).typeModel;
		// An empty mtOss falls back to the logo. mtOss must be non-null because equals is called
		// on it.
		if (!typeModel.mtOss.equals("")) {
			GlideUtils.displayImage(mActivity, typeModel.mtOss, holder.user_head);
		} else {
			holder.user_head.setImageResource(R.drawable.logo);
		}
		holder.msgtitle.setText(typeModel.mtName);
		// An empty messageList clears the text, so a recycled row does not keep the previous
		// category's preview. Otherwise only element 0 is shown, for example the first of three
		// messages.
		if (mList.get(position).messageList.size() == 0) {
			holder.msgtext.setText("");
		} else {
			holder.msgtext.setText(mList.get(position).messageList.get(0).msgText);
		}

		// INVISIBLE, unlike GONE, keeps the marker's space reserved in the layout for rows with
		// nothing unread.
		if (mList.get(position).noReadCount != 0) {
			holder.text_tx.setVisibility(View.VISIBLE);
		} else {
			holder.text_tx.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView msgtitle;
		TextView msgtext;
		TextView text_tx;
		RoundImageView user_head;
		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.user_head = (RoundImageView) view.findViewById(R.id.user_head);
			holder.msgtitle = (TextView) view.findViewById(R.id.msgtitle);
			holder.msgtext = (TextView) view.findViewById(R.id.msgtext);
			holder.text_tx = (TextView) view.findViewById(R.id.text_tx);
			view.setTag(holder);
			return holder;
		}
	}
}
