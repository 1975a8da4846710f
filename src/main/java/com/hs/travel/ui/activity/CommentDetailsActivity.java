/*
 * Shows a paged comment list inside a pull-to-refresh list. Pulling down reloads page 1, and
 * pulling up asks for the next page. Each successful response either replaces page 1 or adds to
 * mList, which the adapter shares, so notifyDataSetChanged is enough to redraw. Tapping a row that
 * has a related object opens DTDetailNewActivity for a result.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hs.model.CommentDetailsModel;
import com.hs.model.entity.CommentListDetalis;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CommentDetailsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.CommentDetailsAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.DynamicList;

import java.util.ArrayList;

public class CommentDetailsActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

	private ImageButton btn_back;

	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;

	private CommentDetailsAdapter mAdapter;
	private ArrayList<CommentListDetalis> mList;

	private CommentDetailsModel model;
	
	private RelativeLayout comment_layout;

	/**
	 * The page to request, starting at 1; it goes up before a request and back down when that
	 * request fails.
	 */
	private int pageno = 1;
	
	private BaseApplication bApplication;
	
	private int position2 = 0;
	private ArrayList<DynamicList> dynamicList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_details);
		setTitle("评论");

		bApplication = (BaseApplication) getApplication();
		
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setShowIndicator(false);
		// The inner ListView counts the pull-to-refresh header as a position, which is why the
		// click handler subtracts one.
		mListView = mPullToRefreshListView.getRefreshableView();
		
		// Shows the refresh indicator while the first request, started at the end of onCreate, is
		// running.
		mPullToRefreshListView.setRefreshing();
		mList = new ArrayList<CommentListDetalis>();
		mAdapter = new CommentDetailsAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		dynamicList = new ArrayList<DynamicList>();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带下拉刷新头部，位置需减一
				if(mList.get(position-1).reltiveObj !=null){
					Intent intent = new Intent(getApplicationContext(),
							DTDetailNewActivity.class);
					intent.putExtra("KEY_DT", mList.get(position-1).reltiveObj);
					startActivityForResult(intent, 3);
				    position2 = position;
				}

			}
		});

		doRequest();
	}

	private void doRequest() {
		// Returns early while isLoading is set, so a pull during a running request sends no second
		// one.
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			// Rolls back the page number so the next pull-up asks for the same page again. For
			// example, pageno 3 drops to 2, and the next pull-up raises it to 3 again.
			if (pageno > 1)
				pageno--;
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		new CommentDetailsAPI(this, pageno, new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					model = (CommentDetailsModel) response.model;
					// Page 1 clears the list so that a refresh replaces the old comments rather
					// than adding to them.
					if (pageno == 1) {
						mList.clear();
					}
					mList.addAll(model.commentList);
					
					mAdapter.notifyDataSetChanged();
				} else if (pageno > 1) {
					pageno--;
				}
				// The refresh indicator is stopped in both the success and the failure case.
				mPullToRefreshListView.onRefreshComplete();
			}
		}).executeRequest(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		} 
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno++;
		doRequest();
	}

}
