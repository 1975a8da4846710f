/*
 * Shows the points mall home: a list whose header holds a banner carousel, the points balance and
 * buttons for points details, records and the lucky draw, followed by category rows. getData
 * fetches everything with IntegralInitAPI on create, on pull-to-refresh and when a started screen
 * returns result 99. The callback replaces banners and categories only when the new lists are
 * non-empty, while the balance is always updated and kept in infoAccountIntegralTotal for the
 * points screen. Tapping a category opens IntegralGoodsActivity with its classId.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.IntegralInitModel;
import com.hs.model.entity.IntegralBanner;
import com.hs.model.entity.IntegralCategory;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.IntegralInitAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.IntegralBannerAdapter;
import com.hs.travel.adapter.IntegralCategoryAdapter;
import com.hs.view.loopviews.AutoLoopViewPager;
import com.hs.view.loopviews.listener.CirclePageIndicator;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 积分商城
 */

public class IntegralMallActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Banner design size in pixels; only the 750:347 ratio is used, to derive the banner height.
     */
    private static final int AD_WIDTH = 750;
    private static final int AD_HEIGHT = 347;
    private ListView mListView;
    private View mHeaderView;
    private RelativeLayout rlt_ad;
    private PullToRefreshListView mPullRefreshListView;
    private ArrayList<IntegralBanner> bannerList;// 广告栏数据
    private AutoLoopViewPager mAutoLoopViewPager;// 广告栏组件
    private CirclePageIndicator mIindicator;// 广告栏指示器
    private IntegralBannerAdapter mBannerAdapter;
    private IntegralCategoryAdapter mCategoryAdapter;

    private TextView tv_integral;

    /**
     * Shared with mCategoryAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<IntegralCategory> mList;// 分类数据
    /**
     * Balance as text, null until the first successful load.
     */
    private String infoAccountIntegralTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_mall);
        setTitle("积分商城");
        showBackBtn();

        int margin = getResources().getDimensionPixelSize(R.dimen.default_spacing_10);
        // Width handed to the category adapter: screen width minus eight margins, split in three,
        // e.g. 1080 px with 30 px margins gives (1080 - 240) / 3 = 280.
        int itemWidth = (getResources().getDisplayMetrics().widthPixels - 8 * margin) / 3;

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        // Only pulling down from the top triggers onRefresh.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();

        initHeaderView();
        mList = new ArrayList<>();

        mCategoryAdapter = new IntegralCategoryAdapter(this, mList, itemWidth, this);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mCategoryAdapter);

        getData();
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_integral_mall_top, null);
        rlt_ad = (RelativeLayout) mHeaderView.findViewById(R.id.rlt_ad);
        ViewGroup.LayoutParams layoutParams = rlt_ad.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic, e.g. 1080 * 347 / 750 = 499, truncated from 499.68.
        layoutParams.height = getResources().getDisplayMetrics().widthPixels * AD_HEIGHT / AD_WIDTH;
        rlt_ad.setLayoutParams(layoutParams);
        mAutoLoopViewPager = (AutoLoopViewPager) mHeaderView.findViewById(R.id.loopViewPager);
        mIindicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);

        tv_integral = (TextView) mHeaderView.findViewById(R.id.tv_integral);

        mHeaderView.findViewById(R.id.btn_integral).setOnClickListener(this);
        mHeaderView.findViewById(R.id.btn_record).setOnClickListener(this);
        mHeaderView.findViewById(R.id.btn_to_luck_draw).setOnClickListener(this);
    }

    private void getData() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            // Ends the pull-to-refresh animation when no request is sent.
            mPullRefreshListView.onRefreshComplete();
            return;
        }

        IntegralInitAPI mIntegralInitAPI = new IntegralInitAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    IntegralInitModel model = (IntegralInitModel) response.model;

                    // A null or empty banner list leaves any earlier banners on screen.
                    if (!ListUtil.isEmpty(model.bannerList)) {
                        mBannerAdapter = new IntegralBannerAdapter(IntegralMallActivity.this, model.bannerList, IntegralMallActivity.this);
                        // 加载广告栏
                        mAutoLoopViewPager.setAdapter(mBannerAdapter);
                        mIindicator.setViewPager(mAutoLoopViewPager);
                        mIindicator.setPadding(5, 5, 10, 5);
                    }
                    infoAccountIntegralTotal = model.integralCount + "";
                    // The balance is updated on every success, even when both lists come back
                    // empty.
                    tv_integral.setText(model.integralCount + "");

                    // An empty category list keeps the old rows instead of clearing them.
                    if (!ListUtil.isEmpty(model.categoryList)) {
                        mList.clear();
                        mList.addAll(model.categoryList);
                        mCategoryAdapter.notifyDataSetChanged();
                    }
                } else {
                    toastIfActive(response.desc);
                }
                // The flag is reset and the refresh indicator stopped on success and failure
                // alike.
                isLoading = false;
                mPullRefreshListView.onRefreshComplete();
            }
        });

        isLoading = true;
        mIntegralInitAPI.executeRequest(1);
    }

    @Override
    public void onItemlick(View v, int position) {
        // position indexes mList, the category data.
        IntegralGoodsActivity.startActivity(IntegralMallActivity.this, mList.get(position).classId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_integral:
                Intent intent = new Intent(IntegralMallActivity.this, MyScoresActivity.class);
                // The balance goes as a string extra and is null if no load has succeeded yet.
                intent.putExtra("infoAccountIntegralTotal", infoAccountIntegralTotal);
                startActivity(intent);
                break;
            case R.id.btn_record:
                startActivity(IntegralRecordActivity.class);
                break;
            case R.id.btn_to_luck_draw:
                startActivity(IntegralLuckDrawActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Nothing is reloaded on resume; returns with result 99 are handled in onActivityResult.
        super.onResume();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 99 reloads the balance and categories, then opens the records screen; other
        // results are ignored.
        if (resultCode == 99) {
            getData();
            startActivity(IntegralRecordActivity.class);
        }
    }
}
