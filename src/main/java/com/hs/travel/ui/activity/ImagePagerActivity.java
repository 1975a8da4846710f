/*
 * Shows a list of picture URLs in a full-screen pager built in code. The adapter creates one
 * ImageView for each page as the pager asks for it, loads it through GlideUtils and removes it
 * again in destroyItem.
 */
package com.hs.travel.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrania.commonsdk.glide.GlideUtils;
import com.hs.travel.BaseActivity;

import java.util.ArrayList;

/**
 * A post's pictures full screen: the "image_urls" list, opened at "image_index"; swipe between them,
 * a tap closes.
 */
public class ImagePagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		ViewPager pager = new ViewPager(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// The page count is the size of the URL list, so an empty list shows only the
				// black background.
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so comparing
				// identity matches a key to its view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				GlideUtils.displayImage(ImagePagerActivity.this, urls.get(position), imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The object is the ImageView that instantiateItem added, so removing it undoes
				// that add.
				container.removeView((View) object);
			}
		});
		// This comes after setAdapter because the pager can only move to a page that its adapter
		// counts.
		pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
		setContentView(pager);
	}
}
