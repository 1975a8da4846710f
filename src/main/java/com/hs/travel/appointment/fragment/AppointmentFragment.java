/*
 * Shows the appointment hall as a two-column, paged grid of members, filtered by a destination and
 * an age and gender choice read from Hawk storage. Each refresh runs on resume and on pull-down.
 * It rereads those filters, storing age and gender defaults when none are saved, and requests page
 * 1. Load-more raises the page index and appends the results. Tapping parts of an item opens a
 * private chat, a homepage or an appointment list for that member. A floating hall icon slides out
 * after a delay, and a static flag flipped by a background timer decides whether a tap opens the
 * dating room or resets the icon.
 */
package com.hs.travel.appointment.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentListActivity;
import com.hs.travel.appointment.activity.DatingRoomActivity;
import com.hs.travel.appointment.activity.DestinationActivity;
import com.hs.travel.appointment.activity.GenderAndAgeActivity;
import com.hs.travel.appointment.activity.HomepageActivity;
import com.hs.travel.appointment.adapter.AppointmentAdapter;
import com.hs.travel.appointment.bean.AgeAndGenderBean;
import com.hs.travel.appointment.bean.DestinationBean;
import com.hs.travel.appointment.view.CustomizeMessage;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.utils.DensityUtils;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseFragment;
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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 约会大厅主页
 */
public class AppointmentFragment extends BaseFragment {
    private RelativeLayout mRlTitle;
    private TextView mTvDestination;
    private TextView mTvTitle;
    private RelativeLayout mRlEdit;
    private RelativeLayout mRlModify;
    private View mVTitle;
    private SmartRefreshLayout mSmartRl;
    private RecyclerView mRv;
    private List<AppointmentHomeResp.ResultBean> mAppointmentList;
    private AppointmentAdapter mAppointmentAdapter;
    private ImageView mIvAppointHall;
    /**
     * Static, so every instance of this fragment shares it. While it is 0 the hall icon has not
     * finished its timer and a tap opens the dating room. A background timer sets it to 1 three
     * seconds after the slide is scheduled, and from then a tap resets the icon.
     */
    public static int EXPANDSTATUS = 0;
    private AppointmentHomeReq mAppointmentHomeReq;
    /**
     * One-based page index sent as currIndex. A response for page 1 replaces the list, and any
     * higher page is appended to it.
     */
    private int mCurrIndex = 1;
    private int mPageSize = 20;
    /**
     * Sent as trainTimes; it stays empty until a stored destination supplies a train name.
     */
    private String mTrainName = "";
    private String mCityId;
    private String mCityName;
    private int mMaxAge;
    private int mMinAge;
    /**
     * Local gender code 1, 2 or 3, either read from storage or derived from the user's infoSex,
     * and mapped to the request's sex field in getHomeData.
     */
    private int mGender;
    private TextView mTvTrain;
    /**
     * Lets onResume open the destination picker automatically at most once per fragment instance.
     */
    private boolean showDestinationActivity = true;

    @Override
    protected int loadViewLayout() {
        return R.layout.fragment_appointment;
    }

    @Override
    protected void initLocalData() {
    }

    @Override
    protected void initView(View parentView) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        mRlTitle = (RelativeLayout) parentView.findViewById(R.id.rl_title);
        mTvDestination = (TextView) parentView.findViewById(R.id.tv_destination);
        mTvTitle = (TextView) parentView.findViewById(R.id.tv_title);
        mRlEdit = (RelativeLayout) parentView.findViewById(R.id.rl_edit);
        mRlModify = (RelativeLayout) parentView.findViewById(R.id.rl_modify);
        mVTitle = (View) parentView.findViewById(R.id.v_title);
        mSmartRl = (SmartRefreshLayout) parentView.findViewById(R.id.smart_rl);
        mRv = (RecyclerView) parentView.findViewById(R.id.rv);
        mIvAppointHall = (ImageView) parentView.findViewById(R.id.iv_appoint_hall);
        mTvTrain = (TextView) parentView.findViewById(R.id.tv_train);
        initAppointHall();
        mAppointmentList = new ArrayList<>();
        // Two columns, with 10dp horizontal and vertical gaps from the divider decoration.
        mRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int space = SizeUtils.dp2px(10);
        mRv.addItemDecoration(new RecycleViewGridDividing(space, space));
        // The adapter is built on mAppointmentList itself, so getHomeData only clears, appends to
        // and notifies that same list. Assigning a new list object would disconnect it from the
        // grid.
        mAppointmentAdapter = new AppointmentAdapter(mAppointmentList);
        mRv.setAdapter(mAppointmentAdapter);
        mAppointmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, which is mAppointmentList.
                AppointmentHomeResp.ResultBean resultBean = (AppointmentHomeResp.ResultBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_greet:
                        /** 与该成员开启私聊会话，最后一个参数为会话标题 **/
                        RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, resultBean.memberId + "", resultBean.memberNickName);
                        break;
                    case R.id.roundIv:
                        Intent intent = new Intent(getActivity(), HomepageActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("havameet", resultBean.havaMeet);
                        intent.putExtra("memberId", resultBean.memberId);
                        startActivity(intent);
                        break;
                    case R.id.tv_look_appointment:
                        Intent i = new Intent(getActivity(), AppointmentListActivity.class);
                        i.putExtra("memberId", resultBean.memberId);
                        i.putExtra("havameet", resultBean.havaMeet);
                        i.putExtra("name", resultBean.memberNickName);
                        getActivity().startActivity(i);
                        break;
                }
            }
        });
        mIvAppointHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the flag is still 0, within about three seconds of the slide being
                // scheduled, the tap opens the dating room. After that it pulls the icon back and
                // restarts the slide.
                if (EXPANDSTATUS == 0) {
                    Intent intent = new Intent(getActivity(), DatingRoomActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    initAppointHall();
                }
            }
        });
        mRlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DestinationActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.scale_enter_start, R.anim.scale_exit_start);
            }
        });
        mRlModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GenderAndAgeActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Pull-to-refresh rereads the stored filters and reloads from page 1.
        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDestiantionInfo();
            }
        });
        mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page index is raised before the request, and onError steps it back if the
                // load fails.
                mCurrIndex++;
                getHomeData();
            }
        });

    }

    @Override
    protected void initListener() {
    }

    /**
     * Builds a custom message with fixed field values and sends it to a fixed target id in a
     * private conversation. Each callback stage toasts the message id.
     */
    private void setRongMessage() {
        CustomizeMessage message = new CustomizeMessage();
        message.userName = "demo_user";
        message.meetingDate = "2019-07-01";
        message.meetingTime = "上午";
        message.meetingAddress = "浙江杭州滨江";
        message.meetInvitedId = "";

        /**使用当前对话类型接收方的id构造消息**/
        Message myMessage = Message.obtain("test_target", Conversation.ConversationType.PRIVATE, message);

        RongIM.getInstance().sendMessage(myMessage, "我是一条自定义消息", "",
                new IRongCallback.ISendMessageCallback() {

                    @Override
                    public void onAttached(Message message) {
                        ToastUtils.showShort("" + message.getMessageId());
                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort("" + message.getMessageId());
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort("" + message.getMessageId());
                    }
                });
    }


    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected void visibleHint(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the refresh listener, so every return to this screen rereads the filters and
        // reloads page 1.
        mSmartRl.autoRefresh();
        DestinationBean destiantionBean = Hawk.get("DESTIANTION");
        // With no destination stored, the picker opens only on the first such resume. The flag
        // stops later resumes from reopening it, even if the user left without choosing.
        if (destiantionBean == null && showDestinationActivity) {
            Intent intent = new Intent(getActivity(), DestinationActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.scale_enter_start, R.anim.scale_exit_start);
            showDestinationActivity = false;
        }
    }

    private void getDestiantionInfo() {
        DestinationBean destiantionBean = Hawk.get("DESTIANTION");
        // With no stored destination, the city id, city name and train name keep their previous
        // values (null, null and empty on the first load) and the labels are left untouched.
        if (null != destiantionBean) {
            mTrainName = destiantionBean.trainName;
            mCityName = destiantionBean.cityName;
            mCityId = destiantionBean.cityId;
            mTvDestination.setText(mCityName);
            // A train name "T5" is shown as "(T5)"; an empty or null name hides the label.
            if (!TextUtils.isEmpty(mTrainName)) {
                mTvTrain.setVisibility(View.VISIBLE);
                mTvTrain.setText("(" + mTrainName + ")");
            } else {
                mTvTrain.setVisibility(View.GONE);
            }
        }
        // When the key is missing or holds null, defaults are derived from the current user and
        // then stored, so the next refresh reads them directly.
        if (Hawk.contains("AGEANDGENDER")) {
            AgeAndGenderBean ageAndGenderBean = Hawk.get("AGEANDGENDER");
            if (null != ageAndGenderBean) {
                mMaxAge = ageAndGenderBean.maxAge;
                mMinAge = ageAndGenderBean.minAge;
                mGender = ageAndGenderBean.gender;
            } else {
                User user = UserType.getUser();
                if (null != user) {
                    // infoSex 0 maps to gender 2, 1 maps to 3 and 2 maps to 1. Any other infoSex
                    // leaves mGender at its previous value.
                    if (user.infoSex == 0) {
                        mGender = 2;
                    } else if (user.infoSex == 1) {
                        mGender = 3;
                    } else if (user.infoSex == 2) {
                        mGender = 1;
                    }
                } else {
                    // Without a logged-in user, the gender code defaults to 2.
                    mGender = 2;
                }
                // The default age range is 18 to 40.
                mMaxAge = 40;
                mMinAge = 18;
                Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));
            }
        } else {
            User user = UserType.getUser();
            if (null != user) {
                if (user.infoSex == 0) {
                    mGender = 2;
                } else if (user.infoSex == 1) {
                    mGender = 3;
                } else if (user.infoSex == 2) {
                    mGender = 1;
                }
            } else {
                mGender = 2;
            }
            mMaxAge = 40;
            mMinAge = 18;
            Hawk.put("AGEANDGENDER", new AgeAndGenderBean(mMaxAge, mMinAge, mGender));

        }
        // The filters may have changed, so loading restarts at page 1, which also clears the list
        // when the response arrives.
        mCurrIndex = 1;
        getHomeData();
    }

    /**
     * 约会大厅初始化
     */
    private void initAppointHall() {
        if (EXPANDSTATUS == 0) {
            // Status 0 starts the slide-out, which itself waits 3000ms, and schedules the flag to
            // become 1 after three seconds, about when the slide begins.
            appointHallAnimatiion(EXPANDSTATUS);
            // Creates a new single-thread scheduler on each call; it ends once its task has run.
            ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    EXPANDSTATUS = 1;
                }
            }, 3, TimeUnit.SECONDS);
            // shutdown only stops new submissions. Under the executor's default policy the delayed
            // task already scheduled still runs, and the thread ends after it.
            scheduler.shutdown();
        } else if (EXPANDSTATUS == 1) {
            // Status 1 snaps the icon back to its start and resets the flag. It then recurses once
            // into the status-0 branch, so the icon slides out again three seconds later.
            appointHallAnimatiion(EXPANDSTATUS);
            EXPANDSTATUS = 0;
            initAppointHall();
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {
        UserType.setNeed(true);
        mAppointmentHomeReq = new AppointmentHomeReq();
        // Maps the local code to the request's sex: 1 stays 1, 2 becomes 0 and 3 becomes 2. Traced
        // from the user, infoSex 0 gives code 2 and sex 0, infoSex 1 gives 3 and sex 2, and
        // infoSex 2 gives 1 and sex 1. Any other code leaves sex unset here.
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
        mAppointmentHomeReq.trainTimes = mTrainName;
        Action.getInstance().appointmentHome(mAppointmentHomeReq).subscribe(new Observer<AppointmentHomeResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AppointmentHomeResp appointmentHomeResp) {
                // Both indicators are stopped, whichever gesture started this request.
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                // A null response leaves the list and the adapter as they are.
                if (null != appointmentHomeResp) {
                    List<AppointmentHomeResp.ResultBean> result = appointmentHomeResp.result;
                    // Page 1, as from a refresh, replaces the list. A later page, such as page 3
                    // from load-more, is appended after the earlier ones.
                    if (mCurrIndex == 1) {
                        mAppointmentList.clear();
                    }
                    if (!ListUtil.isEmpty(result)) {
                        mAppointmentList.addAll(result);
                    }
                    if (null != mAppointmentAdapter) {
                        mAppointmentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicators stop and a load-more page is stepped back; the list is left as it is.
                mSmartRl.finishRefresh();
                mSmartRl.finishLoadMore();
                // For example, a failed load of page 3 returns the index to 2, so the next
                // load-more asks for page 3 again. Page 1 is never lowered.
                if (mCurrIndex > 1) {
                    mCurrIndex--;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void appointHallAnimatiion(int status) {
        // Slide distance: 74dp converted to pixels.
        Float floatValue = new Float(DensityUtils.dp2px(getActivity(), 74));
        if (status == 0) {
            // Moves the icon right by that distance over 300ms after a 3000ms start delay, which
            // matches the three-second flag timer.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0, floatValue);
            objectAnimator.setStartDelay(3000);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else {
            // Animating from 0 to 0 holds the icon at its original horizontal position for the
            // 300ms duration.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvAppointHall, "translationX", 0, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
