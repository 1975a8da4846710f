package com.hs.travel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elrania.commonsdk.glide.GlideUtils;
import com.hs.model.entity.Banner;

import java.util.ArrayList;

/** A pager of the server's banners, one image per page; a tap goes to the listener with the page index. */
public class BannerAdapter extends PagerAdapter {

	private Activity mActivity;
	private ArrayList<Banner> mList;
	private IListItemClickListener mListener;

	public BannerAdapter(Activity activity, ArrayList<Banner> list, IListItemClickListener listener) {
		mActivity = activity;
		mList = list;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		ImageView imageView = new ImageView(mActivity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		GlideUtils.displayImage(mActivity, mList.get(position).bannerImg, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onItemlick(v, position);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
