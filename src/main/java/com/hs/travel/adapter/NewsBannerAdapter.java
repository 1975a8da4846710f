package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hs.model.entity.NewIsBanner;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;

import java.util.List;

/**
 * Pager of the news banners at the top of a news tab. A tap on a banner's image is passed to the
 * listener with that banner's position.
 */
public class NewsBannerAdapter extends PagerAdapter implements View.OnClickListener {

	private Context context;
	private List<NewIsBanner> mList;
	private IListItemClickListener mListener;

	public NewsBannerAdapter(Context context, List<NewIsBanner> list, IListItemClickListener mListener) {
		this.context = context;
		this.mList = list;
		this.mListener = mListener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.banneritem_loop_news, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		((TextView) view.findViewById(R.id.date)).setText(mList.get(position).createOn);
		((TextView) view.findViewById(R.id.count)).setText(mList.get(position).readCount);
		((TextView) view.findViewById(R.id.title)).setText(mList.get(position).title);
		// imgSrc is appended to a fixed host, as in the home news banners.
		GlideUtils.displayImage(context, "http://img.travel.example/" + mList.get(position).imgSrc, img);
		img.setTag(R.id.position, position);
		img.setOnClickListener(this);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		mListener.onItemlick(v, (Integer) v.getTag(R.id.position));
	}
}
