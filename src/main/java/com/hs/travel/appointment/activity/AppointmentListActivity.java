/*
 * Shows a paged list of appointments for the member whose id arrives in the intent. Pages come
 * from Action.inquiryAppointmentList and are shown in a RecyclerView inside a SmartRefreshLayout.
 * initView reads the intent extras, wires the adapter and click handlers, and ends with
 * autoRefresh, whose refresh listener loads page one. Refresh resets mCurrIndex to 1 and load-more
 * increments it; getListData reads that shared index to build the request and, when the answer
 * returns, to decide between replacing and appending the list. Every subscription is collected in
 * mDisposables and disposed in onDestroy.
 */
package com.hs.travel.appointment.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.AppointmentListAdapter;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.InquireAppointmentListReq;
import com.elrania.dto.InquireAppointmentListResp;
import com.elrania.dto.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀约列表
 */
public class AppointmentListActivity extends BaseActivity {


        private LinearLayout mLlBack;
        private RelativeLayout mRlHomepage;
        private RecyclerView mRv;
        private RelativeLayout mRlTitle;
        private View mVTitle;
        private SmartRefreshLayout mSmartRl;
        /**
         * Target member id from the "memberId" extra; 0 when the extra is absent. It is sent to
         * the list request, the homepage screen and the chat.
         */
        private int mMemberId;
        private boolean mHavameet;
        private String mName;
        /**
         * Backing list handed to the adapter; getListData changes it in place and then calls
         * notifyDataSetChanged.
         */
        private List<InquireAppointmentListResp.ResultBean> mList;
        private AppointmentListAdapter mAppointmentListAdapter;
        private TextView mTvTitle;
        private RelativeLayout mRlLookAppointment;
        private RelativeLayout mRlGreet;
        private View mV;
        /**
         * Holds each request's Disposable so that pending responses are dropped when the activity
         * is destroyed.
         */
        private final CompositeDisposable mDisposables = new CompositeDisposable();

        @Override
        protected int loadViewLayout() {
            return R.layout.activity_appointment_list;
        }
        /**
         * One-based number of the last requested page, shared by the refresh, load-more and error
         * paths.
         */
        private int mCurrIndex = 1;
        private int mPageSize = 10;
        @Override
        protected void initView() {

            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();


            mLlBack = findViewById(R.id.ll_back);
            mTvTitle = findViewById(R.id.tv_title);
            mRlHomepage = findViewById(R.id.rl_homepage);
            mVTitle = findViewById(R.id.v_title);
            mSmartRl = findViewById(R.id.smart_rl);
            mRv = findViewById(R.id.rv);
            mRlGreet = findViewById(R.id.rl_greet);
            mRlLookAppointment = findViewById(R.id.rl_look_appointment);

            mMemberId = getIntent().getIntExtra("memberId", 0);
            mHavameet = getIntent().getBooleanExtra("havameet",false);
            mName = getIntent().getStringExtra("name");


            // The title follows the logged-in user's infoSex: 1 picks the male form and 2 the
            // female form. Any other value, or a null user, keeps the layout's default text.
            User user = UserType.getUser();
            if (user != null){
                int infoSex = user.infoSex;
                if (infoSex == 1){
                    mTvTitle.setText("他的约会列表");
                }else  if (infoSex == 2){
                    mTvTitle.setText("她的约会列表");
                }
            }

            mList = new ArrayList<>();
            mRv.setLayoutManager(new LinearLayoutManager(AppointmentListActivity.this));
            // 10 dp converted to pixels, used for both spacing arguments of the item divider.
            int dp2px = SizeUtils.dp2px(10);

            mRv.addItemDecoration(new RecycleViewGridDividing(dp2px,dp2px));
            mAppointmentListAdapter = new AppointmentListAdapter(mList);
            mRv.setAdapter(mAppointmentListAdapter);
            mAppointmentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked row's id is sent as a String extra under "memberId", unlike the
                    // int extra this activity itself receives under the same key.
                    InquireAppointmentListResp.ResultBean resultBean = (InquireAppointmentListResp.ResultBean) adapter.getData().get(position);
                    Intent intent = new Intent(AppointmentListActivity.this, AppointmentDetailActivity.class);
                    intent.putExtra("memberId",resultBean.id+"");
                    startActivity(intent);
                }
            });

            mRlHomepage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppointmentListActivity.this, HomepageActivity.class);
                    // Opens the homepage with type 0 and forwards the meet flag and member id
                    // received by this activity.
                    intent.putExtra("type",0);
                    intent.putExtra("havameet",mHavameet);
                    intent.putExtra("memberId",mMemberId);
                    startActivity(intent);
                }
            });

            mSmartRl.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Pull-to-refresh always restarts at page one, which makes onNext clear the
                    // list before adding.
                    mCurrIndex = 1;
                    getListData();
                }
            });
            mSmartRl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The index advances before the request, and onError steps it back so a failed
                    // page can be asked for again. Example: after pages 1 to 3 have loaded,
                    // load-more sets 4; if that fails the index returns to 3, and the next
                    // load-more asks for 4 again.
                    mCurrIndex++;
                    getListData();
                }
            });
            
            mLlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mRlGreet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the analytics event, then opens a private RongIM conversation keyed by
                    // the member id as a string and titled with the "name" extra.
                    MobclickAgent.onEvent(AppointmentListActivity.this,"xiehou_look_appointment_greet");
                    RongIM.getInstance().startConversation(AppointmentListActivity.this, Conversation.ConversationType.PRIVATE, mMemberId+"", mName);
                }
            });

            // Fires the refresh listener, which performs the first load.
            mSmartRl.autoRefresh();

        }

        /**
         * Builds the request from the current page index, the fixed page size of 10, the member id
         * and the token, then subscribes to the result.
         */
        private void getListData() {
            UserType.setNeed(true);
            InquireAppointmentListReq inquireAppointmentListReq = new InquireAppointmentListReq();
            inquireAppointmentListReq.currIndex = mCurrIndex;
            inquireAppointmentListReq.pageSize = mPageSize;
            inquireAppointmentListReq.memberId = mMemberId+"";
            inquireAppointmentListReq.token = UserType.getToken();

            Action.getInstance().inquiryAppointmentList(inquireAppointmentListReq).subscribe(new Observer<InquireAppointmentListResp>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposables.add(d);
                }

                @Override
                public void onNext(InquireAppointmentListResp resp) {
                    // Both indicators are finished because this callback cannot tell whether a
                    // refresh or a load-more started the request.
                    mSmartRl.finishLoadMore();
                    mSmartRl.finishRefresh();
                    if (resp != null){
                        List<InquireAppointmentListResp.ResultBean> result = resp.result;
                        // Page one replaces the list and later pages append to it. A non-null
                        // response with an empty result on page one leaves an empty list, while a
                        // null response changes nothing.
                        if (mCurrIndex == 1){
                            mList.clear();
                        }
                        if (!ListUtil.isEmpty(result)){
                            mList.addAll(result);
                        }
                        mAppointmentListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Page one is never decremented, so the index stays at least 1.
                    if (mCurrIndex > 1) {
                        mCurrIndex--;
                    }
                    mSmartRl.finishLoadMore();
                    mSmartRl.finishRefresh();
                }

                @Override
                public void onComplete() {

                }
            });
        }

        @Override
        protected void onDestroy() {
            // Disposed before super.onDestroy, so no later response reaches the callbacks above.
            mDisposables.dispose();
            super.onDestroy();
        }

        @Override
        protected boolean isUseBaseTitleBar() {
            return false;
        }
}
