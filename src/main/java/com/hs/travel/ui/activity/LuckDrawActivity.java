/*
 * Runs a daily lucky-draw screen: onCreate sizes the wheel and pointer images from the screen
 * width and asks the server for the draw count, storing it in count. Tapping the draw button picks
 * a prize locally and spins the pointer for six seconds; onAnimationEnd then calls getCoupon,
 * which submits the prize id and shows the result dialog. isRotate blocks new taps from the start
 * of a spin until the coupon request finishes or is skipped. The shared isLoading flag keeps
 * getCount and getCoupon from sending a request while another is pending, and button taps also
 * send tracking events through DataEmbedding.
 */
package com.hs.travel.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.hs.model.QueryCountLotteyModel;
import com.hs.model.net.AddCouponByLotteryAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.QueryCountLotteryAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.view.dialog.DialogFactory;
import com.hs.travel.view.dialog.IConfirmListener;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.LogUtil;
import com.elrania.commonsdk.utils.NetworkUtils;

import java.util.Random;

/** 天天抽奖 */
public class LuckDrawActivity extends BaseActivity implements
		View.OnClickListener, Animation.AnimationListener {

	private Button btn_right_text;
	private ImageView iv_zhanpan, iv_zhizhen;
	private RotateAnimation animation;
	private boolean isRotate;
	/**
	 * getConfirmDialog reads entry coupon - 1, so coupon 1 gives "1元优惠券" and coupon 2 gives
	 * "2元优惠券"; coupon 3 gets its own dialog text.
	 */
	private String[] coupons = { "1元优惠券", "2元优惠券", "谢谢惠顾", "10元优惠券",
			"20元优惠券", "免单" };
	private Random random;
	private String couponId;
	/**
	 * count starts at 2 until getCount's response replaces it with the server value; a draw only
	 * starts while count is below 1, and each successful coupon request adds one.
	 */
	private int coupon, count = 2;
	private int method_type, module_type, actionType;
	private String user_nikc_name, ip,desc;
	private String log_from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck_draw);
		int padding = getResources().getDimensionPixelSize(
				R.dimen.default_spacing_large);
		isRotate = false;
		showBackBtn();
		setTitle("天天抽奖");
		setTitleButton("规则", this);
		iv_zhanpan = (ImageView) findViewById(R.id.iv_zhanpan);
		iv_zhizhen = (ImageView) findViewById(R.id.iv_zhizhen);
		// Example: a 1080 px wide screen with 40 px padding gives a wheel 960 px wide and 956 px
		// high (960 / 529 * 527 = 956.37, truncated).
		ViewGroup.LayoutParams params = iv_zhanpan.getLayoutParams();
		// 屏幕的宽度减去3倍间距，设置盘的宽度
		params.width = (this.getResources().getDisplayMetrics().widthPixels - 3 * padding);
		// 盘的宽度与高度按529:527对应
		params.height = (int) ((this.getResources().getDisplayMetrics().widthPixels - 3 * padding) / 529f * 527f);
		LogUtil.i(params.width + " " + params.height);
		iv_zhanpan.setLayoutParams(params);
		// The pointer keeps a 148:529 share of the wheel width and 215:527 of its height, so a 960
		// x 956 wheel gets a 268 x 390 pointer.
		ViewGroup.LayoutParams params2 = iv_zhizhen.getLayoutParams();
		// 盘的宽度与高度做对应
		params2.width = (int) (params.width * 148 / 529f);
		params2.height = (int) (params.height * 215 / 527f);
		LogUtil.i(params2.width + " " + params2.height);
		iv_zhizhen.setLayoutParams(params2);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
		// If getCount returns early because a request is pending or the network is down, count
		// keeps its starting value of 2.
		getCount();
	}

	private Dialog mTipDialog;

	/**
	 * Built on first use and reused afterwards, since its rule text never changes.
	 */
	public Dialog getTipDialog() {
		if (mTipDialog == null) {
			mTipDialog = DialogFactory
					.getTipDialog(
							this,
							"",
							"活动奖品：\n"
									+ "谢谢惠顾，优惠劵1元，优惠劵2元，优惠劵10元，优惠劵20元，免单。\n"
									+ "活动参与：\n" + "每天拥有一次抽奖机会，用户点击“立即抽奖”抽取奖品。\n"
									+ "使用说明：\n" + "1.用户领劵起30日内有效。\n"
									+ "2.抽中的优惠券将在半个小时内放入对应账户，优惠劵与站内其他优惠不可同时享受。\n"
									+ "3.如遇退款，优惠劵金额不可退。\n\n"
									+ "云游出行在法律范围内保留本次活动的最终解释权！");
		}
		return mTipDialog;
	}

	private Dialog mSuccessDialog;

	/**
	 * Rebuilt on every call from the current coupon, so it has to run after a draw has set coupon;
	 * both listeners do nothing.
	 */
	public Dialog getConfirmDialog() {
		if (coupon == 3) {
			mSuccessDialog = DialogFactory.getConfirm2Dialog(this, "谢谢惠顾！",
					new IConfirmListener() {

						@Override
						public void onConfirm(int flag) {

						}

						@Override
						public void onCancel(int flag) {

						}
					});
		} else {
			mSuccessDialog = DialogFactory.getConfirm2Dialog(this, "亲，恭喜您抽中"
					+ coupons[coupon - 1] + "请注意查收哦！", new IConfirmListener() {

				@Override
				public void onConfirm(int flag) {

				}

				@Override
				public void onCancel(int flag) {

				}
			});
		}
		return mSuccessDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right_text:// 规则
			method_type =37;
			desc="单击游戏规则";
			DataEmbedding(method_type, desc);
			getTipDialog().show();
			break;
		case R.id.btn_confirm:
			// Taps are ignored while a spin runs and until getCoupon clears isRotate.
			if (!isRotate) {
				if (count < 1) {
					method_type =36;
					desc="单击立即抽奖";
					DataEmbedding(method_type, desc);
					isRotate = true;
					random = new Random();
					// nextInt(100) yields 0–99: 0–69 (70%) maps to no prize, 70–89 (20%) to coupon
					// 1, 90–99 (10%) to coupon 2.
					int prize = random.nextInt(100);
					LogUtil.i(prize + "=================");
					float number = 0;
					if (prize >= 70 && prize <= 89) {
						// Each end angle is eight full turns plus an offset: 3180 = 2880 + 300,
						// 3060 = 2880 + 180, 3120 = 2880 + 240, so the pointer stops at a
						// different place for each result.
						number = 3180;
						couponId = "1";
						coupon = 1;
					} else if (prize >= 0 && prize <= 69) {
						number = 3060;
						// The no-prize draw still goes to the server, with an empty coupon id.
						couponId = "";
						coupon = 3;
					} else if (prize >= 90 && prize <= 99) {
						number = 3120;
						couponId = "2";
						coupon = 2;
					} else {
						number = 2880;
					}
					animation = new RotateAnimation(0, number,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					// 动画时长
					animation.setDuration(6000);
					// 动画重复次数
					animation.setRepeatCount(0);
					// 设置动画的最终效果（就是第一次动画执行完以后）,PS：若不设置，动画执行之后，图片会回到原来的位置（还原动画）
					animation.setFillAfter(true);
					// 动画监听器
					animation.setAnimationListener(this);
					// The pointer turns about its own centre, fillAfter keeps it at the end angle,
					// and the listener runs getCoupon once it stops.
					iv_zhizhen.startAnimation(animation);
				} else {
					toastIfActive("今天抽奖次数已用完，谢谢您的参与！");
				}
			}
			break;

		default:
			break;
		}
	}

	private void getCoupon() {
		// With another request pending, the prize is not submitted and the spin lock is released
		// so the user can tap again.
		if (isLoading) {
			isRotate = false;
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			isRotate = false;
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		AddCouponByLotteryAPI mCouponAPI = new AddCouponByLotteryAPI(this,
				couponId, new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						isRotate = false;
						isLoading = false;
						dismissProgressView();
						if (response.error == BasicResponse.SUCCESS) {
							// count goes up only after the server confirms the award.
							count++;
							getConfirmDialog().show();
						} else {
							toastIfActive(response.desc);
						}
					}

				});
		isLoading = true;
		mCouponAPI.executeRequest(0);
		showProgressView();
	}
/**
 * 获得当前用户是否可以抽奖
 */
	private void getCount() {
		// Returns silently while loading, leaving count as it was.
		if (isLoading)
			return;
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		QueryCountLotteryAPI mAPI = new QueryCountLotteryAPI(this,
				new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {
							QueryCountLotteyModel model = (QueryCountLotteyModel) response.model;
							// model.count arrives as text; a value Integer.valueOf cannot parse
							// throws NumberFormatException.
							count = Integer.valueOf(model.count);
						} else {
							toastIfActive(response.desc);
						}
						// The loading flag and progress view are cleared on both success and
						// error.
						isLoading = false;
						dismissProgressView();
					}

				});
		isLoading = true;
		mAPI.executeRequest(0);
		showProgressView();
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Submitting here makes the result dialog appear only after the pointer has stopped.
		getCoupon();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
	/**
	 * Sends a tracking record with module 7, action 5, the caller's method type and description,
	 * the nickname (empty when logged out) and the device IP; offline it only shows a toast, and
	 * the response is not used.
	 */
	private void DataEmbedding(int method_type, String describe) {

		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 7;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {

			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}

		log_from = "";

		ip = IPAddressUtils.getIp(BaseApplication.getInst());

		// When getIp returns "0", the local interface address is used instead.
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}
		DataEmbeddingAPI mDataEmbeddingAPI = new DataEmbeddingAPI(activity,
				module_type, method_type, user_nikc_name, actionType,
				describe, ip, log_from, new BasicResponse.RequestListener() {

					@Override
					public void onComplete(BasicResponse response) {
						if (response.error == BasicResponse.SUCCESS) {

						} else {

						}
					}
				});
		mDataEmbeddingAPI.executeRequest(0);
	}
}
