/*
 * Shows a paged list of points-mall goods for the class id passed in the intent, loaded with
 * pull-to-refresh in both directions. Pulling down resets page to 1 and reloads. Pulling up
 * fetches the current page, and each successful response appends its goods and advances page.
 * Tapping an item opens the detail page, and a result of 99 coming back is passed on to this
 * activity's caller.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hs.model.GoodsListByClassModel;
import com.hs.model.entity.IntegralGoods;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.GoodsListByClassAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.IntegralGoodsAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 积分商城页
 */
public class IntegralGoodsActivity extends BaseActivity implements View.OnClickListener,IListItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private ArrayList<IntegralGoods> mList;
	private IntegralGoodsAdapter mIntegralGoodsAdapter;
	/**
	 * Starts at 0, and only onPullDownToRefresh sets it to 1. It advances only on a successful
	 * response, so a failed page is requested again with the same number.
	 */
	private int page;
	private String cid;
	private static final String KEY_CLASS = "ID";
	
	/**
	 * Uses request code 1 so the caller's onActivityResult receives the 99 passed up by this
	 * activity.
	 */
	public static void startActivity(Activity from,String fid) {
		Intent intent = new Intent(from,IntegralGoodsActivity.class);
		intent.putExtra(KEY_CLASS,fid);
		from.startActivityForResult(intent, 1);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        setTitle("积分商城");
        showBackBtn();
        int margin = getResources().getDimensionPixelSize(R.dimen.default_spacing_10);
		// Item width for the adapter. Example: 1080 px wide with a 30 px margin gives (1080 − 240)
		// / 3 = 280.
		int width = (getResources().getDisplayMetrics().widthPixels-margin*8) / 3;
		cid = getIntent().getStringExtra(KEY_CLASS);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setShowIndicator(false);
		mListView = mPullRefreshListView.getRefreshableView();
		mList = new ArrayList<IntegralGoods>();
		mIntegralGoodsAdapter = new IntegralGoodsAdapter(this,mList,width,this);
		mListView.setAdapter(mIntegralGoodsAdapter);
		// Called last, once the listener and adapter are in place.
		mPullRefreshListView.setRefreshing();
	}
	
	private void getData(){
		if(isLoading) return;
		// The refresh is marked complete before returning so the list's refresh indicator does not
		// stay stuck.
		if(!NetworkUtils.isNetworkAvaliable(IntegralGoodsActivity.this)){
			toastIfActive(R.string.errcode_network_unavailable);
			mPullRefreshListView.onRefreshComplete();
			return;
		}
		GoodsListByClassAPI goodsListByClassAPI = new GoodsListByClassAPI(this,page,cid, new BasicResponse.RequestListener() {
			
			@Override
			public void onComplete(BasicResponse basicResponse) {
				if(basicResponse.error == BasicResponse.SUCCESS){
					GoodsListByClassModel mClass = (GoodsListByClassModel) basicResponse.model;
					// Only page 1 clears the old rows, so a pull-down replaces the list while
					// later pages append.
					if(page == 1){
						mList.clear();
					}
					if(!ListUtil.isEmpty(mClass.goodsList)){
						mList.addAll(mClass.goodsList);
					}
					mIntegralGoodsAdapter.notifyDataSetChanged();
					page++;
				}else{
					toastIfActive(basicResponse.desc);
				}
				isLoading = false;
				mPullRefreshListView.onRefreshComplete();
			}
		});
		isLoading = true;
		goodsListByClassAPI.executeRequest(1);
	}
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemlick(View v, int position) {
		IntegralGoodsDetailActivity.startActivity(this, mList.get(position).integralGoodsId);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		getData();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 99 from the detail page closes this page too and forwards the same code upward.
		if(resultCode == 99){
			setResult(99);
			finish();
		}
	}
}
