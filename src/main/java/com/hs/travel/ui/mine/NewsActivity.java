/*
 * Shows one message screen that merges hotel notices and order notices into a single sorted list,
 * above a header list of notification categories. Loading is chained: initLocalData runs doRequest
 * for the header, which then calls getData for hotel notices, which always hands off to
 * getOrderNotice for order notices, which ends in bindData. The chained steps share pageNo, total
 * and allNews. Pull-to-refresh restarts at page 1, while load-more advances pageNo only while the
 * merged list is shorter than the combined server totals.
 */
package com.hs.travel.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.model.NotificationModel;
import com.hs.model.entity.NomessageList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.NotificationAPI;
import com.hs.travel.R;
import com.hs.travel.adapter.AllNewsAdapter;
import com.hs.travel.adapter.NomessageListAdapter;
import com.hs.travel.ui.activity.NomessageDetailsListActivity;
import com.elrania.action.Action;
import com.elrania.action.ActionService;
import com.elrania.action.OnResponseListener;
import com.elrania.action.ServerModel;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.dto.NewsRES;
import com.elrania.dto.NoticeRES;
import com.elrania.dto.OrderRES;
import com.elrania.dto.QueryNoticeREQ;
import com.elrania.http.model.Response;
import com.elrania.http.request.PostRequest;
import com.elrania.http.rx.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsActivity extends BaseActivity {

    private AllNewsAdapter allNewsAdapter;
    /**
     * Holds merged entries: hotel notices are built with type 1 and order notices with type 0. The
     * list is cleared only when a hotel callback sees pageNo 1, so later pages append.
     */
    private List<NoticeRES> allNews;

    private NomessageListAdapter nomessageAdapter;
    /**
     * Filled once by doRequest and shared by the header adapter and the click handler, which
     * indexes it by the clicked position.
     */
    private ArrayList<NomessageList> nomessageList;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Both the hotel and order requests use this page number, so one load-more advances both
     * sources together.
     */
    private int pageNo = 1;
    /**
     * Sum of the hotel and order totals from the latest round. For example, hotel total 5 plus
     * order total 8 gives 13.
     */
    private int total = 0;

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_all_news;
    }

    @Override
    protected void initView() {
        setTitle("消息");
        initRefresh();
        initHeader();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.base_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        allNews = new ArrayList<>();
        allNewsAdapter = new AllNewsAdapter(allNews);
        allNewsAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_view, null));
        recyclerView.setAdapter(allNewsAdapter);
    }

    private void initHeader() {
        ListView header_list = findViewById(R.id.header_list);
        nomessageList = new ArrayList<>();
        nomessageAdapter = new NomessageListAdapter(NewsActivity.this, nomessageList);
        header_list.setAdapter(nomessageAdapter);
        header_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NomessageList item = nomessageList.get(position);
                Intent intent = new Intent(NewsActivity.this, NomessageDetailsListActivity.class);
                intent.putExtra("NomessageList", item);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout = findViewById(R.id.smart_rl);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With total 13 and 10 merged items loaded, 10 < 13, so page 2 is requested. With
                // 13 or more loaded, the indicator is closed and nothing is fetched.
                if (allNews.size() >= total) {
                    smartRefreshLayout.finishLoadMore();
                    ToastUtils.showShort("没有更多了");
                } else {
                    pageNo++;
                    // isRefresh is inherited. It is read only in doRequest, where it stops the
                    // loading dialog from being shown again.
                    isRefresh = true;
                    getData();
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the next hotel response clear the list before refilling
                // it.
                pageNo = 1;
                isRefresh = true;
                getData();
            }
        });
    }

    @Override
    protected void initListener() {
        MobclickAgent.onEvent(NewsActivity.this, "app_message");
    }

    @Override
    protected void initLocalData() {
        doRequest();
    }

    public void getData() {
        // Reset here because the hotel and order callbacks both add to it. Without the reset, each
        // round would keep growing the total and load-more would never stop.
        total = 0;
        Action.getInstance().hotelNotice(NewsActivity.this, UserType.getUserId(), pageNo, new OnResponseListener() {
            @Override
            public void onSuccess(ServerModel serverModel) {
                // Each element is expected to be a NewsRES, and is cast to one below.
                ArrayList<Object> data = (ArrayList<Object>) serverModel.getData();
                if (pageNo == 1) {
                    allNews.clear();
                }
                // Since total was just zeroed, this leaves it equal to the hotel total until the
                // order response adds its own.
                total += serverModel.getTotal();
                if (!ListUtil.isEmpty(data)) {
                    for (Object item : data) {
                        NewsRES product = (NewsRES) item;
                        allNews.add(new NoticeRES(product.getId(), 1, product.getTitle(), product.getContent(), product.getCreateTime()));
                    }
                }
                // The order request always follows the hotel request, whatever the outcome. hotelFailed
                // records whether the hotel request failed.
                getOrderNotice(false);
            }

            @Override
            public void onError(ServerModel serverModel) {
                // Clearing on failure too means a refresh never leaves page-1 hotel items from an
                // earlier load mixed into the new list.
                if (pageNo == 1) {
                    allNews.clear();
                }
                NewsActivity.this.getOrderNotice(true);
            }

            @Override
            public void onFail() {
                if (pageNo == 1) {
                    allNews.clear();
                }
                NewsActivity.this.getOrderNotice(true);
            }
        });
    }

    /**
     * Posts a QueryNoticeREQ built from the user id and pageNo as text. The response is wrapped as
     * an Observable and mapped to its OrderRES body. hotelFailed tells the failure branches
     * whether both sources failed on this round.
     */
    private void getOrderNotice(boolean hotelFailed) {
        ((Observable) ((PostRequest) new ActionService<>()
                .basicPostRequest("http://203.0.113.10:8082/lvtu/api/v1/smember/queryNoticeList", new TypeToken<OrderRES>() {
                }.getType())
                .upJson(new Gson().toJson(new QueryNoticeREQ(UserType.getUserId(), pageNo + ""))))
                .adapt(new ObservableResponse()))
                .map(new Function<Response<OrderRES>, OrderRES>() {
                    @Override
                    public OrderRES apply(Response<OrderRES> response) throws Exception {
                        return response.body();
                    }
                })
                .subscribe(new Observer<OrderRES>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderRES serverModel) {
                        // Both indicators are finished because this call ends either a refresh or
                        // a load-more. The loading dialog shown by doRequest is hidden here too.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        hideLoading();
                        // Only flag 0 with a non-null body counts as success. Only then are order
                        // items appended and the order total added.
                        if (serverModel != null && serverModel.getFlag() == 0) {
                            if (!ListUtil.isEmpty(serverModel.getList())) {
                                for (OrderRES.ListBean bean : serverModel.getList()) {
                                    allNews.add(new NoticeRES(bean.getCmMsgId(),0,bean.getMsgTitle(),bean.getMsgText(),bean.getCmCreateTime()));
                                }
                            }
                            total += serverModel.getPage().getTotal();
                        }else {
                            // The page is rolled back only when both sources failed. For example,
                            // from pageNo 3 it returns to 2, so the next load-more requests page 3
                            // again.
                            if (hotelFailed && pageNo > 1)
                            pageNo--;
                        }
                        bindData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        // The list is still rebound on failure, so any hotel items added this
                        // round become visible.
                        bindData();
                        if (hotelFailed && pageNo > 1)
                            pageNo--;

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void bindData() {
        // Collections.sort uses NoticeRES's own Comparable ordering, which interleaves the hotel
        // and order entries after every round.
        if (!ListUtil.isEmpty(allNews)) {
            Collections.sort(allNews);
        }
        allNewsAdapter.notifyDataSetChanged();
    }

    private void doRequest() {
        // The dialog is shown only on the first load, and is hidden in getOrderNotice's callbacks.
        if (!isRefresh)
            showLoading();
        new NotificationAPI(this, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    NotificationModel model = (NotificationModel) response.model;
                    // addAll appends without clearing, so the header list relies on doRequest
                    // running once.
                    nomessageList.addAll(model.messageList);
                    nomessageAdapter.notifyDataSetChanged();
                }
                // Hotel notices are requested whether or not the header request succeeded, which
                // keeps the chain going.
                getData();
            }
        }).executeRequest(0);
    }

    @Override
    protected void click(View v) {

    }
}
