/*
 * Lets the user pick a station in a city passed in the intent, and returns the choice to the
 * caller. initLocalData reads SELECT_CITY, shows its name as the title, and requests that city's
 * stations. initView sets up a vertical list backed by CityStationAdapter. Tapping a row sets
 * result code 129 with the city and station as extras, then finishes. The request's Disposable is
 * kept so onDestroy can cancel it.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.view.adapter.CityStationAdapter;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.CityStationRES;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.base.PhpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.List;

@Route(path = "/city/selectStation")
public class HomeStationSelectActivity extends BaseActivity {
    /**
     * This is replaced by the response list, which is also handed to the adapter, so a clicked
     * position indexes the same rows.
     */
    private List<CityStationRES> data;

    private HomeCityBean selectCity;
    private CityStationAdapter popUpAdapter;
    private Disposable stationDisposable;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_station_select;
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.station_rl);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        popUpAdapter = new CityStationAdapter(data);

        popUpAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerView.setAdapter(popUpAdapter);
    }

    @Override
    protected void initLocalData() {
        super.initLocalData();
        // The extra is null if the caller did not put it. getCityStation checks for this.
        selectCity = (HomeCityBean) getIntent().getSerializableExtra("SELECT_CITY");
        if (selectCity != null) {
            setTitle(selectCity.getCityName());
        }
        getCityStation();
    }

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener()
    {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The station is cast to Serializable so it can go into the intent as an extra next to
            // the city.
            setResult(129, new Intent().putExtra("SELECT_CITY", selectCity).putExtra("SELECT_STATION", (Serializable) data.get(position)));
            finish();

        }
    };

    private void getCityStation() {
        showLoading();
        // With no city or an empty name, a toast is shown and the screen closes. This check also
        // keeps the name non-empty for the charAt below.
        if (selectCity == null || StringUtils.isEmpty(selectCity.getCityName())){
            ToastUtils.showShort("请先选择城市");
            finish();
            return;
        }
        String cityName = selectCity.getCityName();
        // A trailing "市" is stripped, for example "杭州市" becomes "杭州". replace removes every "市" in
        // the name, not only the last one.
        if ("市".equals(String.valueOf(cityName.charAt(cityName.length()-1)))){
            cityName = cityName.replace("市", "");
        }
        // The placeholder name is rejected. The loading view is hidden, but the screen stays open.
        if ("选择城市".equals(cityName)){
            hideLoading();
            ToastUtils.showShort("请先选择城市");
            return;
        }
        Action.getInstance().getCityStation(cityName, UserType.getUserId(), new Observer<PhpResponse<List<CityStationRES>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                stationDisposable = d;
            }

            @Override
            public void onNext(PhpResponse<List<CityStationRES>> cityStationRESPhpResponse) {
                hideLoading();
                // Only code 200 counts as success. Any other code shows the server's message.
                if (cityStationRESPhpResponse.getCode() == 200) {
                    data = cityStationRESPhpResponse.getData();
                    // An empty list shows a toast and the adapter keeps its previous rows.
                    if (ListUtil.isEmpty(data)){
                        ToastUtils.showShort("该城市未查询到车站站点");
                        return;
                    }
                    popUpAdapter.setNewData(data);
                } else {
                    ToastUtils.showShort(cityStationRESPhpResponse.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtils.showShort("获取城市站点失败");
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a late response from touching a destroyed screen.
        if (stationDisposable != null && !stationDisposable.isDisposed()) {
            stationDisposable.dispose();
        }
        super.onDestroy();
    }
}
