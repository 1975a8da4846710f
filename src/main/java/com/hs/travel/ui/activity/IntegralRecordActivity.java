/*
 * Lists the user's points-redemption log in a pull-to-refresh list with paging. Pulling down
 * resets page to 1, and pulling up asks for the current page. Both go through getData, which sends
 * GoodsLogAPI. On success, getData replaces or appends entries in the shared mList that the
 * adapter shows, then advances page.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hs.model.GoodsLogModel;
import com.hs.model.entity.IntegralGoodsLog;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.GoodsLogAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.IntegralRecordAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class IntegralRecordActivity extends BaseActivity implements
		View.OnClickListener, IListItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>
{

	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private ArrayList<IntegralGoodsLog> mList;
	private IntegralRecordAdapter mIntegralRecordAdapter;
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_mall);
		setTitle("积分商城");
		showBackBtn();
		setTitleButton("编辑", this);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(this);
		// BOTH lets the list be pulled from either end, which leads to onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setShowIndicator(false);
		mListView = mPullRefreshListView.getRefreshableView();
		mList = new ArrayList<IntegralGoodsLog>();
		mIntegralRecordAdapter = new IntegralRecordAdapter(this, mList, this);
		mListView.setAdapter(mIntegralRecordAdapter);
		mPullRefreshListView.setRefreshing();
	}

	private void getData()
	{
		// A pull made while a request is running is dropped here.
		if (isLoading)
		{
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this))
		{
			toastIfActive(R.string.errcode_network_unavailable);
			// Ends the refresh indicator even though no request is sent.
			mPullRefreshListView.onRefreshComplete();
			return;
		}
		GoodsLogAPI api = new GoodsLogAPI(this, page, new BasicResponse.RequestListener()
		{

			@Override
			public void onComplete(BasicResponse response)
			{
				if (response.error == BasicResponse.SUCCESS)
				{
					GoodsLogModel model = (GoodsLogModel) response.model;
					// Page 1 replaces the list and later pages append. For example, a pull down
					// loads page 1 and leaves page at 2, then a pull up loads page 2 and leaves
					// page at 3.
					if (page == 1)
					{
						mList.clear();
					}
					if (!ListUtil.isEmpty(model.goodsLogList))
					{
						mList.addAll(model.goodsLogList);
					}
					mIntegralRecordAdapter.notifyDataSetChanged();
					// Advances only on success, so a page that failed is asked for again on the
					// next pull.
					page++;
				}
				else
				{
					toastIfActive(response.desc);
				}
				isLoading = false;
				mPullRefreshListView.onRefreshComplete();
			}
		});
		isLoading = true;
		api.executeRequest(1);
	}

	@Override
	public void onItemlick(View v, int item)
	{

	}

	@Override
	public void onClick(View v)
	{
		v.getId();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		page = 1;
		getData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Asks for page as the last successful load left it; before any load it is still 0.
		getData();
	}

}
