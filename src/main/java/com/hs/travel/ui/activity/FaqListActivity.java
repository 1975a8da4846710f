/*
 * Shows a paged, pull-to-refresh list of category "3" notices under the title for common
 * questions, and opens a tapped entry in a web view. Pulling down resets pageno to 1 and reloads,
 * while pulling up asks for the next page. Both paths go through request, which is guarded by
 * isLoading, and pageno advances only after a successful response.
 */
package com.hs.travel.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.hs.model.NoticeListModel;
import com.hs.model.entity.Notice;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.NoticeListAPI;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.Notice3Adapter;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 常见问题列表
 */
public class FaqListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener {
    private boolean isLoading;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private Notice3Adapter mNoticeAdapter;
    /**
     * Next page to request; pull-down resets it to 1 and each successful response advances it by
     * one.
     */
    private int pageno;
    private ArrayList<Notice> noticeList;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_faq_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("常见问题");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();
        noticeList = new ArrayList<>();
        mNoticeAdapter = new Notice3Adapter(this, noticeList, this);
        mListView.setAdapter(mNoticeAdapter);
        // Shows the refreshing state on open; request is issued only from the two refresh
        // callbacks below.
        mPullRefreshListView.setRefreshing();
    }

    private void request() {
        // A pull while a request is pending returns without ending the refresh; the pending
        // callback ends it.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            // Ends the refresh so the indicator stops even though no request was made.
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        NoticeListAPI api = new NoticeListAPI(this, "3", pageno, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    NoticeListModel model = (NoticeListModel) response.model;

                    // Page 1 replaces the list and later pages append. Example: a pull-down loads
                    // page 1 and sets pageno to 2, then a pull-up appends page 2 and sets pageno
                    // to 3.
                    if (pageno == 1) {
                        noticeList.clear();
                    }
                    if (ListUtil.isEmpty(model.resultList)) {
                    } else {
                        noticeList.addAll(model.resultList);
                    }
                    mNoticeAdapter.notifyDataSetChanged();
                    // Advanced even when the page came back empty. On failure it is left
                    // unchanged, so the next pull retries the same page.
                    pageno++;
                } else {
                    showErrorTip(response.desc);
                }
                isLoading = false;
                mPullRefreshListView.onRefreshComplete();
            }
        });
        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onItemlick(View v, int position) {
        // Opens the detail page with the tapped notice's noticeId as a query parameter, under the
        // same title.
        BaseWebViewActivity.startActivity(FaqListActivity.this, "http://faq.example/index.php/Train/page_train_notice_detail?notice_id=" + noticeList.get(position).noticeId, "常见问题");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageno = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }
}
