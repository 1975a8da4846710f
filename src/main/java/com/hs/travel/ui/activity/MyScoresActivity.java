/*
 * Shows the member's point total, passed as a String extra, in a list header and loads the points
 * records once into the pull-to-refresh list below it. doRequest makes a single MyScoresAPI call
 * from initView and appends the returned resultList through the shared adapter. The pull gestures
 * never call doRequest; they only schedule a shared Runnable on the activity's Handler.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.MyScoresModel;
import com.hs.model.entity.myresultList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.MyScoresAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.myScoresAdapter;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * 我的积分
 */
public class MyScoresActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    PullToRefreshListView mPullToRefreshListView;
    Intent intent;
    MyScoresModel myscoresModel;
    ArrayList<myresultList> resultList;
    ListView mListView;
    myScoresAdapter myScoresAdapter;
    ImageButton btn_back;
    TextView tv_titlename;
    /**
     * Raw total from the launching Intent, shown as-is with 分 appended in the header.
     */
    String infoAccountIntegralTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myscores);

        intent = getIntent();
        initView();


    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        btn_back.setVisibility(View.VISIBLE);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_titlename.setVisibility(View.VISIBLE);
        tv_titlename.setText("我的积分");

        infoAccountIntegralTotal = intent.getStringExtra("infoAccountIntegralTotal");

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setShowIndicator(false);
        resultList = new ArrayList<myresultList>();
        mListView = mPullToRefreshListView.getRefreshableView();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.myscores_header, null);
        TextView count = (TextView) header.findViewById(R.id.count);//我的积分
        count.setText(infoAccountIntegralTotal + "分");

        // Added before setAdapter, as older Android versions require for list header views.
        mListView.addHeaderView(header);

        myScoresAdapter = new myScoresAdapter(this, resultList);

        mPullToRefreshListView.setRefreshing();
        mListView.setAdapter(myScoresAdapter);
        doRequest();
    }


    /**
     * Appends records without clearing the list; in this class it is called only once, from
     * initView.
     */
    private void doRequest() {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getApplication())) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        MyScoresAPI mProcessRequest = new MyScoresAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse result) {
                // On failure the list stays as it is; in either case the refresh indicator is
                // stopped.
                if (result.error == BasicResponse.SUCCESS) {
                    myscoresModel = (MyScoresModel) result.model;
                    resultList.addAll(myscoresModel.resultList);
                    myScoresAdapter.notifyDataSetChanged();
                }
                mPullToRefreshListView.onRefreshComplete();
            }
        });

        mProcessRequest.executeRequest(0);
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

    /**
     * Created along with the activity on the main thread, so the posted Runnable runs there and
     * may touch views.
     */
    final Handler handler = new Handler();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Waits half a second before ending the pull-down gesture; pull-up does the same.
        handler.postDelayed(runnable, 500);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        handler.postDelayed(runnable, 500);
    }

    // only ends the refresh animation; the list is not reloaded
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPullToRefreshListView.onRefreshComplete();
            // Also removes any other pending posts of this same Runnable, so a pull-down and a
            // pull-up queued close together end with a single run.
            handler.removeCallbacks(runnable);

        }
    };
}
