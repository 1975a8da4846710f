/*
 * Shows one train's header (name, first station with its departure time, last station with its
 * arrival time) and a list of its stops. The train number arrives as an intent extra; getTrain
 * fetches the train through TrainAPI and fills the header and the adapter's list from the first
 * result. The change-train button opens SearchTrainActivity, and a train it returns replaces the
 * displayed one directly, without a new request. The isLoading flag stops overlapping fetches.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.TrainModel;
import com.hs.model.entity.Station;
import com.hs.model.entity.Train;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.StationAdapter;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class TrainStationActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener {

    private static final String KEY_TRAIN_NUM = "train_num";
    private ListView mListView;
    public StationAdapter mStationAdapter;
    private ArrayList<Station> list;
    private TextView tv_train;
    private View mHeaderView;
    private TextView tv_train_num;
    private TextView tv_train_b;
    private TextView tv_train_e;
    private TextView tv_total;
    private Train train;
    private float total;
    private String trainNum;

    /**
     * Callers must start this screen with a train number; it is stored under KEY_TRAIN_NUM and
     * read back in onCreate.
     */
    public static void startActivity(Activity content, String trainNum) {
        Intent intent = new Intent(content, TrainStationActivity.class);
        intent.putExtra(KEY_TRAIN_NUM, trainNum);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_station);
        showBackBtn();
        setTitle("列车信息");
        trainNum = getIntent().getStringExtra(KEY_TRAIN_NUM);
        mListView = (ListView) findViewById(R.id.listview);
        initHeaderView();
        list = new ArrayList<Station>();
        mStationAdapter = new StationAdapter(this, list, this);
        // The header is added before setAdapter, which ListView required on older platform
        // versions.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mStationAdapter);
        getTrain();
    }

    private void initHeaderView() {
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_train_station_top, null);
        tv_train = (TextView) mHeaderView.findViewById(R.id.tv_train);
        tv_train_num = (TextView) mHeaderView.findViewById(R.id.tv_train_num);
        tv_train_b = (TextView) mHeaderView.findViewById(R.id.tv_train_b);
        tv_train_e = (TextView) mHeaderView.findViewById(R.id.tv_train_e);
        mHeaderView.findViewById(R.id.tv_change_train).setOnClickListener(this);
    }

    @Override
    public void onItemlick(View view, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_train:
                startActivityForResult(SearchTrainActivity.class);
                break;
        }
    }

    /**
     * Returns without acting while a request is in flight or when there is no network; the latter
     * shows a toast. The request asks TrainAPI with type 2 and the stored train number.
     */
    private void getTrain() {
        if (isLoading)
            return;
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        TrainAPI api = new TrainAPI(this, 2, trainNum, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    TrainModel model = (TrainModel) response.model;
                    list.clear();
                    // Only the first result is shown. An empty result leaves the stop list cleared
                    // and the header unchanged.
                    if (!ListUtil.isEmpty(model.result)) {
                        train = model.result.get(0);
                        tv_train.setText(train.partnerName);
                        tv_train_num.setText(train.partnerName);
                        tv_train_b.setText(train.trainInFoModel.beginStation + "\n出发" + train.trainInFoModel.beginTime);
                        // The arrival time comes from the last entry in the stop list, not from a
                        // train-level field.
                        tv_train_e.setText(train.trainInFoModel.endStation + "\n到达"
                                + train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_aTime);
                        list.addAll(train.trainInFoModel.stationList);
                        mStationAdapter.notifyDataSetChanged();
                    }
                } else {
                    toastIfActive(response.desc);
                }
                // The flag is cleared on both success and failure, so a later call to getTrain can
                // fetch again.
                isLoading = false;
            }
        });
        // The flag is set after the request is built and before it runs, so a second call made
        // during the fetch returns early.
        isLoading = true;
        api.executeRequest(0);
    }

    /**
     * The request code is not checked. Any RESULT_OK result is read as a Train under
     * SearchTrainActivity.KEY_TRAIN and fills the header and the stop list the same way a
     * successful fetch does.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            train = (Train) data.getSerializableExtra(SearchTrainActivity.KEY_TRAIN);
            tv_train.setText(train.partnerName);
            tv_train_num.setText(train.partnerName);
            tv_train_b.setText(train.trainInFoModel.beginStation + "\n出发" + train.trainInFoModel.beginTime);
            tv_train_e
                    .setText(train.trainInFoModel.endStation + "\n到达" + train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_aTime);
            list.clear();
            list.addAll(train.trainInFoModel.stationList);
            mStationAdapter.notifyDataSetChanged();
        }
    }
}
