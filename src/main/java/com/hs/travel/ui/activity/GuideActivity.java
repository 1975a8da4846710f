/*
 * Shows three onboarding pages in a full-screen ViewPager, serving prebuilt views from mViews. The
 * user leaves either with the button on the last page or by swiping left more than 50 px on it.
 * Both paths call goMain, which stores travel_version as true in Hawk, opens MainActivityNew with
 * a slide transition and finishes.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.utils.Click;
import com.elrania.commonsdk.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<View> mViews;
	private ViewPager mViewPager;
	private ViewPagerAdapter mAdapter;

	/**
	 * X position of the last ACTION_DOWN on the final page, used to measure how far a swipe has
	 * moved.
	 */
	private float dx;

	/**
	 * The order of this array is the page order; the last layout must contain splash_btn.
	 */
	private static final int[] guide_ids = new int[] { R.layout.layout_guide_1, R.layout.layout_guide_2,
			R.layout.layout_guide_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViews = new ArrayList<View>();
		for (int i = 0; i < guide_ids.length; i++) {
			mViews.add(LayoutInflater.from(this).inflate(guide_ids[i], null));
		}
		mAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mAdapter);

		// Only the last page's layout is expected to have splash_btn.
		mViews.get(mViews.size() - 1).findViewById(R.id.splash_btn).setOnClickListener(new Click() {
			@Override
			protected void click(View v) {
				goMain();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	class ViewPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public int getCount() {
			return mViews == null ? 0 : mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position), 0);
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogUtil.i("onTouchEvent");
		// Index 2 is the last page only while guide_ids has three layouts; changing the page count
		// requires changing this index.
		if (mViewPager.getCurrentItem() == 2) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dx = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving right passes the event on, so the user can swipe back to earlier pages.
				if (ev.getX() - dx > 0) {// 向右滑动
					return super.dispatchTouchEvent(ev);
				} else if (dx - ev.getX() > 50 && !isFinishing()) {

					// For example, a press at x=300 moved to x=240 travels 60 px, which is more
					// than 50, and leaves the guide. isFinishing stops the later move events of
					// the same gesture from calling goMain again.
					goMain();
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void goMain() {
		// Stores travel_version as true in Hawk before MainActivityNew is opened.
		Hawk.put("travel_version", true);
		startActivity(MainActivityNew.class);
		overridePendingTransition(R.anim.right_enter,R.anim.left_exit);
		finish();
	}

}
