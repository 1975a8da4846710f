/*
 * Shows a screen of video categories as a horizontal title row above a vertical, pull-to-refresh
 * video list, and opens a tapped video's page in HomeWebActivity. The first automatic refresh
 * finds no titles and loads the category list; the first title's id then drives a video request.
 * Each video request sends the category id with device and network details gathered at call time.
 * Results are cached per category in mAllList, indexed like the title list, so switching back to a
 * loaded category redraws from the cache instead of calling the network. The list on screen is a
 * copy of the selected category's cache.
 */
package com.hs.travel.ui.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.ui.adapter.HomeVideoListAdapter;
import com.hs.travel.ui.adapter.HomeVideoTitleAdapter;
import com.hs.travel.utils.PhotoInfoUtils;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.HomeVideoListResp;
import com.elrania.dto.HomeVideoTitleResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoActivity extends BaseActivity {

    private RecyclerView mRvTitle;
    private SmartRefreshLayout mSr;
    private RecyclerView mRv;
    /**
     * Set to 1 on each refresh and raised by one on each load-more; a response with pageNo 1
     * replaces the category's cache, and any other value appends to it.
     */
    private int pageNo;
    private List<HomeVideoTitleResp> mHomeVideoTitleResps;
    private HomeVideoTitleAdapter mHomeVideoTitleAdapter;
    private List<HomeVideoListResp> mHomeVideoListResps;
    private HomeVideoListAdapter mHomeVideoListAdapter;
    /**
     * Id of the selected title, sent as the category id on every video request.
     */
    private String mId;
    /**
     * Read once in initView and passed to both requests as szImei.
     */
    private String mSzImei;
    /**
     * True until the first non-empty title list arrives, so only that first list has its element 0
     * marked selected.
     */
    private boolean first;
    /**
     * Index of the selected title, which is also the index of its cache slot in mAllList.
     */
    private int currentPosition;
    /**
     * One video list per title, in title order, holding every page loaded so far for that
     * category.
     */
    private List<List<HomeVideoListResp>> mAllList;


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_news_home;
    }

    @Override
    protected void initView() {
        setTitle("热点视频");
        setStatusBar(R.color.white);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mSzImei = BaseApplication.getInst().getDeviceId_2();
        first = true;
        mRvTitle = findViewById(R.id.rv_title);
        mSr = findViewById(R.id.sr);
        mRv = findViewById(R.id.rv);

        // The adapter is built over this same list, so adding titles to it and calling
        // notifyDataSetChanged is how they reach the screen.
        mHomeVideoTitleResps = new ArrayList<>();
        mHomeVideoTitleResps.clear();
        mRvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHomeVideoTitleAdapter = new HomeVideoTitleAdapter(mHomeVideoTitleResps);
        mRvTitle.setAdapter(mHomeVideoTitleAdapter);

        mHomeVideoTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeVideoTitleResp> list = adapter.getData();
                // Only the tapped title keeps selectStatus true, so exactly one title shows as
                // selected after a tap.
                for (int i = 0; i < list.size(); i++) {
                    HomeVideoTitleResp itemData = list.get(i);
                    if (i == position) {
                        itemData.selectStatus = true;
                    } else {
                        itemData.selectStatus = false;
                    }
                }
                mHomeVideoTitleAdapter.notifyDataSetChanged();
                HomeVideoTitleResp homeVideoTitleResp = list.get(position);
                mId = homeVideoTitleResp.id;
                currentPosition = position;
                // An empty slot means the category was never loaded, or its first page was
                // cleared, so it is fetched; otherwise the cached videos are copied into the
                // displayed list without a request.
                if (mAllList.get(position).size()==0) {
                    getVideoList(mId, mSzImei);
                } else {
                    mHomeVideoListResps.clear();
                    mHomeVideoListResps.addAll(mAllList.get(currentPosition));
                    mHomeVideoListAdapter.notifyDataSetChanged();
                }
                // Each category switch starts at the top of the list, whether the data came from
                // the cache or will arrive later.
                mRv.scrollToPosition(0);
            }
        });


        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // With titles already loaded only the current category is reloaded; with none, the
                // title list is fetched first and then requests the videos itself.
                if (mHomeVideoTitleResps.size() > 0) {
                    getVideoList(mId, mSzImei);
                } else {
                    getVideoTitleList(mSzImei);
                }
            }
        });

        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without titles there is no category to page, so the load-more spinner is closed
                // as failed and pageNo stays unchanged.
                if (mHomeVideoTitleResps.isEmpty()) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                pageNo = pageNo + 1;
                getVideoList(mId, mSzImei);
            }
        });

        // The list adapter is built over mHomeVideoListResps; the code refills this list from a
        // cache slot and notifies, rather than replacing it.
        mHomeVideoListResps = new ArrayList<>();
        mAllList=new ArrayList<>();
        mHomeVideoListResps.clear();
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHomeVideoListAdapter = new HomeVideoListAdapter(mHomeVideoListResps);
        mRv.setAdapter(mHomeVideoListAdapter);
        mHomeVideoListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HomeVideoListResp> list = adapter.getData();
                HomeVideoListResp homeVideoListResp = list.get(position);
                String h5Url = homeVideoListResp.h5Url;
                // Type 0 makes HomeWebActivity use the base title bar with the given title.
                HomeWebActivity.startActivity(HomeVideoActivity.this,h5Url,"视频详情",0);
            }
        });



        // autoRefresh fires the refresh listener above; since no titles exist yet, that first
        // refresh fetches the title list.
        pageNo = 1;
        currentPosition = 0;
        mSr.autoRefresh();
    }


    /**
     * Requests one page of videos for categoryNameId and writes the result into the cache slot of
     * the title selected when the call was made. Device details are read fresh on each call.
     */
    public void getVideoList(String categoryNameId, String szImei) {
        //IP地址
        String ipAddress = PhotoInfoUtils.getIpAddress();
        //应用版本号
        int versionCode = PhotoInfoUtils.getVersionCode(HomeVideoActivity.this);
        //设备MAC地址
        String deviceMAC = DeviceUtils.getMacAddress();
        //设备IMEI_2
        String deviceId_2 = BaseApplication.getInst().getDeviceId_2();
        //设备IMEI_2_md5
        String deviceId_2_md5 = EncryptUtils.encryptMD5ToString(deviceId_2);
        //设备型号
        String model = DeviceUtils.getModel();
        //设备厂商
        String manufacturer = DeviceUtils.getManufacturer();
        //设备Androidid
        String androidID = DeviceUtils.getAndroidID().toUpperCase();
        // Network type becomes a code string: Wi-Fi "1", 2G "3", 3G "4", 4G "5", and any other
        // type, including none, stays "0".
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String network = "0";
        if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            network = "3";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            network = "4";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            network = "5";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            network = "1";
        }
        String carrier = PhotoInfoUtils.getCarrier(HomeVideoActivity.this);
        // The test is whether the fixed carrier name ends with the reported value, so a trailing
        // part of a name also matches. The isEmpty check is needed because every string ends with
        // the empty string, which would otherwise make an empty carrier match the first name. No
        // match leaves "0".
        String telCode = "0";
        if (!carrier.isEmpty() && "中国移动".endsWith(carrier)) {
            telCode = "70120";
        } else if (!carrier.isEmpty() && "中国电信".endsWith(carrier)) {
            telCode = "70121";
        } else if (!carrier.isEmpty() && "中国联通".endsWith(carrier)) {
            telCode = "70123";
        }
        String adSdkVersion = DeviceUtils.getSDKVersionName();
        // Captured so a late response still goes to the category it was requested for, even if the
        // user has switched titles since.
        final int position = currentPosition;
        Action.getInstance().getVideoList(categoryNameId, szImei, ipAddress, versionCode + "", deviceMAC, deviceId_2, deviceId_2_md5, model, manufacturer, network, telCode, adSdkVersion, androidID)
                .subscribe(new Observer<List<HomeVideoListResp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<HomeVideoListResp> homeVideoListResps) {
                        // Both are closed because the same request serves pull-to-refresh and
                        // load-more, and only one of them is running.
                        mSr.finishRefresh();
                        mSr.finishLoadMore();
                        // Page 1 replaces the slot's contents. For example, 10 videos on refresh
                        // leave 10 in the slot, and a load-more returning 10 more brings it to 20.
                        if (pageNo == 1 && !ListUtil.isEmpty(mAllList)){
                            mAllList.get(position).clear();
                        }
                        // Throws if no slot exists yet at position, so a slot per category
                        // has to be added before a response arrives.
                        mAllList.get(position).addAll(homeVideoListResps);
                        // A response for a category that is no longer selected only updates its
                        // cache; it is shown when that title is tapped again.
                        if (position == currentPosition) {
                            mHomeVideoListResps.clear();
                            mHomeVideoListResps.addAll(mAllList.get(position));
                            mHomeVideoListAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        mSr.finishRefresh(false);
                        mSr.finishLoadMore(false);
                        // A failed first page empties the slot so that the next tap on this title
                        // requests it again; the videos already on screen are left as they are.
                        if (pageNo == 1 && !ListUtil.isEmpty(mAllList)){
                            mAllList.get(position).clear();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Repeats the closing done in onNext so the spinners also stop when the
                        // stream completes without emitting.
                        mSr.finishRefresh();
                        mSr.finishLoadMore();
                    }
                });
    }

    /**
     * Requests the category titles, selects the first one on the first successful load, starts the
     * video request for the selected id, and adds one empty cache slot per title.
     */
    public void getVideoTitleList(String szImei) {
        //IP地址
        String ipAddress = PhotoInfoUtils.getIpAddress();
        //应用版本号
        int versionCode = PhotoInfoUtils.getVersionCode(HomeVideoActivity.this);
        //设备MAC地址
        String deviceMAC = DeviceUtils.getMacAddress();
        //设备IMEI_2
        String deviceId_2 = BaseApplication.getInst().getDeviceId_2();
        //设备IMEI_2_md5
        String deviceId_2_md5 = EncryptUtils.encryptMD5ToString(deviceId_2);
        //设备型号
        String model = DeviceUtils.getModel();
        //设备厂商
        String manufacturer = DeviceUtils.getManufacturer();
        //设备Androidid
        String androidID = DeviceUtils.getAndroidID().toUpperCase();
        // Same network and carrier coding as in getVideoList.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String network = "0";
        if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            network = "3";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            network = "4";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            network = "5";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            network = "1";
        }
        String carrier = PhotoInfoUtils.getCarrier(HomeVideoActivity.this);
        String telCode = "0";
        if (!carrier.isEmpty() && "中国移动".endsWith(carrier)) {
            telCode = "70120";
        } else if (!carrier.isEmpty() && "中国电信".endsWith(carrier)) {
            telCode = "70121";
        } else if (!carrier.isEmpty() && "中国联通".endsWith(carrier)) {
            telCode = "70123";
        }
        String adSdkVersion = DeviceUtils.getSDKVersionName();
        Action.getInstance().getVideoTitleList(szImei, ipAddress, versionCode + "", deviceMAC, deviceId_2, deviceId_2_md5, model, manufacturer, network, telCode, adSdkVersion, androidID).subscribe(new Observer<List<HomeVideoTitleResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<HomeVideoTitleResp> homeVideoTitleResps) {
                if (!ListUtil.isEmpty(homeVideoTitleResps)) {
                    // The selection is made on the response's element 0 before it is added to
                    // mHomeVideoTitleResps, so the added title already carries selectStatus true.
                    if (first) {
                        HomeVideoTitleResp homeVideoTitleResp = homeVideoTitleResps.get(0);
                        homeVideoTitleResp.selectStatus = true;
                        mId = homeVideoTitleResp.id;
                        first = false;
                    }
                    // Issued before the cache slots are added below; the response arrives
                    // asynchronously and writes into slot currentPosition.
                    getVideoList(mId, mSzImei);
                    mHomeVideoTitleResps.addAll(homeVideoTitleResps);
                    mHomeVideoTitleAdapter.notifyDataSetChanged();

                    // The loop runs over the whole title list after addAll, so 5 titles produce
                    // slots at indexes 0 to 4, matching the title positions used by the tap
                    // handler.
                    for (int i = 0; i < mHomeVideoTitleResps.size(); i++) {
                        List<HomeVideoListResp> data=new ArrayList<>();
                        mAllList.add(data);
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                // No titles arrived, so the refresh that started this call is closed as failed and
                // the next refresh tries the title list again.
                mSr.finishRefresh(false);
                mSr.finishLoadMore(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
