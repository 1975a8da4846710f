/*
 * Shows a horizontal strip of news category tabs above a pull-to-refresh news list, and opens a
 * tapped item's url in HomeWebActivity. Each tab owns a cached list in mAllList at the same index
 * as its title entry. mNewsHomeListReps is the one list the list adapter shows, and it is refilled
 * from the selected tab's cache. Tab clicks, refresh and load-more all go through getNewsList,
 * which files each result under the tab that was current when the call started.
 */
package com.hs.travel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.bean.NewsHomeTitleBean;
import com.hs.travel.ui.adapter.HomeNewsListAdapter;
import com.hs.travel.ui.adapter.NewsHomeTitleAdapter;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.dto.NewsHomeListReps;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeActivity extends BaseActivity {
    private SmartRefreshLayout mSr;
    private RecyclerView mRvTitle;
    private RecyclerView mRv;
    private NewsHomeTitleAdapter mNewsHomeTitleAdapter;
    private HomeNewsListAdapter mHomeNewsListAdapter;
    /**
     * Set to 1 by refresh and raised by load-more; getNewsList clears the tab's cache only when it
     * is 1, so any other value appends.
     */
    private int pageNo;
    /**
     * Index of the selected tab, used both as the slot in mAllList and to keep results from other
     * tabs off the screen.
     */
    private int currentPosition;
    private String mTitleParam;
    /**
     * Indexed in step with the title list, so its size must match the number of tabs built in
     * initView.
     */
    private List<List<NewsHomeListReps>> mAllList;
    /**
     * Backing list handed to HomeNewsListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing it.
     */
    private List<NewsHomeListReps> mNewsHomeListReps;
    /**
     * Collects every request subscription so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected int loadViewLayout() {
        return R.layout.activity_news_home;
    }

    @Override
    protected void initView() {
        setTitle("新闻资讯");
        setStatusBar(R.color.white);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mRvTitle = findViewById(R.id.rv_title);
        mSr = findViewById(R.id.sr);
        mRv = findViewById(R.id.rv);

        // Each entry pairs a display label with the parameter sent to the news request. Only the
        // first starts selected, matching the mTitleParam and currentPosition set at the end of
        // initView.
        List<NewsHomeTitleBean> listTitle = new ArrayList<>();
        listTitle.clear();
        listTitle.add(new NewsHomeTitleBean("热点", "redian", true));
        listTitle.add(new NewsHomeTitleBean("娱乐", "yule", false));
        listTitle.add(new NewsHomeTitleBean("搞笑", "xiaohua", false));
        listTitle.add(new NewsHomeTitleBean("健康", "jiankang", false));
        listTitle.add(new NewsHomeTitleBean("汽车", "qiche", false));
        listTitle.add(new NewsHomeTitleBean("游戏", "youxi", false));
        listTitle.add(new NewsHomeTitleBean("科技", "keji", false));
        listTitle.add(new NewsHomeTitleBean("体育", "tiyu", false));
        listTitle.add(new NewsHomeTitleBean("饮食", "yinshi", false));
        listTitle.add(new NewsHomeTitleBean("时尚", "shishang", false));
        listTitle.add(new NewsHomeTitleBean("文化", "wenhua", false));
        listTitle.add(new NewsHomeTitleBean("教育", "jiaoyu", false));
        listTitle.add(new NewsHomeTitleBean("星座", "xingzuo", false));
        listTitle.add(new NewsHomeTitleBean("家居", "jiaju", false));
        listTitle.add(new NewsHomeTitleBean("三农", "sannong", false));
        listTitle.add(new NewsHomeTitleBean("故事", "gushi", false));
        listTitle.add(new NewsHomeTitleBean("旅行", "lvxing", false));
        listTitle.add(new NewsHomeTitleBean("历史", "lishi", false));
        listTitle.add(new NewsHomeTitleBean("八卦", "bagua", false));
        listTitle.add(new NewsHomeTitleBean("头条", "toutiao", false));


        mRvTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNewsHomeTitleAdapter = new NewsHomeTitleAdapter(listTitle);
        mRvTitle.setAdapter(mNewsHomeTitleAdapter);
        mNewsHomeTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped tab as selected, then redraws the whole strip.
                List<NewsHomeTitleBean> listdatas = adapter.getData();
                for (int i = 0; i < listdatas.size(); i++) {
                    NewsHomeTitleBean homeNews = listdatas.get(i);
                    if (i == position) {
                        homeNews.selectStatu = true;
                    } else {
                        homeNews.selectStatu = false;
                    }
                }
                mNewsHomeTitleAdapter.notifyDataSetChanged();

                // The new tab is recorded before any request, because getNewsList reads
                // currentPosition to decide where the result is filed.
                NewsHomeTitleBean bean = listdatas.get(position);
                mTitleParam = bean.titleParam;
                currentPosition = position;

                // Only load when this tab has no cached items yet
                if (mAllList.get(position).size() == 0) {
                    getNewsList(mTitleParam);
                } else {
                    // A tab with cached items is shown straight from its cache with no request;
                    // for example, going back to tab 0 after visiting tab 3 shows the pages tab 0
                    // already loaded.
                    mNewsHomeListReps.clear();
                    mNewsHomeListReps.addAll(mAllList.get(currentPosition));
                    mHomeNewsListAdapter.notifyDataSetChanged();
                }
                // Jumps back to the top so the new tab's list starts at its first item.
                mRv.scrollToPosition(0);
            }
        });


        mSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes getNewsList replace the current tab's
                // cache.
                pageNo = 1;
                getNewsList(mTitleParam);
            }
        });
        mSr.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more raises pageNo above 1, so the response is appended to the tab's cache.
                pageNo++;
                getNewsList(mTitleParam);
            }
        });

        // One cached news list per title tab
        mAllList = new ArrayList<>();
        for (int i = 0; i < listTitle.size(); i++) {
            List<NewsHomeListReps> lists = new ArrayList<>();
            mAllList.add(lists);
        }

        mNewsHomeListReps = new ArrayList<>();
        mNewsHomeListReps.clear();
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHomeNewsListAdapter = new HomeNewsListAdapter(mNewsHomeListReps);
        mRv.setAdapter(mHomeNewsListAdapter);
        mHomeNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped item's url in the web page screen.
                List<NewsHomeListReps> datas = adapter.getData();
                NewsHomeListReps news = datas.get(position);
                String url = news.url;
                HomeWebActivity.startActivity(NewsHomeActivity.this, url, "新闻详情", 0);
            }
        });

        // The start state matches the pre-selected first tab; autoRefresh then fires onRefresh,
        // which sends the first request for it.
        pageNo = 1;
        currentPosition = 0;
        mTitleParam = "redian";
        mSr.autoRefresh();
    }

    /**
     * The result is filed under currentPosition as it stood when the request was made, and the
     * list then shows that tab's whole cache if that tab is still selected.
     */
    public void getNewsList(String pageParam) {
        // Captured now so a late response goes to the tab that asked for it. For example, request
        // from tab 2, switch to tab 5: the result fills mAllList slot 2 and the visible list is
        // left alone.
        final int position = currentPosition;
        Action.getInstance().getNewsHomeList(pageParam).subscribe(new Observer<List<NewsHomeListReps>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<NewsHomeListReps> newsHomeListReps) {
                // Both finish calls are made because this handler serves both refresh and
                // load-more requests.
                mSr.finishRefresh();
                mSr.finishLoadMore();


                if (pageNo == 1) {
                    mAllList.get(position).clear();
                }
                mAllList.get(position).addAll(newsHomeListReps);


                // The visible list is rebuilt from the whole cache, so after load-more it shows
                // earlier pages plus the new one.
                if (position == currentPosition) {
                    mNewsHomeListReps.clear();
                    mNewsHomeListReps.addAll(mAllList.get(currentPosition));
                    mHomeNewsListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passing false ends the spinner as a failed refresh or load.
                mSr.finishRefresh(false);
                mSr.finishLoadMore(false);
                // A failed page-1 request leaves the tab's cache empty, so the next tap on that
                // tab requests again.
                if (pageNo == 1) {
                    mAllList.get(position).clear();
                }

            }

            @Override
            public void onComplete() {
                mSr.finishRefresh();
                mSr.finishLoadMore();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposes every pending request subscription before the activity goes away.
        mDisposables.clear();
        super.onDestroy();
    }


}
