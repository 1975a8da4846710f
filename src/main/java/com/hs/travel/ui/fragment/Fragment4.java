/*
 * Runs the feed tab of the old main screen by switching between a labeled pager and a content
 * container. The flag stored in GlobalCache picks the page. Taps on the tab row write the flag and
 * call showPage. Both creating the view and showing the tab again read the flag back, so a flag
 * set while the tab was away takes effect.
 */
package com.hs.travel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elrania.commonsdk.base.GlobalCache;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.DTAdapter;
import com.hs.view.loopviews.listener.TabPageIndicator;
import com.tl.login.LoginActivity;

/**
 * 动态 tab of the old main screen. It shows the sub-page GlobalCache's fragment flag names: 0 the
 * posts (a DTFragment per label, DTAdapter's icon tabs), 1 the fellow travellers, 2 the comment and
 * like notices (for a logged-in user), 3 the recommended members. The row of tabs on top sets the flag.
 */
public class Fragment4 extends BaseFragment implements View.OnClickListener {

	private LinearLayout tabs;
	private View indicator, pager, content;
	/**
	 * Slots 1 to 3 hold the sub-page fragments once they are created. Slot 0 stays empty, because
	 * the posts page lives in the ViewPager.
	 */
	private final Fragment[] pages = new Fragment[4];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_4, container, false);
		setTitle(layout, "动态");
		tabs = (LinearLayout) layout.findViewById(R.id.tab_layout);
		// A tab's child index in the row is the flag it stands for, which onClick recovers with
		// indexOfChild.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setOnClickListener(this);
		}
		ViewPager viewPager = (ViewPager) layout.findViewById(R.id.viewpager);
		viewPager.setAdapter(new DTAdapter(getChildFragmentManager()));
		TabPageIndicator tabPageIndicator = (TabPageIndicator) layout.findViewById(R.id.indicator);
		tabPageIndicator.setViewPager(viewPager);
		indicator = tabPageIndicator;
		pager = viewPager;
		content = layout.findViewById(R.id.fragment4_content);
		showPage(GlobalCache.getInst().getFragmentFlg());
		return layout;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag may have changed while the tab was hidden, so the page is chosen again every
		// time the tab comes back.
		if (!hidden) {
			showPage(GlobalCache.getInst().getFragmentFlg());
		}
	}

	@Override
	public void onClick(View v) {
		int flag = tabs.indexOfChild(v);
		// Without login, tapping the notices tab opens LoginActivity and leaves both the flag and
		// the page as they were.
		if (flag == 2 && !GlobalCache.getInst().isLoggedIn()) {
			startActivity(LoginActivity.class);
			return;
		}
		GlobalCache.getInst().setFragmentFlg(flag);
		showPage(flag);
	}

	private void showPage(int flag) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == flag);
		}
		// Flag 0 shows the indicator and the pager and hides the container. Any other flag does
		// the reverse.
		indicator.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
		pager.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
		content.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
		if (flag != 0) {
			if (pages[flag] == null) {
				// Flag 1 gets the fellow-travellers page and flag 2 the notices. Any other
				// non-zero flag gets the recommendations. Each is created once and kept.
				pages[flag] = flag == 1 ? new PeerpeopleFragment() : flag == 2 ? new NoticeFrament() : new RecommendFragment();
			}
			// replace puts the kept fragment back into the container each time, swapping out
			// whichever sub-page was there.
			getChildFragmentManager().beginTransaction().replace(R.id.fragment4_content, pages[flag]).commit();
		}
	}
}
