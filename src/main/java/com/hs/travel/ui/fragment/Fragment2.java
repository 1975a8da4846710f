/*
 * Shows a train-service screen: a header of four service tiles and a train-info button above a
 * pull-to-refresh list of notices loaded page by page. A pull-down or refresh() sets the page
 * counter to 1 before calling request(), and a pull-up calls it with the current counter. Each
 * finished notice request then calls getAccount(), which writes the member's train onto the header
 * button. Both requests share the isLoading flag, so only one runs at a time. The callbacks update
 * pageno, noticeList and the adapter.
 */
package com.hs.travel.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.NoticeAdapter;
import com.hs.travel.model.MemberInfoModel;
import com.hs.travel.model.NoticeListModel;
import com.hs.travel.model.entity.Notice;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.MemberInfoAPI;
import com.hs.travel.model.net.NoticeListAPI;
import com.hs.travel.ui.activity.ArrivalReminderActivity;
import com.hs.travel.ui.activity.ExtendTicketActivity;
import com.elrania.commonsdk.view.map.MapActivity;
import com.hs.travel.ui.activity.NoticeListActivity;
import com.hs.travel.ui.activity.TrainStationActivity;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

public class Fragment2 extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, IListItemClickListener {
    /**
     * Set true in onResume; refresh() does nothing until that has happened.
     */
    private boolean                 isAlive;
    private PullToRefreshListView   mPullRefreshListView;
    private ListView                mListView;
    private TextView                btn_train;
    private View                    mHeaderView;

    /**
     * Next page to request: 0 until a pull-down or refresh() sets it to 1, then one past the page
     * of the last successful response.
     */
    private int                     pageno;
    /**
     * Backing list given to the adapter at creation; callbacks change it in place and then notify
     * the adapter, so it must not be swapped for a new list.
     */
    private ArrayList<Notice>       noticeList;
    private NoticeAdapter           mNoticeAdapter;

    /**
     * Design size of a service tile; only the ratio 313/375 is used, by setService, to derive tile
     * heights.
     */
    private static final int SERVICE_WIDTH  = 375;
    private static final int SERVICE_HEIGHT = 313;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        View layout = layoutInflater.inflate(R.layout.fragment_2, container, false);
        setTitle(layout, "列车服务");

        mPullRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        // BOTH enables pull-down (reload from page 1) and pull-up (next page).
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setShowIndicator(false);
        mListView = mPullRefreshListView.getRefreshableView();

        initHeaderView();

        noticeList = new ArrayList<Notice>();
        mNoticeAdapter = new NoticeAdapter(getActivity(), noticeList, this);

        // The header is added before setAdapter, because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        mListView.addHeaderView(mHeaderView);
        mListView.setAdapter(mNoticeAdapter);
        mPullRefreshListView.setRefreshing();
        

        iv_top = (ImageView) layout.findViewById(R.id.iv_top);
		// On KitKat and later the top spacer is given the status bar's height and made visible, so
		// the content below it is pushed down by that amount.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight();
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}
		showLog(getStatusBarHeight() + "  ");
        return layout;
		

    }
	private ImageView iv_top;
	/**
	 * Looks up the platform dimension named status_bar_height; if the lookup gives no id, the
	 * result stays 0 and callers get a zero-height spacer.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
    private void initHeaderView(){
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_top, null);

        btn_train = (TextView) mHeaderView.findViewById(R.id.btn_train);
        btn_train.setOnClickListener(this);
        

        // Two tiles per row: on a 1080-pixel-wide screen, (1080 - 1) / 2 = 539 pixels each.
        int singleWidth = (getResources().getDisplayMetrics().widthPixels - 1) / 2;
        setService((FrameLayout) mHeaderView.findViewById(R.id.fl_service_1), singleWidth);
        setService((FrameLayout) mHeaderView.findViewById(R.id.fl_service_2), singleWidth);
        setService((FrameLayout) mHeaderView.findViewById(R.id.fl_service_3), singleWidth);
        setService((FrameLayout) mHeaderView.findViewById(R.id.fl_service_4), singleWidth);
    }

    /**
     * 按宽度和固定比例设置服务入口的尺寸，并绑定点击事件
     */
    private void setService(FrameLayout fl, int width){
        ViewGroup.LayoutParams params = fl.getLayoutParams();
        params.width = width;
        // Multiplying before dividing keeps precision: 539 * 313 / 375 = 168707 / 375 = 449,
        // whereas 313 / 375 alone is 0 in integer math.
        params.height = width*SERVICE_HEIGHT / SERVICE_WIDTH;
        fl.setLayoutParams(params);

        // All four tiles share this fragment's onClick, which dispatches on view id.
        fl.setOnClickListener(this);
    }

    private void request() {
        // A request already in flight wins; the spinner is stopped so the gesture does not hang.
        if (isLoading == true) {
            mPullRefreshListView.onRefreshComplete();
            return;
        }

        // Without a network nothing is sent, but the spinner still has to be stopped.
        if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
            toastIfActive(R.string.errcode_network_unavailable);
            mPullRefreshListView.onRefreshComplete();
            return;
        }

        // The page sent is captured, so the callback clears and advances based on it even if
        // pageno changes while the request runs.
        final int requestedPage = pageno;
        NoticeListAPI api = new NoticeListAPI(getActivity(), "1", pageno, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    NoticeListModel model = (NoticeListModel) response.model;

                    // Page 1 is a reload, so old notices are dropped before appending; an empty
                    // result appends nothing but pageno still advances.
                    if (requestedPage == 1) {
                        noticeList.clear();
                    }
                    if (!ListUtil.isEmpty(model.resultList)) {
                        noticeList.addAll(model.resultList);
                    }
                    mNoticeAdapter.notifyDataSetChanged();
                    // After page 1 arrives pageno becomes 2, so the next pull-up asks for page 2;
                    // a failed response leaves pageno unchanged and the same page is asked for
                    // again.
                    pageno = requestedPage + 1;
                } else {
                    toastIfActive(response.desc);
                }
                // The flag is cleared before getAccount(), which returns early while it is set.
                isLoading = false;
                mPullRefreshListView.onRefreshComplete();
                // Member info is reloaded after every notice response, whether it succeeded or
                // failed.
                getAccount();
            }
        });

        isLoading = true;
        api.executeRequest(0);
    }
    private void getAccount() {
		// Guests get no member info; train keeps its previous value.
		if (!GlobalCache.getInst().isLoggedIn()) {
			return;
		}
		if (isLoading == true) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			MemberInfoAPI api = new MemberInfoAPI(getActivity(),
					new BasicResponse.RequestListener() {
						@Override
						public void onComplete(BasicResponse response) {
							if (response.error == BasicResponse.SUCCESS) {
								MemberInfoModel model = (MemberInfoModel) response.model;
								// Stored for the train button's click, which passes it to
								// TrainStationActivity.
								train = model.result.infoBasetrain;
								btn_train.setText("本次列车\n信息查询\n" + model.result.infoBasetrain);
								
							} else {
								toastIfActive(response.desc);
							}
							// Cleared here so the next notice request is not blocked.
							isLoading = false;
						}
					});
			isLoading = true;
			api.executeRequest(1);
		}
	}

	private String train;
    @Override
    public void onResume() {
        super.onResume();
        isAlive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_service_1:
            	startActivity(MapActivity.class);
                break;
            case R.id.fl_service_2:
            	startActivity(ArrivalReminderActivity.class);
                break;
            case R.id.fl_service_3:
            	startActivity(ExtendTicketActivity.class);
                break;
            case R.id.fl_service_4:
            	startActivity(NoticeListActivity.class);
                break;

            // Taps while logged out do nothing; train stays null until a member-info request has
            // succeeded.
            case R.id.btn_train:
            	if(GlobalCache.getInst().isLoggedIn()){
            
            		TrainStationActivity.startActivity(getActivity(), train);
            	}
                break;
        }
    }

    @Override
    public void onItemlick(View v, int position) {
    	// The adapter's position indexes noticeList directly, and that notice's id is appended as
    	// a query parameter to the detail page opened in a web view.
    	BaseWebViewActivity.startActivity(getActivity(), "http://wechat.travel-notice.example/index.php/Train/page_train_notice_detail?notice_id=" + noticeList.get(position).noticeId ,"旅客帮助");
        // 公告列表的点击
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before request(), so the page-1 response clears the list first.
        pageno = 1;
        request();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for the current pageno, one past the last page loaded.
        request();
    }

    /**
     * 供外部调用，刷新公告列表
     */
    public void refresh() {
        if (isAlive == true) {
            pageno = 1;
            request();
        }
    }
}
