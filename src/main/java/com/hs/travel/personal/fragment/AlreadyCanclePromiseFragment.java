/*
 * Lists the current member's promises, fetched from myPromise with status argument "1" and drawn
 * by AllPromiseAdapter, and shows a placeholder view when nothing comes back. Views are bound in
 * onCreateView, and the list, adapter and listeners are built in onActivityCreated. Every load
 * runs through onLazyLoaded, whose success callback swaps in the whole list. Refresh and load-more
 * both ask for the first page, with load-more asking for ten more rows. Loads are triggered by
 * gestures, by each onResume and by lazyLoad's visibility check, and subscriptions are collected
 * so they are disposed with the view.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.hs.travel.appointment.view.RecycleViewGridDividing;
import com.hs.travel.personal.adapter.AllPromiseAdapter;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.dto.MyPromiseFinish;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AlreadyCanclePromiseFragment extends Fragment {

    private RecyclerView recycler;
    private SmartRefreshLayout smartAC;
    private RelativeLayout noMessage;
    /**
     * 标志位，标志已经初始化完成。
     */
    private boolean isPrepared;

    /**
     * 是否已经加载过数据
     */
    private boolean isLazyLoaded;
    /**
     * Row count per request: 10 after a refresh, then 20, 30 and so on after each load-more.
     */
    private int pageSize = 10;
    /**
     * Never changed from 1 in this class.
     */
    private int currIndex = 1;
    private AllPromiseAdapter adapter;
    /**
     * Rows handed to AllPromiseAdapter; filled in place and not reassigned after
     * onActivityCreated.
     */
    private List<MyPromiseFinish.ResultBean> list;
    /**
     * Gathers each request's Disposable for onDestroyView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.already_cancle_promise, container, false);

        initView(view);
        // Starts the refresh animation, which leads to the refresh listener's load.
        smartAC.autoRefresh();
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared=true;
        // Loads now only if the user-visible hint is true; the rows container is created on the
        // lines below.
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space, space));
        list = new ArrayList<>();
        adapter = new AllPromiseAdapter(list);
        adapter.setOverdue(1);
        recycler.setAdapter(adapter);
        smartAC.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageSize = 10;
                currIndex = 1;
                onLazyLoaded();
            }
        });
        smartAC.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Widening pageSize while staying on page 1 means the reply includes every row
                // already shown; with 10 rows shown, load-more asks for 20.
                pageSize += 10;
                currIndex = 1;
                onLazyLoaded();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_click) {
                    int id = list.get(position).getId();
                    Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                    intent.putExtra("memberId", id + "");
                    // Every promise here opens the detail screen with showButton "1", with no
                    // check of expiry or status.
                    intent.putExtra("showButton","1");
                    getActivity().startActivity(intent);
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads the list.
        smartAC.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so late replies do not reach this view's widgets; clear()
        // leaves the container usable for a recreated view.
        disposables.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }
    private void lazyLoad(){
        // Loads only on a call where the fragment is visible, prepared and flagged unloaded; every
        // other call resets the flag, so of three visible calls in a row, the first and third
        // load.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded){
            //加载数据
            onLazyLoaded();
            isLazyLoaded=true;
        }else {
            isLazyLoaded=false;
        }

    }

    private void onLazyLoaded() {
        UserType.setNeed(true);
        // The trailing "1" is the status argument for this list; page size, page index and
        // memberId are sent as strings.
        Action.getInstance().myPromise(pageSize+"",currIndex+"",UserType.getUser().memberId+"","","1")
                .subscribe(new Observer<MyPromiseFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyPromiseFinish finish) {
                        smartAC.finishRefresh();
                        // Ends whichever indicator started this request.
                        smartAC.finishLoadMore();
                        // Rows are dropped before the null check, so a null reply leaves an empty
                        // list and shows the placeholder.
                        list.clear();
                        if (finish!=null){
                            // Replaces the rows with the full result for page 1 up to pageSize.
                            list.addAll(finish.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(), "暂时没有应约哦", Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // false marks the refresh or load-more as failed; rows from the last
                        // success stay.
                        smartAC.finishRefresh(false);
                        smartAC.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showOrHide() {
        // An empty list hides the refresh layout as well, so only a resume or a visibility change
        // can reload.
        if (list.size()>0){
            smartAC.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        }else {
            smartAC.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        recycler=view.findViewById(R.id.already_cancle_promise_cycler);
        smartAC=view.findViewById(R.id.smart_already_cancle_promise);
        noMessage=view.findViewById(R.id.not_message);
    }


}
