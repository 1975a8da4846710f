/*
 * Shows the current member's promises in a pull-to-refresh RecyclerView and opens the appointment
 * detail screen when an item's click area is tapped. All loading goes through onLazyLoaded. It is
 * reached from the refresh layout's auto-refresh at view creation and on every resume, from the
 * refresh and load-more listeners, and from lazyLoad once the fragment is both prepared and
 * visible. Each successful response replaces the contents of a list the adapter holds by
 * reference, and showOrHide then switches between that list and an empty-state layout.
 * Subscriptions collect in one CompositeDisposable that is cleared when the view is destroyed.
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

public class AllPromiseFragment extends Fragment {
    private RecyclerView recycler;
    private AllPromiseAdapter adapter;
    /**
     * Shared with the adapter by reference, so responses refill it in place and then call
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<MyPromiseFinish.ResultBean> list;
    private SmartRefreshLayout smartAR;
    /**
     * Number of items requested per call; load-more grows it by 10 instead of moving to another
     * page.
     */
    private int pageSize = 10;
    /**
     * Page number sent with each request; both listeners reset it to 1 and nothing else changes
     * it.
     */
    private int currIndex = 1;
    private RelativeLayout noMessage;
    /**
     * Collects every request subscription so onDestroyView can dispose responses that would
     * otherwise update views of a destroyed layout.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View AR = inflater.inflate(R.layout.all_promise, container, false);
        initView(AR);
        // Starts the refresh animation; the refresh listener that actually issues the request is
        // attached later, in onActivityCreated.
        smartAR.autoRefresh();
        return AR;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Triggers a refresh on every resume, so data is fetched again after returning from
        // another screen such as the detail view.
        smartAR.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, so a view
        // recreated for this same instance can add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before lazyLoad because its guard refuses to load while this flag is false, for
        // example when setUserVisibleHint runs before the view exists.
        isPrepared = true;
        lazyLoad();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Ten dp converted to pixels and used for both spacing arguments of the divider.
        int space = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new RecycleViewGridDividing(space,space ));
        list = new ArrayList<>();
        adapter = new AllPromiseAdapter(list);
        recycler.setAdapter(adapter);
        smartAR.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageSize = 10;
            currIndex =1;
             onLazyLoaded();
            }
        });
        smartAR.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Load-more asks again from page 1 with a larger size: 10 becomes 20, and the response
            // replaces the list with the first 20 items instead of appending a second page.
            pageSize +=10;
            currIndex =1;
            onLazyLoaded();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter,@NonNull View view, int position) {
                switch (view.getId()){
                    case R.id.item_click:
                        int id = list.get(position).getId();
                        int isExpired = list.get(position).getIsExpired();
                        int isCancel = list.get(position).getIsCancel();
                        int invitedCancel = list.get(position).getInvitedCancel();
                        Intent intent = new Intent(getActivity(), AppointmentDetailActivity.class);
                        // Any of the three flags equal to 1 adds showButton with the string "1";
                        // otherwise the extra is left out entirely.
                        if (isExpired ==1 || isCancel ==1 || invitedCancel == 1){
                            intent.putExtra("showButton","1");
                        }
                        // The item's id is sent as a string under the key memberId.
                        intent.putExtra("memberId",""+id);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        });
    }

    private boolean isPrepared;
    /**
     * Set when lazyLoad starts a load; any lazyLoad call that does not load clears it again.
     */
    private boolean isLazyLoaded;
    /**
     * Loads only when visible, prepared and not already flagged. With two visible calls in a row,
     * the first loads and sets the flag, and the second falls into the else branch and clears it,
     * so a third would load again.
     */
    private void lazyLoad() {
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoaded();
            isLazyLoaded = true;
        }else {
            isLazyLoaded = false;
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void onLazyLoaded(){
        UserType.setNeed(true);
        // Sends size and page as strings plus the current user's member id; the last two arguments
        // are empty strings, whereas the accepted-promise tab sends "1" and "0".
        Action.getInstance().myPromise(pageSize + "",currIndex+"" , UserType.getUser().memberId+"","","")
                .subscribe(new Observer<MyPromiseFinish>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(MyPromiseFinish myPromiseFinish) {
                        // Both indicators are stopped whichever action started the request,
                        // because refresh and load-more share this one observer.
                        smartAR.finishRefresh();
                        smartAR.finishLoadMore();
                        // The list is emptied before the null check, so a null response shows the
                        // toast and then the empty-state layout.
                        list.clear();
                        if (myPromiseFinish != null){
                            list.addAll(myPromiseFinish.getResult());
                            adapter.notifyDataSetChanged();
                            showOrHide();
                        }else {
                            Toast.makeText(getActivity(),"暂时没有应约哦",Toast.LENGTH_LONG).show();
                            showOrHide();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicators stop and a toast appears, but the list keeps
                        // its previous items and showOrHide is not run.
                        smartAR.finishRefresh();
                        smartAR.finishLoadMore();
                        Toast.makeText(getActivity(),"加载失败",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Hides the whole refresh layout when the list is empty, so the empty-state layout takes its
     * place.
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
    /**
     * Binds the three views from the inflated layout; onCreateView calls it before autoRefresh,
     * which uses smartAR.
     */
    private void initView(View AR) {
        recycler = AR.findViewById(R.id.all_promise_cycler);
        smartAR = AR.findViewById(R.id.smart_all_promise);
        noMessage = AR.findViewById(R.id.not_message);
    }

}
