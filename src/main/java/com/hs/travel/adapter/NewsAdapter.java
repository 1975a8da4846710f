/*
 * Binds news items to list rows. Each row shows an image built from a fixed host prefix plus
 * imgSrc, the title, the summary, read and comment counts with fixed label text, a formatted
 * creation time, and up to three tag chips taken from the comma-separated newPutId. Rows are
 * recycled through ViewHolder, which caches child views and stores itself as the row's tag. The
 * whole row carries its position as a keyed tag and uses this adapter as its click listener, so
 * onClick passes the row and position to the IListItemClickListener.
 */
package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.TimeUtils;
import com.elrania.dto.News;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<News> mList;
	private Context context;
	private IListItemClickListener mListener;

	public NewsAdapter(Context context, ArrayList<News> mList, IListItemClickListener mListener) {
		this.mList = mList;
		this.context = context;
		this.mListener = mListener;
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_news2, null);
			holder = ViewHolder.findAndCacheViews(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		News bean = mList.get(position);

		// imgSrc is appended to a fixed host prefix, so it is expected to be a relative path.
		GlideUtils.displayImage(context, "http://images.example/"+bean.imgSrc, holder.img_news);
		holder.tv_news_name.setText(bean.title);
		holder.tv_news_desc.setText(bean.summary);
		holder.tv_news_readnum.setText("阅读量:"+bean.readCount);
		// createTimestamp is a numeric string parsed as a long before TimeUtils formats it. A null
		// or non-numeric value throws.
		holder.tv_news_createtime.setText(TimeUtils.DateToDisplay(Long.parseLong(bean.createTimestamp)));
		holder.tv_news_contentnum.setText("评论:"+bean.commentCount);

		// String.split drops trailing empty parts, so "a," yields one part. Example: "a,b" sets
		// tv_icon to "a" and tv_icon2 to "b" and hides tv_icon3; more than three parts show only
		// the first three.
		String [] array = bean.newPutId.split(",");
		if(array.length >=3){
			// Only tv_icon2 and tv_icon3 change visibility here, re-showing chips that a recycled
			// row had hidden; tv_icon's visibility is never set.
			holder.tv_icon2.setVisibility(View.VISIBLE);
			holder.tv_icon3.setVisibility(View.VISIBLE);
			holder.tv_icon.setText(array[0]);
			holder.tv_icon2.setText(array[1]);
			holder.tv_icon3.setText(array[2]);
		}else if(array.length==2){
			holder.tv_icon2.setVisibility(View.VISIBLE);
			holder.tv_icon.setText(array[0]);
			holder.tv_icon2.setText(array[1]);
			holder.tv_icon3.setVisibility(View.GONE);
		}else if(array.length==1){
			holder.tv_icon.setText(array[0]);
			holder.tv_icon2.setVisibility(View.GONE);
			holder.tv_icon3.setVisibility(View.GONE);
		}
		// The row is re-tagged on every bind so a recycled row reports the position it now shows.
		setOnClickListener(holder.mItem, position);
		return convertView;
	}

	public static class ViewHolder {
		RelativeLayout mItem;
		ImageView img_news;
		TextView tv_news_name;
		TextView tv_news_readnum;
		TextView tv_news_contentnum;
		TextView tv_news_desc;
		TextView tv_news_createtime;
		TextView tv_icon;
		TextView tv_icon2;
		TextView tv_icon3;

		public static ViewHolder findAndCacheViews(View view) {
			ViewHolder holder = new ViewHolder();
			holder.mItem = (RelativeLayout) view.findViewById(R.id.item);
			holder.img_news = (ImageView) view.findViewById(R.id.img_news);
			holder.tv_news_name = (TextView) view.findViewById(R.id.tv_news_name);
			holder.tv_news_readnum = (TextView) view.findViewById(R.id.tv_news_readnum);
			holder.tv_news_contentnum = (TextView) view.findViewById(R.id.tv_news_contentnum);
			holder.tv_news_createtime = (TextView) view.findViewById(R.id.tv_news_createtime);
			holder.tv_icon = (TextView) view.findViewById(R.id.tv_icon);
			holder.tv_icon2 = (TextView) view.findViewById(R.id.tv_icon2);
			holder.tv_icon3 = (TextView) view.findViewById(R.id.tv_icon3);
			holder.tv_news_desc = (TextView) view.findViewById(R.id.tv_news_desc);
			view.setTag(holder);
			return holder;
		}
	}

	@Override
	public void onClick(View v) {
		// The position was stored by setOnClickListener under the R.id.position key.
		int position = (Integer) v.getTag(R.id.position);
		mListener.onItemlick(v, position);
	}

	/**
	 * The keyed tag is separate from the plain tag that holds the ViewHolder, so the two do not
	 * overwrite each other.
	 */
	public void setOnClickListener(View v, int position) {
		v.setTag(R.id.position, position);
		v.setOnClickListener(this);
	}

}
