/*
 * Shows a paged list of recommended members, using the same layout and pull-to-refresh flow as the
 * fellow-traveller list but without a filter. Pull-down loads page 1 and replaces the rows, and
 * pull-up appends the next page. When a request cannot be made or fails, rollbackPage keeps pageno
 * on the last page that loaded. Tapping a row opens the detail screen for that member's id.
 */
package com.hs.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.RecommendModel;
import com.hs.model.entity.infoListDateils;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.RecommendAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.RecommendAdapter;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshBase.Mode;
import com.hs.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment implements
		OnRefreshListener2<ListView> {
	private int pageno = 1;
	private String tripStates;
	RecommendModel recommendModel;
	View layout;
	PullToRefreshListView mPullToRefreshListView;
	RecommendAdapter recommendAdapter;
	private ArrayList<infoListDateils> recommendList;
	private ListView mListView;
	private TextView title_view, text_view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.peer_list, container, false);
		initView();
		return layout;
	}

	private void initView() {
		title_view = (TextView) layout.findViewById(R.id.title_view);
		text_view = (TextView) layout.findViewById(R.id.text_view);
		// This screen has no filter dialog, so the shared layout's header and label stay hidden.
		title_view.setVisibility(View.INVISIBLE);
		text_view.setVisibility(View.INVISIBLE);
		mPullToRefreshListView = (PullToRefreshListView) layout
				.findViewById(R.id.peer_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		recommendList = new ArrayList<infoListDateils>();
		recommendAdapter = new RecommendAdapter(getActivity(), recommendList);
		mListView = mPullToRefreshListView.getRefreshableView();
		// The first page load comes from this refresh state reaching onPullDownToRefresh; nothing
		// else calls doRequest.
		mPullToRefreshListView.setRefreshing();
		mListView.setAdapter(recommendAdapter);
		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 1 is the first data row, since the pull-to-refresh list places a header
				// row before the data.
				infoListDateils recommend = recommendList.get(position-1);
				Intent intent = new Intent(getActivity(),
						PeerDetailsActivity.class);
				intent.putExtra("targetCustId", recommend.infoMemberId);
				startActivity(intent);
			}
		});
	}

	private void doRequest() {
		// While isLoading, set by BaseFragment, the call returns without a request, and the page
		// number set by the gesture is not rolled back.
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			rollbackPage();
			mPullToRefreshListView.onRefreshComplete();
			return;
		}

		RecommendAPI api = new RecommendAPI(getActivity(), pageno,new RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					recommendModel = (RecommendModel) response.model;
					// Page 1 replaces the rows and later pages append; the adapter shares this
					// list object.
					if (pageno == 1) {
						recommendList.clear();
					}
					recommendList.addAll(recommendModel.infoList);
					recommendAdapter.notifyDataSetChanged();
				} else {
					rollbackPage();
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		});

		api.executeRequest(0);
	}

	/**
	 * Undoes a pull-up's increment after a failed or skipped load, never going below 1. Example:
	 * pageno 3 becomes 2, and pageno 1 stays 1.
	 */
	private void rollbackPage() {
		if (pageno > 1) {
			pageno = pageno - 1;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = pageno + 1;
		doRequest();
	}

}
