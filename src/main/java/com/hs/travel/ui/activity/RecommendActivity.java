/*
 * Shows a paged list of news items whose type is supplied by the caller in the "newPutType" extra,
 * with pull-to-refresh and load-more. initLocalData is the only fetch: it reads the type, requests
 * page pageno, and replaces the list on page 1 or appends to it on later pages. On failure it
 * steps pageno back so the next load-more retries the same page. Tapping an item opens
 * NewsDetailActivity with that item's id and title.
 */
package com.hs.travel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.model.NewsListModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.NewsListAPI;
import com.hs.travel.R;
import com.hs.travel.adapter.LtRecommendAdapter;
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.dto.News;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
  private LtRecommendAdapter<News> ltRecommendAdapter;
  private List<News> newsList;
  private NewsListModel newsModel;

  /**
   * onRefresh resets this to 1, and onLoadMore increments it before the request is sent.
   */
  private int pageno = 1;
  /**
   * initLocalData overwrites this with the intent extra on every call, and that value is null when
   * the extra is absent, so this initial value only stands until the first load.
   */
  private String newPutType = "12";
  private SmartRefreshLayout refreshLayout;

  @Override
  protected int loadViewLayout() {
    return R.layout.activity_recommend;
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void initView() {
    setTitle("旅途推荐");
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    newsList = new ArrayList<>();
    RecyclerView listRv = (RecyclerView) findViewById(R.id.recommend_list);
    listRv.setLayoutManager(new LinearLayoutManager(this));
    // The adapter wraps newsList itself, so changing newsList and then calling
    // notifyDataSetChanged is enough to update the rows.
    listRv.setAdapter(ltRecommendAdapter = new LtRecommendAdapter<News>(newsList, 2));
  }

  @Override
  protected void initListener() {
    ltRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsDetailActivity.startActivity(RecommendActivity.this,newsList.get(position).id,newsList.get(position).title);
      }
    });
  }

  @Override
  protected void click(View v) {

  }


  @Override
  protected void initLocalData() {
    newPutType = getIntent().getStringExtra("newPutType");
    // isRefresh is set by the pull gestures to suppress the full-screen loading view; the callback
    // resets it.
    if (!isRefresh) {
      showLoading();
    }
    new NewsListAPI(this, pageno, newPutType,"1", new BasicResponse.RequestListener() {
      @Override
      public void onComplete(BasicResponse resp) {
        hideLoading();
        isRefresh = false;
        // Both spinners are finished whichever gesture started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (resp.error == BasicResponse.SUCCESS) {
          newsModel = (NewsListModel) resp.model;
          if (pageno == 1) {
            newsList.clear();
          }
          newsList.addAll(newsModel.newsList);
          ltRecommendAdapter.notifyDataSetChanged();
        } else {
          // Rollback example: a load-more of page 3 fails, pageno returns to 2, and the next
          // load-more asks for page 3 again.
          if (pageno > 1) {
            pageno--;
          }
          showErrorTip(resp.desc);
        }


      }
    }).executeRequest(0);
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    pageno = 1;
    isRefresh = true;
    initLocalData();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    pageno++;
    isRefresh = true;
    initLocalData();
  }


}
