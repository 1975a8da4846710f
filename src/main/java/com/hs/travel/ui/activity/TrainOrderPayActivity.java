/*
 * Lets the user look up a train by typing its number, pick a carriage, enter an amount, optionally
 * attach a coupon, and submit a pre-order that hands off to PayActivity. Typing into the number
 * field queries TrainAPI with the type chosen by the two toggle views and fills the dropdown list.
 * Clicking a list item stores the shared train field, resets the carriage to 1 and discards the
 * cached carriage dialog. The pay button needs a login, a chosen train and a non-empty amount
 * before pay() sends AddPreorderAPI. Both requests share the base class's isLoading flag, and
 * focusing or clicking an input scrolls the page past the logo after a short delay.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.TrainNoAdapter;
import com.hs.travel.model.AddPreorderModel;
import com.hs.travel.model.TrainModel;
import com.hs.travel.model.entity.Train;
import com.hs.travel.model.net.AddPreorderAPI;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.TrainAPI;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.hs.travel.view.dialog.TrainRoomWheelAdapter;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class TrainOrderPayActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, TextWatcher, View.OnKeyListener,
		View.OnFocusChangeListener {
	private ScrollView scrollView;
	private ImageView iv_logo;
	private EditText et_train_pay, et_train_num;
	private TextView tv_g, tv_d, tv_train_coupon, tv_train_room;

	private LinearLayout ll_list;
	private ListView listview;

	private TrainNoAdapter mAdapter;

	private Dialog mTrainRoomDialog;

	private ArrayList<Train> mList;
	private int mTrainType;
	private Train train;
	/**
	 * roomPotion is the 1-based carriage number sent with the pre-order. spacing is the pixel gap
	 * added to the logo height when scrolling.
	 */
	private int roomPotion, spacing;
	private Coupon coupon;
	/**
	 * Measured only when an input is clicked, because a view's height is 0 before layout. Until
	 * then a focus-triggered scroll moves by spacing alone.
	 */
	private int logoHeight;

	/**
	 * Any message scrolls the same way, so the message code 0 used by the senders is never
	 * inspected.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			scrollView.scrollTo(0, logoHeight + spacing);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_order_pay);
		spacing = getResources().getDimensionPixelSize(R.dimen.default_spacing_middle);
		setTitle("优惠买单");
		showBackBtn();

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		tv_g = (TextView) findViewById(R.id.tv_g);
		tv_d = (TextView) findViewById(R.id.tv_d);
		et_train_num = (EditText) findViewById(R.id.et_train_num);
		et_train_pay = (EditText) findViewById(R.id.et_train_pay);
		tv_train_room = (TextView) findViewById(R.id.tv_train_room);
		tv_train_coupon = (TextView) findViewById(R.id.tv_train_coupon);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		listview = (ListView) findViewById(R.id.listview);

		tv_train_room.setOnClickListener(this);
		tv_train_coupon.setOnClickListener(this);
		tv_g.setOnClickListener(this);
		tv_d.setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);

		// Matches the default mTrainType of 0, so the first lookup uses the type shown as
		// selected.
		tv_g.setSelected(true);
		et_train_num.addTextChangedListener(this);
		mList = new ArrayList<Train>();
		mAdapter = new TrainNoAdapter(this, mList, this);
		listview.setAdapter(mAdapter);
		et_train_num.setOnKeyListener(this);
		et_train_num.setOnClickListener(this);
		et_train_pay.setOnClickListener(this);
		et_train_num.setOnFocusChangeListener(this);
		et_train_pay.setOnFocusChangeListener(this);
		et_train_pay.setOnKeyListener(this);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			mHandler.sendEmptyMessageDelayed(0, 200);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Delete on either field wipes the whole field instead of one character, and returning
		// true consumes the key so the default single-character delete does not run. Clearing the
		// number also drops the train, the carriage text and the cached dialog. Clearing the
		// amount drops the coupon, which was picked for the old amount.
		if (keyCode == KeyEvent.KEYCODE_DEL && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (v.getId() == R.id.et_train_num) {
				ll_list.setVisibility(View.GONE);
				train = null;
				et_train_num.setText("");
				tv_train_room.setText("");
				mTrainRoomDialog = null;
			}
			if (v.getId() == R.id.et_train_pay) {
				et_train_pay.setText("");
				coupon = null;
				tv_train_coupon.setText("");
			}
			return true;
		}
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only non-empty text of one to four characters triggers a lookup. For example, "G12"
		// queries, while the longer "name|(A-B)" label written after a selection normally does not
		// start a new query.
		if (!TextUtils.isEmpty(s) && s.length() < 5)
			getTrainList(s.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_train_num:
		case R.id.et_train_pay:
			if (logoHeight == 0)
				logoHeight = iv_logo.getHeight();
			mHandler.sendEmptyMessageDelayed(0, 200);
			break;
		case R.id.btn_pay:
			if (!GlobalCache.getInst().isLoggedIn()) {
				startActivity(LoginActivity.class);
				return;
			}
			// The train is checked first, then the amount, so only the first missing input is
			// reported.
			if (train == null) {
				toastIfActive("请选择列车");
				return;
			}
			if (TextUtils.isEmpty(et_train_pay.getText().toString().trim())) {
				toastIfActive("请输入金额");
				return;
			}
			if (!GlobalCache.getInst().isLoggedIn()) {
				startActivity(LoginActivity.class);
				return;
			} else
				pay();
			break;
		case R.id.tv_train_room:
			if (train == null) {
				toastIfActive("请选择列车");
				return;
			}
			getRoomDialog().show();
			break;
		case R.id.tv_g:
			// The toggles only set the type for the next lookup and do not re-query text that is
			// already entered.
			mTrainType = 0;
			tv_g.setSelected(true);
			tv_d.setSelected(false);
			break;
		case R.id.tv_d:
			mTrainType = 1;
			tv_d.setSelected(true);
			tv_g.setSelected(false);
			break;
		case R.id.tv_train_coupon:
			if (!GlobalCache.getInst().isLoggedIn()) {
				startActivity(LoginActivity.class);
				return;
			}
			String price = et_train_pay.getText().toString().trim();
			if (TextUtils.isEmpty(price)) {
				toastIfActive("请输入金额");
				return;
			}
			// The entered amount goes to the coupon list as a float. The chosen coupon comes back
			// through onActivityResult.
			CouponListActivity.startActivity(this, Float.valueOf(price));
			break;
		}
	}

	/**
	 * Sends the train, carriage, trimmed amount and coupon id, or an empty string when there is no
	 * coupon. On success it opens PayActivity with the order number, total and due amount, then
	 * finishes. Either outcome clears isLoading and hides progress.
	 */
	private void pay() {
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		AddPreorderAPI api = new AddPreorderAPI(this, train, roomPotion, et_train_pay.getText().toString().trim(), coupon == null ? ""
				: coupon.mcId + "", "6", new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					AddPreorderModel model = (AddPreorderModel) response.model;
					PayActivity.startActivity(TrainOrderPayActivity.this, model.orderNo, model.total, model.duePay);
					finish();
				} else
					toastIfActive(response.desc);
				isLoading = false;
				dismissProgressView();
			}
		});
		// isLoading is set before the request runs, so another pay or lookup is ignored until the
		// callback clears it.
		isLoading = true;
		api.executeRequest(1);
		showProgressView();
	}

	private void getTrainList(String text) {
		// Keystrokes made while a request is in flight are dropped, not queued. For example, if
		// "G1" is still loading when "G12" is typed, "G12" is never queried.
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		TrainAPI api = new TrainAPI(this, mTrainType, text, new BasicResponse.RequestListener() {
			@Override
			public void onComplete(BasicResponse response) {
				if (response.error == BasicResponse.SUCCESS) {
					TrainModel model = (TrainModel) response.model;

					// Every successful result clears the list. The list is only made visible when
					// results exist, so an empty result leaves its visibility unchanged.
					mList.clear();
					if (!ListUtil.isEmpty(model.result)) {
						mList.addAll(model.result);
						ll_list.setVisibility(View.VISIBLE);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					toastIfActive(response.desc);
				}
				isLoading = false;
			}
		});
		isLoading = true;
		api.executeRequest(0);
	}

	@Override
	public void onItemlick(View v, int position) {
		// The cached dialog is cleared because its carriage count comes from the train just
		// chosen. The field shows partnerName with the first and last station names.
		ll_list.setVisibility(View.GONE);
		train = mList.get(position);
		mTrainRoomDialog = null;
		et_train_num.setText(train.partnerName + "|(" + train.trainInFoModel.stationList.get(0).no_stationName + "-"
				+ train.trainInFoModel.stationList.get(train.trainInFoModel.stationList.size() - 1).no_stationName + ")");
		roomPotion = 1;
		tv_train_room.setText(roomPotion + "车厢");
	}

	/**
	 * Built once and cached until the train number is cleared or another train is picked. The wheel
	 * position is 0-based and the carriage 1-based: position 0 shows "1车厢".
	 */
	public Dialog getRoomDialog() {
		// Requires train to be non-null, which onClick checks before calling this. The wheel is
		// sized by train.getStationLength().
		if (mTrainRoomDialog == null) {
			TrainRoomWheelAdapter adapter = new TrainRoomWheelAdapter(this, train.getStationLength());
			mTrainRoomDialog = DialogFactory.getTrainSingleDialog(this, adapter, new IConfirmListener() {
				@Override
				public void onConfirm(int position) {
					roomPotion = position + 1;
					tv_train_room.setText(roomPotion + "车厢");
				}

				@Override
				public void onCancel(int position) {
				}
			});
		}
		return mTrainRoomDialog;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked and the request code is ignored. Any other result leaves
		// the current coupon in place.
		switch (resultCode) {
		case CouponListActivity.SELECT_SUCCESS:
			coupon = (Coupon) data.getExtras().getSerializable(CouponListActivity.KEY_COUPON);
			tv_train_coupon.setText(coupon.mcCouponSub);
			break;
		}
	}
}
