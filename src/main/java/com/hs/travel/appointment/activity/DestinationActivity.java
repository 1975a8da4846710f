/*
 * Shows a dialog-styled screen where the user picks a destination city from a two-level
 * province/city picker and enters a train name through a custom keyboard dialog, then saves the
 * choice. Province/city data comes from the Hawk cache when both picker lists are stored there.
 * Otherwise it is fetched over the network, converted on a one-off background thread, cached, and
 * handed back to the main thread through mHandler, which then opens the picker. The picker
 * callback sets cityID, cityName and the province fields. The save button reads them to store a
 * DestinationBean under the same Hawk key initView restores from, and sends the destination to the
 * server when a province code is known.
 */
package com.hs.travel.appointment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.hs.travel.R;
import com.hs.travel.appointment.bean.DestinationBean;
import com.hs.travel.appointment.bean.ProvinceCityBean;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.cache.CacheManager;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.TrainKeyboardUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.citySelect.city.model.AllHomeCity;
import com.elrania.commonsdk.view.citySelect.city.ui.HomeCitySelectActivity;
import com.elrania.dto.HomeCityBean;
import com.elrania.dto.ProvinceCityDistrictResp;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.elrania.param.AddUserDestinatiionParam;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DestinationActivity extends BaseActivity {
    private RelativeLayout mRlContent;
    private RelativeLayout mRl;
    private LoadingView mLoadingView;
    private TextView mTvDestination;
    private TextView mTvTitle;
    private LinearLayout mLlDestination;
    private LinearLayout mLlTrain;
    private EditText mEtTrain;
    private TextView mBt;
    private ImageView cancle;
    private RelativeLayout mRlBack;
    private AllHomeCity mAllHomeCity;
    private boolean cityInfoIsEmpty = false;
    private String location = "";
    /**
     * Empty or null means no destination has been chosen yet, and the save button then refuses to
     * close the screen.
     */
    private String cityID;
    private String cityName;
    private String mTrain;
    /**
     * Province name followed directly by city name, built in the picker callback or restored from
     * the saved bean.
     */
    private String mDetatilAddress;
    private String mProvinceName;
    /**
     * Set only from the picker or the restored bean; when it is empty the save button skips the
     * server upload but still writes the local Hawk copy.
     */
    private String mProvinceCode;
    //省
    private List<ProvinceCityBean> mOptions1Items;
    //市
    private ArrayList<ArrayList<String>> mOptions2Items;
    /**
     * Most recent picker, kept so showPickerView can dismiss it before building another.
     */
    private OptionsPickerView mPvOptions;
    private static final int CITY_REQ_CODE = 620;
    /**
     * Replaced on each createThread call; setProvinceCityDistrict shuts down whichever executor
     * the field holds when its conversion finishes.
     */
    private ExecutorService mSingleThreadExecutor;

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_destination;
    }

    @Override
    protected void initView() {
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mTvDestination = (TextView) findViewById(R.id.tv_destination);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlDestination = (LinearLayout) findViewById(R.id.ll_destination);
        mLlTrain = (LinearLayout) findViewById(R.id.ll_train);
        mEtTrain = (EditText) findViewById(R.id.et_train);
        mBt = (TextView) findViewById(R.id.bt);
        cancle = (ImageView) findViewById(R.id.cancle_choose);
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);

        //dialog宽度铺满，高度自适应
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Moves the window 150 pixels up from where its gravity places it, keeping the horizontal
        // position.
        wl.y = -150;
        wl.x = 0;
        wl.alpha = 1.0f; //设置透明度
        getWindow().setAttributes(wl);

        // The lists must exist before any click handler or the posted update calls addAll on them.
        initParam();
        // Restores the last saved choice, so reopening the screen shows it and the save button can
        // resubmit it unchanged.
        if (Hawk.contains("DESTIANTION")) {
            DestinationBean destinationBean = Hawk.get("DESTIANTION");
            if (destinationBean != null) {
                cityID = destinationBean.cityId;
                cityName = destinationBean.cityName;
                mTvDestination.setText(destinationBean.cityName);
                mTvDestination.setTextColor(ContextCompat.getColor(DestinationActivity.this, R.color.color_33));

                // An empty train name is not restored, which leaves mTrain null until the field is
                // read on save.
                if (!TextUtils.isEmpty(destinationBean.trainName)) {
                    mEtTrain.setText(destinationBean.trainName);
                    mTrain = destinationBean.trainName;
                }

                mProvinceCode = destinationBean.provinceCode;
                mProvinceName = destinationBean.provinceName;
                mDetatilAddress = destinationBean.detailAddress;
            }
        }

        mLlDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //缓存的数据中获取行政区域的数据
                boolean one = Hawk.contains("DESTINATIONONE");
                boolean two = Hawk.contains("DESTINATIONTWO");
                // Both cached lists must be present and non-empty; otherwise the data is fetched
                // again, and that fetch rewrites both keys.
                if (one && two) {
                    List<ProvinceCityBean> provinceCityBeans = Hawk.get("DESTINATIONONE");
                    ArrayList<ArrayList<String>> arrayLists = Hawk.get("DESTINATIONTWO");
                    if (!ListUtil.isEmpty(provinceCityBeans) && !ListUtil.isEmpty(arrayLists)) {
                        // The lists are emptied and refilled in place, because initParam creates
                        // them once and they are never reassigned.
                        mOptions1Items.clear();
                        mOptions1Items.addAll(provinceCityBeans);
                        mOptions2Items.clear();
                        mOptions2Items.addAll(arrayLists);
                        showPickerView();
                    } else {
                        getProvinceCityDistrict();
                    }
                } else {
                    getProvinceCityDistrict();
                }

            }
        });

        // TYPE_NULL keeps the system soft keyboard from opening, so text arrives only through the
        // dialog opened on click.
        mEtTrain.setInputType(InputType.TYPE_NULL);
        mEtTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current text is read first so the dialog opens showing it.
                mTrain = mEtTrain.getText().toString();
                TrainKeyboardUtil.getShopDialog(mEtTrain, DestinationActivity.this, mTrain, 2).show();
            }
        });

        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The train name is read from the field at save time, so text entered through the
                // keyboard dialog is picked up even if mTrain was not updated.
                mTrain = mEtTrain.getText().toString();
                if (TextUtils.isEmpty(cityID)) {
                    ToastUtils.showShort("目的地不能为空");
                } else {
                    // The server upload needs a province code; without one, only the local Hawk
                    // copy below is written.
                    if (!TextUtils.isEmpty(mProvinceCode)) {
                        adddestination();
                    }
                    // Written before finishing so that the next initView restores this choice.
                    Hawk.put("DESTIANTION", new DestinationBean(cityID, cityName, mTrain, mProvinceCode, mProvinceName, mDetatilAddress));
                    finish();
                    overridePendingTransition(R.anim.scale_enter_finish, R.anim.scale_exit_finish);
                }
            }
        });

        mRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Callers that start this screen with the extra cancle set to 1 get result code
                // 105 on back; for other callers no result is set.
                if (getIntent().getIntExtra("cancle", 0) == 1 ) {
                    setResult(105);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    //此方法初始化参数
    private void initParam() {
        // The two picker lists are created once here and are afterwards only emptied and refilled.
        mAllHomeCity = new AllHomeCity();
        mOptions1Items = new ArrayList<>();
        mOptions2Items = new ArrayList<>();
    }

    private void getCityInfo() {
        Action.getInstance().getAllCity(new Observer<PhpResponse<List<HomeCityBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PhpResponse<List<HomeCityBean>> result) {
                mLoadingView.hide();
                if (result.getCode() == 200) {
                    ArrayList<HomeCityBean> repCity = (ArrayList<HomeCityBean>) result.getData();
                    mAllHomeCity.setCity(repCity);
                    if (cityInfoIsEmpty) {
                        startActivityForResult(new Intent(DestinationActivity.this, HomeCitySelectActivity.class)
                                .putExtra("LOCATION_CITY", location)
                                .putExtra("ALL_CITY", mAllHomeCity)
                                .putExtra("SELECT_STATION", 1), CITY_REQ_CODE);
                        cityInfoIsEmpty = false;
                    }
                    if (CacheManager.getInstance().getHomeCity().size() != repCity.size()) {
                        CacheManager.getInstance().deleteHomeCityInfo();
                        for (HomeCityBean city : repCity) {
                            CacheManager.getInstance().saveHomeCityInfo(city);
                        }
                    }
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                mLoadingView.hide();
                ToastUtils.showShort("获取城市列表失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Builds the upload from the chosen city, province, train name and detail address. The save
     * button finishes the activity right after this call without waiting for the response.
     */
    private void adddestination() {
        UserType.setNeed(true);
        AddUserDestinatiionParam addUserDestinatiionParam = new AddUserDestinatiionParam();
        addUserDestinatiionParam.cityCode = cityID;
        addUserDestinatiionParam.cityName = cityName;
        addUserDestinatiionParam.detailAddress = mDetatilAddress;
        User user = UserType.getUser();
        // With no user, the member profile fields keep the param's default values.
        if (user != null) {
            addUserDestinatiionParam.memberAge = user.infoAge;
            addUserDestinatiionParam.memberBirthday = user.infoBirthday;
            addUserDestinatiionParam.memberHeadImg = user.memberHeadImg;
            addUserDestinatiionParam.memberNickName = user.memberNickName;
            addUserDestinatiionParam.memberSex = user.infoSex;
        }

        addUserDestinatiionParam.partnerName = mTrain;
        addUserDestinatiionParam.provinceCode = mProvinceCode;
        addUserDestinatiionParam.provinceName = mProvinceName;

        Action.getInstance().addUserDestination(addUserDestinatiionParam).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse response) {
                response.getCode();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage and posted
     * runnables both run there; any message, whatever its what value, opens the picker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showPickerView();
        }
    };

    //此方法获取省市区数据
    private void getProvinceCityDistrict() {
        UserType.setNeed(true);
        Action.getInstance().getProvinceCityDistrict().subscribe(new Observer<List<ProvinceCityDistrictResp>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ProvinceCityDistrictResp> data) {
                // Non-empty data is cached raw under its own key and then converted off the main
                // thread; an empty list gets the same toast as a network error.
                if (!ListUtil.isEmpty(data)) {
                    Hawk.put("PROVINCECITYDISTRICTLIST", data);
                    createThread(data);
                } else {
                    ToastUtils.showShort("获取省市区信息失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("获取省市区信息失败，请稍后重试！");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void createThread(List<ProvinceCityDistrictResp> provinceCityDistrictRespList) {
        // A new single-thread executor is made on each call. It is shut down right after the
        // task is queued, so its thread ends once the task is done.
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                setProvinceCityDistrict(provinceCityDistrictRespList);
            }
        };
        mSingleThreadExecutor.execute(runnable);
        mSingleThreadExecutor.shutdown();
    }

    //此方法主要处理省市区联动的数据
    private void setProvinceCityDistrict(List<ProvinceCityDistrictResp> provinceCityDistrictRespList) {
        // Runs on the executor thread and builds two parallel lists: province i in
        // provinceCityBeanList matches row i in cityLists, and city j in its areaInfo matches name
        // j in that row. The picker callback relies on this to map the selected indexes back to
        // ids.
        if (!ListUtil.isEmpty(provinceCityDistrictRespList)) {
            //省
            List<ProvinceCityBean> provinceCityBeanList = new ArrayList<>();
            provinceCityBeanList.clear();
            for (int i = 0; i < provinceCityDistrictRespList.size(); i++) {
                ProvinceCityDistrictResp provinceCityDistrictResp = provinceCityDistrictRespList.get(i);
                ProvinceCityBean provinceCityBean = new ProvinceCityBean();
                provinceCityBean.provinceId = provinceCityDistrictResp.provinceId;
                provinceCityBean.provinceName = provinceCityDistrictResp.provinceName;
                //市
                if (!ListUtil.isEmpty(provinceCityDistrictResp.areaInfo)) {
                    List<ProvinceCityBean.AreaInfoBeanX> areaInfoList = new ArrayList<>();
                    areaInfoList.clear();
                    for (int j = 0; j < provinceCityDistrictResp.areaInfo.size(); j++) {
                        ProvinceCityDistrictResp.AreaInfoBeanX areaInfoBeanX = provinceCityDistrictResp.areaInfo.get(j);
                        ProvinceCityBean.AreaInfoBeanX areaInfoBeanX1 = new ProvinceCityBean.AreaInfoBeanX();
                        areaInfoBeanX1.cityId = areaInfoBeanX.cityId;
                        areaInfoBeanX1.cityName = areaInfoBeanX.cityName;
                        areaInfoList.add(areaInfoBeanX1);
                    }
                    provinceCityBean.areaInfo = areaInfoList;
                }
                provinceCityBeanList.add(provinceCityBean);
            }
            // Built into local lists on this thread, then handed to the main thread, which
            // replaces the previous contents.
            final ArrayList<ArrayList<String>> cityLists = new ArrayList<>();

            for (int i = 0; i < provinceCityDistrictRespList.size(); i++) {
                ArrayList<String> cityList = new ArrayList<>();
                List<ProvinceCityDistrictResp.AreaInfoBeanX> areaInfo = provinceCityDistrictRespList.get(i).areaInfo;
                if (!ListUtil.isEmpty(areaInfo)) {
                    for (int j = 0; j < areaInfo.size(); j++) {
                        ProvinceCityDistrictResp.AreaInfoBeanX areaInfoBeanX = areaInfo.get(j);
                        cityList.add(areaInfoBeanX.cityName);
                    }
                }
                cityLists.add(cityList);
            }
            // Both keys are written together so that the click handler's cache check finds a
            // matching pair next time.
            Hawk.put("DESTINATIONONE", provinceCityBeanList);
            Hawk.put("DESTINATIONTWO", cityLists);
            // This post is queued on the same handler before the message sent below, so the lists
            // are refilled before showPickerView reads them.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOptions1Items.clear();
                    mOptions1Items.addAll(provinceCityBeanList);
                    mOptions2Items.clear();
                    mOptions2Items.addAll(cityLists);
                }
            });
        }
        if (mSingleThreadExecutor != null) {
            mSingleThreadExecutor.shutdown();
        }
        // Sent even when the input list is empty; in that case the picker opens with whatever the
        // lists already hold.
        mHandler.sendEmptyMessage(0);
    }

    //此方法实现城市选择的弹出框
    private void showPickerView() {// 弹出选择器
        // Dismissing the old picker first keeps only one on screen when the destination row is
        // tapped repeatedly.
        if (mPvOptions != null) {
            mPvOptions.dismiss();
        }
        mPvOptions = new OptionsPickerBuilder(DestinationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String s = mOptions2Items.get(options1).get(options2);
                // Example: options1 = 0 and options2 = 2 take the city name from row 0, item 2,
                // and the id from areaInfo item 2 of province 0. The detail address is the
                // province name joined to that city name with no separator.
                mDetatilAddress = mOptions1Items.get(options1).provinceName + mOptions2Items.get(options1).get(options2);
                mProvinceCode = mOptions1Items.get(options1).provinceId;
                mProvinceName = mOptions1Items.get(options1).provinceName;
                cityID = mOptions1Items.get(options1).areaInfo.get(options2).cityId;
                cityName = s;
                mTvDestination.setText(s);
                mTvDestination.setTextColor(ContextCompat.getColor(DestinationActivity.this, R.color.color_33));
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setDecorView(mRlContent)
                .build();
        // Two lists make a two-level picker, and options3 in the callback is not read.
        mPvOptions.setPicker(mOptions1Items, mOptions2Items);//二级选择器
        mPvOptions.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Handled the same way as the back area: result 105 is set only when the screen was
            // launched with cancle set to 1, and the key is consumed either way.
            if (getIntent().getIntExtra("cancle", 0) == 1 ) {
                setResult(105);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
