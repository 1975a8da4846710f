/*
 * Shows a two-column grid of people for a stored destination city or train, filtered by an age
 * range and gender, and loads it from the appointment home request one page of 20 at a time. On
 * resume, if no destination is stored under "DESTIANTION", six placeholder entries fill the grid
 * and the destination picker opens once for a result. Otherwise a refresh runs, unless a screen
 * opened from a grid item set isRefresh. A refresh reads destination and filter settings from
 * Hawk, writing default filters when none exist, resets to page 1 and calls getHomeData, whose
 * callback replaces or appends to the list and toggles the empty view. A floating hall button
 * slides 74dp to the right after a delay, and the shared static EXPANDSTATUS records which way a
 * tap should act.
 */
package com.hs.travel.appointment.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.AppointmentAdapter;
import com.hs.travel.appointment.bean.AgeAndGenderBean;
import com.hs.travel.appointment.bean.DestinationBean;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.utils.DensityUtils;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.AppointmentHomeReq;
import com.elrania.dto.AppointmentHomeResp;
import com.elrania.dto.User;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 邂逅
 */
public class AppointmentActivity extends BaseActivity {
    /**
     * Set to 1 before opening a chat, profile or appointment list from a grid item, so the next
     * onResume skips its auto-refresh and only resets this back to 0.
     */
    private int isRefresh=0;
    private RelativeLayout mRlTitle;

    private TextView mTvDestination;

    private TextView mTvTitle;

    private RelativeLayout mRlEdit;

    private RelativeLayout mRlModify;

    private View mVTitle;

    private SmartRefreshLayout mSmartRl;

    private RecyclerView mRv;

    private AppointmentAdapter mAppointmentAdapter;

    private ImageView mIvAppointHall;
    /* 火车班次*/
    private String mTrainName = "";
    /* 需求城市名称*/
    private String mCityName;
    /* 需求城市ID*/
    private String mCityId;

    private RelativeLayout mRlNull;


    /**
     * 最大年龄
     */
    private int mMaxAge;
    /**
     * 最小年龄
     */
    private int mMinAge;
    /**
     * 性别
     */
    private int mGender;
    /**
     * The same list instance is handed to the adapter, so it is only cleared or appended in place
     * and then followed by notifyDataSetChanged; assigning a new list here would detach it from
     * the grid.
     */
    private List<AppointmentHomeResp.ResultBean> mAppointmentList;
    /**
     * One-based page number: load-more increments it before requesting, a refresh resets it to 1,
     * and getHomeData clears the list only when it is 1.
     */
    private int mCurrIndex = 1;
    private int mPageSize = 20;
    /**
     * 0 means a tap on the hall button opens the hall; 1 is written by a scheduled task 3 seconds
     * after the slide-out is queued, and a tap then returns the button instead. Being static, the
     * value outlives this activity instance.
     */
    public static int EXPANDSTATUS = 0;
    private TextView mTvTrain;
    private AppointmentHomeReq mAppointmentHomeReq;
    private LinearLayout mLlBack;
    private boolean showDestinationActivity=true;//控制只开启一次目的地选择界面
    @Override
    protected int loadViewLayout() {
        return R.layout.activity_appointment;
    }

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }
    /**
     * setfalseData appends six entries to each of these four lists per call, and onResume reads
     * indexes 0 to 5 from them.
     */
    private List<String> nameList=new ArrayList<>();//邂逅页面初始虚拟化数据
    private List<Integer> photoList=new ArrayList<>();
    private List<Integer> sexList=new ArrayList<>();
    private List<Integer> ageList=new ArrayList<>();
    @Override
    protected void initView() {
        MobclickAgent.onEvent(this,"page_xiehou");
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
        mRlTitle = findViewById(R.id.rl_title);
        mTvDestination = findViewById(R.id.tv_destination);
        mTvTitle = findViewById(R.id.tv_title);
        mRlEdit = findViewById(R.id.rl_edit);
        mRlModify = findViewById(R.id.rl_modify);
        mVTitle = findViewById(R.id.v_title);
        mSmartRl = findViewById(R.id.smart_rl);
        mRv = findViewById(R.id.rv);
        mIvAppointHall = findViewById(R.id.iv_appoint_hall);
        mTvTrain = findViewById(R.id.tv_train);
        mLlBack = findViewById(R.id.ll_back);
        mRlNull = findViewById(R.id.rl_null);

        initAppointHall();
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAppointmentList = new ArrayList<>();
        // Two columns per row; the divider gets 10dp, converted to pixels, for both of its
        // arguments.
        mRv.setLayoutManager(new GridLayoutManager(this, 2));
        RecycleViewGridDividing recycleViewDivider = new RecycleViewGridDividing(SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        mRv.addItemDecoration(recycleViewDivider);
        mAppointmentAdapter = new AppointmentAdapter(mAppointmentList);
        mRv.setAdapter(mAppointmentAdapter);

        mAppointmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is mAppointmentList, so the cast
                // matches what was added to it.
                final AppointmentHomeResp.ResultBean resultBean = (AppointmentHomeResp.ResultBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_greet:
                        // Flagged so that coming back from the chat keeps the current list instead
                        // of reloading it.
                        isRefresh=1;
                        MobclickAgent.onEvent(AppointmentActivity.this,"xiehou_greet");
                        //打招呼功能
                        String userIdString ="";
                        // memberId is joined onto an empty string because startConversation takes
                        // the target id as a String.
                        userIdString = userIdString +resultBean.memberId;
                        RongIM.getInstance().startConversation(AppointmentActivity.this, Conversation.ConversationType.PRIVATE, userIdString, resultBean.memberNickName);
                        break;
                    case R.id.roundIv:
                        //头像点击查看个人主页
                        isRefresh=1;
                        Intent intent = new Intent(AppointmentActivity.this, HomepageActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("havameet", resultBean.havaMeet);
                        intent.putExtra("memberId", resultBean.memberId);
                        startActivity(intent);
                        break;
                    case R.id.tv_look_appointment:
                        //查看对方的约见列表
                        isRefresh=1;
                        MobclickAgent.onEvent(AppointmentActivity.this,"xiehou_look_appointment");
                        Intent intentAppointmentList=new Intent(AppointmentActivity.this, AppointmentListActivity.class);
                        intentAppointmentList.putExtra("memberId",resultBean.memberId);
                        intentAppointmentList.putExtra("havameet",resultBean.havaMeet);
                        intentAppointmentList.putExtra("name",resultBean.memberNickName);
                        startActivity(intentAppointmentList);
                        break;
                }

            }
        });
        mIvAppointHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the button at rest a tap opens the hall; otherwise initAppointHall snaps
                // the button back and restarts the slide-out cycle.
                if (EXPANDSTATUS == 0) {//打开大厅
                    Intent intent = new Intent(AppointmentActivity.this, DatingRoomActivity.class);
                    startActivity(intent);
                } else {
                    initAppointHall();
                }
            }
        });
        mRlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(AppointmentActivity.this,"xiehou_destination");
                Intent intent = new Intent(AppointmentActivity.this, DestinationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_enter_start, R.anim.scale_exit_start);
            }
        });
        mRlModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(AppointmentActivity.this,"xiehou_gender");
                Intent intent = new Intent(AppointmentActivity.this, GenderAndAgeActivity.class);
                startActivity(intent);
            }
        });


        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh re-reads the stored destination and filters, then requests page
                // 1.
                getDestiantionInfo();

            }
        });

        mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request, so onNext sees a value above 1 and
                // appends rather than clearing.
                mCurrIndex = mCurrIndex + 1;
                getHomeData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //未选择目的地时展示虚拟数据并打开目的地选择界面，只打开一次
        if (Hawk.get("DESTIANTION") == null&&showDestinationActivity) {
            setfalseData();
                for(int i=0;i<6;i++){
                    AppointmentHomeResp.ResultBean resulBean = new AppointmentHomeResp.ResultBean();
                    resulBean.memberNickName=nameList.get(i);
                    resulBean.memberAge=ageList.get(i);
                    resulBean.memberSex=sexList.get(i);
                    resulBean.falseData=photoList.get(i);
                    // Placeholder entries carry a drawable resource id in falseData and have
                    // photoFrom set to 1.
                    resulBean.photoFrom=1;
                    mAppointmentList.add(resulBean);
                }
                mAppointmentAdapter.notifyDataSetChanged();

            Intent intentFirst = new Intent(this, DestinationActivity.class);
            intentFirst.putExtra("cancle",1);
            // Request code 101 is checked in onActivityResult; the extra "cancle" is passed as 1.
            startActivityForResult(intentFirst,101);
            overridePendingTransition(R.anim.scale_enter_start, R.anim.scale_exit_start);
            showDestinationActivity=false;

        } else {
            // autoRefresh fires the refresh listener, which runs getDestiantionInfo and so loads
            // page 1.
            if(isRefresh==0){
                mSmartRl.autoRefresh();
                isRefresh=0;
            }else{
                isRefresh=0;
            }
            }
    }

    /**
     * Fills four parallel lists, so index i across them forms one placeholder person: odd
     * positions get sex 1 and age 18, even positions sex 2 and age 20.
     */
    private void setfalseData(){
        nameList.add("对方正在输入中");
        nameList.add("逗留在此地");
        nameList.add("许仙爱过蛇");
        nameList.add("一个不惹人的女生");//初始化数据
        nameList.add("虚情假意的承诺");
        nameList.add("清风徐杨柳");
        sexList.add(1);
        sexList.add(2);
        sexList.add(1);
        sexList.add(2);
        sexList.add(1);
        sexList.add(2);
        ageList.add(18);
        ageList.add(20);
        ageList.add(18);
        ageList.add(20);
        ageList.add(18);
        ageList.add(20);
        photoList.add(R.drawable.mn1);
        photoList.add(R.drawable.mn2);
        photoList.add(R.drawable.mn3);
        photoList.add(R.drawable.mn4);
        photoList.add(R.drawable.mn5);
        photoList.add(R.drawable.mn6);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker opened from onResume returns result code 105, this screen closes as
        // well.
        if(requestCode==101&&resultCode==105){
            finish();
        }
    }




    private void getDestiantionInfo() {

        // If nothing is stored, the previous destination fields stay as they were and the request
        // is built from them.
        DestinationBean destiantion = Hawk.get("DESTIANTION");
        if (destiantion != null) {
            mTrainName = destiantion.trainName;
            mCityName = destiantion.cityName;
            mCityId = destiantion.cityId;
            mTvDestination.setText(mCityName);
            if (!TextUtils.isEmpty(mTrainName)) {
                mTvTrain.setVisibility(View.VISIBLE);
                mTvTrain.setText("(" + mTrainName + ")");
            } else {
                mTvTrain.setVisibility(View.GONE);
            }

        }
        // The key can exist with a null value, so both the null branch and the missing-key branch
        // build the same defaults.
        if (Hawk.contains("AGEANDGENDER")) {
            AgeAndGenderBean ageAndGenderBean = Hawk.get("AGEANDGENDER");
            if (ageAndGenderBean != null) {
                mMaxAge = ageAndGenderBean.maxAge;
                mMinAge = ageAndGenderBean.minAge;
                mGender = ageAndGenderBean.gender;

            } else {
                User user = UserType.getUser();
                if (user != null) {
                    // Maps the user's own sex to a filter value: infoSex 0 gives 2, 1 gives 3, 2
                    // gives 1; any other value leaves mGender unchanged. Through getHomeData,
                    // infoSex 1 becomes request sex 2 and infoSex 2 becomes request sex 1.
                    int infoSex = user.infoSex;
                    if (infoSex == 0) {
                        mGender = 2;
                    } else if (infoSex == 1) {
                        mGender = 3;
                    } else if (infoSex == 2) {
                        mGender = 1;
                    }
                } else {
                    // Without a logged-in user the filter is 2, which getHomeData sends as sex 0.
                    mGender = 2;
                }
                mMaxAge = 40;
                mMinAge = 18;
                // Persisting the defaults makes later refreshes take the stored-bean branch above.
                Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));
            }
        } else {

            User user = UserType.getUser();
            if (user != null) {
                int infoSex = user.infoSex;
                if (infoSex == 0) {
                    mGender = 2;
                } else if (infoSex == 1) {
                    mGender = 3;
                } else if (infoSex == 2) {
                    mGender = 1;
                }

            } else {
                mGender = 2;
            }
            mMaxAge = 40;
            mMinAge = 18;
            Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));
        }
        // Back to the first page so onNext clears the old results before adding the new ones.
        mCurrIndex = 1;
        getHomeData();

    }

    /**
     * At status 0 the slide-out animation is queued with a 3000 ms delay and a new single-thread
     * scheduler flips EXPANDSTATUS to 1 after 3 seconds, matching that delay. At status 1 the
     * button is returned, the flag set to 0, and the recursive call takes the status-0 path once,
     * so the button slides out again 3 seconds later.
     */
    private void initAppointHall() {

        if (EXPANDSTATUS == 0) {
            appointHallAnimatiion(EXPANDSTATUS);
            ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
            executorService.schedule(new Runnable() {
                @Override
                public void run() {
                    EXPANDSTATUS = 1;
                }
            }, 3, TimeUnit.SECONDS);

        } else if (EXPANDSTATUS == 1) {
            appointHallAnimatiion(EXPANDSTATUS);
            EXPANDSTATUS = 0;
            initAppointHall();
        }
    }

    private void getHomeData() {
        UserType.setNeed(true);
        mAppointmentHomeReq = new AppointmentHomeReq();
        // Filter to request mapping: 1 sends sex 1, 2 sends 0, 3 sends 2; any other value, such as
        // the field's initial 0, leaves sex at the request's default.
        if (mGender == 1) {
            mAppointmentHomeReq.sex = 1;
        } else if (mGender == 2) {
            mAppointmentHomeReq.sex = 0;
        } else if (mGender == 3) {
            mAppointmentHomeReq.sex = 2;
        }
        mAppointmentHomeReq.cityId = mCityId;
        mAppointmentHomeReq.currIndex = mCurrIndex;
        mAppointmentHomeReq.maxAge = mMaxAge;
        mAppointmentHomeReq.minAge = mMinAge;
        mAppointmentHomeReq.pageSize = mPageSize;
        // trainTimes receives the stored train name, or "" when none was ever stored.
        mAppointmentHomeReq.trainTimes = mTrainName;
        Action.getInstance().appointmentHome(mAppointmentHomeReq).subscribe(new Observer<AppointmentHomeResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(AppointmentHomeResp appointmentHomeResp) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                if (mCurrIndex == 1) {
                    mAppointmentList.clear();
                }
                // A null response or empty result still falls through to setNullUI, so page 1 with
                // no data shows the empty view.
                if (appointmentHomeResp != null) {
                    List<AppointmentHomeResp.ResultBean> list = appointmentHomeResp.result;
                    if (!ListUtil.isEmpty(list)) {
                        mAppointmentList.addAll(list);
                    }
                }
                setNullUI();
                if(mAppointmentAdapter!=null){
                    mAppointmentAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onError(Throwable throwable) {
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                // On failure the list is left as it was and only the empty view is re-evaluated.
                setNullUI();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void setNullUI() {
        // The refresh layout and the empty view are shown exclusively: any entries show the grid,
        // none show only the empty view.
        if (mAppointmentList.size() > 0) {
            mRlNull.setVisibility(View.GONE);
            mSmartRl.setVisibility(View.VISIBLE);

        } else {
            mRlNull.setVisibility(View.VISIBLE);
            mSmartRl.setVisibility(View.GONE);

        }
    }


    private void appointHallAnimatiion(int status) {
        // The pixel value for 74dp is converted to a Float through its string form.
        Float locationInt = Float.valueOf(DensityUtils.dp2px(AppointmentActivity.this, 74) + "");
        if (status == 0) {

            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0f, locationInt);
            // After a 3000 ms wait the button moves from translationX 0 to 74dp over 300 ms.
            mObjectAnimator.setStartDelay(3000);
            mObjectAnimator.setDuration(300);
            mObjectAnimator.start();
        } else {
            // Animating from 0 to 0 sets translationX back to 0 straight away, returning the
            // button to its rest position.
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0f, 0f);
            mObjectAnimator.setDuration(300);
            mObjectAnimator.start();
        }
    }


}
