/*
 * Builds a train-service screen: a status-bar spacer plus five clickable panels, each of which
 * onClick routes to another screen. The trip-dependent panels read the current trip from the
 * application object. Trip management opens when a trip is stored; otherwise the add-trip screen
 * opens with type "add". The train panel always opens trip details with the train string. Crequest
 * and crequest do the same routing from a fresh current-trip request instead of the stored value,
 * and keep the response in currentmodel and tripResult.
 */
package com.hs.travel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.model.CurrentItineraryModel;
import com.hs.travel.model.entity.CurrentItinerary;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.CurrentTripAPI;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.elrania.commonsdk.view.map.MapActivity;
import com.hs.travel.ui.activity.NewExtendTicketActivity;
import com.hs.travel.ui.activity.StrokeManagementActivity;
import com.hs.travel.ui.activity.TripDetailsActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;

public class Fragment2new extends BaseFragment implements View.OnClickListener{
	
    private ImageView iv_top;
	/**
	 * Same lookup as the other service screen: the platform dimension status_bar_height, or 0 if
	 * it cannot be found.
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
	/**
	 * Application object; each click reads the current trip from it.
	 */
	private BaseApplication bApplication;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept in the view field because initView finds the panels through it, so it must be
		// assigned before initView runs.
		view = layoutInflater.inflate(R.layout.trainservice, container, false);
		bApplication =(BaseApplication)getActivity().getApplication();

		setTitle(view, "列车服务");
		iv_top = (ImageView) view.findViewById(R.id.iv_top);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ViewGroup.LayoutParams lp = iv_top.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = getStatusBarHeight();
			iv_top.setLayoutParams(lp);
			iv_top.setVisibility(View.VISIBLE);
		}
		initView();
		return view;
	}
	View view;
	RelativeLayout service;
	RelativeLayout current;
	RelativeLayout Train;
	RelativeLayout replacementticket;
	RelativeLayout travelershelp;
	RelativeLayout travelreminders;
	RelativeLayout weatherinquiry;
	private void initView() {
		service = (RelativeLayout) view.findViewById(R.id.service);
		current = (RelativeLayout) view.findViewById(R.id.current);
		Train = (RelativeLayout) view.findViewById(R.id.train);
		replacementticket = (RelativeLayout) view.findViewById(R.id.replacementticket);
		travelershelp = (RelativeLayout) view.findViewById(R.id.travelershelp);
		
		service.setOnClickListener(this);
		current.setOnClickListener(this);
		Train.setOnClickListener(this);
		replacementticket.setOnClickListener(this);
		travelershelp.setOnClickListener(this);
		
	}
	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;
	/**
	 * Starts empty, so a tap on the train panel while logged out opens trip details with "".
	 */
	private String train="";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//行程管理
		case R.id.service:
			if (GlobalCache.getInst().isLoggedIn()) {
				// The stored trip's string form is compared with "": an empty string counts as no
				// trip and sends the user to the add-trip screen.
				if(!bApplication.getCurrentTrip().toString().equals("")){
					startActivity(StrokeManagementActivity.class);
				}else{
					Intent intent = new Intent(getActivity(), AddTripActivity.class);
					// "add" selects the flow in AddTripActivity; users who are not logged in get
					// the same screen.
					intent.putExtra("type", "add");
					startActivity(intent);
				}
			}else {
				Intent intent = new Intent(getActivity(), AddTripActivity.class);
				intent.putExtra("type", "add");
				startActivity(intent);
			}
			break;
		case R.id.current:
			startActivity(MapActivity.class);
			break;
		case R.id.train:
			if (GlobalCache.getInst().isLoggedIn()) {
				// Refreshed from the stored trip only when logged in; otherwise the last value,
				// initially "", is passed on.
				train=bApplication.getCurrentTrip().toString();
				if(!train.equals("")){
					TripDetailsActivity.startActivity(getActivity(), train);
				}else{
					TripDetailsActivity.startActivity(getActivity(), train);
				}
			}else {
				TripDetailsActivity.startActivity(getActivity(), train);
			}
			break;
		case R.id.replacementticket:
			startActivity(NewExtendTicketActivity.class);
			break;
		case R.id.travelershelp:
			startActivity(FeedbackNewActivity.class);
			break;
		}
		
	}
	private void Crequest() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			CurrentTripAPI api = new CurrentTripAPI(getActivity(), new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						currentmodel = ((CurrentItineraryModel) response.model);
						tripResult=currentmodel.tripResult;
						// A successful response with a null tripResult means there is no current
						// trip, and a failed response also falls back to adding a trip.
						if(tripResult!=null){
							startActivity(StrokeManagementActivity.class);
						}else{
							Intent intent = new Intent(getActivity(), AddTripActivity.class);
							intent.putExtra("type", "add");
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(getActivity(), AddTripActivity.class);
						intent.putExtra("type", "add");
						startActivity(intent);
					}
				}
			});
			api.executeRequest(0);
		}
	}

	private void crequest() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			CurrentTripAPI api = new CurrentTripAPI(getActivity(), new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						currentmodel = ((CurrentItineraryModel) response.model);
						tripResult=currentmodel.tripResult;
						if(tripResult!=null){
							// The trip's train is kept in train as well as passed on; when there
							// is no trip, train is reset to "".
							train = tripResult.tripTrain.toString();
							TripDetailsActivity.startActivity(getActivity(), train);
						}else{
							train="";
							TripDetailsActivity.startActivity(getActivity(), train);
						}
					} else {
						// Unlike Crequest, a failed response only shows the server's message and
						// opens nothing.
						toastIfActive(response.desc);
					}
				}
			});
			api.executeRequest(0);
		}
	}

}
