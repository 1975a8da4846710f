package com.hs.travel.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hs.model.CountMessageCustModel;
import com.hs.model.OrderListModel;
import com.hs.model.entity.Order;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CountMessageCustAPI;
import com.hs.model.net.OrderListAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.OrderAdapter;
import com.hs.travel.ui.activity.OrderDetailActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Paged order list. The host activity must implement OnOrderNewSelectedListener; onAttach enforces
 * this.
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener
{

    View layout;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private ArrayList<Order> list;
    private OrderAdapter mOrderAdapter;
    private int pageno;
    private String flag = "0";
    private BaseApplication bApplication;

    /**
     * userId is the id just read from GlobalCache. shownUserId is the id whose orders are on screen. A
     * difference means the account changed.
     */
    private String userId = "";
    private String shownUserId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bApplication = (BaseApplication) getActivity().getApplication();
        layout = factory.inflate(R.layout.fragment_order, container, false);
        initView();
        return layout;
    }

    private void initView()
    {
        mPullRefreshListView = layout.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();
        list = new ArrayList<Order>();
        mOrderAdapter = new OrderAdapter(getContext(), list, flag, this);
        mListView.setAdapter(mOrderAdapter);
        mPullRefreshListView.setRefreshing();
    }

    /**
     * Loads page pageno. isLoading stays true from just before executeRequest until the response,
     * so a second pull is ignored meanwhile.
     */
    private void request()
    {
        if (isLoading)
        {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(getActivity()))
        {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        OrderListAPI api = new OrderListAPI(getActivity(), pageno, new BasicResponse.RequestListener()
        {

            @Override
            public void onComplete(BasicResponse r)
            {
                if (r.error == BasicResponse.SUCCESS)
                {
                    OrderListModel model = (OrderListModel) r.model;
                    if (pageno == 1)
                    {
                        list.clear();
                    }

                    // A null or empty result leaves the list as it is. The page number still
                    // advances: if page 3 comes back empty, the next pull-up asks for page 4.
                    if (!ListUtil.isEmpty(model.result))
                    {
                        list.addAll(model.result);
                    }
                    mOrderAdapter.notifyDataSetChanged();

                    // The page number advances only on success, so a failed load is retried at the
                    // same page.
                    pageno++;
                }
                isLoading = false;
                mPullRefreshListView.onRefreshComplete();
            }
        });
        isLoading = true;
        api.executeRequest(0);
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void onItemlick(View view, int position)
    {
        switch (view.getId())
        {
            case R.id.item:
                // Only an order whose refund, close and delete markers are all not "1" opens its
                // details. Otherwise the tap does nothing.
                if (!list.get(position).orderIsRefound.equals("1"))
                {
                    if (!list.get(position).orderIsClose.equals("1"))
                    {
                        if (!list.get(position).orderIsDel.equals("1"))
                        {
                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                            intent.putExtra("orderNo", list.get(position).orderNo);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Resetting to page 1 makes the response replace the list.
        pageno = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Continues from the page left by the last successful load.
        request();
    }

    public int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no such resource, the method returns 0.
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    OnOrderNewSelectedListener newCallback;

    /**
     * Implemented by the host activity to receive the unread counts from doCount.
     */
    public interface OnOrderNewSelectedListener
    {
        public void onOrderNewSelected(int position);

        public void onOrderCountSelected(int position);

        public void onOrdercommentCount(int position);

        public void onOrderPriseCount(int position);

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast makes a host without the listener fail at attach time, with a clearer
            // message.
            newCallback = (OnOrderNewSelectedListener) activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnSelectedListener");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // When the fragment is shown, a new non-empty user id reloads from page 1. The same id
        // does nothing. An empty id, as when logged out, empties the list.
        if (!hidden)
        {
            userId = GlobalCache.getInst().getUserID();
            if (!userId.equals(""))
            {
                if (!shownUserId.equals(userId))
                {
                    shownUserId = userId;
                    pageno = 1;
                    request();
                }
            } else
            {
                shownUserId = userId;
                list.clear();
                mOrderAdapter.notifyDataSetChanged();
            }

        }
    }


    /**
     * Forwards the unread counts to the host, using 0 when there are none. It then stores them in
     * BaseApplication, where NoticeFrament reads them.
     */
    private void doCount()
    {
        if (!NetworkUtils.isNetworkAvaliable(getActivity()))
        {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }
        CountMessageCustAPI api = new CountMessageCustAPI(getActivity(), new BasicResponse.RequestListener()
        {

            @Override
            public void onComplete(BasicResponse r)
            {
                CountMessageCustModel c = (CountMessageCustModel) r.model;
                if (c != null)
                {
                    if (c.hasMessageNotice != 0)
                    {
                        newCallback.onOrderNewSelected(c.hasMessageNotice);
                    } else
                    {
                        newCallback.onOrderNewSelected(0);
                    }

                    if (c.unReadCommentCount != 0)
                    {
                        newCallback.onOrdercommentCount(c.unReadCommentCount);
                    } else
                    {
                        newCallback.onOrdercommentCount(0);
                    }

                    if (c.unReadPriseCount != 0)
                    {
                        newCallback.onOrderPriseCount(c.unReadPriseCount);
                    } else
                    {
                        newCallback.onOrderPriseCount(0);
                    }

                    bApplication.setNotice(c.hasMessageNotice);
                    bApplication.setComment(c.unReadCommentCount);
                    bApplication.setPrise(c.unReadPriseCount);

                }
            }
        });
        api.executeRequest(0);
    }
}
