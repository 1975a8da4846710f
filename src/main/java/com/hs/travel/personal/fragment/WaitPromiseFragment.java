/*
 * Lists the signed-in member's releases through Action.myRelease with a final argument of 0 and
 * opens AppointmentDetailActivity for a tapped item. The flow matches the other fragments:
 * onCreateView binds views and starts a refresh, onActivityCreated creates the list, adapter and
 * listeners, and each fetch runs through onLazyLoaded, whose observer replaces the list and then
 * calls showOrHide. Refresh resets pageSize to 10, and load-more grows it by 10 while currIndex
 * stays 1, so each response holds the whole list. Subscriptions live in disposables until
 * onDestroyView clears them.
 */
package com.hs.travel.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.personal.adapter.AllReleaseAdapter;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.MyReleaseFinish;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class WaitPromiseFragment extends Fragment {

    private RecyclerView recycler;
    private SmartRefreshLayout smartWP;
    private AllReleaseAdapter adapter;
    private List<MyReleaseFinish.ResultBean> list;
    /**
     * Request size: 10 after a refresh, then 20, 30 and so on with each load-more.
     */
    private int pageSize = 10;
    /**
     * Never changes from 1 when a request is sent.
     */
    private int currIndex = 1;
    private RelativeLayout noMessage;
    /**
     * Set by a lazyLoad fetch and cleared the next time its guard fails.
     */
    private boolean mHasLoadedOnce;
    /**
     * Only true from onActivityCreated on, so earlier visibility hints do nothing.
     */
    private boolean isPrepared;
    /**
     * Each request's subscription is added here when it subscribes.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // clear cancels pending requests so their callbacks stop touching the old views, and the
        // composite still accepts new ones if the view is rebuilt.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wait_promise, container, false);
        initView(view);
        // Starts the refresh animation; the request itself is sent by the refresh listener.
        smartWP.autoRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before lazyLoad so its guard can pass.
        isPrepared = true;
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space,space));
        // The adapter shares this list, so refilling it and calling notifyDataSetChanged is how
        // new data appears, and click positions read from it.
        list = new ArrayList<>();
        adapter = new AllReleaseAdapter(list);
        recycler.setAdapter(adapter);
        smartWP.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageSize = 10;
                currIndex = 1;
                onLazyLoaded();
            }
        });
        smartWP.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No page advance: each load-more asks page 1 for 10 more items, e.g. 20 then 30,
                // and the response replaces the list.
                pageSize = pageSize+10;
                currIndex = 1;
                onLazyLoaded();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item_click child opens details.
                if (view.getId()==R.id.item_click){
                    Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                    int id = list.get(position).getId();
                    int isExpired = list.get(position).getIsExpired();
                    int showStatus = list.get(position).getShowStatus();
                    // Expired items and items whose showStatus is 3 or 4 get showButton set to 1.
                    if (isExpired == 1||showStatus==3||showStatus==4){
                        intent.putExtra("showButton","1");
                    }
                    // The item's id is passed as a string in the memberId extra.
                    intent.putExtra("memberId",id+"");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes, which resets the request to 10 items from page 1.
        smartWP.autoRefresh();
    }

    private void lazyLoad() {
        // With the fragment visible and prepared, calls alternate between fetching and clearing
        // the flag without fetching.
        if (!getUserVisibleHint() || !isPrepared || mHasLoadedOnce) {
            mHasLoadedOnce = false;
            return;
        }
        onLazyLoaded();
        mHasLoadedOnce = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void onLazyLoaded() {
        UserType.setNeed(true);
        // Size, page and member id go as strings, with an empty fourth argument and 0 as the last.
        Action.getInstance().myRelease(""+pageSize,""+currIndex,""+UserType.getUser().memberId,"","0")
                .subscribe(new Observer<MyReleaseFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyReleaseFinish myRelease) {
                        // Both are finished, since the request may come from either gesture.
                        smartWP.finishRefresh();
                        smartWP.finishLoadMore();
                        // Cleared before the null check, so a null response ends with an empty
                        // list and the empty view.
                        list.clear();
                        if (myRelease!=null){
                            list.addAll(myRelease.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(), "暂时没有发布哦", Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // false marks both animations as failed; existing items stay on screen.
                        smartWP.finishRefresh(false);
                        smartWP.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void showOrHide(){
        // When empty, the refresh layout itself is hidden and noMessage shown.
        if (list.size()>0){
            smartWP.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        }else {
            smartWP.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.wait_promise_cycler);
        smartWP = view.findViewById(R.id.smart_wait_promise_release);
        noMessage = view.findViewById(R.id.not_message);
    }
}
