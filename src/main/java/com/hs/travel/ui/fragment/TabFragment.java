/*
 * Shows one news tab: a looping banner header above a paged, pull-to-refresh news list. The tab's
 * position and news type id come from fragment arguments read in onCreate. onCreateView builds the
 * list and requests banners once, while list pages load when the pull gestures call doRequest2. A
 * successful banner reply fills banenrList and adds the banner header to the list. Clicks from
 * both the banner adapter and the news adapter arrive in onItemlick, which tells them apart by the
 * clicked view's id.
 */
package com.hs.travel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.NewsIsBannerModel;
import com.hs.model.NewsListModel;
import com.hs.model.entity.NewIsBanner;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.NewsBannerAPI;
import com.hs.model.net.NewsListAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.NewsAdapter;
import com.hs.travel.adapter.NewsBannerAdapter;
import com.hs.travel.ui.activity.NewsDetailActivity;
import com.hs.view.loopviews.AutoLoopViewPager;
import com.hs.view.loopviews.listener.CirclePageIndicator;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshBase.Mode;
import com.hs.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.News;

import java.util.ArrayList;

public class TabFragment extends BaseFragment implements
		OnRefreshListener2<ListView>, IListItemClickListener {
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * Banner aspect ratio: the header height is the screen width scaled by 347/750.
	 */
	private static final int AD_WIDTH = 750;
	private static final int AD_HEIGHT = 347;
	private AutoLoopViewPager mAutoLoopViewPager;
	private ArrayList<NewIsBanner> banenrList;
	private ListView mListView;
	private NewsListModel newsModel;
	private NewsIsBannerModel model;
	private ArrayList<News> newsList;
	private CirclePageIndicator mIindicator;
	private View mHeaderView;
	private NewsAdapter newsAdapter;
	/**
	 * Starts at 0; the first pull-down sets it to 1.
	 */
	private int pageno;
	private RelativeLayout rlt_ad;
	private TextView title_view, text_view;
	private long newsTypeId;
	/**
	 * Tab index: tab 0 is the followed-news feed, and any other tab loads by newsTypeId.
	 */
	private int position;

	/**
	 * Needed so the system can recreate the fragment; arguments set by the other constructor are
	 * restored with it.
	 */
	public TabFragment() {
	}

	/**
	 * The values go into the arguments bundle rather than fields so they survive recreation;
	 * onCreate reads them back.
	 */
	public TabFragment(int position, long newsTypeId) {
		super();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putLong("newsTypeId", newsTypeId);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments, so the fragment must be created through the two-argument
		// constructor.
		position = getArguments().getInt("position");
		newsTypeId = getArguments().getLong("newsTypeId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.fragment_new_list, container, false);
		title_view = (TextView) view.findViewById(R.id.title_view);
		text_view = (TextView) view.findViewById(R.id.text_view);
		title_view.setVisibility(View.INVISIBLE);
		text_view.setVisibility(View.INVISIBLE);
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Page loads start when this refresh state reaches onPullDownToRefresh; doRequest2 has no
		// other caller.
		mPullToRefreshListView.setRefreshing();

		banenrList = new ArrayList<NewIsBanner>();
		newsList = new ArrayList<News>();
		newsAdapter = new NewsAdapter(getActivity(), newsList, this);
		mListView.setAdapter(newsAdapter);
		// The banner request is made once per view creation and is not repeated on pull-down.
		doRequest1();
		return view;
	}

	private void doRequest1() {
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			// Offline, the banner is skipped with only a toast, and the list is shown without a
			// header.
			return;
		}

		NewsBannerAPI api = new NewsBannerAPI(getActivity(),
				new RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							model = (NewsIsBannerModel) response.model;
							banenrList.addAll(model.newsBannerList);
							// The header is built only after the banner data arrives, so its
							// adapter is created with a filled list.
							initHeaderView();
						}
					}
				});

		api.executeRequest(0);
	}

	private void doRequest2() {
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			// Rolls back a pull-up's increment so the next pull-up retries the same page; page 1
			// is kept.
			if (pageno > 1) {
				pageno--;
			}
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		String newsTypeid = "";
		String isAttention = "";
		// Tab 0 sends isAttention "1" with an empty type id; other tabs send the type id as a
		// string and an empty isAttention.
		if(position == 0){
			isAttention = "1";
		}else{
			newsTypeid =newsTypeId+"";
		}
		NewsListAPI listapi = new NewsListAPI(getActivity(), pageno, newsTypeid,isAttention,
				new RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							newsModel = (NewsListModel) response.model;
							// Page 1 replaces the rows, and later pages append to the list the
							// adapter holds.
							if (pageno == 1) {
								newsList.clear();
							}
							newsList.addAll(newsModel.newsList);
							newsAdapter.notifyDataSetChanged();
						} else if (pageno > 1) {
							pageno--;
						}
						mPullToRefreshListView.onRefreshComplete();
					}
				});

		listapi.executeRequest(0);
	}

	private void initHeaderView() {
		mHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.loop_news, null);
		rlt_ad = (RelativeLayout) mHeaderView.findViewById(R.id.rlt_ad);
		LayoutParams params = rlt_ad.getLayoutParams();
		params.width = getResources().getDisplayMetrics().widthPixels;
		// Multiplying before dividing keeps integer precision: a screen 1080 pixels wide gives
		// 1080 * 347 / 750 = 499 pixels.
		params.height = (getResources().getDisplayMetrics().widthPixels
				* AD_HEIGHT / AD_WIDTH);
		rlt_ad.setLayoutParams(params);
		mAutoLoopViewPager = (AutoLoopViewPager) mHeaderView
				.findViewById(R.id.loopViewPager);
		mIindicator = (CirclePageIndicator) mHeaderView
				.findViewById(R.id.indicator);
		NewsBannerAdapter adapter = new NewsBannerAdapter(getActivity(),
				banenrList, this);
		mAutoLoopViewPager.setAdapter(adapter);
		mIindicator.setViewPager(mAutoLoopViewPager);
		// The indicator is bound to the pager so its dots follow the banner pages.
		mIindicator.setPadding(5, 5, 10, 5);
		mListView.addHeaderView(mHeaderView);
	}

	@Override
	public void onItemlick(View view, int position) {
		switch (view.getId()) {
		case R.id.img:
			NewsDetailActivity.startActivity(getActivity(),
					banenrList.get(position).id, banenrList.get(position).title);
			break;
		case R.id.item:
			NewsDetailActivity.startActivity(getActivity(),
					newsList.get(position).id, newsList.get(position).title);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = 1;
		doRequest2();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = pageno + 1;
		doRequest2();
	}

}
