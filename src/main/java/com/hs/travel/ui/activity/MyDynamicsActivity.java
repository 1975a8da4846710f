/*
 * Lists another member's posts page by page in a pull-to-refresh list, with the member id and
 * display name taken from the Intent. Pulling down reloads from page 1 and pulling up advances
 * pageno; both go through doRequest, which replaces the list on page 1 and appends on later pages.
 * Tapping a row opens PeerDTDetailActivity with request code 1, and a returned change flag of "0"
 * reloads from the first page.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.MyDynamicsModel;
import com.hs.model.entity.MyDynamicList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.MyDynamicsAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.MyDynamicsAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 我的动态
 */
public class MyDynamicsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    PullToRefreshListView mPullToRefreshListView;
    ImageButton btn_back;
    TextView tv_titlename;
    ListView mListView;
    Intent intent;
    MyDynamicsAdapter mydynamicsAdapter;
    /**
     * Backing list shared with the adapter. It is changed in place and then notifyDataSetChanged
     * is called, so the adapter always sees the same instance.
     */
    ArrayList<MyDynamicList> dynamicLists;
    MyDynamicList myDynamicList;
    MyDynamicsModel dynamics;
    /**
     * Stays empty in this class and is sent as-is with every request.
     */
    private String label = "";
    private String preCustId = "";
    private String name = "";
    /**
     * Page number of the current request: 0 until the first refresh, and set to 1 by a pull-down
     * or a returned change.
     */
    private int pageno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydynamics);

        intent = getIntent();
        initView();

    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setVisibility(View.VISIBLE);
        preCustId = intent.getStringExtra("targetCustId");
        name = intent.getStringExtra("name");
        tv_titlename.setText(name + "的动态");
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        dynamicLists = new ArrayList<MyDynamicList>();
        mydynamicsAdapter = new MyDynamicsAdapter(this, dynamicLists);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Shows the refreshing state at start. doRequest is called only from the refresh callbacks
        // and onActivityResult.
        mPullToRefreshListView.setRefreshing();
        mListView.setAdapter(mydynamicsAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies position 0
                myDynamicList = dynamicLists.get(position - 1);
                Intent intent = new Intent(getApplicationContext(), PeerDTDetailActivity.class);
                intent.putExtra("myDynamicList", myDynamicList);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Fetches page pageno for preCustId. Any failure, before or after the request, rolls pageno
     * back by one but never below 1, so the next pull-up asks for the same page. Example: with
     * pages 1 and 2 loaded, a pull-up makes it 3, a failure returns it to 2, and the next pull-up
     * retries 3.
     */
    private void doRequest() {
        // The isLoading flag from the base class is only checked here, never set.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
            toastIfActive(R.string.errcode_network_unavailable);
            if (pageno > 1) {
                pageno--;
            }
            // Ends the refresh indicator on this early return too, so the list leaves its
            // refreshing state.
            mPullToRefreshListView.onRefreshComplete();
            return;
        }
        MyDynamicsAPI myDynamicsAPI = new MyDynamicsAPI(this, pageno + "", "1", preCustId, label, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse result) {
                if (result.error == BasicResponse.SUCCESS) {
                    dynamics = (MyDynamicsModel) result.model;
                    // Page 1 replaces earlier rows, so a pull-down or a returned change does not
                    // duplicate entries.
                    if (pageno == 1) {
                        dynamicLists.clear();
                    }
                    dynamicLists.addAll(dynamics.dynamicList);
                    mydynamicsAdapter.notifyDataSetChanged();
                } else if (pageno > 1) {
                    pageno--;
                }
                mPullToRefreshListView.onRefreshComplete();
            }
        });
        myDynamicsAPI.executeRequest(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Reacts only to request code 1 from a row tap. Missing data or any other flag value
            // leaves the list untouched.
            if (data != null && "0".equals(data.getStringExtra("change"))) {
                pageno = 1;
                doRequest();
            }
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
