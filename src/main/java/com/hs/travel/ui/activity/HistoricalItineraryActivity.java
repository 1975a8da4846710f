/*
 * Shows the user's past trips in a list. onCreate sets the layout, and initView binds the views,
 * hides two layouts, sets the title and fires one history request. On success the returned trip
 * list is wrapped in a HistoricalAdapter with a header row. A missing network or a failed response
 * only shows a toast. The back button closes the screen.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.StrokeManageModel;
import com.hs.model.entity.TripList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.HistoricalTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.HistoricalAdapter;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class HistoricalItineraryActivity extends BaseActivity implements View.OnClickListener{
    ImageView fanhui_btn;//返回按钮
    LinearLayout strokelayout;
    LinearLayout strokelayout1;
    ListView historical;//行程列表
    TextView round1;
    TextView title_text;
    StrokeManageModel model;
    ArrayList<TripList> triplist;
    private HistoricalAdapter historicalAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks inside
        // it.
        setContentView(R.layout.strokemanage);
        initView();
    }

    private void initView() {
        fanhui_btn = (ImageView)findViewById(R.id.details_fanhui);
        fanhui_btn.setOnClickListener(this);
        strokelayout = (LinearLayout)findViewById(R.id.strokelayout);
        // INVISIBLE hides both layouts but keeps the space they take in the layout.
        strokelayout.setVisibility(View.INVISIBLE);
        strokelayout1 = (LinearLayout)findViewById(R.id.strokelayout1);
        strokelayout1.setVisibility(View.INVISIBLE);
        historical = (ListView)findViewById(R.id.strokelist);
        round1 = (TextView)findViewById(R.id.round1);
        title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("历史行程");
        // The request is sent once, only from here, so the header below is added once.
        Historicalquest();//请求查询列表
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.details_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求查询-历史行程
     */
    private void Historicalquest() {
        // Without a network the toast is the only outcome, and the list stays empty with no retry.
        if(!(com.elrania.commonsdk.utils.NetworkUtils.isNetworkAvaliable(getApplicationContext()))){
            toastIfActive(R.string.errcode_network_unavailable);
        }else {
            HistoricalTripAPI hiaAPI = new HistoricalTripAPI(this, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse res) {
                    if (res.error == BasicResponse.SUCCESS) {
                        model = (StrokeManageModel) res.model;
                        // If the model carries a null list, nothing is shown and no message
                        // appears.
                        triplist = model.triplist;
                        if(triplist != null){
                            historicalAdapter=new HistoricalAdapter(HistoricalItineraryActivity.this,triplist);
                            View listviewhead = LayoutInflater.from(HistoricalItineraryActivity.this).inflate(R.layout.triplisthead,null);
                            // The header takes ListView position 0, so adapter row n is shown at
                            // list position n + 1.
                            historical.addHeaderView(listviewhead);
                            historical.setAdapter(historicalAdapter);
                        }
                    } else {
                        toastIfActive(res.desc);
                    }
                }
            });
            hiaAPI.executeRequest(0);
        }
    }
}
