/*
 * Shows a dating lobby: a horizontally snapping card carousel of entries fetched page by page,
 * with a floating button that slides aside on a timer. On every resume the destination and
 * age/gender filters are re-read from Hawk storage, the page number is reset to 1 and getData
 * requests that page. Responses replace the cards on page 1 and are appended on later pages.
 * Moving onto the last loaded card asks for the next page. The button's behaviour depends on the
 * static EXPANDSTATUS flag, which initAppointHall flips on a 3-second delay and the click handler
 * reads.
 */
package com.hs.travel.appointment.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.DatingRoomAdapter;
import com.hs.travel.appointment.bean.AgeAndGenderBean;
import com.hs.travel.appointment.bean.DestinationBean;
import com.hs.travel.utils.DensityUtils;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.AppointmentHomeReq;
import com.elrania.dto.DatingRoomResp;
import com.orhanobut.hawk.Hawk;
import com.umeng.analytics.MobclickAgent;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 约会大厅
 */
public class DatingRoomActivity extends BaseActivity implements DiscreteScrollView.OnItemChangedListener<BaseViewHolder> {
    private View mV;
    private RelativeLayout mRlTitle;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private RelativeLayout mRlEdit;
    private RelativeLayout mRlModify;
    private View mVTitle;
    private DiscreteScrollView mDiscreteSv;
    private ImageView mIvAppointHall;
    /**
     * Static, so one value is shared by every instance and outlives a single screen. It starts at
     * 0, and initView's first initAppointHall call sets it to 1 three seconds later.
     */
    public static int EXPANDSTATUS;//0=不展开，1=展开
    private List<DatingRoomResp.ResultBean> mList;
    private DatingRoomAdapter mDatingRoomAdapter;
    /**
     * One-based page number for the request. It is reset to 1 on each resume, raised when the last
     * card is reached and lowered again only by a failed later page.
     */
    private int mCurrIndex = 1;
    private int mPageSize = 20;
    private String mTrainName = "";//选择的交通文字描述
    private String mCityName;
    private String mCityId;
    private int mMaxAge;
    private int mMinAge;
    /**
     * Only 1, 2 and 3 are mapped to a request sex in getData. The default 0, left when no bean is
     * stored, sends no sex value.
     */
    private int mGender;
    private AppointmentHomeReq mInfo;
    private LoadingView mLoadingView;


    @Override
    protected boolean isUseBaseTitleBar() {
        // The layout supplies its own title row (back, title, edit and modify views looked up in
        // initView).
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_dating_room;
    }

    @Override
    protected void initView() {
        // Reports a page-view analytics event each time the views are built.
        MobclickAgent.onEvent(DatingRoomActivity.this, "page_dating_room");

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();

        mV = (View) findViewById(R.id.v);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlEdit = (RelativeLayout) findViewById(R.id.rl_edit);
        mRlModify = (RelativeLayout) findViewById(R.id.rl_modify);
        mVTitle = (View) findViewById(R.id.v_title);
        mDiscreteSv = (DiscreteScrollView) findViewById(R.id.discreteSv);
        mLoadingView = findViewById(R.id.loadingView);

        mIvAppointHall = (ImageView) findViewById(R.id.iv_appoint_hall);
        // On first entry the flag is 0, so this schedules the button to slide 74dp right after 3 s
        // and the flag to become 1.
        initAppointHall();//收缩
        initDiscreteScrollView();
        mIvAppointHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the flag is 0 (the first 3 s, or 3 s after a restore), a tap opens the
                // release page. Once it is 1, the tap brings the button back instead.
                if (EXPANDSTATUS == 0) {//收缩--》跳离约
                    MobclickAgent.onEvent(DatingRoomActivity.this, "appointment_room_post_appointment");
                    Intent intent = new Intent(DatingRoomActivity.this, ReleaseAppointmentActivity.class);
                    startActivity(intent);
                } else if (EXPANDSTATUS == 1) {//展开--》执行动画
                    initAppointHall();
                }

            }
        });
        //编辑地点
        mRlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DatingRoomActivity.this, "appointment_room_destination");
                Intent intent = new Intent(DatingRoomActivity.this, DestinationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_enter_start, R.anim.scale_exit_start);//不在出现进出动画，采用自定义动画
            }
        });
        //修改
        mRlModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DatingRoomActivity.this, "appointment_room_gender");
                Intent intent = new Intent(DatingRoomActivity.this, GenderAndAgeActivity.class);
                startActivity(intent);
            }
        });
        //返回
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected LoadingView loadingView() {
        // Hands the base class the loading view found in initView, for the showLoading/hideLoading
        // calls in getData.
        return mLoadingView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取上一个页面的数据：选择的交通地点，城市，已经选择的性别和年纪。
        getDestiantionInfo();
    }

    /**
     * 获取上一个页面的数据：选择的交通地点，城市，已经选择的性别和年纪。
     */
    private void getDestiantionInfo() {
        // A missing bean leaves the previous values, so a first open sends an empty train name, a
        // null city and ages of 0.
        DestinationBean destinationBean = Hawk.get("DESTIANTION");
        if (destinationBean != null) {
            mTrainName = destinationBean.trainName;
            mCityName = destinationBean.cityName;
            mCityId = destinationBean.cityId;
        }
        AgeAndGenderBean ageAndGenderBean = Hawk.get("AGEANDGENDER");
        if (ageAndGenderBean != null) {
            mMaxAge = ageAndGenderBean.maxAge;
            mMinAge = ageAndGenderBean.minAge;
            mGender = ageAndGenderBean.gender;
        }
        // Going back to page 1 makes onNext clear the cards instead of appending, so changed
        // filters replace the old results.
        mCurrIndex = 1;
        getData();
    }

    /**
     * 初始化滚动卡片
     */
    private void initDiscreteScrollView() {
        mList = new ArrayList<>();
        mList.clear();
        // The adapter is built over mList, and getData later mutates that same list and notifies
        // the adapter to redraw the cards.
        mDatingRoomAdapter = new DatingRoomAdapter(mList);
        mDiscreteSv.setAdapter(mDatingRoomAdapter);
        mDatingRoomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both the photo and the view button open the detail screen with the entry's
                // meetId under "memberId". Only the button also logs an analytics event.
                DatingRoomResp.ResultBean resultBean = (DatingRoomResp.ResultBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_photo://点击头像，跳转到详情
                        Intent intent = new Intent(DatingRoomActivity.this, AppointmentDetailActivity.class);
                        intent.putExtra("memberId", resultBean.meetId);
                        startActivity(intent);
                        break;
                    case R.id.bt_view_appointment://点击查看约会
                        MobclickAgent.onEvent(DatingRoomActivity.this, "appointment_room_look_appointment");
                        Intent i = new Intent(DatingRoomActivity.this, AppointmentDetailActivity.class);
                        i.putExtra("memberId", resultBean.meetId);
                        startActivity(i);
                        break;
                }
            }
        });
        // Keeps one card laid out beyond each side, and the scale transformer shrinks side cards
        // down to 80% of full size.
        mDiscreteSv.setOffscreenItems(1);
        mDiscreteSv.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.8f)
                        .build());
        // Routes snapping to a new card into onCurrentItemChanged, which drives paging.
        mDiscreteSv.addOnItemChangedListener(this);

    }

    /**
     * 设置约会大厅填充按钮的状态
     */
    private void initAppointHall() {
        if (EXPANDSTATUS == 0) {//收缩动画--》展开
            appointHallAnimatiion(EXPANDSTATUS);
            //放弃监听此事件，防止疯狂点击，引起闪动UI
            //三秒后展开
            ScheduledExecutorService pool = Executors.newScheduledThreadPool(1);
            // The flag is set on a pool thread 3 s later, matching the 3000 ms start delay of the
            // slide animation.
            pool.schedule(new Runnable() {
                @Override
                public void run() {
                    EXPANDSTATUS = 1;
                }
            }, 3, TimeUnit.SECONDS);
            // shutdown stops new tasks, but by default the delayed task already scheduled still
            // runs, so the flag does change.
            pool.shutdown();
        } else if (EXPANDSTATUS == 1) {//展开动画--》约会按钮
            // Status 1 animates translationX to 0, pulling the button back into full view over 300
            // ms.
            appointHallAnimatiion(EXPANDSTATUS);
            EXPANDSTATUS = 0;
            //自动折叠
            initAppointHall();
        }
    }

    /**
     * 约会大厅动画
     *
     * @param status
     */
    private void appointHallAnimatiion(int status) {
        // 74dp converted to pixels and turned into a Float via its string form. On a density of 3
        // that is 222 px.
        Float offset = Float.valueOf(DensityUtils.dp2px(this, 74) + "");
        if (status == 0) {//隐藏-展开
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0, offset);
            // The 3 s delay keeps the button fully visible before it slides 74dp to the right over
            // 300 ms.
            mAnimator.setStartDelay(3000);
            mAnimator.setDuration(300);
            mAnimator.start();
        } else {//展开-隐藏
            ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0, 0);
            mAnimator.setDuration(300);
            mAnimator.start();
        }
    }

    /**
     * 当前卡片切换
     *
     * @param viewHolder
     * @param i
     */
    @Override
    public void onCurrentItemChanged(BaseViewHolder viewHolder, int i) {
        // This fires when the last loaded card becomes current. With 20 per page, reaching index
        // 19 requests page 2. The page number stays advanced on an empty page; a failed page is
        // stepped back.
        if (i == mList.size() - 1) {//即将滑到最后，一个，重新请求接口
            // Each return to the last card asks for another page. After an empty page 2 the list
            // still holds 20 cards, so coming back to index 19 requests page 3.
            mCurrIndex++;
            getData();
        }
    }

    /**
     * 获取数据，刷新列表
     */
    private void getData() {
        showLoading();
        UserType.setNeed(true);
        AppointmentHomeReq req = new AppointmentHomeReq();
        // The filter's gender codes differ from the request's: 1 sends 1, 2 sends 0 and 3 (any)
        // sends 2.
        if (mGender == 1) {//男
            req.sex = 1;
        } else if (mGender == 2) {//女
            req.sex = 0;
        } else if (mGender == 3) {//不限
            req.sex = 2;
        }

        req.cityId = mCityId;
        req.currIndex = mCurrIndex;
        // Captured so a reply can be matched to the page that was current when it was requested.
        final int reqIndex = mCurrIndex;
        req.maxAge = mMaxAge;
        req.minAge = mMinAge;
        req.pageSize = mPageSize;
        req.trainTimes = mTrainName;

        Action.getInstance().getDatingRoom(req).subscribe(new Observer<DatingRoomResp>() {
                                                              @Override
                                                              public void onSubscribe(Disposable d) {

                                                              }

                                                              @Override
                                                              public void onNext(DatingRoomResp datingRoomResp) {
                                                                  // The spinner is hidden even for replies that are
                                                                  // then discarded.
                                                                  hideLoading();
                                                                  // Drops a stale reply. If page 2 is in flight and a
                                                                  // resume resets to page 1, page 2's reply (reqIndex
                                                                  // 2 versus 1) is ignored so it cannot be appended to
                                                                  // fresh results.
                                                                  if (reqIndex != mCurrIndex) {
                                                                      return;
                                                                  }
                                                                  if (datingRoomResp != null) {
                                                                      List<DatingRoomResp.ResultBean> result = datingRoomResp.result;

                                                                      // Page 1 always empties the cards first. An empty
                                                                      // page 1 therefore leaves the carousel blank and
                                                                      // shows the last-page toast.
                                                                      if (mCurrIndex == 1) {//刷新时，清空
                                                                          mList.clear();
                                                                          if (mDatingRoomAdapter != null) {
                                                                              mDatingRoomAdapter.notifyDataSetChanged();
                                                                          }
                                                                      }
                                                                      // A null response changes nothing, and an empty
                                                                      // result only shows the toast. In both cases the
                                                                      // page number stays advanced.
                                                                      if (!ListUtil.isEmpty(result)) {

                                                                          mList.addAll(result);
                                                                          if (mDatingRoomAdapter != null) {
                                                                              mDatingRoomAdapter.notifyDataSetChanged();
                                                                          }

                                                                      } else {
                                                                          ToastUtils.showShort("最后一页了");
                                                                      }
                                                                  }
                                                              }

                                                              @Override
                                                              public void onError(Throwable e) {
                                                                  // The list keeps what it had; a failed later page
                                                                  // is stepped back.
                                                                  hideLoading();
                                                                  // Steps back only when the failed request is still
                                                                  // the current page and beyond page 1, so the next
                                                                  // swipe to the last card retries it. A failed page 1
                                                                  // stays at 1.
                                                                  if (reqIndex == mCurrIndex && mCurrIndex > 1) {
                                                                      mCurrIndex--;
                                                                  }
                                                              }

                                                              @Override
                                                              public void onComplete() {

                                                              }
                                                          }

        );
    }

}
