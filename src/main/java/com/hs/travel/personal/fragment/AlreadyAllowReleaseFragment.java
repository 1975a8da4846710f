/*
 * Shows the current member's releases, fetched with status argument "2", in a pull-to-refresh
 * list, and swaps to a placeholder view when the list is empty. onCreateView binds the views and
 * starts a refresh, and onActivityCreated builds the list, adapter and gesture listeners. Every
 * fetch goes through onLazyLoaded, whose observer replaces the whole list on each reply. Refresh
 * and load-more both request page 1, and load-more only widens pageSize, so each reply holds every
 * row so far. Refreshes also run on every onResume and when lazyLoad sees the fragment become
 * visible, and subscriptions are disposed with the view.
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

public class AlreadyAllowReleaseFragment extends Fragment {

    private RecyclerView recycler;
    private SmartRefreshLayout smartAA;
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
     * Number of rows requested: reset to 10 on refresh and raised by 10 on each load-more, so two
     * load-mores after a refresh request 30 rows.
     */
    private int pageSize = 10;
    /**
     * Stays 1 in every shown path, so each request starts from the first page.
     */
    private int currIndex = 1;
    private AllReleaseAdapter adapter;
    /**
     * Rows shown by the adapter; created in onActivityCreated, so it is null before then.
     */
    private List<MyReleaseFinish.ResultBean> list;
    /**
     * Collects each request's subscription so onDestroyView can dispose them; clear() leaves the
     * container usable if the view is recreated.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alread_allow_release, container, false);
        initView(view);
        // Starts the refresh animation; the request itself goes through the refresh listener
        // registered in onActivityCreated.
        smartAA.autoRefresh();
        return view;
    }


    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared=true;
        // Fetches at this point only if the user-visible hint is already true; the list and
        // adapter it fills are created on the lines below.
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space, space));
        list = new ArrayList<>();
        adapter = new AllReleaseAdapter(list);
        adapter.setOverdue(1);
        recycler.setAdapter(adapter);
        smartAA.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull resets the window to the first 10 rows.
                pageSize=10;
                currIndex=1;
                onLazyLoaded();
            }
        });
        smartAA.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches page 1 again with 10 more rows instead of the next page;
                // onNext replaces the list, so earlier rows are not duplicated.
                pageSize+=10;
                currIndex=1;
                onLazyLoaded();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_click child open the detail screen.
                if (view.getId()==R.id.item_click){
                    Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                    int id = list.get(position).getId();
                    int isExpired = list.get(position).getIsExpired();
                    int showStatus = list.get(position).getShowStatus();
                    // showButton "1" is added when the item is expired or its showStatus is 3 or
                    // 4; otherwise the extra is absent.
                    if (isExpired==1||showStatus==3||showStatus==4){
                        intent.putExtra("showButton","1");
                    }
                    // The item id is passed as a string under the key memberId.
                    intent.putExtra("memberId",id+"");
                    getActivity().startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning from the detail screen reloads the list.
        smartAA.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Disposes in-flight requests so their callbacks no longer touch this view's widgets.
        disposables.clear();
        super.onDestroyView();
    }

    private void showOrHide() {
        // An empty list also hides the refresh layout, so pulling is unavailable until a resume or
        // a visibility-driven load.
        if (list.size()>0){
            smartAA.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        }else {
            smartAA.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        }
    }


    private void lazyLoad(){
        // Loads only when visible, prepared and flagged unloaded; any other call clears the flag,
        // so hiding and then showing the fragment loads again.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded){
            //加载数据
            onLazyLoaded();
            isLazyLoaded=true;
        }else {
            isLazyLoaded=false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void onLazyLoaded() {
        UserType.setNeed(true);
        // Numbers are sent as strings; the trailing "2" is the only argument that differs from
        // AlreadyCancleReleaseFragment's call, which passes "3".
        Action.getInstance().myRelease(pageSize+"",currIndex+"",UserType.getUser().memberId+"","","2")
                .subscribe(new Observer<MyReleaseFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyReleaseFinish finish) {
                        // Both indicators are finished because the reply may answer either a
                        // refresh or a load-more.
                        smartAA.finishRefresh();
                        smartAA.finishLoadMore();
                        // Rows are cleared before the null check, so a null reply leaves the list
                        // empty and showOrHide shows the placeholder.
                        list.clear();
                        if (finish!=null){
                            list.addAll(finish.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(), "暂时没有发布哦", Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // false ends both indicators as failed; rows from the last success stay on
                        // screen.
                        smartAA.finishRefresh(false);
                        smartAA.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    private void initView(View view) {
        recycler=view.findViewById(R.id.already_allow_release_cycler);
        smartAA=view.findViewById(R.id.smart_already_allow_release);
        noMessage=view.findViewById(R.id.not_message);
    }


}
