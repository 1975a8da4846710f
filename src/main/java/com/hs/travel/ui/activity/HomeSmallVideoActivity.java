/*
 * Shows short videos in a two-column grid, fed by a paged request with pull-to-refresh and
 * load-more. initView builds the grid and adapter, wires the listeners, and starts an automatic
 * refresh. getData gathers device, app and network details and maps the network type and carrier
 * to codes. It then calls getSmallVideoList with an addition type. In onNext, a non-zero type
 * clears the shared list before the new page is appended. Tapping a tile opens its h5Url in
 * HomeWebActivity.
 */
package com.hs.travel.ui.activity;

import android.telephony.TelephonyManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.ui.adapter.HomeSmallVideoAdapter;
import com.hs.travel.utils.PhotoInfoUtils;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HomeSmallVideoResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeSmallVideoActivity extends BaseActivity {
    /**
     * Reassigned from getDeviceId_2 on each getData call.
     */
    private String mSzImei;
    private SmartRefreshLayout mSr;
    private RecyclerView mRv;
    /**
     * onNext changes this list and then notifies the adapter built from it, so the grid and this
     * list move together.
     */
    private List<HomeSmallVideoResp> mHomeSmallVideoRespList;
    private HomeSmallVideoAdapter mHomeSmallVideoAdapter;
    @Override
    protected void initView() {
        setTitle("小视频");
        setStatusBar(R.color.white);
        mSr = findViewById(R.id.sr);
        mRv = findViewById(R.id.rv);
        mHomeSmallVideoRespList = new ArrayList<>();
        mHomeSmallVideoRespList.clear();
        // The second argument is the column count, so tiles sit two per row.
        mRv.setLayoutManager(new GridLayoutManager(this,2));
        mHomeSmallVideoAdapter = new HomeSmallVideoAdapter(mHomeSmallVideoRespList);
        mRv.setAdapter(mHomeSmallVideoAdapter);
        mHomeSmallVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item is read from the adapter's own data at the clicked position.
                HomeSmallVideoResp homeSmallVideoResp = (HomeSmallVideoResp) adapter.getData().get(position);
                String url = homeSmallVideoResp.h5Url;
                HomeWebActivity.startActivity(HomeSmallVideoActivity.this,url,"" ,1);
            }
        });
        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The addition type is 1 when items are already shown, 2 when the list is empty,
                // and 0 for load-more. For example, the first auto-refresh finds 0 items and sends
                // 2. Only type 0 keeps the existing items in onNext.
                if (mHomeSmallVideoRespList.size() > 0){
                    getData(1);
                }else {
                    getData(2);
                }
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(0);
            }
        });
        // This triggers onRefresh, which starts the first load.
        mSr.autoRefresh();
    }

    private void getData(int addtionTypeValue) {
        // This copy is captured by the observer, where it decides whether onNext clears the list.
        final int addtionType = addtionTypeValue;
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
       mSzImei = BaseApplication.getInst().getDeviceId_2();
        String ipAddress = PhotoInfoUtils.getIpAddress();
        int appVersion = PhotoInfoUtils.getVersionCode(this);
        String macAddres = DeviceUtils.getMacAddress();
        // This is the same source as mSzImei, so the request's IMEI and device-id arguments carry
        // the same value. deviceIdMd5 is that value's MD5 hex string.
        String deviceId = BaseApplication.getInst().getDeviceId_2();
        String deviceIdMd5 = EncryptUtils.encryptMD5ToString(deviceId);
        String phoneModel = DeviceUtils.getModel();
        String phoneBrand = DeviceUtils.getManufacturer();
        String androidId = DeviceUtils.getAndroidID().toUpperCase();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // The mapping is 2G to "3", 3G to "4", 4G to "5" and Wi-Fi to "1". Any other type,
        // including none, sends "0".
        String netNetworkType = "0";
        if (networkType == NetworkUtils.NetworkType.NETWORK_2G)
            netNetworkType = "3";
        else if (networkType == NetworkUtils.NetworkType.NETWORK_3G)
            netNetworkType = "4";
        else if (networkType == NetworkUtils.NetworkType.NETWORK_4G)
            netNetworkType = "5";
        else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI)
            netNetworkType = "1";
        else {
            netNetworkType = "0";
        }
        String opertorType = PhotoInfoUtils.getCarrier(this);
        String carrier = "0";
        // The literal is the receiver, so a branch matches when the carrier name is a trailing
        // part of it. For example, "中国移动" and "移动" both select the first code. Any name that
        // matches no branch sends "0". An empty name (no SIM) matches no branch.
        if (!opertorType.isEmpty() && "中国移动".endsWith(opertorType)) {
            carrier = "70120";
        } else if (!opertorType.isEmpty() && "中国电信".endsWith(opertorType)) {
            carrier = "70121";
        } else if (!opertorType.isEmpty() && "中国联通".endsWith(opertorType)) {
            carrier = "70123";
        } else {
            carrier = "0";
        }
        // The OS version is sent as the SDK version name string, next to the numeric app version
        // code.
        String osVersion = DeviceUtils.getSDKVersionName();
        Action.getInstance().getSmallVideoList(addtionType, mSzImei,
                ipAddress, appVersion + "", macAddres,
                deviceId, deviceIdMd5, phoneModel, phoneBrand
                , netNetworkType,
                carrier, osVersion, androidId)
                .subscribe(new Observer<List<HomeSmallVideoResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final List<HomeSmallVideoResp> homeSmallVideoResps) {
                        // Both finish calls are made because one observer serves both refresh and
                        // load-more, and only one of them is in progress.
                        mSr.finishRefresh();
                        mSr.finishLoadMore();
                        if (addtionType != 0) {
                            mHomeSmallVideoRespList.clear();
                        }
                        // A null or empty page adds nothing and skips the adapter notification.
                        if (!ListUtil.isEmpty(homeSmallVideoResps)) {
                            mHomeSmallVideoRespList.addAll(homeSmallVideoResps);
                            mHomeSmallVideoAdapter.notifyDataSetChanged();
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing false marks the gesture as failed, and the list is left as it
                        // was.
                        mSr.finishRefresh(false);
                        mSr.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        // Both gestures are finished again when the stream completes, covering a
                        // stream that ends without onNext.
                        mSr.finishRefresh();
                        mSr.finishLoadMore();
                    }
                });
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_small_video;
    }
}
