/*
 * Lists past trips with rows that slide open to reveal a delete action. initView sets the title,
 * adds a footer that cannot be selected, and starts the fetch. On success Historicalquest builds a
 * ListViewSlideAdapter and registers a delete callback. That callback stores tripIds and
 * tripIsNow, calls Deletetrip, and removes the row locally. Deletetrip reads those two fields, so
 * they must be assigned before it runs. A failed delete starts a full refetch.
 */
package com.hs.travel.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.model.StrokeManageModel;
import com.hs.model.deleteTripModel;
import com.hs.model.entity.TripList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DeletetripAPI;
import com.hs.model.net.HistoricalTripAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.ListViewSlideAdapter;
import com.hs.travel.view.MyListView;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener{

    private MyListView listView;
    private TextView more, tv_titlename;
    private ImageButton btn_back;
    private View mFootView;
    private ListViewSlideAdapter listViewSlideAdapter;
    private List<String> list = new ArrayList();
    StrokeManageModel model;
    ArrayList<TripList> triplist;
    deleteTripModel delmodel;
    /**
     * These hold the arguments for the next Deletetrip call. They are overwritten on each delete
     * tap.
     */
    private String tripIds,tripIsNow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back) ;
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename) ;
        tv_titlename.setText("历史行程");
        tv_titlename.setVisibility(View.VISIBLE);
        listView = (MyListView) findViewById(R.id.list);
        initFootView();
        // Passing false makes the footer unselectable. Footers sit after the data rows, so adapter
        // positions still match triplist indexes.
        listView.addFooterView(mFootView , null , false);
        // The list starts empty and is replaced by the server's list on a successful fetch.
        triplist = new ArrayList<>();
        Historicalquest();
    }

    private void initFootView() {
        mFootView = LayoutInflater.from(this).inflate(R.layout.history_foot_view , null);
        more= mFootView.findViewById(R.id.more);
        more.setOnClickListener(this);
    }
    /**
     * 网络请求查询-历史行程
     */
    private void Historicalquest() {
        // The progress view is dismissed on every outcome: no network, success and failure.
        showProgressView();
        if(!(com.elrania.commonsdk.utils.NetworkUtils.isNetworkAvaliable(getApplicationContext()))){
            dismissProgressView();
            toastIfActive(R.string.errcode_network_unavailable);
        }else {
            HistoricalTripAPI hiaAPI = new HistoricalTripAPI(this, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse res) {
                    if (res.error == BasicResponse.SUCCESS) {
                        dismissProgressView();
                        model = (StrokeManageModel) res.model;
                        triplist = model.triplist;
                        // When the model's list is null, the progress view is dismissed but no
                        // adapter is set.
                        if(triplist != null){
                            listViewSlideAdapter = new ListViewSlideAdapter(HistoryActivity.this,triplist);
                            listView.setAdapter(listViewSlideAdapter);
                            listViewSlideAdapter.setOnClickListenerEditOrDelete(new ListViewSlideAdapter.OnClickListenerEditOrDelete() {
                                @Override
                                public void OnClickListenerDelete(int position,String tripId) {
                                    listView.turnToNormal();
                                    tripIds = tripId;
                                    // Every delete sent from this screen uses "0" for this
                                    // argument.
                                    tripIsNow = "0";
                                    //请求删除
                                    Deletetrip();
                                    // Deletetrip has already shown the no-network toast. Returning
                                    // here keeps the row, so the screen still matches the server.
                                    if(!(com.elrania.commonsdk.utils.NetworkUtils.isNetworkAvaliable(getApplicationContext()))){
                                        return;
                                    }
                                    // The footer comes after the data rows, so it does not shift
                                    // position relative to triplist. A failed delete reloads it.
                                    triplist.remove(position);
                                    // The row is redrawn as gone without waiting for the delete's
                                    // onComplete.
                                    listViewSlideAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void OnClickListenerEdit(int position) {
                                }
                            });
                        }
                    } else {
                        dismissProgressView();
                        toastIfActive(res.desc);
                    }
                }
            });
            hiaAPI.executeRequest(0);
        }
    }
    /**
     * 网络请求删除行程
     */
    private void Deletetrip(){
        if(!(com.elrania.commonsdk.utils.NetworkUtils.isNetworkAvaliable(getApplicationContext()))){
            toastIfActive(R.string.errcode_network_unavailable);
        }else {
            DeletetripAPI tripAPI = new DeletetripAPI(this, tripIds, tripIsNow, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse res) {
                    if (res.error == BasicResponse.SUCCESS) {
                        delmodel = (deleteTripModel) res.model;
                        // On success the message comes from the server's delete model.
                        Toast.makeText(HistoryActivity.this, delmodel.msg, Toast.LENGTH_SHORT).show();
                    } else {
                        toastIfActive(res.desc);
                        // The refetch builds a new adapter and listener from the server's list, so
                        // a row removed in the callback comes back.
                        Historicalquest();
                    }
                }
            });
            tripAPI.executeRequest(0);
        }
    }
    @Override
    public void onClick(View view) {
        // Only the back button is handled here. Any other id, including the footer's, falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
