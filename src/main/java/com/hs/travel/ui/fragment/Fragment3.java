/*
 * Shows a service screen with a rotating background and four entry panels. initView starts a Timer
 * whose task posts a message every 10 seconds to a Handler on the creating thread, and the handler
 * swaps the background image. onDestroyView cancels the timer so the ticks end with the view.
 * Online ordering needs a logged-in user with a stored trip; otherwise it opens login or the
 * add-trip screen with type "pay". Crequest does similar routing from a fresh current-trip
 * request.
 */
package com.hs.travel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hs.travel.BaseFragment;
import com.hs.travel.R;
import com.hs.travel.model.CurrentItineraryModel;
import com.hs.travel.model.entity.CurrentItinerary;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.CurrentTripAPI;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.LoginActivity;
import com.hs.travel.ui.activity.OfferPayActivity;
import com.hs.travel.ui.activity.OnlineChooseActivity;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Fragment3 extends BaseFragment implements View.OnClickListener{
	private BaseApplication bApplication;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater layoutInflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.fragment_3, container, false);
		bApplication =(BaseApplication)getActivity().getApplication();
		initView();
		return view;
	}
	@Override
	public void onDestroyView() {
		// Cancelling here stops the Timer's thread; without it, ticks would keep posting messages
		// after the view is gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}
	private Timer timer;
    private ImageView bg_image;
	RelativeLayout image_lay;
	/**
	 * Six backgrounds shown in order, looping back to the first.
	 */
	int[] images = { R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4,
			R.drawable.bg_5, R.drawable.bg_6,R.drawable.bg_7 };
	/**
	 * Message code shared by the timer task and the handler; the handler ignores any other code.
	 */
	int SIGN = 17;
	int num = 0;
	private void initView() {
		
		image_lay = (RelativeLayout) view.findViewById(R.id.image_lay);
	
		// 创建一个Handler对象
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			// Runs on the thread that created the Handler, the one running onCreateView, so it may
			// change views, which the Timer's own thread must not do.
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == SIGN) {
						// num is the next index: after index 5 is shown it becomes 6, equals
						// images.length and wraps to 0.
						image_lay.setBackgroundResource(images[num++]);
						if (num >= images.length)
							num = 0;
				}
			}
		};
		timer = new Timer();
		// First tick after 10000 ms, then every 10000 ms, so the first background change comes 10
		// seconds after the view is built.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = SIGN;// 我设置了SIGN=17
				handler.sendMessage(msg);
			}
		}, 10000, 10000);
		online_ordering=(LinearLayout) view.findViewById(R.id.online_ordering);
		online_ordering.setOnClickListener(this);
		offer_pay=(LinearLayout) view.findViewById(R.id.offer_pay);
		offer_pay.setOnClickListener(this);
		buy_bookings=(LinearLayout) view.findViewById(R.id.buy_bookings);
		buy_bookings.setOnClickListener(this);
		station_consumption=(LinearLayout) view.findViewById(R.id.station_consumption);
		station_consumption.setOnClickListener(this);
	}
	View view;
	LinearLayout online_ordering;
	LinearLayout offer_pay;
	LinearLayout buy_bookings;
	LinearLayout station_consumption;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.online_ordering:
			if (GlobalCache.getInst().isLoggedIn()) {
				// An empty trip string means no trip, so the add-trip screen opens with type
				// "pay".
				if (!bApplication.getCurrentTrip().toString().equals("")) {
					startActivity(OnlineChooseActivity.class);
				}else {
					Intent intent = new Intent(getActivity(), AddTripActivity.class);
					intent.putExtra("type", "pay");
					startActivity(intent);
				}
			}else {
				// Users who are not logged in are sent to login first.
				startActivity(LoginActivity.class);
			}
			break;
		case R.id.offer_pay:
			startActivity(OfferPayActivity.class);
			break;
		case R.id.buy_bookings:
			// These two panels open nothing; each shows the same centered message.
			Toast toast1=Toast.makeText(getActivity(),"客官别急，我们马上就来!",1000);
		    toast1.setGravity(Gravity.CENTER, 0, 0);
		    toast1.show();
			break;
		case R.id.station_consumption:
			Toast toast=Toast.makeText(getActivity(),"客官别急，我们马上就来!",1000);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
			break;
		}
			
	}
	private CurrentItineraryModel currentmodel;
	private CurrentItinerary tripResult;
	private void Crequest() {
		if (!NetworkUtils.isNetworkAvaliable(getActivity())) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			CurrentTripAPI api = new CurrentTripAPI(getActivity(), new BasicResponse.RequestListener() {
				@Override
				public void onComplete(BasicResponse response) {
					if (response.error == BasicResponse.SUCCESS) {
						currentmodel = ((CurrentItineraryModel) response.model);
						tripResult = currentmodel.tripResult;
						// A successful response with no current trip, or any failed response,
						// opens the add-trip screen with type "add".
						if (tripResult != null) {
							startActivity(OnlineChooseActivity.class);
						} else {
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
}
