package com.hs.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.CountMessageCustModel;
import com.hs.model.NotificationModel;
import com.hs.model.entity.NomessageList;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CountMessageCustAPI;
import com.hs.model.net.NotificationAPI;
import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.adapter.NomessageListAdapter;
import com.hs.travel.ui.activity.CommentDetailsActivity;
import com.hs.travel.ui.activity.LikeDetailsActivity;
import com.hs.travel.ui.activity.NomessageDetailsListActivity;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Notice list whose header row shows unread comment and like counts. The counts are kept in
 * BaseApplication so other screens read the same values.
 */
public class NoticeFrament extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,View.OnClickListener{

	private View layout;
	private PullToRefreshListView mPullToRefreshListView;
	private View mHeaderView;
	private ListView mListView;
	private ArrayList<NomessageList> nomessageList;
	private NomessageListAdapter nomessageAdapter;
	private int pageno;

	private RelativeLayout pl_layput,xh_layout;
	private ImageView image_comment,image_like;
	private TextView title_view,text_view,comment_view,like_view;
	private String tripStates; 

	private BaseApplication bApplication;

	NotificationModel notificationModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bApplication = (BaseApplication) getActivity().getApplication();
		layout = factory.inflate(R.layout.peer_list ,container, false);
		initView();
		return layout;
	}
	
	private void initView(){
		mPullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.peer_list);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setShowIndicator(false);
		
		title_view = (TextView) layout.findViewById(R.id.title_view);
		text_view = (TextView) layout.findViewById(R.id.text_view);
		title_view.setVisibility(View.INVISIBLE);
		text_view.setVisibility(View.INVISIBLE);
		
		initHeaderView();
		nomessageList = new ArrayList<NomessageList>();
		nomessageAdapter = new NomessageListAdapter(getActivity(), nomessageList);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setRefreshing();
		// On older Android versions, ListView accepts addHeaderView only before setAdapter, so
		// this order must stay.
		mListView.addHeaderView(mHeaderView);
		mListView.setAdapter(nomessageAdapter);
		
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The data index is position - 2. Two rows, mHeaderView and the list's other
				// header, come before the first message, so the first message arrives as position
				// 2.
				NomessageList m = nomessageList.get(position-2);
				Intent intent = new Intent(getActivity(), NomessageDetailsListActivity.class);
				intent.putExtra("NomessageList", m);
				
				startActivity(intent);
			}
			
		});
		doCount();
	}
	
	private void initHeaderView() {
		LayoutInflater flater = LayoutInflater.from(getActivity());
		mHeaderView = flater.inflate(R.layout.notice_view, null);
		pl_layput = (RelativeLayout) mHeaderView.findViewById(R.id.pl_layout);
		xh_layout = (RelativeLayout) mHeaderView.findViewById(R.id.xh_layput);
		
		image_comment = (ImageView) mHeaderView.findViewById(R.id.img);
		image_like = (ImageView) mHeaderView.findViewById(R.id.img1);
		comment_view = (TextView) mHeaderView.findViewById(R.id.comment_view);
		like_view = (TextView) mHeaderView.findViewById(R.id.like_view);
		
		pl_layput.setOnClickListener(this);
		xh_layout.setOnClickListener(this);
		
		// A nonzero count shows the highlighted icon and the number. Zero shows the plain icon and
		// hides the number.
		if (bApplication.getComment()!=0) {
			image_comment.setImageResource(R.drawable.pl_c);
			comment_view.setText(""+bApplication.getComment());
			comment_view.setVisibility(View.VISIBLE);
		}else {
			image_comment.setImageResource(R.drawable.pl);
			comment_view.setText(""+bApplication.getComment());
			comment_view.setVisibility(View.INVISIBLE);
		}
		
		if (bApplication.getPrise()!=0) {
			image_like.setImageResource(R.drawable.xh_c);
			like_view.setText(""+bApplication.getPrise());
			like_view.setVisibility(View.VISIBLE);
		}else {
			image_like.setImageResource(R.drawable.xh);
			like_view.setText(""+bApplication.getPrise());
			like_view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The isLoading guard skips overlapping requests. Without a network, the refresh spinner is
	 * still stopped so it does not hang.
	 */
	private void doRequest(){
		if(isLoading){
			return;
		}
		
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		NotificationAPI api = new NotificationAPI(getActivity(), new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse r) {
				if (r.error == BasicResponse.SUCCESS) {
					notificationModel = (NotificationModel) r.model;
					// Page 1 replaces the list. Later pages append to it.
					if (pageno == 1) {
						nomessageList.clear();
					}
					nomessageList.addAll(notificationModel.messageList);
					nomessageAdapter.notifyDataSetChanged();
				}
				// Runs whether or not the request succeeded, so the spinner always stops.
				mPullToRefreshListView.onRefreshComplete();
			}
		});
		api.executeRequest(0);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pl_layout:
			// The stored count is zeroed before the details screen opens, so the badge stays
			// cleared when the user returns.
			bApplication.setComment(0);
			image_comment.setImageResource(R.drawable.pl);
			comment_view.setText(""+bApplication.getComment());
			comment_view.setVisibility(View.INVISIBLE);
			startActivity(new Intent(getActivity(), CommentDetailsActivity.class));
			break;
		case R.id.xh_layput:
			bApplication.setPrise(0);
			image_like.setImageResource(R.drawable.xh);
			like_view.setText(""+bApplication.getPrise());
			like_view.setVisibility(View.INVISIBLE);
			startActivity(new Intent(getActivity(), LikeDetailsActivity.class));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Log.e("hahaha", "jiemianchonghui");
		}
	}
	
	/**
	 * Fetches the unread counts, stores them in BaseApplication, and redraws both header badges.
	 */
	private void doCount(){
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
			mPullToRefreshListView.onRefreshComplete();
			return;
		}
		CountMessageCustAPI api = new CountMessageCustAPI(getActivity(), new BasicResponse.RequestListener() {

			@Override
			public void onComplete(BasicResponse r) {
				// The spinner is stopped first. A null model leaves the stored counts and badges
				// unchanged.
				mPullToRefreshListView.onRefreshComplete();
				CountMessageCustModel c = (CountMessageCustModel) r.model;
				if (c!=null) {
					bApplication.setNotice(c.hasMessageNotice);
					bApplication.setComment(c.unReadCommentCount);
					bApplication.setPrise(c.unReadPriseCount);
					
					if (c.unReadCommentCount!=0) {
						image_comment.setImageResource(R.drawable.pl_c);
						comment_view.setText(""+bApplication.getComment());
						comment_view.setVisibility(View.VISIBLE);
					}else {
						image_comment.setImageResource(R.drawable.pl);
						comment_view.setText(""+bApplication.getComment());
						comment_view.setVisibility(View.INVISIBLE);
					}
					
					if (c.unReadPriseCount!=0) {
						image_like.setImageResource(R.drawable.xh_c);
						like_view.setText(""+bApplication.getPrise());
						like_view.setVisibility(View.VISIBLE);
					}else {
						image_like.setImageResource(R.drawable.xh);
						like_view.setText(""+bApplication.getPrise());
						like_view.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		api.executeRequest(0);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull in either direction (and the load, through setRefreshing) resets to page 1 and
		// reloads the counts and the messages.
		pageno = 1;
		doCount();
		doRequest();
	}


}
