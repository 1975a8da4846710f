/*
 * Lists the signed-in member's appointments in a pull-to-refresh list, fetched through
 * Action.myPromise, and opens AppointmentDetailActivity when an item is tapped. onCreateView binds
 * the views, onActivityCreated wires the adapter and the refresh and load-more listeners, and
 * every fetch goes through onLazyLoaded, whose observer refills the shared list and then switches
 * between the list and the empty view. pageSize and currIndex are request state shared by all
 * listeners. Pending requests are collected in disposables and cancelled when the view is
 * destroyed.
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

public class WaitAllowPromiseFragment extends Fragment {

    private RecyclerView recycler;
    private SmartRefreshLayout smartWA;
    private AllPromiseAdapter adapter;
    private List<MyPromiseFinish.ResultBean> list;
    /**
     * Number of items requested: refresh sets it to 10 and each load-more adds 10, so after two
     * load-mores the request asks for 30 items.
     */
    private int pageSize = 10;
    /**
     * Page number sent with every request; every listener sets it back to 1.
     */
    private int currIndex = 1;
    private RelativeLayout noMessage;
    /**
     * Set after a visibility-driven load and cleared whenever lazyLoad's guard fails.
     */
    private boolean mHasLoadedOnce;
    /**
     * Set in onActivityCreated; until then lazyLoad ignores visibility changes.
     */
    private boolean isPrepared;
    /**
     * Holds each request's subscription so onDestroyView can cancel any still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wait_allow_promise, container, false);
        initView(view);
        // Starts the header animation; the data itself comes from the refresh listener, which
        // resets pageSize and currIndex first.
        smartWA.autoRefresh();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be true before lazyLoad runs, or its guard returns at once.
        isPrepared = true;
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 10 dp converted to pixels, used for both spacings of the divider.
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space,space));
        // The adapter keeps this same list instance, so clear, addAll and notifyDataSetChanged in
        // the observer update the screen, and click positions index straight into it.
        list = new ArrayList<>();
        adapter = new AllPromiseAdapter(list);
        recycler.setAdapter(adapter);
        smartWA.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageSize = 10;
                currIndex = 1;
                onLazyLoaded();
            }
        });
        smartWA.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more stays on page 1 and asks for 10 more items, e.g. 10 becomes 20, so the
                // whole list is fetched again and replaced rather than appended.
                pageSize = pageSize+10;
                currIndex = 1;
                onLazyLoaded();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item_click child open the detail screen.
                if (view.getId()==R.id.item_click){
                    int id = list.get(position).getId();
                    int isExpired = list.get(position).getIsExpired();
                    int isCancel = list.get(position).getIsCancel();
                    int invitedCancel = list.get(position).getInvitedCancel();
                    Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                    // Any one of the three flags equal to 1 adds showButton; otherwise the extra
                    // is left out.
                    if (isExpired==1||isCancel==1||invitedCancel==1){
                        //过期或取消时显示底部按钮
                        intent.putExtra("showButton","1");
                    }
                    // The item's id is sent as a string under the memberId key.
                    intent.putExtra("memberId",id+"");
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a refresh, which goes back to 10 items from page 1.
        smartWA.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // clear disposes pending requests so their callbacks no longer touch the views, yet leaves
        // the composite usable for a recreated view.
        disposables.clear();
        super.onDestroyView();
    }

    private void lazyLoad() {
        // When visible and prepared, consecutive calls alternate: one fetches and sets the flag,
        // the next finds it set, clears it and returns.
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
        // Page size, page number and the member id are sent as strings, followed by two fixed
        // literals.
        Action.getInstance().myPromise(""+pageSize,""+currIndex,""+UserType.getUser().memberId,"2","0")
                .subscribe(new Observer<MyPromiseFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyPromiseFinish myPromise) {
                        // Both are finished because either a refresh or a load-more may have
                        // started this request.
                        smartWA.finishRefresh();
                        smartWA.finishLoadMore();
                        // Cleared before the null check, so a null response leaves the list empty
                        // and showOrHide shows the empty view.
                        list.clear();
                        if (myPromise!=null){
                            list.addAll(myPromise.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(), "暂时没有应约哦", Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // false ends both animations as failed; the list keeps its earlier items.
                        smartWA.finishRefresh(false);
                        smartWA.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void showOrHide(){
        // When empty, the whole refresh layout is hidden and noMessage takes its place.
        if (list.size()>0){
            smartWA.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        }else {
            smartWA.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        }
    }

    private void initView(View view) {
        recycler = view.findViewById(R.id.wait_allow_promise_cycler);
        smartWA = view.findViewById(R.id.smart_wait_allow_promise);
        noMessage = view.findViewById(R.id.not_message);
    }
}
