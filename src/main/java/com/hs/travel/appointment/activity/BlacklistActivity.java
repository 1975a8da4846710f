/*
 * Lists the members the logged-in user has blacklisted and lets each one be removed after a
 * confirmation dialog. initView wires the RecyclerView and a refresh-only SmartRefreshLayout, then
 * calls autoRefresh, whose listener runs getData to replace the whole list. Tapping a row's child
 * view opens the dialog, and confirming calls cancelBlack. cancelBlack shows the loading view,
 * sends the request and, on any non-null reply, triggers another refresh so the list is reloaded
 * from the server.
 */
package com.hs.travel.appointment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.appointment.adapter.BlackListAdapter;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.BlacklistResp;
import com.elrania.dto.CancelBlackReq;
import com.elrania.dto.User;
import com.elrania.dto.base.PhpResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单
 */
public class BlacklistActivity extends BaseActivity {


        private LinearLayout mLlBack;
        private SmartRefreshLayout mSmartRl;
        private RecyclerView mRv;
        /**
         * Backing list handed to the adapter; getData replaces its contents and then notifies the
         * adapter.
         */
        private List<BlacklistResp> mBlacklistResp;
        private BlackListAdapter mAdapter;
        /**
         * Found in initView and returned by loadingView(); it is null until initView has run.
         */
        private LoadingView mLoadingView;

        @Override
        protected int loadViewLayout() {
            return R.layout.activity_black_list;
        }

        /**
         * Supplies this screen's loading view to BaseActivity, whose showLoading and hideLoading
         * are called in cancelBlack.
         */
        @Override
        protected LoadingView loadingView() {
            return mLoadingView;
        }

        @Override
        protected void initView() {

            ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

            mLlBack = findViewById(R.id.ll_back);
            mSmartRl = findViewById(R.id.smart_rl);
            mRv = findViewById(R.id.rv);
            mLoadingView = findViewById(R.id.loadingView);

            mLlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            mBlacklistResp = new ArrayList<>();
            mBlacklistResp.clear();
            mRv.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new BlackListAdapter(mBlacklistResp);
            mRv.setAdapter(mAdapter);

            // getData fetches the whole blacklist in one unpaged request, so only pull-to-refresh
            // is enabled.
            mSmartRl.setEnableLoadMore(false);
            mSmartRl.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    getData();
                }
            });


            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped row's item is captured here so the dialog's confirm handler acts
                    // on that exact entry.
                    BlacklistResp blacklistResp = (BlacklistResp) adapter.getData().get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(BlacklistActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builder.setMessage("确定取消拉黑吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelBlack(blacklistResp);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }
            });

            // Fires the refresh listener, which runs the first getData.
            mSmartRl.autoRefresh();
        }

        /**
         * Loads the blacklist for the logged-in user's memberId. With no logged-in user it returns
         * without sending a request.
         */
        private void getData() {

            User user = UserType.getUser();
            if (user == null){
                return;
            }
            Action.getInstance().blacklist(user.memberId+"").subscribe(new Observer<List<BlacklistResp>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<BlacklistResp> resp) {
                    mSmartRl.finishRefresh();
                    if (resp != null){
                        // The server's list replaces the local one entirely rather than being
                        // merged into it.
                        mBlacklistResp.clear();
                        mBlacklistResp.addAll(resp);
                        if (mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mSmartRl.finishRefresh();
                }

                @Override
                public void onComplete() {

                }
            });
        }

        /**
         * Builds the cancel request from both ids carried by the entry being removed.
         */
        private void cancelBlack(BlacklistResp blacklistResp) {

            UserType.setNeed(true);
            showLoading();
            CancelBlackReq cancelBlackReq = new CancelBlackReq();
            cancelBlackReq.blackMemberId = blacklistResp.blackMemberId;
            cancelBlackReq.memberId = blacklistResp.memberId;

            Action.getInstance().cancelBlack(cancelBlackReq).subscribe(new Observer<PhpResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(PhpResponse resp) {
                    hideLoading();
                    if (resp != null){
                        // Only code 200 counts as success; any other code shows the failure toast.
                        if (resp.getCode() == 200){
                            ToastUtils.showShort("操作成功");
                        }else{
                            ToastUtils.showShort("操作失败");
                        }
                        // The list is reloaded on any non-null reply, success or not, so it
                        // mirrors the server's state. A null reply only hides the loading view.
                        mSmartRl.autoRefresh();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request hides the loading view and reports failure without
                    // reloading the list.
                    hideLoading();
                    ToastUtils.showShort("操作失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }

        @Override
        protected boolean isUseBaseTitleBar() {
            // Returns false; the layout provides its own back row, ll_back.
            return false;
        }
}
