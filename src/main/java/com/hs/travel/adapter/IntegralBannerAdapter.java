/*
 * Pager adapter for the points-mall banners. Each page is a full-size ImageView built in code, not
 * inflated from a layout. Its image URL is a fixed host prefix followed by the banner's bannerImg.
 * Pages are added to the container in instantiateItem and removed in destroyItem.
 */
package com.hs.travel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.elrania.commonsdk.glide.GlideUtils;
import com.hs.model.entity.IntegralBanner;

import java.util.ArrayList;

/**
 * The points mall's advertising pager: one page per banner, showing its image. Banners carry no
 * link, so a page does not react to taps.
 */
public class IntegralBannerAdapter extends PagerAdapter {

	private Activity activity;
	private ArrayList<IntegralBanner> mList;

	public IntegralBannerAdapter(Activity activity, ArrayList<IntegralBanner> list, IListItemClickListener listener) {
		this.activity = activity;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		// FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// bannerImg is appended exactly as given after the fixed host prefix.
		GlideUtils.displayImage(activity, "http://images.travel.example/" + mList.get(position).bannerImg, imageView);
		// Both dimensions are MATCH_PARENT, so the image fills the whole page.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same ImageView that instantiateItem added.
		container.removeView((View) object);
	}
}
