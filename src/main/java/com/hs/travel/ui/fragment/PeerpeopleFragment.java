/*
 * Shows a paged list of fellow travellers fetched from the server, filtered by a trip category the
 * user picks from a bottom dialog. Pull-down and pull-up gestures set pageno and call doRequest.
 * Its callback replaces the list for page 1 or appends to it for later pages, and rolls the page
 * back on failure. The dialog's options change tripStates, tag and the header label, then call
 * setRefreshing so the pull-down path reloads page 1 with the new filter. tag records which option
 * ChangColor highlights the next time the dialog opens, and tapping a row opens the detail screen
 * for that member.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.CurrentItineraryModel;
import com.hs.model.PeerPeopleModel;
import com.hs.model.entity.CurrentItinerary;
import com.hs.model.entity.MemberListDetalis;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BasicResponse.RequestListener;
import com.hs.model.net.PeerPeopleAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.PeerPeopleAdapter;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshBase.Mode;
import com.hs.view.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.tl.login.LoginActivity;

import java.util.ArrayList;

public class PeerpeopleFragment extends BaseFragment implements
		OnRefreshListener2<ListView>, android.view.View.OnClickListener {
	/**
	 * Page to request next: pull-down resets it to 1, pull-up increments it, and a failed load
	 * steps it back so the same page is asked for again.
	 */
	private int pageno = 1;
	/**
	 * Filter code sent with every request: "1" for all, "2" for the current trip, "3" for same
	 * departure and "4" for same destination, as set by the dialog options.
	 */
	private String tripStates = "1";

	View layout;
	PeerPeopleModel peerPeople;
	PullToRefreshListView mPullToRefreshListView;
	private PeerPeopleAdapter peerAdapter;
	private ArrayList<MemberListDetalis> memberListDetalis;
	private ListView mListView;
	private TextView title_view, text_view;
	private Dialog dialog;
	private TextView f_mid_text, s_mid_text, t_mid_text, fo_mid_text;
	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;
	/**
	 * Which of the four dialog options is highlighted: 1 is textView1, 2 is textView2, 3 is
	 * textView3 and 4 is textView4. It does not match tripStates: the textView4 option sends "3"
	 * but stores tag 4, and textView3 sends "4" with tag 3.
	 */
	private int tag = 1;
	private BaseApplication bApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.peer_list, container, false);
		// Kept to read the current trip, which the dialog requires before any option other than
		// "all" can take effect.
		bApplication=(BaseApplication)getActivity().getApplication();
		initView();
		return layout;
	}

	private void initView() {
		title_view = (TextView) layout.findViewById(R.id.title_view);
		text_view = (TextView) layout.findViewById(R.id.text_view);
		title_view.setOnClickListener(this);
		mPullToRefreshListView = (PullToRefreshListView) layout
				.findViewById(R.id.peer_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		// The adapter is given this same list object, so rows change only when this list is
		// cleared or appended to and notifyDataSetChanged is called.
		memberListDetalis = new ArrayList<MemberListDetalis>();
		peerAdapter = new PeerPeopleAdapter(getActivity(), memberListDetalis);
		mListView = mPullToRefreshListView.getRefreshableView();
		// Nothing in this fragment calls doRequest at start-up; this refresh state is what leads
		// to the first page load through onPullDownToRefresh.
		mPullToRefreshListView.setRefreshing();
		mListView.setAdapter(peerAdapter);

		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions from the pull-to-refresh list count a header row ahead of the data,
				// hence the offset of one: the first member is at position 1.
				MemberListDetalis listDetails = memberListDetalis.get(position-1);
				Intent intent = new Intent(getActivity(),
						PeerDetailsActivity.class);
				intent.putExtra("targetCustId", listDetails.infoMemberId);
				startActivity(intent);
			}
		});
	}

	private void doRequest() {
		// isLoading comes from BaseFragment; while it is set a new pull is ignored, and pageno
		// keeps whatever value the gesture gave it.
		if (isLoading) {
			return;
		}

		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			// Undoes the increment from a pull-up so the next pull-up asks for the same page; page
			// 1 is never lowered. Example: on page 2 a pull-up makes it 3, and no network makes it
			// 2 again.
			if (pageno > 1) {
				pageno--;
			}
			// Ends the spinner started by the gesture; without this call the list stays in the
			// refreshing state.
			mPullToRefreshListView.onRefreshComplete();
			return;
		}

		PeerPeopleAPI api = new PeerPeopleAPI(getActivity(),pageno, tripStates,new RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					peerPeople = (PeerPeopleModel) response.model;
					// Page 1 means a fresh load or a filter change, so old rows are dropped; later
					// pages are appended.
					if (pageno == 1) {
						memberListDetalis.clear();
					}
					memberListDetalis.addAll(peerPeople.memberList);
					peerAdapter.notifyDataSetChanged();
				} else if (pageno > 1) {
					pageno--;
				}
				mPullToRefreshListView.onRefreshComplete();
			}
		});

		api.executeRequest(0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = 1;
		doRequest();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageno = pageno + 1;
		doRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_view:
			ChooseTripsDialog();
			// The header and label stay hidden while the dialog is open; every way of leaving the
			// dialog makes them visible again.
			title_view.setVisibility(View.INVISIBLE);
			text_view.setVisibility(View.INVISIBLE);
			break;
		}
	}

	private void ChooseTripsDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View dialog_view = inflater.inflate(R.layout.activity_select_trips,
				null);
		TextView head_text = (TextView) dialog_view
				.findViewById(R.id.title_view);
		// These views are fields because ChangColor and the click handlers below use them; they
		// are replaced each time the dialog is built.
		f_mid_text = (TextView) dialog_view.findViewById(R.id.textView1);
		s_mid_text = (TextView) dialog_view.findViewById(R.id.textView2);
		fo_mid_text = (TextView) dialog_view.findViewById(R.id.textView4);
		t_mid_text = (TextView) dialog_view.findViewById(R.id.textView3);

		// Must run after the four option views are found above, since it sets their backgrounds
		// from tag.
		ChangColor();

		RelativeLayout r = (RelativeLayout) dialog_view
				.findViewById(R.id.layout);
		dialog = new Dialog(getActivity(), R.style.MyDialog);
		dialog.setContentView(dialog_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// The back key or a touch outside cancels the dialog, and this listener restores the
		// header that onClick hid.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface di) {
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
			}
		});
		// 获得window窗口的属性
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// 设置窗口宽度为充满全屏
		Display d = getActivity().getWindowManager().getDefaultDisplay();
		lp.width = d.getWidth();
		// 设置窗口高度为屏幕高度
		lp.height = d.getHeight();
		// 设置透明度并将属性设置给窗体
		lp.alpha = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		// Tapping the dialog's outer layout or its title dismisses it without changing the filter.
		r.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
			}
		});
		head_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				
			}
		});
		f_mid_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The "all" option needs no login: resetting pageno and calling setRefreshing
				// reloads page 1 with tripStates "1".
				pageno = 1;
				tripStates = "1";
				mPullToRefreshListView.setRefreshing();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				text_view.setText("全部车次");
				tag = 1;
				dialog.dismiss();
				
			}
		});
		s_mid_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The other three options need a logged-in user and a non-empty current trip from
				// the application. Without login the login screen opens, and without a trip the
				// add-trip screen opens with type "add"; in both cases the filter stays as it was.
				if(GlobalCache.getInst().isLoggedIn()){
					if(!bApplication.getCurrentTrip().equals("")){
						pageno = 1;
						tripStates = "2";
						mPullToRefreshListView.setRefreshing();
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
						text_view.setText("当前车次");
						tag = 2;
						// Highlights the chosen option right away; the next dialog instance
						// repaints all four options from tag anyway.
						s_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
					}else{
						Intent  intent = new Intent(getActivity(),AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				}else{
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				// Dismissed on every branch, so the dialog never stays open after a choice.
				dialog.dismiss();
			}
		});
		fo_mid_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(GlobalCache.getInst().isLoggedIn()){
					if(!bApplication.getCurrentTrip().equals("")){
				// Same flow as the option above, with tripStates "3" and tag 4.
				pageno = 1;
				tripStates = "3";
				mPullToRefreshListView.setRefreshing();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				text_view.setText("同出发地");
				tag = 4;
				fo_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
					}else{
						Intent  intent = new Intent(getActivity(),AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				}else{
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});
		t_mid_text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(GlobalCache.getInst().isLoggedIn()){
					if(!bApplication.getCurrentTrip().equals("")){
				// Same flow again, with tripStates "4" and tag 3.
				pageno = 1;
				tripStates = "4";
				mPullToRefreshListView.setRefreshing();
				title_view.setVisibility(View.VISIBLE);
				text_view.setVisibility(View.VISIBLE);
				text_view.setText("同目的地");
				tag = 3;
				t_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
					}else{
						Intent  intent = new Intent(getActivity(),AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
						title_view.setVisibility(View.VISIBLE);
						text_view.setVisibility(View.VISIBLE);
					}
				}else{
					startActivity(LoginActivity.class);
					title_view.setVisibility(View.VISIBLE);
					text_view.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});

	}

	/**
	 * Resets all four options to the plain background, then highlights the one tag names; a tag
	 * outside 1 to 4 leaves none highlighted. Callers must have assigned the four views first.
	 */
	public void ChangColor() {
		f_mid_text.setBackgroundResource(R.drawable.dialog_b);
		s_mid_text.setBackgroundResource(R.drawable.dialog_b);
		t_mid_text.setBackgroundResource(R.drawable.dialog_b);
		fo_mid_text.setBackgroundResource(R.drawable.dialog_b);
		switch (tag) {
		case 1:
			f_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 2:
			s_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 3:
			t_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		case 4:
			fo_mid_text.setBackgroundResource(R.drawable.select_trips_bg);
			break;
		default:
			break;

		}

	}

}
