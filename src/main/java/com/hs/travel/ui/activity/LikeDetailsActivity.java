/*
 * Shows a paged list of likes with pull-to-refresh. Pulling down resets pageno to 1 and pulling up
 * advances it; both then call doRequest, which loads that page. A reply for page 1 replaces mList
 * and later pages append to it; a failure or missing network rolls pageno back so the next pull
 * retries the same page. Tapping a row whose entry has a related object opens the detail screen.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hs.model.LikeModel;
import com.hs.model.entity.likeLists;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.LikeDetailsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.LikeDetalisAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.DynamicList;

import java.util.ArrayList;

public class LikeDetailsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private LikeDetalisAdapter mAdapter;
    private ImageButton btn_back;
    private BaseApplication bApplication;
    private ArrayList<likeLists> mList;

    /**
     * The page doRequest loads next; it starts at 1, the pull handlers set it before each request,
     * and failures step it back by one but never below 1.
     */
    private int pageno = 1;
    private int position2 = 0;
    private ArrayList<DynamicList> dynamicList;
    private RelativeLayout like_layout;
    private LikeModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_details);
        setTitle("喜欢");
        bApplication = (BaseApplication) getApplication();
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setShowIndicator(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setRefreshing();
        mList = new ArrayList<likeLists>();
        mAdapter = new LikeDetalisAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //跳转到详情界面
                if (mList.get(position - 1).reltiveObj != null) {
                    Intent intent = new Intent(getApplicationContext(), DTDetailNewActivity.class);
                    intent.putExtra("KEY_DT", mList.get(position - 1).reltiveObj);
                    // Started for a result with request code 3.
                    startActivityForResult(intent, 3);
                }
            }
        });
        doRequest();
    }

    private void doRequest() {
        if (isLoading) {
            return;
        }
        // Without network the advanced page is rolled back and the spinner stopped, so the list
        // does not stay in its refreshing state.
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            if (pageno > 1) {
                pageno--;
            }
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        final LikeDetailsAPI api = new LikeDetailsAPI(this, pageno, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    model = (LikeModel) response.model;
                    // Page 1 replaces the list, which also clears stale entries after a pull-down;
                    // any later page appends.
                    if (pageno == 1) {
                        mList.clear();
                    }
                    mList.addAll(model.likeList);
                    mAdapter.notifyDataSetChanged();
                } else if (pageno > 1) {
                    pageno--;
                }

                // Stops the spinner after success and failure alike.
                mPullToRefreshListView.onRefreshComplete();
            }
        });

        api.executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the reply replace the whole list instead of appending.
        pageno = 1;
        doRequest();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page number moves ahead before the request runs. doRequest moves it back when it
        // finds no network or the reply carries an error.
        pageno = pageno + 1;
        doRequest();
    }
}
