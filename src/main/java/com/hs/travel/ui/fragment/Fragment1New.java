/*
 * Runs the home tab of the old main screen. onRefresh loads the feed through HomeDataNewAPI and
 * fills three parts: up to three member heads, the comment count, and the post list. The post list
 * is shared with the adapter. Taps on list rows open DTDetailNewActivity, and taps on the heads
 * area or on "more" go to the host through Fragment1.OnSelectedListener.
 */
package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.HomenNewdynamicList;
import com.hs.model.HomeDataNewModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.HomeDataNewAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.DTListNewAdapter;
import com.hs.travel.ui.activity.DTDetailNewActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 首页 of the old main screen: the newest posts of fellow travellers (a tap opens the post), the heads
 * of three of them with the number of comments, which open the fellow travellers page of the feed
 * tab, and "more", which opens its posts page. The host must implement Fragment1.OnSelectedListener.
 */
public class Fragment1New extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

	/**
	 * The cast is done in onAttach, so a host that lacks the interface throws ClassCastException
	 * as soon as it is attached.
	 */
	private Fragment1.OnSelectedListener mCallback;
	private PullToRefreshListView mPullToRefreshListView;
	/**
	 * The adapter holds this same list object, so a refresh changes its contents in place and then
	 * notifies the adapter, and never replaces the list.
	 */
	private ArrayList<HomenNewdynamicList> dynamicList = new ArrayList<>();
	private DTListNewAdapter mAdapter;
	/**
	 * There are always three slots, and they are filled from memberImg in order.
	 */
	private ImageView[] heads = new ImageView[3];
	private TextView count_man;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallback = (Fragment1.OnSelectedListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_1_new, container, false);
		setTitle(layout, "首页");
		heads[0] = (ImageView) layout.findViewById(R.id.user_head);
		heads[1] = (ImageView) layout.findViewById(R.id.user_head2);
		heads[2] = (ImageView) layout.findViewById(R.id.user_head3);
		count_man = (TextView) layout.findViewById(R.id.count_man);
		layout.findViewById(R.id.zj_layout).setOnClickListener(this);
		layout.findViewById(R.id.more).setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mAdapter = new DTListNewAdapter(getActivity(), dynamicList);
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the pull-to-refresh header occupies position 0
				Intent intent = new Intent(getActivity(), DTDetailNewActivity.class);
				// Example: a tap on the first post arrives as position 1 and reads dynamicList
				// index 0.
				intent.putExtra("KEY_DT", dynamicList.get(position - 1));
				startActivity(intent);
			}
		});
		// Puts the list into its refreshing state while the view is built.
		mPullToRefreshListView.setRefreshing();
		return layout;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no network there is no request, but onRefreshComplete still runs so the refresh
		// indicator stops.
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		new HomeDataNewAPI(getActivity(), new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					HomeDataNewModel model = (HomeDataNewModel) response.model;
					// Example: with two member images, heads 0 and 1 show those images and head 2
					// is GONE. With none, all three are hidden.
					for (int i = 0; i < heads.length; i++) {
						heads[i].setVisibility(i < model.memberImg.size() ? View.VISIBLE : View.GONE);
						if (i < model.memberImg.size()) {
							GlideUtils.displayImage(getActivity(), model.memberImg.get(i).memberHeadImg, heads[i]);
						}
					}
					count_man.setText(model.dynamicCommentCount);
					// Clearing and then adding swaps in the new posts without replacing the list
					// that the adapter holds.
					dynamicList.clear();
					dynamicList.addAll(model.dynamicList);
					mAdapter.notifyDataSetChanged();
				} else {
					toastIfActive(response.desc);
				}
				// This runs after both success and error, so every request ends the refresh.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).executeRequest(0);
	}

	/**
	 * Only zj_layout and more are wired to this listener, so any tap that is not on zj_layout came
	 * from more.
	 */
	@Override
	public void onClick(View v) {
		// fragment flag 1: fellow travellers, 0: posts (see Fragment4)
		mCallback.onSelected(v.getId() == R.id.zj_layout ? 1 : 0);
	}
}
