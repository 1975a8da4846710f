/*
 * Shows a train trip's shop menu: a category list, the goods of the selected category, a shopping
 * cart, a banner pager and a notice line, and leads on to order submission. Loading runs as a
 * chain of callbacks: getAccount fetches the trip and shop user, then getCategory (only while no
 * categories are held), then getCart, then getGoods, which hides the progress view that getAccount
 * showed. Cart changes go through addCart, which updates cartList and the running count and total
 * only after the server reports success. cartList is shared by all three adapters, so each change
 * to it is followed by notifyDataSetChanged on the adapters that show it.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.model.CategoryModel;
import com.hs.model.GoodsListModel;
import com.hs.model.MemberInfoModel;
import com.hs.model.QueryCartModel;
import com.hs.model.entity.Cart;
import com.hs.model.entity.Category;
import com.hs.model.entity.Goods;
import com.hs.model.net.AddCartAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.CategoryAPI;
import com.hs.model.net.CleanCartAPI;
import com.hs.model.net.DataEmbeddingAPI;
import com.hs.model.net.GoodsListAPI;
import com.hs.model.net.QueryCartAPI;
import com.hs.model.net.TripInfoAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.hs.travel.adapter.BannerAdapter;
import com.hs.travel.adapter.CartAdapter;
import com.hs.travel.adapter.CategoryAdapter;
import com.hs.travel.adapter.IListItemClickListener;
import com.hs.travel.adapter.MenuGoodsAdapter;
import com.hs.view.loopviews.AutoLoopViewPager;
import com.hs.view.loopviews.listener.CirclePageIndicator;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.IPAddressUtils;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.dto.UserInfo;

import java.util.ArrayList;

/**
 * 菜单
 * 
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener,
		IListItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private UserInfo userInfo;
	private String tripId;
	private String startStationName;
	private String endStationName;
	private String startStationTime;
	private String endStationTime;
	private String goDate;
	private String Seat="";
	private String carriage="";
	private String train;
	private String desc;
	private String status;
	private String tripStartDay;
	/**
	 * Total number of units in the cart, kept in step with cartList by setCart(String, int) and
	 * rebuilt from scratch by getCart.
	 */
	private int mCartNum;
	/**
	 * Cart total in yuan; server prices arrive in hundredths and are divided by 100 before being
	 * added here.
	 */
	private float mCartTotal;

	private ArrayList<Category> categoryList;
	private ArrayList<Goods> goodsList;
	/**
	 * Cart lines keyed by the integer goods id, so every goods id must parse as an int; lookups
	 * from a goods row and from a cart row meet on the same key.
	 */
	private SparseArray<Cart> cartList;
	private CartAdapter mCartAdapter;
	private ListView mCartListView;

	private RelativeLayout rl_notice;

	private ListView mCategoryListView;
	private CategoryAdapter mCategoryAdapter;
	private BannerAdapter mBannerAdapter;
	private RelativeLayout rl_cart;
	private FrameLayout fr_num;

	private PullToRefreshListView mPullRefreshListView;
	private ListView mGoodListView;
	private MenuGoodsAdapter mMenuGoodsAdapter;

	private AutoLoopViewPager mAutoLoopViewPager;
	private CirclePageIndicator mIindicator;
	private RelativeLayout rlt_ad;
	private static final int AD_HEIGHT = 306;
	private static final int AD_WIDTH = 750;
	private TextView tv_notice;
	private TextView tv_num;
	private TextView tv_total;
	private TextView tv_train;
	private int method_type;
	private int module_type;
	private int actionType;
	private String user_nikc_name;
	private String log_from;
	private String ip;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		setTitle("菜单");
		showBackBtn();
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setShowIndicator(false);
		mGoodListView = mPullRefreshListView.getRefreshableView();
		mCategoryListView = (ListView) findViewById(R.id.listview);
		mCartListView = (ListView) findViewById(R.id.cart_listview);

		rlt_ad = (RelativeLayout) findViewById(R.id.rlt_ad);
		rlt_ad.setVisibility(View.VISIBLE);
		tv_train = (TextView) findViewById(R.id.tv_train);
		mAutoLoopViewPager = (AutoLoopViewPager) findViewById(R.id.loopViewPager);
		mIindicator = (CirclePageIndicator) findViewById(R.id.indicator);
		rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
		rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
		fr_num = (FrameLayout) findViewById(R.id.fr_num);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_total = (TextView) findViewById(R.id.tv_total);

		ViewGroup.LayoutParams lp = rlt_ad.getLayoutParams();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		// Keeps the 750:306 banner ratio at full screen width; multiplying before dividing keeps
		// integer precision, e.g. a 1080 px screen gives 306 * 1080 / 750 = 440 px.
		lp.height = AD_HEIGHT * getResources().getDisplayMetrics().widthPixels
				/ AD_WIDTH;
		rlt_ad.setLayoutParams(lp);

		findViewById(R.id.tv_change_train).setOnClickListener(this);
		findViewById(R.id.tv_close_notice).setOnClickListener(this);
		findViewById(R.id.iv_cart).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);
		findViewById(R.id.tv_clear).setOnClickListener(this);
		findViewById(R.id.bg_cart).setOnClickListener(this);
		intent = getIntent();
		// Each of these extras except status must be present, since toString is called on the
		// returned value.
		tripId = intent.getStringExtra("tripId").toString();
		startStationName = intent.getStringExtra("startStationName").toString();
		endStationName = intent.getStringExtra("endStationName").toString();
		startStationTime = intent.getStringExtra("startStationTime").toString();
		endStationTime = intent.getStringExtra("endStationTime").toString();
		goDate = intent.getStringExtra("goDate").toString();
		Seat = intent.getStringExtra("Seat").toString();
		carriage = intent.getStringExtra("carriage").toString();
		train = intent.getStringExtra("train").toString();
		tripStartDay = intent.getStringExtra("tripStartDay").toString();
		tv_train.setText(train + "次   " + startStationName + "-" + endStationName
				+ "   " + goDate);
		status = intent.getStringExtra("status");

		categoryList = new ArrayList<Category>();
		cartList = new SparseArray<Cart>();
		goodsList = new ArrayList<Goods>();

		// A single listener serves the cart, category and goods adapters, telling the source apart
		// by the clicked view id.
		ICartListener listener = new ICartListener();
		mCartAdapter = new CartAdapter(this, cartList, listener);
		mCategoryAdapter = new CategoryAdapter(this, categoryList, listener);
		mMenuGoodsAdapter = new MenuGoodsAdapter(this, goodsList, cartList,
				listener);
		mGoodListView.setAdapter(mMenuGoodsAdapter);
		mCategoryListView.setAdapter(mCategoryAdapter);
		mCartListView.setAdapter(mCartAdapter);
		// 账户信息
		getAccount();
	}

	/**
	 * Applies one unit change: type 0 removes one unit and type 1 adds one, with price as a unit
	 * price in hundredths; for example price "1250" with type 1 adds one unit and 12.5 to the
	 * total.
	 */
	private void setCart(String price, int type) {
		if (type == 0) {
			mCartNum--;
			mCartTotal -= (Float.valueOf(price) / 100.0f);
		} else {
			mCartNum++;
			mCartTotal += (Float.valueOf(price) / 100.0f);
		}
		setCart();
	}

	private void setCart() {
		// An empty cart also hides the open cart panel, so clearing the last line closes it.
		if (cartList.size() == 0) {
			rl_cart.setVisibility(View.GONE);
			fr_num.setVisibility(View.GONE);
			tv_total.setText("0.00元");
		} else {
			tv_num.setText("" + mCartNum);
			fr_num.setVisibility(View.VISIBLE);
			tv_total.setText(StringUtil.toPrice2(mCartTotal));
		}
	}

	/**
	 * Sends the new quantity cut for one goods id; type 0 means a decrease and type 1 an increase,
	 * and num is the unit price in hundredths.
	 */
	private void addCart(final String name, final String goodsId,
			final String num, final int cut, final int type) {
		// Only one cart request runs at a time: the flag is set once the request is built and
		// cleared in its callback, so taps in between are dropped.
		if (isLoading) {
			return;
		}
		if (!NetworkUtils.isNetworkAvaliable(this)) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		AddCartAPI addCart = new AddCartAPI(this, userInfo.shopId, goodsId, ""
				+ (Float.valueOf(num) / 100.0f) * cut, cut, type,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {

						if (baseModule.error == BasicResponse.SUCCESS) {
							if (type == 0) {
								if (cut == 0) {
									// A decrease to zero drops the line entirely rather than
									// keeping a zero-quantity entry.
									cartList.delete(Integer.valueOf(goodsId));
								} else {
									Cart cart = cartList.get(Integer
											.valueOf(goodsId));
									cart.cartShopGoodsNum = "" + cut;
									// The line total is recomputed from the stored discount price,
									// so it stays in hundredths like the server values.
									cart.cartShopGoodsTotal = ""
											+ (cut * Float
													.valueOf(cart.cartShopGoodsPriceDiscount));
								}
							} else {
								Cart cart = cartList.get(Integer
										.valueOf(goodsId));
								if (cart == null) {
									// First unit of goods not yet in the cart: a new line is built
									// from the goods row, with quantity 1 and total equal to the
									// unit price.
									cart = new Cart();
									cart.cartShopGoodsId = goodsId;
									cart.cartShopGoodsNum = "" + 1;
									cart.cartShopGoodsName = name;
									cart.cartShopGoodsPriceDiscount = num;
									cart.cartShopGoodsTotal = num;
									cartList.append(Integer.valueOf(goodsId),
											cart);
								} else {
									cart.cartShopGoodsNum = "" + cut;
									cart.cartShopGoodsTotal = ""
											+ (cut * Float
													.valueOf(cart.cartShopGoodsPriceDiscount));
								}
							}
							// The running count and total move by exactly one unit per successful
							// call, matching the one-step change that every caller requests.
							setCart(num, type);
							mCartAdapter.notifyDataSetChanged();
							mMenuGoodsAdapter.notifyDataSetChanged();
						} else {
							toastIfActive(baseModule.desc);
						}
						isLoading = false;
					}
				});
		isLoading = true;
		addCart.executeRequest(0);
	}

	private void cleanCart() {
		CleanCartAPI cleanCartAPI = new CleanCartAPI(this, userInfo.shopId,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {

						if (baseModule.error == BasicResponse.SUCCESS) {
							// Local state is only emptied after the server confirms, so a failed
							// clear leaves the cart as shown.
							cartList.clear();
							mCartNum = 0;
							mCartTotal = 0;
							setCart();
							mMenuGoodsAdapter.notifyDataSetChanged();
							mCartAdapter.notifyDataSetChanged();
						} else {
							toastIfActive(baseModule.desc);
						}
					}
				});
		cleanCartAPI.executeRequest(0);
	}

	private void getAccount() {
		TripInfoAPI request = new TripInfoAPI(this, tripId,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {
						if (baseModule.error == BasicResponse.SUCCESS) {
							// The trip response carries the shop user whose shopId and partnerId
							// all later requests need.
							MemberInfoModel memberInfoModel = (MemberInfoModel) baseModule.model;
							userInfo = memberInfoModel.result;
							if (!ListUtil.isEmpty(memberInfoModel.bannerModelList)) {
								mBannerAdapter = new BannerAdapter(
										MenuActivity.this,
										memberInfoModel.bannerModelList,
										MenuActivity.this);
								mAutoLoopViewPager.setAdapter(mBannerAdapter);
								mIindicator.setViewPager(mAutoLoopViewPager);
								mIindicator.setPadding(5, 5, 10, 5);
							}
							if (!ListUtil
									.isEmpty(memberInfoModel.noticeModelList)) {
								// Only the last notice in the list is shown.
								tv_notice
										.setText(memberInfoModel.noticeModelList
												.get(memberInfoModel.noticeModelList
														.size() - 1).noticeTitle);
							}
						} else {
							toastIfActive(baseModule.desc);
						}
						// Runs whether or not the trip request succeeded; if it failed and
						// userInfo is still null, getCart and getGoods stop early and hide the
						// progress view.
						if (ListUtil.isEmpty(categoryList)) {
							getCategory();
						} else {
							getCart();
						}
					}
				});
		request.executeRequest(0);
		showProgressView();
	}

	// 分类
	private void getCategory() {
		// Categories arrive before goods because getGoods picks the category by the category
		// adapter's selected index.
		CategoryAPI categoryAPI = new CategoryAPI(this,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {
						// 分类
						if (baseModule.error == BasicResponse.SUCCESS) {
							CategoryModel categoryModel = (CategoryModel) baseModule.model;
							categoryList.clear();
							if (!ListUtil.isEmpty(categoryModel.result)) {
								categoryList.addAll(categoryModel.result);
							}
							mCategoryAdapter.notifyDataSetChanged();
						} else {
							toastIfActive(baseModule.desc);
						}
						getCart();
					}
				});
		categoryAPI.executeRequest(1);
	}

	// 查询菜单购买数量
	private void getCart() {
		// Without user info there is no shopId to query, so the chain ends here and the progress
		// view is dismissed.
		if (userInfo == null) {
			dismissProgressView();
			return;
		}
		QueryCartAPI queryCart = new QueryCartAPI(this, userInfo.shopId,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {
						// The cart is reset before the result is checked, so a failed query leaves
						// an empty cart rather than stale lines.
						cartList.clear();
						mCartNum = 0;
						mCartTotal = 0;
						if (baseModule.error == BasicResponse.SUCCESS) {
							QueryCartModel queryCartModel = (QueryCartModel) baseModule.model;
							if (!ListUtil.isEmpty(queryCartModel.result)) {
								for (Cart cart : queryCartModel.result) {
									// Server quantities and totals come as strings; totals are in
									// hundredths, so a line total of "2500" adds 25.0 to
									// mCartTotal.
									cartList.append(Integer.valueOf(cart.cartShopGoodsId), cart);
									mCartNum += Integer
											.valueOf(cart.cartShopGoodsNum);
									mCartTotal += (Float
											.valueOf(cart.cartShopGoodsTotal) / 100.0f);
								}
							}
						}
						setCart();
						mCartAdapter.notifyDataSetChanged();
						// Goods load last so their rows can show quantities from the freshly built
						// cartList.
						getGoods();
					}
				});
		queryCart.executeRequest(3);
	}

	// 查询菜单信息
	private void getGoods() {
		// Every path out of getGoods ends the pull-to-refresh and hides the progress view,
		// including this early exit.
		if (ListUtil.isEmpty(categoryList) || userInfo == null) {
			mPullRefreshListView.onRefreshComplete();
			dismissProgressView();
			return;
		}
		GoodsListAPI goodsListAPI = new GoodsListAPI(this,
				userInfo.partnerId,
				categoryList.get(mCategoryAdapter.selected).productClassId,
				userInfo.shopId, new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse baseModule) {
						// 菜单
						goodsList.clear();
						if (baseModule.error == BasicResponse.SUCCESS) {
							GoodsListModel goodsListModel = (GoodsListModel) baseModule.model;
							if (!ListUtil.isEmpty(goodsListModel.result)) {
								goodsList.addAll(goodsListModel.result);
							}

						}
						mMenuGoodsAdapter.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
						dismissProgressView();
					}
				});
		goodsListAPI.executeRequest(2);

	}

	/**
	 * BannerAdapter is given this activity as its listener, so banner clicks arrive here and
	 * trigger nothing.
	 */
	@Override
	public void onItemlick(View v, int index) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_change_train:
			// Changing the train returns RESULT_CANCELED to the caller, the same result the back
			// key gives.
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
			break;
		case R.id.tv_close_notice:
			rl_notice.setVisibility(View.GONE);
			break;
		case R.id.iv_cart:
			// The cart panel opens only when there is at least one line.
			if (!ListUtil.isEmpty(cartList)) {
				rl_cart.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_pay:
			method_type = 32;
			desc = "单击立即结算";
			// The click is logged before the cart is checked, so it is recorded even when nothing
			// is bought.
			DataEmbedding(method_type, desc);
			// Checkout needs at least one unit; status "0" and "1" both open order submission with
			// the same trip extras, and any other status value opens nothing.
			if (mCartNum == 0) {
				toastIfActive("你还没选择商品!");
			} else if (status.equals("0")) {
				Intent intent = new Intent(getApplicationContext(),
						SubmitOrderActivity.class);
				intent.putExtra("startStationName", startStationName);
				intent.putExtra("endStationName", endStationName);
				intent.putExtra("startStationTime", startStationTime);
				intent.putExtra("endStationTime", endStationTime);
				intent.putExtra("goDate", goDate);
				intent.putExtra("Seat", Seat);
				intent.putExtra("carriage", carriage);
				intent.putExtra("train", train);
				intent.putExtra("tripStartDay", tripStartDay);
				intent.putExtra("status", status);
				intent.putExtra("tripId", tripId);
				startActivityForResult(intent, 1);
			} else if (status.equals("1")) {
				Intent intent = new Intent(getApplicationContext(),
						SubmitOrderActivity.class);
				intent.putExtra("startStationName", startStationName);
				intent.putExtra("endStationName", endStationName);
				intent.putExtra("startStationTime", startStationTime);
				intent.putExtra("endStationTime", endStationTime);
				intent.putExtra("goDate", goDate);
				intent.putExtra("Seat", Seat);
				intent.putExtra("carriage", carriage);
				intent.putExtra("train", train);
				intent.putExtra("tripStartDay", tripStartDay);
				intent.putExtra("status", status);
				intent.putExtra("tripId", tripId);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.tv_clear:
			cleanCart();
			break;
		case R.id.bg_cart:
			rl_cart.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 or 111 from the order screen reloads the whole chain from getAccount,
		// refreshing the cart after an order; any other code changes nothing.
		if (resultCode != 1){
			if (resultCode == 111){
				getAccount();
			}
 		}else {
			getAccount();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key hands RESULT_CANCELED to the caller before finishing.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED, new Intent());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Routes clicks from all adapters to cart changes; the meaning of index depends on the view:
	 * btn_cut and btn_add index into cartList by position, while btn_cut_g and btn_add_g index
	 * into goodsList.
	 */
	class ICartListener implements IListItemClickListener {

		@Override
		public void onItemlick(View v, int index) {
			switch (v.getId()) {
			case R.id.btn_cut:
				// A decrease from the cart panel sends the current quantity minus one; a quantity
				// of 1 becomes 0, which deletes the line.
				addCart(
						cartList.valueAt(index).cartShopGoodsName,
						cartList.valueAt(index).cartShopGoodsId,
						cartList.valueAt(index).cartShopGoodsPriceDiscount,
						Integer.valueOf(cartList.valueAt(index).cartShopGoodsNum) - 1,
						0);
				break;
			case R.id.btn_add:
				method_type = 31;
				desc = "单击加入购物车";
				DataEmbedding(method_type, desc);
				addCart(
						cartList.valueAt(index).cartShopGoodsName,
						cartList.valueAt(index).cartShopGoodsId,
						cartList.valueAt(index).cartShopGoodsPriceDiscount,
						Integer.valueOf(cartList.valueAt(index).cartShopGoodsNum) + 1,
						1);
				break;
			case R.id.btn_cut_g:
				// Decreasing from a goods row looks up that goods' cart line, which must already
				// exist.
				addCart(
						goodsList.get(index).shopGoodsName,
						goodsList.get(index).shopGoodsId,
						goodsList.get(index).shopGoodsPriceDiscount,
						Integer.valueOf(cartList.get(
								Integer.valueOf(goodsList.get(index).shopGoodsId)).cartShopGoodsNum) - 1,
						0);
				break;
			case R.id.btn_add_g:
				method_type = 31;
				desc = "单击加入购物车";
				DataEmbedding(method_type, desc);
				Cart cart = cartList.get(Integer.valueOf(goodsList.get(index).shopGoodsId));
				// Goods not yet in the cart start from 0, so the first add sends quantity 1 and
				// takes the new-line branch in addCart.
				int num = cart == null ? 0 : Integer.valueOf(cart.cartShopGoodsNum);
				addCart(
						goodsList.get(index).shopGoodsName,
						goodsList.get(index).shopGoodsId,
						goodsList.get(index).shopGoodsPriceDiscount,
						num + 1,
						1);
				break;
			case R.id.item:
				// A category tap reloads goods for whatever index the category adapter now holds
				// as selected.
				getGoods();
				break;
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull refreshes only the goods of the selected category, not the cart or categories.
		getGoods();
	}

	interface IAddCartListener {
		public void onSuccess();
	}

	/**
	 * 注册点击事件埋点
	 * 
	 * @param method_type
	 * @param desc
	 */
	private void DataEmbedding(int method_type, String desc) {
		// Logs a click event to the server; with no network it shows the error toast and sends
		// nothing.
		if (!NetworkUtils.isNetworkAvaliable(getApplicationContext())) {
			toastIfActive(R.string.errcode_network_unavailable);
			return;
		}
		module_type = 1;
		actionType = 5;
		if (GlobalCache.getInst().isLoggedIn()) {
			user_nikc_name = GlobalCache.getInst().getUser().memberNickName;
		} else {
			user_nikc_name = "";
		}
		log_from = "";
		// When the first lookup gives "0", the local interface address is used instead.
		ip = IPAddressUtils.getIp(BaseApplication.getInst());
		if (ip.equals("0")) {
			ip = IPAddressUtils.getLocalIpAddress();
		}
		// The response is not acted upon, so logging never affects the screen.
		DataEmbeddingAPI request = new DataEmbeddingAPI(activity, module_type,
				method_type, user_nikc_name, actionType, desc, ip, log_from,
				new BasicResponse.RequestListener() {
					@Override
					public void onComplete(BasicResponse response) {
						int error_code = response.error;
					}
				});
		request.executeRequest(0);
	}

}
