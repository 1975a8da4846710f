package com.hs.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elrania.commonsdk.glide.GlideUtils;
import com.hs.model.entity.Banner;
import com.hs.travel.R;

import java.util.ArrayList;

/**
 * A pager of the server's banners, one page per banner image; a tap goes to the
 * IListItemClickListener with the page's position.
 */
public class BannerAdapter extends PagerAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<Banner> mList;
	private IListItemClickListener mListener;

	public BannerAdapter(Context context, ArrayList<Banner> list, IListItemClickListener listener) {
		this.context = context;
		this.mList = list;
		this.mListener = listener;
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
		View view = LayoutInflater.from(context).inflate(R.layout.item_dt_loop, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img);
		GlideUtils.displayImage(context, mList.get(position).bannerImg, imageView);
		imageView.setTag(R.id.position, position);
		imageView.setOnClickListener(this);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		mListener.onItemlick(v, (int) v.getTag(R.id.position));
	}
}
