/*
 * Shows one appointment's details, fetched by id, and runs the actions a viewer can take on it.
 * initView wires the views and starts a pull-to-refresh whose handler calls getData. Each non-null
 * response is stored in mAppointmentDetailBean and drawn by setData, which hands button and panel
 * state to setStatusUi and the applicant area to setAvatarRecycleView. Each action method
 * (cancelAppointment, should, agreeShould, ignoreShould, cancelShould) posts a request, shows a
 * toast and, on code 200, calls autoRefresh so the screen is rebuilt from fresh server data.
 * Several also send a RongIM private message, and agree and ignore results are recorded in Hawk
 * under the application id.
 */
package com.hs.travel.appointment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cc.shinichi.library.ImagePreview;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.AvatarAdapter;
import com.hs.travel.appointment.adapter.ImageAdapter;
import com.hs.travel.appointment.view.CustomizeMessage;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.commonsdk.view.RewriteRecyclerView;
import com.elrania.commonsdk.view.map.MapActivity;
import com.elrania.dto.AppointmentDetailResp;
import com.elrania.dto.CancelShouldReq;
import com.elrania.dto.ShouldReq;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.elrania.entity.IndoorPosEntity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every action ends by reloading through the same refresh path, so the visible state always comes
 * from the latest server response rather than from local edits.
 */
public class AppointmentDetailActivity extends BaseActivity {
    private View mV;
    private RelativeLayout mRlTitle;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private RelativeLayout mRlHomepage;
    private View mVTitle;
    private RelativeLayout mRlContent;
    private ImageView mIvAvatar;
    private LinearLayout mLlHeading;
    private TextView mTvHeading;
    private TextView mTvAge;
    private LinearLayout mLlAge;
    private LinearLayout mLlDate;
    private TextView mTvDate;
    private TextView mTvTime;
    private TextView mTvPayWay;
    private TextView mTvContent;
    private RewriteRecyclerView mRvPhoto;
    private RelativeLayout mRvAppointmengDetail;
    private LinearLayout mLlApply;
    private TextView mTvApplyNum;
    private RewriteRecyclerView mRvApply;
    private ImageView mIvSex;
    private TextView mTvBrowseNum;
    private TextView mTvReleaseDate;
    private TextView mTvAddress;
    private TextView mTvNavigation;
    private Button mBtApplication;
    private RelativeLayout mRlAlreadAgree;
    private ImageView mIvAgreeAvatar;
    private TextView mTvAgreeName;
    private TextView mTvWaitStatus;
    private LoadingView mLoadingView;
    private SmartRefreshLayout mSmartRl;
    private LinearLayout mLlApplication;

    private String mShowButton;//"1"时隐藏底部按钮
    /**
     * Created on the first setImageRecyclyView call and reused after that; later loads only
     * replace its data.
     */
    private ImageAdapter mImageAdapter;
    /**
     * Appointment id read from the "memberId" intent extra and sent to appointmentDetail on every
     * refresh.
     */
    private String mMeetId;
    /**
     * Last non-null detail response; it stays null until the first load succeeds, and the
     * homepage, navigation and message paths check it before use.
     */
    private AppointmentDetailResp mAppointmentDetailBean;
    /**
     * Only the detail-request subscriptions from getData are added here; disposing them in
     * onDestroy stops a late response from touching the views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected boolean isUseBaseTitleBar() {
        return false;
    }

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_appointment_detail;
    }

    @Override
    protected void initView() {
        // Makes the status bar transparent with dark text, so the layout draws beneath it.
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Must run first, because every layout manager, decoration and listener set below uses the
        // fields it fills.
        initFindView();

        // Photos are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRvPhoto.setLayoutManager(manager);
        //设置图片间距
        int space = SizeUtils.dp2px(3);
        // Spacing is given in dp and converted to pixels, 3 dp for photos and 5 dp for applicants.
        // The applicant list gets its decoration only once here, while its layout manager is
        // replaced on each render in setAvatarRecycleView.
        mRvPhoto.addItemDecoration(new RecycleViewGridDividing(space, 0));
        int space1 = SizeUtils.dp2px(5);
        mRvApply.addItemDecoration(new RecycleViewGridDividing(space1, 0));

        // The activity itself is the listener, and onClick dispatches on the view id.
        mLlBack.setOnClickListener(this);
        mRlHomepage.setOnClickListener(this);
        mTvNavigation.setOnClickListener(this);

        Intent intent = getIntent();
        mMeetId = intent.getStringExtra("memberId");
        mShowButton = intent.getStringExtra("showButton");
        // Any value other than "1", including a missing extra, shows the bottom bar for now;
        // setData may still hide it once data arrives.
        if ("1".equals(mShowButton)) {
            mLlApplication.setVisibility(View.GONE);
        } else {
            mLlApplication.setVisibility(View.VISIBLE);
        }

        // Only pull-down refresh is used here, since the screen shows a single detail record.
        mSmartRl.setEnableLoadMore(false);
        // Each refresh reloads the same mMeetId, which is why action callbacks can simply call
        // autoRefresh to redraw the screen.
        mSmartRl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(mMeetId);
            }
        });
        // Fires the listener above, so the first getData call happens here.
        mSmartRl.autoRefresh();
    }

    private void initFindView() {
        // Logs a page event to the analytics SDK before the views are looked up.
        MobclickAgent.onEvent(this, "page_appoitment_detail");//约会详情页
        mV = findViewById(R.id.v);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlHomepage = (RelativeLayout) findViewById(R.id.rl_homepage);
        mVTitle = findViewById(R.id.v_title);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mLlHeading = (LinearLayout) findViewById(R.id.ll_heading);
        mTvHeading = (TextView) findViewById(R.id.tv_heading);
        mLlAge = (LinearLayout) findViewById(R.id.ll_age);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mLlDate = (LinearLayout) findViewById(R.id.ll_date);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRvPhoto = (RewriteRecyclerView) findViewById(R.id.rv_photo);
        mRvAppointmengDetail = (RelativeLayout) findViewById(R.id.rv_appointmeng_detail);
        mLlApply = (LinearLayout) findViewById(R.id.ll_apply);
        mTvApplyNum = (TextView) findViewById(R.id.tv_apply_num);
        mRvApply = findViewById(R.id.rv_apply);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvBrowseNum = (TextView) findViewById(R.id.tv_browse_num);
        mTvReleaseDate = (TextView) findViewById(R.id.tv_release_date);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvNavigation = (TextView) findViewById(R.id.tv_navigation);
        mBtApplication = (Button) findViewById(R.id.bt_application);
        mRlAlreadAgree = (RelativeLayout) findViewById(R.id.rl_already_agree);
        mIvAgreeAvatar = (ImageView) findViewById(R.id.iv_agree_avatar);
        mTvAgreeName = (TextView) findViewById(R.id.tv_agree_name);
        mTvWaitStatus = (TextView) findViewById(R.id.tv_wait_status);
        mLoadingView = (LoadingView) findViewById(R.id.loadingView);
        mSmartRl = (SmartRefreshLayout) findViewById(R.id.smart_rl);
        mLlApplication = (LinearLayout) findViewById(R.id.ll_application);
    }

    @Override
    protected LoadingView loadingView() {
        // Hands the layout's LoadingView to the base class; showLoading and hideLoading in the
        // action methods belong to that base class.
        return mLoadingView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, it cancels any detail load still in flight.
        mDisposables.dispose();
    }

    @Override
    public void onClick(View view) {
        // Only ll_back, rl_homepage and tv_navigation are registered in initView; any other id
        // falls through with no effect.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_homepage:
                MobclickAgent.onEvent(this, "appointment_detail_homepage");//约会-详情-点击主页
                // Before the first successful load there is no publisher id, so the tap does
                // nothing.
                if (mAppointmentDetailBean != null) {
                    Intent intent = new Intent(AppointmentDetailActivity.this, HomepageActivity.class);
                    // These are the same three extras used by every homepage jump in this class:
                    // type 0, havameet true and a member id.
                    intent.putExtra("type", 0);
                    intent.putExtra("havameet", true);
                    intent.putExtra("memberId", mAppointmentDetailBean.memberId);
                    startActivity(intent);
                }
                break;
            case R.id.tv_navigation:
                if (mAppointmentDetailBean != null) {
                    // The full address joins meetAddress and detailAddress with no separator,
                    // while meetAddress alone is passed as the city name.
                    String address = mAppointmentDetailBean.meetAddress + mAppointmentDetailBean.detailAddress;
                    IndoorPosEntity indoorPosEntity = new IndoorPosEntity();
                    indoorPosEntity.setAddress(address);
                    indoorPosEntity.setCityName(mAppointmentDetailBean.meetAddress);
                    indoorPosEntity.setStoreName("");
                    // The entity reaches MapActivity as a JSON string under the "location" key.
                    Gson gson = new Gson();
                    String indoorJson = gson.toJson(indoorPosEntity);
                    startActivity(new Intent(this, MapActivity.class).putExtra("location", indoorJson));
                }
                break;
        }
    }

    /**
     * 获取约会详情
     */
    private void getData(String meetId) {
        UserType.setNeed(true);
        // The id is turned into a String by prefixing it with "". The Disposable is added as soon
        // as the subscription starts, so onDestroy can cancel a load still in progress.
        Action.getInstance().appointmentDetail("" + meetId).subscribe(new Observer<AppointmentDetailResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(AppointmentDetailResp appointmentDetailResp) {
                // The spinner is stopped before the null check, so a null body still ends the
                // refresh.
                mSmartRl.finishRefresh();

                // A null response keeps the previous bean and leaves the views as they were.
                if (appointmentDetailResp != null) {
                    mAppointmentDetailBean = appointmentDetailResp;

                    setData(appointmentDetailResp);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the spinner stops; the old content and the stored bean remain.
                mSmartRl.finishRefresh();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void setData(AppointmentDetailResp bean) {
        // Button and applicant state are set first, then the fixed fields below.
        setStatusUi(bean);

        int invalidStatus = bean.invalidStatus;
        // With showButton "1" the bar stays hidden as set in initView. Otherwise invalidStatus 0
        // hides it and any other value shows it.
        if (!"1".equals(mShowButton)) {
            if (invalidStatus == 0) {
                mLlApplication.setVisibility(View.GONE);
            } else {
                mLlApplication.setVisibility(View.VISIBLE);
            }
        }

        // Publisher avatar, circle-cropped. Tapping it opens the publisher's homepage using this
        // render's bean directly, not mAppointmentDetailBean.
        Glide.with(this).load(bean.memberHeadImg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvAvatar);
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AppointmentDetailActivity.this, HomepageActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("havameet", true);
                intent.putExtra("memberId", bean.memberId);
                startActivity(intent);
            }
        });
        mTvHeading.setText(bean.memberNickName);

        // Values outside 1 to 3 leave the previous text in place; payWay below behaves the same
        // way.
        int time = bean.specificTime;//1随意 2上午 3下午
        if (time == 1) {
            mTvTime.setText("时间随意");
        } else if (time == 2) {
            mTvTime.setText("上午");
        } else if (time == 3) {
            mTvTime.setText("下午");
        }

        int payWay = bean.payWay;
        if (payWay == 1) {
            mTvPayWay.setText("AA制");
        } else if (payWay == 2) {
            mTvPayWay.setText("我请客");
        } else if (payWay == 3) {
            mTvPayWay.setText("随意");
        }
        // Sets the age badge colour and sex icon; any value other than 1 or 2 keeps the layout
        // defaults.
        int sex = bean.memberSex;//性别 1男性2女性
        if (sex == 1) {
            mLlAge.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_background_blue));
            mIvSex.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_boy));
        } else if (sex == 2) {
            mLlAge.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_background_pink));
            mIvSex.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_girl));
        }
        mTvAge.setText(bean.memberAge);

        String meetDate = bean.meetDate;
        String createTime = bean.createTime;
        // Both dates arrive as yyyy-MM-dd text and are shown in MM-dd form, dropping the year.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simple2 = new SimpleDateFormat("MM-dd");
        // An empty or null meetDate shows the "any time" text instead.
        if (!TextUtils.isEmpty(meetDate)) {//约会日期
            try {
                Date parse = simple.parse(meetDate);
                String format = simple2.format(parse);
                mTvDate.setText(format);

                // createTime is parsed in the same try block, so if meetDate fails to parse, this
                // line is skipped and the release date comes only from the block below.
                Date parse1 = simple.parse(createTime);
                String format1 = simple2.format(parse1);
                mTvReleaseDate.setText(format1 + "发布");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            mTvDate.setText("随时都可以");
        }

        // Sets the release label whether or not meetDate was present. When both parsed, it writes
        // the same value that was set above.
        if (!TextUtils.isEmpty(createTime)) {//发布时间
            try {
                Date parse = simple.parse(createTime);
                String format = simple2.format(parse);
                mTvReleaseDate.setText(format + "发布");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mTvContent.setText(bean.meetDescribe);//详情

        // The photo grid is rebuilt from imageList on every load.
        setImageRecyclyView(bean.imageList);

        mTvBrowseNum.setText(bean.readNum + "人浏览过");

        // Same no-separator join as the navigation address.
        mTvAddress.setText(bean.meetAddress + bean.detailAddress);
    }

    private void setStatusUi(AppointmentDetailResp bean) {
        // Chooses the bottom button's text, colour and click action, and which panel shows:
        // rv_appointmeng_detail, the applicant area, or rl_already_agree, the accepted member. The
        // choice goes by inviteType first, then the appointment's isCancel, then whether
        // invitedDTO exists and its isAgree and isCancel. An inviteType other than "1" or "2"
        // changes nothing.
        int isCancel = bean.isCancel;//0 未取消 1取消
        String inviteType = bean.inviteType;//1邀约 2申约
        AppointmentDetailResp.InvitedDTOBean invitedDTO = bean.invitedDTO;

        // In branch "1", cancelling goes through cancelAppointment with bean.id. Applicants show
        // in list mode (mode 1) with agree and ignore buttons.
        if ("1".equals(inviteType)) {
            if (isCancel == 0) {//当前选中的约会没有取消
                // With no accepted member, the pending-applicant list shows. invitedDTO is null
                // here, so a successful cancel closes the screen instead of sending a message.
                if (invitedDTO == null) {//无人应约
                    mRvAppointmengDetail.setVisibility(View.VISIBLE);
                    mRlAlreadAgree.setVisibility(View.GONE);
                    mBtApplication.setText("取消约会");
                    mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                    mBtApplication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                            builder.setMessage("是否取消约会？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                    // bean and invitedDTO are the values captured at render time,
                                    // so a later refresh does not change what this dialog sends.
                                    cancelAppointment("" + bean.id, invitedDTO, bean);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            AlertDialog create = builder.create();
                            create.show();
                        }
                    });

                    // The third argument 0 keeps the agree and ignore buttons active.
                    setAvatarRecycleView(bean.invicateInfo, 1, 0);
                } else {
                    // An accepted member exists, so their panel replaces the list. Cancelling here
                    // also sends a private notice to their invitedMemberId.
                    int isCancel2 = invitedDTO.isCancel;
                    if (isCancel2 == 0) {//未取消约会
                        mRvAppointmengDetail.setVisibility(View.GONE);
                        mRlAlreadAgree.setVisibility(View.VISIBLE);
                        mBtApplication.setText("取消约会");
                        mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                        mBtApplication.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                                builder.setMessage("是否取消约会？");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();

                                        cancelAppointment("" + bean.id, invitedDTO, bean);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                AlertDialog create = builder.create();
                                create.show();
                            }
                        });
                        // Fills in the accepted member's name and avatar and makes a tap open
                        // their homepage.
                        setAgreeInfo(invitedDTO);
                    } else if (isCancel2 == 1) {//约会已被取消
                        mRvAppointmengDetail.setVisibility(View.GONE);
                        mRlAlreadAgree.setVisibility(View.VISIBLE);
                        mBtApplication.setOnClickListener(null);
                        mBtApplication.setText("对方已取消约会");
                        mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.color_99));
                        mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));
                        setAgreeInfo(invitedDTO);
                    }
                }
            } else if (isCancel == 1) {//约会取消
                // Appointment cancelled with no accepted member: the list still shows, but with
                // isCancel 1 the agree and ignore taps only show a toast.
                if (invitedDTO == null) {
                    mRvAppointmengDetail.setVisibility(View.VISIBLE);
                    mRlAlreadAgree.setVisibility(View.GONE);

                    mBtApplication.setOnClickListener(null);
                    mBtApplication.setText("您已取消约会");
                    mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.color_99));
                    mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));

                    setAvatarRecycleView(bean.invicateInfo, 1, 1);
                } else {
                    // In the cancelled branch, the value read is invitedDTO.isAgree. Only 1 updates
                    // the view; other values leave it as it was.
                    int isAgree = invitedDTO.isAgree;
                    if (isAgree == 1) {
                        mRvAppointmengDetail.setVisibility(View.GONE);
                        mRlAlreadAgree.setVisibility(View.VISIBLE);
                        mBtApplication.setOnClickListener(null);
                        mBtApplication.setText("您已取消约会");
                        mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.color_99));
                        mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));
                        setAgreeInfo(invitedDTO);
                    }
                }

            }
        } else if ("2".equals(inviteType)) {
            // In branch "2", the applicant area always uses grid mode (mode 0), and mTvWaitStatus
            // shows where the viewer's application stands.
            if (isCancel == 0) {//未取消
                // No application yet, so the button applies via should with the appointment id.
                if (invitedDTO == null) {
                    mRvAppointmengDetail.setVisibility(View.VISIBLE);
                    mRlAlreadAgree.setVisibility(View.GONE);
                    mBtApplication.setText("立即申请");
                    mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                    mBtApplication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(AppointmentDetailActivity.this, "appointment_detail_apply_immediately");//约会-详情-立即申请

                            should("" + bean.id);
                        }
                    });

                    setAvatarRecycleView(bean.invicateInfo, 0, 0);
                } else {
                    int isAgree = invitedDTO.isAgree;
                    // Application accepted. While it is not cancelled, cancelling calls
                    // cancelShould with flag 1, which also messages the publisher.
                    if (isAgree == 1) {//同意
                        int isCancel2 = invitedDTO.isCancel;
                        if (isCancel2 == 0) {//未取消
                            mRvAppointmengDetail.setVisibility(View.VISIBLE);
                            mRlAlreadAgree.setVisibility(View.GONE);
                            mTvWaitStatus.setVisibility(View.VISIBLE);
                            mTvWaitStatus.setText("对方已同意约会");
                            mBtApplication.setText("取消约会");
                            mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                            mBtApplication.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                                    builder.setMessage("是否取消应约？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            MobclickAgent.onEvent(AppointmentDetailActivity.this, "appointment_detail_cancel_application");//约会-详情-取消申请

                                            cancelShould(invitedDTO, bean, 1);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    AlertDialog create = builder.create();
                                    create.show();
                                }
                            });
                            setAvatarRecycleView(bean.invicateInfo, 0, 0);
                        } else if (isCancel2 == 1) {//已没有约会(取消)
                            mRvAppointmengDetail.setVisibility(View.VISIBLE);
                            mRlAlreadAgree.setVisibility(View.GONE);
                            mTvWaitStatus.setVisibility(View.GONE);
                            mBtApplication.setOnClickListener(null);
                            mBtApplication.setText("您已取消约会");
                            mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.color_99));
                            mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));
                            setAvatarRecycleView(bean.invicateInfo, 0, 0);
                        }
                    } else {//未同意
                        // Any isAgree other than 1 counts as still pending.
                        int isCancel2 = invitedDTO.isCancel;
                        if (isCancel2 == 0) {//未取消
                            mRvAppointmengDetail.setVisibility(View.VISIBLE);
                            mRlAlreadAgree.setVisibility(View.GONE);
                            mBtApplication.setText("取消申请");
                            mTvWaitStatus.setVisibility(View.VISIBLE);
                            mTvWaitStatus.setText("等待对方同意中");
                            mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                            mBtApplication.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AppointmentDetailActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                                    builder.setMessage("是否取消应约？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();

                                            MobclickAgent.onEvent(AppointmentDetailActivity.this, "appointment_detail_cancel_application");//约会-详情-取消申请

                                            // Flag 0 withdraws the pending application without
                                            // sending any message.
                                            cancelShould(invitedDTO, bean, 0);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    AlertDialog create = builder.create();
                                    create.show();
                                }
                            });
                            setAvatarRecycleView(bean.invicateInfo, 0, 0);
                        } else if (isCancel2 == 1) {//已取消申请
                            mRvAppointmengDetail.setVisibility(View.VISIBLE);
                            mRlAlreadAgree.setVisibility(View.GONE);
                            mBtApplication.setText("立即申请");
                            mTvWaitStatus.setVisibility(View.GONE);
                            mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_view_appointment));
                            mBtApplication.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    MobclickAgent.onEvent(AppointmentDetailActivity.this, "appointment_detail_apply_immediately");//约会-详情-立即申请

                                    should("" + bean.id);
                                }
                            });
                            setAvatarRecycleView(bean.invicateInfo, 0, 0);
                        }
                    }
                }
            } else if (isCancel == 1) {//约会已被取消
                mRvAppointmengDetail.setVisibility(View.VISIBLE);
                mRlAlreadAgree.setVisibility(View.GONE);
                mTvWaitStatus.setVisibility(View.GONE);
                mBtApplication.setOnClickListener(null);
                mBtApplication.setText("对方已取消约会");
                mBtApplication.setTextColor(ContextCompat.getColor(this, R.color.color_99));
                mBtApplication.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_button_gray));

                setAvatarRecycleView(bean.invicateInfo, 0, 0);
            }
        }
    }

    /**
     * 设置同意应约信息
     */
    private void setAgreeInfo(AppointmentDetailResp.InvitedDTOBean invitedDTOBean) {
        // A null DTO leaves the panel as it was. The avatar comes from meetImage, and a tap opens
        // invitedMemberId's homepage.
        if (invitedDTOBean != null) {
            mTvAgreeName.setText(invitedDTOBean.memberNickName);
            Glide.with(this).load(invitedDTOBean.meetImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvAgreeAvatar);
            mIvAgreeAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int memberId = invitedDTOBean.invitedMemberId;
                    Intent intent = new Intent(AppointmentDetailActivity.this, HomepageActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("havameet", true);
                    intent.putExtra("memberId", memberId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * 设置头像列表
     */
    private void setAvatarRecycleView(List<AppointmentDetailResp.InvicateInfoBean> invicateInfo, int inviteType, int isCancel) {
        // Builds the applicant area. The inviteType parameter works as a mode: 1 gives a vertical
        // list of pending applicants with agree and ignore, and any other value gives a 7-column
        // avatar grid. A null or empty list skips everything, keeping the previous adapter and
        // count. The third AvatarAdapter argument is inviteType in list mode and isCancel in grid
        // mode.
        if (!ListUtil.isEmpty(invicateInfo)) {
            List<AppointmentDetailResp.InvicateInfoBean> array = new ArrayList<>();
            array.clear();
            if (inviteType == 1) {

                for (int i = 0; i < invicateInfo.size(); i++) {
                    AppointmentDetailResp.InvicateInfoBean invicateInfoBean = invicateInfo.get(i);
                    // Only entries that are neither cancelled nor agreed are kept. For example,
                    // entries with (isCancel, isAgree) of (0,0), (1,0) and (0,1) leave just the
                    // first.
                    if (invicateInfoBean.isCancel == 0 && invicateInfoBean.isAgree == 0) {
                        array.add(invicateInfoBean);
                    }
                }

                mRvApply.setLayoutManager(new LinearLayoutManager(this));
                AvatarAdapter avatarAdapter = new AvatarAdapter(R.layout.item_my_application, array, inviteType);
                mRvApply.setAdapter(avatarAdapter);
                avatarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // Reads the row from the adapter's current data at the tapped position.
                        List<AppointmentDetailResp.InvicateInfoBean> data = baseQuickAdapter.getData();
                        AppointmentDetailResp.InvicateInfoBean invicateInfoBean = data.get(i);

                        switch (view.getId()) {
                            case R.id.iv_avatar:
                                int memberId = invicateInfoBean.invitedMemberId;
                                Intent intent = new Intent(AppointmentDetailActivity.this, HomepageActivity.class);
                                intent.putExtra("type", 0);
                                intent.putExtra("havameet", true);
                                intent.putExtra("memberId", memberId);
                                startActivity(intent);
                                break;
                            case R.id.bt_agree:
                                // isCancel is the value captured when the list was built, so once
                                // the appointment is cancelled both buttons only show a toast.
                                if (isCancel != 1) {
                                    // The whole visible list is passed along so agreeShould can
                                    // mark every other application as not chosen.
                                    agreeShould("" + invicateInfoBean.id, invicateInfoBean.invitedMemberId, data);
                                } else {
                                    ToastUtils.showShort("您已取消约会");
                                }
                                break;
                            case R.id.bt_ignore:
                                if (isCancel != 1) {
                                    ignoreShould("" + invicateInfoBean.id);
                                } else {
                                    ToastUtils.showShort("您已取消约会");
                                }
                                break;
                        }
                    }
                });
            } else {
                // Scans at most 13 raw entries when there are more than 14, and all of them
                // otherwise; cancelled ones are then dropped. With 20 entries only the first 13
                // are scanned; with 14 entries all 14 are.
                if (invicateInfo.size() > 14) {
                    getAvatar(invicateInfo, array, 13);
                } else {
                    getAvatar(invicateInfo, array, invicateInfo.size());
                }
                mRvApply.setLayoutManager(new GridLayoutManager(this, 7));
                AvatarAdapter avatarAdapter = new AvatarAdapter(R.layout.item_avatar, array, isCancel);
                mRvApply.setAdapter(avatarAdapter);

                avatarAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        List<AppointmentDetailResp.InvicateInfoBean> data = baseQuickAdapter.getData();
                        // Position 13, the fourteenth cell, opens nothing; any other position
                        // opens that member's homepage.
                        if (i != 13) {
                            AppointmentDetailResp.InvicateInfoBean invicateInfoBean = data.get(i);
                            int memberId = invicateInfoBean.invitedMemberId;
                            Intent intent = new Intent(AppointmentDetailActivity.this, HomepageActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("havameet", true);
                            intent.putExtra("memberId", memberId);
                            startActivity(intent);
                        }
                    }
                });
            }

            // Counts the entries kept after filtering: 12 shows "10+", 7 shows "7".
            if (array.size() > 10) {
                mTvApplyNum.setText("10+");
            } else {
                mTvApplyNum.setText(array.size() + "");
            }
        }
    }

    /**
     * 把前size个中未取消的申请人加入array
     *
     * @param invicateInfo
     * @param array
     * @param size
     */
    private void getAvatar(List<AppointmentDetailResp.InvicateInfoBean> invicateInfo, List<AppointmentDetailResp.InvicateInfoBean> array, int size) {
        // Appends each of the first size entries whose isCancel is 0. size must not exceed
        // invicateInfo.size(), because get(i) is called for every index below it.
        for (int i = 0; i < size; i++) {
            AppointmentDetailResp.InvicateInfoBean invicateInfoBean = invicateInfo.get(i);
            if (invicateInfoBean.isCancel == 0) {
                array.add(invicateInfoBean);
            }
        }
    }

    /**
     * 设置照片
     *
     * @param imageList
     */
    private void setImageRecyclyView(List<String> imageList) {
        // Copies the items into a new list, so the adapter holds its own list rather than the
        // bean's.
        List<String> array = new ArrayList<>();
        array.clear();
        array.addAll(imageList);
        // The first load creates and attaches the adapter; later loads swap its contents with
        // setNewData.
        if (mImageAdapter == null) {
            mImageAdapter = new ImageAdapter(array);
            mRvPhoto.setAdapter(mImageAdapter);
        } else {
            mImageAdapter.setNewData(array);
        }

        // The listener is set again on every call, replacing the old one. A tap opens the preview
        // at that index over the adapter's current list, with the download button hidden.
        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<String> data = baseQuickAdapter.getData();
                ImagePreview.getInstance()
                        .setContext(AppointmentDetailActivity.this)

                        .setIndex(i)
                        .setImageList(data)
                        .setShowDownButton(false)
                        .start();
            }
        });
    }

    /**
     * 取消约会
     *
     * @param invitedDTO
     */
    private void cancelAppointment(String id, AppointmentDetailResp.InvitedDTOBean invitedDTO, AppointmentDetailResp bean) {
        // Posts the appointment id. On code 200 it reloads, then either messages the accepted
        // member or, when there is none, closes the screen. Any other code shows a failure toast,
        // and a null response only hides the loading view.
        showLoading();
        UserType.setNeed(true);
        ShouldReq shouldReq = new ShouldReq();
        shouldReq.meetId = id;
        Action.getInstance().cancelAppointment(shouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");

                        mSmartRl.autoRefresh();

                        if (invitedDTO != null) {
                            String meetDate = bean.meetDate;

                            String createTime = bean.createTime;
                            String meetAddress = bean.meetAddress;

                            if (TextUtils.isEmpty(meetDate)) {
                                meetDate = "时间随意";
                            }
                            // The notice embeds meetDate (or the "any time" text when it is
                            // empty), createTime and meetAddress, separated by two spaces.
                            TextMessage textMessage = TextMessage.obtain("我对您的(" + meetDate + "  " + createTime + "  " + meetAddress + ")的约会取消约会!");
                            // Sent privately to the accepted member's id as a string. All send
                            // callbacks are empty, so the outcome of the send is not shown to the
                            // user.
                            Message message1 = Message.obtain("" + invitedDTO.invitedMemberId, Conversation.ConversationType.PRIVATE, textMessage);
                            RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        } else {
                            // Closes the screen right after autoRefresh was called above.
                            finish();
                        }
                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                ToastUtils.showShort("操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 立即申请
     *
     * @param id
     */
    private void should(String id) {
        // Applies to the appointment with the given id. On code 200 the response data is the new
        // application id, which is carried to the publisher in a custom message.
        showLoading();
        UserType.setNeed(true);
        ShouldReq shouldReq = new ShouldReq();
        shouldReq.meetId = id;
        Action.getInstance().should(shouldReq).subscribe(new Observer<PhpResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(PhpResponse<String> phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    int code = phpResponse.getCode();
                    String appointId = phpResponse.getData();//本次申请的id
                    if (code == 200) {
                        ToastUtils.showShort("操作成功");

                        mSmartRl.autoRefresh();

                        // Runs after the reload has started, so setRongMessage reads the bean from
                        // the last completed load.
                        setRongMessage(appointId);
                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                ToastUtils.showShort("操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请约会融云
     */
    private void setRongMessage(String meetInvitedId) {
        // Sends only when both a loaded bean and a logged-in user exist; otherwise nothing
        // happens. The recipient is the publisher, memberId, and a specificTime outside 1 to 3
        // leaves meetingTime unset.
        User user = UserType.getUser();
        if (mAppointmentDetailBean != null && user != null) {
            CustomizeMessage customizeMessage = new CustomizeMessage();
            customizeMessage.userName = user.memberNickName;
            if (TextUtils.isEmpty(mAppointmentDetailBean.meetDate)) {
                customizeMessage.meetingDate = "时间随意";
            } else {
                customizeMessage.meetingDate = mAppointmentDetailBean.meetDate;
            }
            if (mAppointmentDetailBean.specificTime == 1) {
                customizeMessage.meetingTime = "随意";
            } else if (mAppointmentDetailBean.specificTime == 2) {
                customizeMessage.meetingTime = "上午";
            } else if (mAppointmentDetailBean.specificTime == 3) {
                customizeMessage.meetingTime = "下午";
            }
            // The address again joins meetAddress and detailAddress with no separator.
            customizeMessage.meetingAddress = mAppointmentDetailBean.meetAddress + mAppointmentDetailBean.detailAddress;
            customizeMessage.meetInvitedId = meetInvitedId;
            Message message = Message.obtain("" + mAppointmentDetailBean.memberId, Conversation.ConversationType.PRIVATE, customizeMessage);
            RongIM.getInstance().sendMessage(message, "您有一个新的消息", "", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 同意申请
     *
     * @param id
     * @param data
     */
    private void agreeShould(String id, int invitedMemberId, List<AppointmentDetailResp.InvicateInfoBean> data) {
        // On code 200 it reloads, sends an acceptance text to the applicant, and records decisions
        // in Hawk: "1" under the accepted application's id and "2" under every other id in data.
        // For example, with ids 5, 8 and 9 in data and id "8", key 8 gets "1" while 5 and 9 get
        // "2". A failure shows the server message or the exception message.
        showLoading();
        UserType.setNeed(true);
        CancelShouldReq cancelShouldReq = new CancelShouldReq();
        cancelShouldReq.meetInvitedId = id;
        Action.getInstance().agreeShould(cancelShouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");

                        mSmartRl.autoRefresh();

                        setInfoAgreeStatus(invitedMemberId + "");

                        Hawk.put(id, "1");

                        if (!ListUtil.isEmpty(data)) {
                            for (int i = 0; i < data.size(); i++) {
                                AppointmentDetailResp.InvicateInfoBean invicateInfoBean = data.get(i);
                                int newId = invicateInfoBean.id;
                                // Compared as strings, because the accepted id arrives as a
                                // String.
                                if (invicateInfoBean != null && !id.equals("" + newId)) {
                                    Hawk.put("" + newId, "2");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(phpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 忽略申请
     *
     * @param id
     */
    private void ignoreShould(String id) {
        // On code 200 it reloads and stores "2" under this application id, the same marker
        // agreeShould gives to applications not chosen. No message is sent.
        showLoading();
        UserType.setNeed(true);
        CancelShouldReq cancelShouldReq = new CancelShouldReq();
        cancelShouldReq.meetInvitedId = id;
        Action.getInstance().ignoreShould(cancelShouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");

                        mSmartRl.autoRefresh();

                        Hawk.put(id, "2");
                    } else {
                        ToastUtils.showShort(phpResponse.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 取消申请
     *
     * @param invitedDTO
     */
    private void cancelShould(AppointmentDetailResp.InvitedDTOBean invitedDTO, AppointmentDetailResp bean, int isCancel) {
        showLoading();
        UserType.setNeed(true);
        CancelShouldReq cancelShouldReq = new CancelShouldReq();
        // invitedDTO must be non-null, since its id is read at once; both callers reach this
        // method only from branches where it exists.
        cancelShouldReq.meetInvitedId = invitedDTO.id + "";
        Action.getInstance().cancelShould(cancelShouldReq).subscribe(new Observer<PhpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PhpResponse phpResponse) {
                hideLoading();

                if (phpResponse != null) {
                    if (phpResponse.getCode() == 200) {
                        ToastUtils.showShort("操作成功");

                        mSmartRl.autoRefresh();

                        // Only flag 1, an accepted application, notifies the publisher;
                        // withdrawing a pending one sends nothing.
                        if (isCancel == 1) {
                            String meetDate = bean.meetDate;

                            String createTime = bean.createTime;
                            String meetAddress = bean.meetAddress;

                            if (TextUtils.isEmpty(meetDate)) {
                                meetDate = "时间随意";
                            }
                            TextMessage textMessage = TextMessage.obtain("我对您发布的(" + meetDate + "  " + createTime + "  " + meetAddress + ")的约会取消应约!");
                            // The notice goes to the publisher, bean.memberId; invitedDTO is the
                            // applicant's own application here.
                            Message message1 = Message.obtain("" + bean.memberId, Conversation.ConversationType.PRIVATE, textMessage);
                            RongIM.getInstance().sendMessage(message1, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    } else {
                        ToastUtils.showShort("操作失败");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();

                ToastUtils.showShort("操作失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 发送融云消息
     *
     * @param s
     */
    private void setInfoAgreeStatus(String s) {
        // Sends a fixed acceptance text privately to the member id s. The callbacks are empty, so
        // a failed send changes nothing on screen.
        TextMessage textMessage = TextMessage.obtain("我已同意您的应约，请按时赴约！");
        Message message = Message.obtain(s, Conversation.ConversationType.PRIVATE, textMessage);
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
