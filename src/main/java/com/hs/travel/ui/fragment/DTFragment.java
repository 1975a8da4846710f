/*
 * Shows a paged, pull-to-refresh list of dynamics posts, filtered by the tab position given at
 * construction and by a trip filter picked from a bottom dialog. Pulling down sets pageno to 1 and
 * pulling up increments it. Both then call doRequest, which sends page, tripState and label to
 * DynamicsAPI and either replaces or extends dynamicList, the list the adapter shows. Tapping a
 * row opens the detail screen and records openedPosition, so praise and comment values can be
 * copied back from the activity result or from GlobalCache in onResume. Filter choices and the tab
 * position are also reported as tracking events through DataEmbeddingAPI.
 */
package com.hs.travel.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.DynamicsModel;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.DynamicsAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.DTListAdapter;
import com.hs.travel.adapter.DynaBannerAdapter;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.DTDetailActivty;
import com.hs.view.loopviews.AutoLoopViewPager;
import com.hs.view.loopviews.listener.CirclePageIndicator;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshBase.Mode;
import com.hs.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.DynamicList;
import com.tl.login.LoginActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class DTFragment extends BaseFragment implements OnRefreshListener2<ListView>, OnClickListener {

	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private ArrayList<DynamicList> dynamicList;
	private DTListAdapter mDtListAdapter;
	/**
	 * Index of the highlighted option in the filter dialog, read by ChangColor; it follows the
	 * view numbering, so same departure is 4 and same destination is 3.
	 */
	private int tag = 1;
	private RelativeLayout rlt_ad;
	private TextView title_view;
	private Dialog dialog;
	private BaseApplication bApplication;
	private String desc;
	private int method_type;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private int module_type;
	private String log_from;
	private int actionType;
	private String user_nikc_name;
	private String ip;
	private String label;
	private DynamicsModel dtModel;
	private String tripState;	// 1 全部车次   2 当前车次  3 同出发地   4 同目的地
	private TextView text_view;
	/**
	 * Page requested next; pull-down sets it to 1 and pull-up adds 1, and failed loads roll an
	 * increment back.
	 */
	private int pageno;
	
	private static final int AD_WIDTH = 750;
	private static final int AD_HEIGHT = 347;
	/**
	 * Tab position; 0 sends an empty label and other values send the number as text, and it also
	 * selects the tracking event in PositionFlag.
	 */
	private int position;
	private AutoLoopViewPager mAutoLoopViewPager;
	private CirclePageIndicator mIindicator;
	private View mHeaderView; // ad header view
	/**
	 * Index in dynamicList of the row last opened in the detail screen, used to write changed
	 * counts back to that row.
	 */
	private int openedPosition = 0;
	private int[] ICONS = new int[] {
			R.drawable.icon5,
			R.drawable.icon2,
			R.drawable.icon3,
			R.drawable.icon4
	};
	
	public DTFragment(){
		
	}
	
	public DTFragment(int position){
		this.position = position;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The adapter and the list share the same dynamicList instance, so doRequest only mutates
		// it and calls notifyDataSetChanged.
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.fragment_new_list, container,false);
		bApplication = (BaseApplication) getActivity().getApplication();
		
		title_view = (TextView) view.findViewById(R.id.title_view);
		title_view.setOnClickListener(this);
		text_view = (TextView) view.findViewById(R.id.text_view);
		
		mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		// BOTH enables pull-down to reload page 1 and pull-up to load the next page.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		dynamicList = new ArrayList<DynamicList>();
		mDtListAdapter = new DTListAdapter(getActivity(),dynamicList);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Starts the refresh state before the adapter is attached; the first load uses tripState
		// as it stands, which is null until a filter is chosen or a page-1 load fails.
		mPullToRefreshListView.setRefreshing();
		mListView.setAdapter(mDtListAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(),DTDetailActivty.class);
					// The code treats clicked positions as one ahead of dynamicList indices, so
					// tapping position 1 opens element 0; the same offset is stored in
					// openedPosition.
					intent.putExtra("KEY_DT", (Serializable)dynamicList.get(position-1));
					startActivityForResult(intent, 3);
					openedPosition = position - 1;
				}
				
			});
		
		// Reports the tracking event for this tab once each time the view is created.
		PositionFlag(position);
		return view;
	}
	
	private void initHeaderView(){
		mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.dt_loop_news, null);
		rlt_ad = (RelativeLayout) mHeaderView.findViewById(R.id.rlt_ad);
		LayoutParams lp = rlt_ad.getLayoutParams();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		// Keeps the banner at the 750:347 ratio; e.g. a 1080 px wide screen gives 1080 * 347 / 750
		// = 499 px, since integer division drops the fraction after multiplying first.
		lp.height = getResources().getDisplayMetrics().widthPixels * AD_HEIGHT / AD_WIDTH;
		rlt_ad.setLayoutParams(lp);
		
		mAutoLoopViewPager = (AutoLoopViewPager) mHeaderView.findViewById(R.id.loopViewPager);
		mIindicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
		
		DynaBannerAdapter mAdapter = new DynaBannerAdapter(getContext(), ICONS);
		mAutoLoopViewPager.setAdapter(mAdapter);
		
		mIindicator.setViewPager(mAutoLoopViewPager);
		mIindicator.setPadding(5, 5, 10, 5);
		mListView.addHeaderView(mHeaderView);
	}
	
	private void doRequest(){
		
		// Returns while a load is flagged as running, so overlapping pulls do not send a second
		// request.
		if(isLoading)	return;
		
		if(!NetworkUtils.isNetworkAvaliable(getActivity())){
			toastIfActive(R.string.errcode_network_unavailable);
			// Undoes the increment made by onPullUpToRefresh, so with pageno 3 a failed pull-up
			// leaves 2 and the next pull-up asks for page 3 again.
			if (pageno > 1) {
				pageno--;
			}
			// Ends the refresh spinner on this early return too; otherwise the list would stay in
			// refreshing state.
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		
		// Position 0 means no tab label; position 2, for example, is sent as "2".
		if (position==0){
			label = "";
		}else{
			label = position + "";
		}
		 new DynamicsAPI(getActivity(), pageno + "", tripState, label, new RequestListener() {

				@Override
				public void onComplete(BasicResponse result) {
					if (result.error == BasicResponse.SUCCESS) {
						dtModel = (DynamicsModel) result.model;
						// Page 1 replaces the list; later pages append to it.
						if (pageno == 1) {
							dynamicList.clear();
						}
						dynamicList.addAll(dtModel.dynamicList);
						mDtListAdapter.notifyDataSetChanged();
					} else if (pageno > 1) {
						pageno--;
					} else {
						// A failed first page falls back to the all-trips filter and resets the
						// dialog highlight and header text to match.
						tripState = "1";
						tag = 1;
						text_view.setText("全部车次");
					}
					// Runs for success and both failure branches, so the spinner always stops
					// after a response.
					mPullToRefreshListView.onRefreshComplete();
				}
		 }).executeRequest(0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno++;
		doRequest();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen signals changes with result code 3 and a "change" extra; only praise
		// state and the two counts are copied into the opened row.
		if(resultCode==3){
		DynamicList changed= (DynamicList) data.getSerializableExtra("change");
		dynamicList.get(openedPosition).isPraise = changed.isPraise;
		dynamicList.get(openedPosition).dynamicCommentCount = changed.dynamicCommentCount;
		dynamicList.get(openedPosition).dynamicPraiseCount = changed.dynamicPraiseCount;
		mDtListAdapter.notifyDataSetChanged();
		}
	}
	
	public void onResume() {
		super.onResume();
		// The cached refresh flag triggers one reload and is then cleared so later resumes do not
		// reload again.
		if(GlobalCache.getInst().getRefresh()){
			mPullToRefreshListView.setRefreshing();
			GlobalCache.getInst().setRefresh(false);
		}
		// The like flag is cleared before use, so the cached post info is applied to the opened
		// row at most once per flag set; the size check avoids indexing an empty list.
		if(GlobalCache.getInst().getLikeFlag() != 0){
			GlobalCache.getInst().setLikeFlag(0);
			if(GlobalCache.getInst().getDynamicInfo() != null){
				DynamicList info = GlobalCache.getInst().getDynamicInfo();
				if(dynamicList.size()>0){
					dynamicList.get(openedPosition).isPraise = info.isPraise;
					dynamicList.get(openedPosition).dynamicCommentCount = info.dynamicCommentCount;
					dynamicList.get(openedPosition).dynamicPraiseCount = info.dynamicPraiseCount;
					mDtListAdapter.notifyDataSetChanged();
				}
			}
				
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			// The title and filter text are hidden while the dialog is open and shown again by
			// cancel, an outside tap, the dialog title or any option.
			ChooseTripsDialog();
			title_view.setVisibility(View.INVISIBLE);
			text_view.setVisibility(View.INVISIBLE);
			break;
		}
		
	}
	
	/**
	 * Builds a new dialog on each call; the textView fields are reassigned to the new views before
	 * ChangColor highlights the current choice.
	 */
	private void ChooseTripsDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_select_trips, null);
		TextView TitleView = (TextView) view.findViewById(R.id.title_view);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		ChangColor();
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
		dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
			}
		});
		Display display = getActivity().getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		dialog.getWindow();
		// The dialog window is sized to the full display with half opacity and anchored at the
		// bottom.
		lp.width = display.getWidth(); //设置宽度
		lp.height = display.getHeight(); //设置高度
		lp.alpha=0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				}
			});
		TitleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				}
			});
		textView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method_type = 78;
				desc = "单击选择全部车次";
				DataEmbedding(method_type, desc);
				// Setting pageno and tripState before setRefreshing means any request started by
				// the refresh uses the new filter.
				pageno = 1;
				tripState = "1";
				mPullToRefreshListView.setRefreshing();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				text_view.setText("全部车次");
				tag = 1;
				dialog.dismiss();
			}
		});
		textView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method_type = 89;
				desc = "单击当前车次";
				DataEmbedding(method_type, desc);
				// This option needs a logged-in user with a non-empty current trip; otherwise it
				// opens login or the add-trip screen and leaves the filter unchanged.
				if (GlobalCache.getInst().isLoggedIn()) {
					if (!BaseApplication.getCurrentTrip().equals("")) {
					pageno = 1;
					tripState = "2";
					mPullToRefreshListView.setRefreshing();
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
					tag = 2;
					text_view.setText("当前车次");
					} else {
						Intent intent = new Intent(getActivity(), AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				} else {
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				// The dialog is dismissed on every path, including the login and add-trip
				// redirects.
				dialog.dismiss();
			}
		});
		textView4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method_type = 90;
				desc = "单击同出发地";
				DataEmbedding(method_type, desc);
				if (GlobalCache.getInst().isLoggedIn()) {
					if (!BaseApplication.getCurrentTrip().equals("")) {
					pageno = 1;
					// Same-departure uses tripState "3" but tag 4, because the highlight follows
					// textView4.
					tripState = "3";
					mPullToRefreshListView.setRefreshing();
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
					text_view.setText("同出发地");
					tag = 4;
					} else {
						Intent intent = new Intent(getActivity(), AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				} else {
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});
		textView3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				method_type = 91;
				desc = "单击同目的地";
				DataEmbedding(method_type, desc);
				if (GlobalCache.getInst().isLoggedIn()) {
					if (!BaseApplication.getCurrentTrip().equals("")) {
					// Same-destination sets tripState "4" and tag 3 to match textView3.
					mPullToRefreshListView.setRefreshing();
					pageno = 1;
					tripState = "4";
					mPullToRefreshListView.setRefreshing();
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
					text_view.setText("同目的地");
					tag = 3;
					} else {
						Intent intent = new Intent(getActivity(), AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				} else {
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});
	}
	/**
	 * Resets all four options to the normal background, then highlights the one matching tag; a
	 * tag outside 1 to 4 leaves none highlighted.
	 */
	public void ChangColor() {
		textView1.setBackgroundResource(R.drawable.dialog_b);
		textView2.setBackgroundResource(R.drawable.dialog_b);
		textView3.setBackgroundResource(R.drawable.dialog_b);
		textView4.setBackgroundResource(R.drawable.dialog_b);
		switch (tag) {
		case 1:
			textView1.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 2:
			textView2.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 3:
			textView3.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 4:
			textView4.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		}
	}
	

	
	/**
	 * 上报埋点数据
	 * @param methodType 操作类型
	 * @param exprostionType 操作描述
	 */
	private void DataEmbedding(int methodType,String exprostionType){
		// Without a network the event is dropped after a toast; nothing is queued for later.
		if(!NetworkUtils.isNetworkAvaliable(getActivity())){
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}

		// Module type 4 and action type 5 are fixed for every event sent from this screen; only
		// the method type and description vary.
		module_type = 4;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {
			// Logged-out users are reported with an empty nickname.
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}
		log_from = "";
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		// When the first lookup returns "0", the local interface address is used instead.
		if(ip.equals("0")){
			ip = IPAddressUtils.getLocalIpAddress();
		}
		// The response is ignored, so a failed report has no effect on the screen.
		new DataEmbeddingAPI(activity, module_type, methodType, user_nikc_name, actionType, exprostionType, ip, log_from, new RequestListener() {
			@Override
			public void onComplete(BasicResponse result) {
			}
		}).executeRequest(0);
	}
	// 按当前页签位置上报埋点
	private void PositionFlag(int positionFlag){
		// The checks are separate ifs, but each value matches at most one; e.g. position 3 sends
		// method type 81, and positions outside 0 to 6 send nothing.
		if(positionFlag == 0){
			method_type = 78;
			desc = "单击选择全部车次(动态)";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 1){
			method_type = 79;
			desc = "单击选择分享（动态）";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 2){
			method_type = 80;
			desc = "单击现在旅行";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 3){
			method_type = 81;
			desc = "单击选择结伴";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 4){
			method_type = 82;
			desc = "单击选择拼车";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 5){
			method_type = 83;
			desc = "单击选择求助";
			DataEmbedding(method_type, desc);
		}if(positionFlag == 6){
			method_type = 84;
			desc = "单击选择建议";
			DataEmbedding(method_type, desc);
		}
	}
	
}
