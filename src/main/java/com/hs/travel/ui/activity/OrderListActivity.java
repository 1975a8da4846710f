/*
 * Shows the user's orders in a pull-to-refresh list and loads them page by page from OrderListAPI.
 * It also has an edit mode in which a row can be deleted after a confirmation dialog. Pulling down
 * resets pageno to 1 and reloads the list. Pulling up fetches the next page, and each successful
 * load advances pageno. One ArrayList backs every adapter instance, so switching modes keeps the
 * rows already loaded. The inherited isLoading flag stops a list or delete request from starting
 * while another is in flight.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.hs.model.OrderListModel;
import com.hs.model.entity.Order;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DeleteOrderAPI;
import com.hs.model.net.OrderListAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.OrderAdapter;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener {
    private Button btn_right_text;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private OrderAdapter mOrderAdapter;
    private ArrayList<Order> list;
    /**
     * Passed to OrderAdapter when the adapter is built; onClick only toggles it between "0" and
     * "1".
     */
    private String flag = "0";//0表示正常1表示编辑
    /**
     * Page number of the next request; onPullDownToRefresh and onActivityResult set it to 1 before
     * a reload.
     */
    private int pageno;

    private Dialog mDeleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list_new);
        showBackBtn();
        setTitle("订单管理");
        btn_right_text = (Button) findViewById(R.id.btn_right_text);
        btn_right_text.setVisibility(View.VISIBLE);
        btn_right_text.setText("编辑");
        btn_right_text.setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();
        list = new ArrayList<Order>();
        mOrderAdapter = new OrderAdapter(this, list, flag, this);
        mListView.setAdapter(mOrderAdapter);

        // Starts in the refreshing state instead of calling request() directly, so the first page
        // comes in through the refresh listener.
        mPullRefreshListView.setRefreshing();
    }

    /**
     * Loads page pageno. Both early returns and the response callback call onRefreshComplete, so a
     * refused or finished pull does not leave the indicator spinning.
     */
    private void request() {
        if (isLoading) {
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullRefreshListView.onRefreshComplete();
            return;
        } else {
            OrderListAPI api = new OrderListAPI(this, pageno, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    if (response.error == BasicResponse.SUCCESS) {
                        OrderListModel model = (OrderListModel) response.model;
                        // Page 1 replaces the list and later pages append to it. For example, a
                        // pull down sets pageno to 1, the result fills the list and pageno becomes
                        // 2; a pull up then requests page 2 and appends it.
                        if (pageno == 1) {
                            list.clear();
                        }
                        if (!ListUtil.isEmpty(model.result)) {
                            list.addAll(model.result);
                        }
                        mOrderAdapter.notifyDataSetChanged();
                        // Advances only on success, so a failed page is asked for again on the
                        // next pull up.
                        pageno++;
                    }
                    // Cleared on failure as well; otherwise every later pull would be refused.
                    isLoading = false;
                    mPullRefreshListView.onRefreshComplete();
                }
            });
            isLoading = true;
            api.executeRequest(0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_text: {
                if (flag.equals("1")) {
                    flag = "0";
                    // The mode is fixed when OrderAdapter is constructed, so a new adapter is
                    // built over the same list instead of updating the old one.
                    mOrderAdapter = new OrderAdapter(this, list, flag, this);
                    mListView.setAdapter(mOrderAdapter);
                    btn_right_text.setText("编辑");
                } else if (flag.equals("0")) {
                    flag = "1";
                    mOrderAdapter = new OrderAdapter(this, list, flag, this);
                    mListView.setAdapter(mOrderAdapter);
                    btn_right_text.setText("完成");
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemlick(View view, int position) {
        switch (view.getId()) {
            case R.id.item:
                // Orders with any of these three fields equal to "1" are not opened; the click is
                // ignored.
                if (list.get(position).orderIsRefound.equals("1") || list.get(position).orderIsClose.equals("1")
                        || list.get(position).orderIsDel.equals("1"))
                    return;
                OrderDetailActivity.startActivity(OrderListActivity.this, list.get(position).orderNo);
                break;
            case R.id.delete_view:
                getDeleteDialog(position).show();
                break;
        }
    }

    /**
     * Deletes the order at position and, on success, removes that row so later rows shift up by
     * one. Unlike request(), a call made while loading returns without any feedback.
     */
    private void delete(final int position) {
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        } else {
            DeleteOrderAPI api = new DeleteOrderAPI(this, list.get(position).orderNo, new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    if (response.error == BasicResponse.SUCCESS) {
                        list.remove(position);
                        mOrderAdapter.notifyDataSetChanged();
                    } else {
                        toastIfActive(response.desc);
                    }
                    isLoading = false;
                    dismissProgressView();
                }
            });
            isLoading = true;
            api.executeRequest(1);
            // The progress view covers the screen until the callback dismisses it, whether the
            // delete succeeded or not.
            showProgressView();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageno = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from a child reloads the list from page 1. Result code 193 is passed on to
        // this activity's own caller with the child's extras, and this activity does not finish.
        switch (resultCode) {
            case RESULT_OK:
                pageno = 1;
                request();
                break;
            case 193:
                setResult(193, data.getExtras());
                break;
        }

    }

    /**
     * Builds a new confirm dialog bound to the given row each time and keeps only the latest one
     * in mDeleteDialog; cancelling does nothing.
     */
    public Dialog getDeleteDialog(final int orderPosition) {
        mDeleteDialog = DialogFactory.getConfirmDialog(this, "是否删除订单！", new IConfirmListener() {
            @Override
            public void onConfirm(int requestCode) {
                delete(orderPosition);
            }

            @Override
            public void onCancel(int requestCode) {
            }
        });
        return mDeleteDialog;
    }
}
