/*
 * Shows the stop list of the train named in the "TRAIN_INFO" extra. initView installs an adapter
 * over an empty list. initLocalData splits the extra into a type letter and a number and calls
 * trainjudgment, whose callback replaces the adapter data with the first result's stations.
 */
package com.hs.travel.ui.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.resultList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.TrainJudgmentAPI;
import com.hs.travel.R;
import com.hs.travel.ui.home.adapter.TimetableAdapter;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.stationList;

import java.util.ArrayList;

/**
 * 时刻表
 */
public class TimetableActivity extends BaseActivity {
    private TimetableAdapter timetableAdapter;

    /**
     * Holds a type letter followed by the train number, taken from the launching intent.
     */
    private String trainInfo;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_timetable;
    }

    @Override
    protected void initView() {
        setTitle("时刻表");
        RecyclerView train = findViewById(R.id.train_list);
        train.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<stationList> data = new ArrayList<>();
        timetableAdapter = new TimetableAdapter(data);
        train.setAdapter(timetableAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initLocalData() {
        trainInfo = getIntent().getStringExtra("TRAIN_INFO");
        // When the extra is missing or empty, no request is made and the list stays empty.
        if (!StringUtils.isEmpty(trainInfo)) {
            // For example, "D45" gives type D and number 45.
            String trainType = trainInfo.substring(0, 1);
            String starin = trainInfo.substring(1);
            trainjudgment(starin, trainType);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View v) {
    }

    private void trainjudgment(String train, String type) {
        if (NetworkUtils.isNetworkAvaliable(this)) {

            new TrainJudgmentAPI(this, train, type, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    hideLoading();
                    if (response.error == BasicResponse.SUCCESS) {
                        TrainDetailsModel model = (TrainDetailsModel) response.model;
                        // The adapter is updated only when every level is present and the station
                        // list is non-empty. Otherwise the list keeps its current rows and no
                        // message is shown.
                        if (model != null && model.result != null && model.result.size() > 0) {
                            resultList result = model.result.get(0);
                            if (result != null && result.trainInFoModel != null && result.trainInFoModel.stationList != null && result.trainInFoModel.stationList.size() > 0) {
                                ArrayList<stationList> stationList = result.trainInFoModel.stationList;
                                timetableAdapter.setNewData(stationList);
                            }
                        }
                    } else {
                        ToastUtils.showShort(response.desc);
                    }
                }
            }).executeRequest(0);
            // The loading indicator is shown after the request starts, and the callback hides it.
            showLoading();
        } else {
            // Without a network, no request is made and an error tip is shown instead.
            showErrorTip(R.string.errcode_network_unavailable);

        }

    }
}
