/*
 * Lists the current member's releases in a pull-to-refresh RecyclerView and opens the appointment
 * detail screen for a tapped item. Requests go through onLazyLoaded. It is started by auto-refresh
 * at view creation and on each resume, by the refresh and load-more listeners, and by lazyLoad
 * when the fragment is prepared and visible. Every successful response refills a list shared with
 * the adapter, after which showOrHide switches between the list and an empty-state layout. A
 * single CompositeDisposable gathers the subscriptions and is cleared in onDestroyView.
 */
package com.hs.travel.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class AllReleaseFragment  extends Fragment {
    private RecyclerView recycler;
    private AllReleaseAdapter adapter;
    /**
     * Held by the adapter as well, so it is cleared and refilled in place and the adapter is
     * notified afterwards.
     */
    private List<MyReleaseFinish.ResultBean> list;
    private SmartRefreshLayout smartAR;
    /**
     * Requested item count: 10 after a refresh, plus 10 for each load-more.
     */
    private int pageSize = 10;
    /**
     * Page index sent with every request; both listeners set it to 1 and it is not advanced
     * anywhere.
     */
    private int currIndex = 1;
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View AR = inflater.inflate(R.layout.all_release, container, false);
        initView(AR);
        // Begins the refresh animation; the listener that issues the request is only set in
        // onActivityCreated.
        smartAR.autoRefresh();
        return AR;
    }
    /**
     * Empty-state layout that showOrHide makes visible when the list has no items.
     */
    private RelativeLayout noMessage;
    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be true before lazyLoad can load, so setUserVisibleHint calls that arrive before
        // this point load nothing.
        isPrepared = true;
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Ten dp in pixels, passed as both spacing values of the divider.
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space,space ));
        list = new ArrayList<>();
        adapter = new AllReleaseAdapter(list);
        recycler.setAdapter(adapter);
        smartAR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageSize = 10;
                currIndex =1;
                // Logs under the tag abc which trigger started the request, as the load-more and
                // lazyLoad paths also do.
                Log.i("abc", "onRefresh()");
                onLazyLoaded();
            }
        });
        smartAR.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Widens the request by 10 while staying on page 1: after two load-mores the size
                // is 30, and the response replaces the list rather than adding to it.
                pageSize +=10;
                currIndex =1;
                Log.i("abc", "LoadMore()");
                onLazyLoaded();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter,@NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.item_click:
                        Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                        int id = list.get(position).getId();
                        int isExpired = list.get(position).getIsExpired();
                        int showStatus = list.get(position).getShowStatus();
                        // showButton is set to "1" for an expired item or a showStatus of 3 or 4;
                        // for any other item the extra is absent.
                        if (isExpired ==1 || showStatus==3||showStatus==4){
                            intent.putExtra("showButton","1");
                        }
                        // The item id travels as a string under the key memberId.
                        intent.putExtra("memberId",""+id);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });
    }
    private boolean isPrepared;
    /**
     * Set after lazyLoad starts a load and cleared by any lazyLoad call that does not.
     */
    private boolean isLazyLoaded;
    /**
     * Loads only when visible, prepared and not flagged as loaded. When the fragment is hidden,
     * the flag is cleared, so becoming visible again loads once more.
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            Log.i("abc", "rVisibleHint()");
            onLazyLoaded();
            isLazyLoaded = true;
        }else {
            isLazyLoaded = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume triggers a refresh, which reloads through the refresh listener.
        smartAR.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Disposes in-flight requests while keeping the container reusable for a recreated view.
        disposables.clear();
        super.onDestroyView();
    }

    private void onLazyLoaded(){
        UserType.setNeed(true);
        // Arguments are size, page, the current user's member id, and two empty strings.
        Action.getInstance().myRelease(pageSize + "",currIndex+"" , UserType.getUser().memberId+"","","")
                .subscribe(new Observer<MyReleaseFinish>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull MyReleaseFinish myReleaseFinish) {
                        // Refresh and load-more share this observer, so both indicators are
                        // finished regardless of which one started it.
                        smartAR.finishRefresh();
                        smartAR.finishLoadMore();
                        // Cleared before the null check, so a null response ends with an empty
                        // list, a toast and the empty-state layout.
                        list.clear();
                        if (myReleaseFinish != null){
                            list.addAll(myReleaseFinish.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(),"暂时没有发布哦",Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Passing false reports a failed refresh and load-more to the layout; no
                        // toast is shown and the list keeps its earlier items.
                        smartAR.finishRefresh(false);
                        smartAR.finishLoadMore(false);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * With no items the refresh layout itself is hidden and the empty-state layout shown;
     * otherwise the reverse.
     */
    private void showOrHide() {
        if (list.size() > 0) {
            smartAR.setVisibility(View.VISIBLE);
            noMessage.setVisibility(View.GONE);
        } else {
            smartAR.setVisibility(View.GONE);
            noMessage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-checks the load conditions on each visibility change.
        lazyLoad();
    }

    /**
     * Binds the list, refresh layout and empty-state layout; it must run before autoRefresh in
     * onCreateView.
     */
    private void initView(View AR) {
        recycler = AR.findViewById(R.id.all_release_cycler);
        smartAR = AR.findViewById(R.id.smart_all_release);
        noMessage = AR.findViewById(R.id.not_message);
    }

}
