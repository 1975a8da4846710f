/*
 * Shows a paged list of notices with pull-to-refresh at both ends. Each page is loaded through
 * NoticeListAPI into noticeList, which the adapter shares and displays. Pulling down resets pageno
 * to 1 so the next successful response replaces the list, and pulling up requests the current
 * pageno and appends its rows. The isLoading flag keeps one request in flight at a time, and each
 * successful page advances pageno. Tapping a row opens a web page for that notice, and the title
 * button opens the feedback screen.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hs.model.NoticeListModel;
import com.hs.model.entity.Notice;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.NoticeListAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.Notice2Adapter;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class NoticeListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener {

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private ArrayList<Notice> noticeList;
    private Notice2Adapter mNoticeAdapter;
    /**
     * Next page to request. It stays 0 until a pull-down sets it to 1, and grows by one only after
     * a successful response, so a failed page is asked for again on the next pull.
     */
    private int pageno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_news_list);

        showBackBtn();
        setTitle("旅客帮助");
        setTitleButton(1, R.drawable.icon_add_notice, this);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();

        // The adapter reads this same list instance, so it is changed in place and followed by
        // notifyDataSetChanged rather than replaced.
        noticeList = new ArrayList<Notice>();
        mNoticeAdapter = new Notice2Adapter(this, noticeList, this);

        mListView.setAdapter(mNoticeAdapter);

        mPullRefreshListView.setRefreshing();
    }

    private void request() {
        // A pull that arrives while a page is loading is dropped, and the pending callback closes
        // the refresh indicator.
        if(isLoading) {
            return;
        }

        if(!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            // The indicator is closed here because no callback will run for this pull; isLoading
            // stays false.
            mPullRefreshListView.onRefreshComplete();
            return;
        }

        NoticeListAPI api = new NoticeListAPI(this, "3", pageno, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if(response.error == BasicResponse.SUCCESS) {
                    NoticeListModel model = (NoticeListModel) response.model;
                    // Example: a pull-down sets pageno to 1, this response clears the old rows,
                    // and the increment below makes the next pull-up ask for page 2.
                    if(pageno==1){
                        noticeList.clear();
                    }
                    if (!ListUtil.isEmpty(model.resultList)) {
                        noticeList.addAll(model.resultList);
                    }
                    mNoticeAdapter.notifyDataSetChanged();
                    pageno ++;
                } else {
                    toastIfActive(response.desc);
                }
                // Reset on success and on failure alike, so later pulls are not blocked.
                isLoading = false;
                mPullRefreshListView.onRefreshComplete();
            }
        });

        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_right_img) {
            FeedbackActivity.startActivity(this, "发布帮助");
        }
    }

    @Override
    public void onItemlick(View view, int pos) {
        // pos is used directly as an index into noticeList, so adapter positions must match the
        // list order.
        BaseWebViewActivity.startActivity(this, "http://wechat.travel-app.example/index.php/Train/page_train_notice_detail?notice_id=" + noticeList.get(pos).noticeId, "旅客帮助");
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
