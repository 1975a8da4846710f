/*
 * Lists the user's unused coupons from the server and lets them pick one for a payment whose
 * amount arrives as the string extra "money". initView reads that amount, sets up the list click
 * handler and calls request. The request's callback fills list1 and installs the adapter; until
 * then the list is empty, so no coupon can be clicked. A pick is returned with result code 1 and
 * the coupon's text, value, id and type "1". Both back paths also return code 1, but with an empty
 * mcCouponSub and no type.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.NotUsingCouponsAdapter;
import com.hs.travel.model.QueryCouponModel;
import com.hs.travel.model.net.BasicResponse;
import com.hs.travel.model.net.NotUsingCouponsAPI;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

public class NotUsingCouponsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton btn_back;
	private TextView tv_titlename;
	private ListView mListView1;

	private NotUsingCouponsAdapter mCouponAdapter1;// 优惠券类型适配器类

	private ArrayList<Coupon> list1;

	/**
	 * Query arguments for NotUsingCouponsAPI: pageno stays 1, so only the first page is requested.
	 * isUse "0" and an empty isOverdue are sent as they are.
	 */
	private int pageno = 1;
	String isOverdue = "";
	String isUse = "0";
	Intent intent;
	/**
	 * Payment amount parsed from the "money" extra; it limits which coupon thresholds are accepted
	 * and is also handed to the adapter.
	 */
	float money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notusingcoupons);
		intent = getIntent();
		initView();
	}

	private void initView() {
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);
		tv_titlename = (TextView) findViewById(R.id.tv_titlename);
		tv_titlename.setVisibility(View.VISIBLE);
		tv_titlename.setText("选择优惠券");
		String mon = intent.getStringExtra("money").toString();
		money = Float.parseFloat(mon);
		mListView1 = (ListView) findViewById(R.id.pull_refresh_list1);

		mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 取出"满"与"减"之间的金额，即使用门槛
				int ySub = list1.get(position).mcCouponSub.toString()
						.indexOf("满");
				int yu = list1.get(position).mcCouponSub.toString()
						.indexOf("减");
				String subt = list1.get(position).mcCouponSub.toString();
				// For mcCouponSub "满100减20", ySub is 0 and yu is 4, so k is "100" and c is 100.
				String k = subt.substring(ySub + 1, yu);
				float c = Float.parseFloat(k);
				// Only a coupon whose threshold is at most the amount is returned; with money 80 a
				// click on that coupon does nothing and the screen stays open.
				if (c <= money) {
					Intent intent = new Intent();
					intent.putExtra("mcCouponSub",
							list1.get(position).mcCouponSub);
					intent.putExtra("mcCouponValue",
							list1.get(position).mcCouponValue);
					// The id is sent as a string, built by concatenating it with an empty string.
					String msoupId = "" + list1.get(position).mcId;
					intent.putExtra("mcCouponId", msoupId);
					intent.putExtra("type", "1");
					setResult(1, intent);
					finish();
				}
			}
		});
		request();
	}

	private void request() {
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
		} else {
			new NotUsingCouponsAPI(this, isUse, isOverdue, pageno,
					new BasicResponse.RequestListener() {

						@Override
						public void onComplete(BasicResponse response) {
							if (response.error == BasicResponse.SUCCESS) {
								QueryCouponModel mc = (QueryCouponModel) response.model;
								// Each successful response replaces list1 and the adapter outright
								// rather than appending to earlier results.
								list1 = new ArrayList<Coupon>();
								if (!ListUtil.isEmpty(mc.result)) {
									list1.addAll(mc.result);
								}
								mCouponAdapter1 = new NotUsingCouponsAdapter(
										getApplicationContext(), list1, money,
										new IListItemClickListener() {
											@Override
											public void onItemlick(View v,
													int position) {
											}
										});
								mListView1.setAdapter(mCouponAdapter1);
							} else {
								// Any non-success response is reported as having no usable
								// coupons.
								toastIfActive("暂无可用优惠券");
							}

						}
					}).executeRequest(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// A cancel returns the same result code 1 as a pick, so the empty mcCouponSub is what
			// marks a cancel.
			Intent intent = new Intent();
			intent.putExtra("mcCouponSub", "");
			setResult(1, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("mcCouponSub", "");
		setResult(1, intent);
		finish();
	}
}
