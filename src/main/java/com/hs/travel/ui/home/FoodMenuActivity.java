/*
 * Shows a shop's menu for one train and keeps a shopping cart for it. The train details come from
 * the launching intent, and a carriage number is asked for when needed. Loading runs as a chain,
 * each step started from the previous callback: shop info, then categories (only while none are
 * loaded), then the cart, then the goods of the selected category. The cart lives in cartList
 * keyed by goods id, with mCartNum and mCartTotal kept beside it, and every change goes through
 * setCart, which updates the bottom bar and stores a list copy in Hawk. Logged-in cart changes go
 * to the server first and are applied locally on success; logged-out changes stay local and are
 * uploaded in one batch after login.
 */
package com.hs.travel.ui.home;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hs.model.CategoryModel;
import com.hs.model.GoodsListModel;
import com.hs.model.MemberInfoModel;
import com.hs.model.QueryCartModel;
import com.hs.model.TrainDetailsModel;
import com.hs.model.entity.Cart;
import com.hs.model.entity.Category;
import com.hs.model.entity.FoodMenuGoods;
import com.hs.model.entity.Goods;
import com.hs.model.entity.resultList;
import com.hs.model.net.AddCartAPI;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.BatchAddCartAPI;
import com.hs.model.net.CategoryAPI;
import com.hs.model.net.CleanCartAPI;
import com.hs.model.net.FoodMenuAPI;
import com.hs.model.net.GoodsListAPI;
import com.hs.model.net.QueryCartAPI;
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
import com.elrania.commonsdk.base.BaseActivity;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.base.StoreConstants;
import com.elrania.commonsdk.dialog.CarNumDialog;
import com.elrania.commonsdk.utils.AmountUtil;
import com.elrania.commonsdk.utils.ListUtil;
import com.elrania.commonsdk.utils.NetworkUtils;
import com.elrania.commonsdk.utils.StringUtil;
import com.elrania.commonsdk.view.MaxListView;
import com.elrania.dto.UserInfo;
import com.orhanobut.hawk.Hawk;
import com.tl.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 订餐-菜单
 */
public class FoodMenuActivity extends BaseActivity implements View.OnClickListener, IListItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mPullRefreshListView;
    private RelativeLayout rlt_ad;        // 广告轮播图容器
    private AutoLoopViewPager mAutoLoopViewPager;
    private CirclePageIndicator mIindicator;
    private BannerAdapter mBannerAdapter;
    private TextView tv_train;            // 车次信息
    private TextView tv_notice;           //通知
    private TextView tv_total;            // 购物车总额
    private TextView tv_num;              // 购物车件数
    private RelativeLayout rl_notice;     // 通告
    private RelativeLayout rl_cart;       // 购物车视图
    private FrameLayout fr_num;           // 购物车数量容器

    private static final int AD_WIDTH = 750;   // 轮播图宽高
    private static final int AD_HEIGHT = 306;

    /**
     * Total units across all entries, not the number of distinct goods; getCart sums the
     * quantities and setCart(String,int) moves it by one per tap.
     */
    private int mCartNum;                // 购物车件数
    /**
     * Running total shown in the bar; getCart divides each server entry total by 100 before adding
     * it here.
     */
    private float mCartTotal;            // 购物车总额

    private ListView mGoodListView;
    private MenuGoodsAdapter mMenuGoodsAdapter;

    private ListView mCategoryListView;
    private CategoryAdapter mCategoryAdapter;

    private MaxListView mCartListView;
    private CartAdapter mCartAdapter;


    private ArrayList<Category> categoryList;    // 商品类别
    private ArrayList<Goods> goodsList;          // 商品
    /**
     * Keyed by the goods id parsed to an int, so goods rows look entries up by id, while cart rows
     * index it by position with valueAt, which follows ascending key order.
     */
    private SparseArray<Cart> cartList;          // 购物车
    /**
     * List copy of cartList rebuilt by setCart whenever the cart is non-empty; it is what gets
     * stored in Hawk, sent to the order screen and uploaded by batchAddCart.
     */
    private ArrayList<Cart> carts;

    private TrainDetailsModel trainInfo;
    private String carriage;
    /**
     * Set only by a successful shop-info response; the cart, goods and clean requests all send
     * shopId, so they depend on getShopInfo having succeeded first.
     */
    private String shopId;
    /**
     * Taken from partnerName of the first train result; getShopInfo refuses to run while it is
     * empty.
     */
    private String train;            // 车次
    private String partnerId;        // 合作编号

    @Override
    protected int loadViewLayout() {
        return R.layout.activity_food_menu;
    }

    @Override
    protected void initView() {
        setTitle("菜单");
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setShowIndicator(false);
        mGoodListView = mPullRefreshListView.getRefreshableView();
        mCategoryListView = (ListView) findViewById(R.id.listview);
        mCartListView = (MaxListView) findViewById(R.id.cart_listview);
        mCartListView.setListViewHeight(500);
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

        // 设置广告轮播图尺寸
        ViewGroup.LayoutParams layoutParams = rlt_ad.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the 306:750 banner ratio at full screen width using integer maths, e.g. a 1080 px
        // wide screen gives 1080 * 306 / 750 = 440 px of height.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels * AD_HEIGHT / AD_WIDTH);
        rlt_ad.setLayoutParams(layoutParams);

        categoryList = new ArrayList<>();
        cartList = new SparseArray<>();
        goodsList = new ArrayList<>();
        // One listener instance serves the cart, category and goods adapters; it tells their
        // clicks apart by the id of the clicked view.
        ICartListener cartListener = new ICartListener();
        mCartAdapter = new CartAdapter(this, cartList, cartListener);
        mCategoryAdapter = new CategoryAdapter(this, categoryList, cartListener);
        mMenuGoodsAdapter = new MenuGoodsAdapter(this, goodsList, cartList, cartListener);

        mGoodListView.setAdapter(mMenuGoodsAdapter);
        mCategoryListView.setAdapter(mCategoryAdapter);
        mCartListView.setAdapter(mCartAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_change_train).setOnClickListener(this);
        findViewById(R.id.tv_close_notice).setOnClickListener(this);
        findViewById(R.id.iv_cart).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.bg_cart).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void click(View v) {

    }

    @Override
    protected void initLocalData() {
        // Without a first result that carries train details, nothing further loads: there is no
        // carriage prompt and no shop request.
        trainInfo = (TrainDetailsModel) this.getIntent().getSerializableExtra("TRAIN_INFO");
        if (trainInfo != null && trainInfo.result != null) {
            if (trainInfo.result.size() > 0) {
                resultList result = trainInfo.result.get(0);
                if (result != null && result.trainInFoModel != null) {
                    train = result.partnerName;
                    // The date shown is the device's current date, not a date from the train data.
                    tv_train.setText(train + "次   " + result.trainInFoModel.beginStation + "-" + result.trainInFoModel.endStation + "   " + TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));

                    // The carriage dialog appears only when isDirect is "0" and Hawk holds no
                    // non-empty number; a chosen number is stored, so later visits skip the
                    // dialog.
                    if ("0".equals(result.isDirect) && (!Hawk.contains(StoreConstants.CAR_NUM) || StringUtils.isEmpty((String) Hawk.get(StoreConstants.CAR_NUM)))) {         // 未直达订餐，并且未设置车厢号
                        MobclickAgent.onEvent(FoodMenuActivity.this,"menu_Choose_car");
                        CarNumDialog carNumDialog = new CarNumDialog(this, new CarNumDialog.SelectCarNumListener() {

                            @Override
                            public void onSelect(String carNum) {
                                carriage = carNum;
                                Hawk.put(StoreConstants.CAR_NUM, carriage);
                                getShopInfo();
                            }

                            @Override
                            public void onCancel() {
                                // Cancelling the carriage choice closes the menu without any shop
                                // request.
                                finish();
                            }
                        });
                        carNumDialog.show();
                    } else {
                        // This can be null for a direct train with nothing stored; the value is
                        // passed to FoodMenuAPI as it is.
                        carriage = (String) Hawk.get(StoreConstants.CAR_NUM);
                        getShopInfo();
                    }
                }
            }
        }
    }

    /**
     * 设置商品数量和总额
     */
    private void setCart(String price, int num) {
        // Here num is the add flag passed on by addCart, not a quantity: 0 means one unit was
        // removed and any other value means one unit was added. Each call therefore moves the
        // count by exactly one and the total by one unit price converted through
        // AmountUtil.centToYuan.
        if (num == 0) {
            mCartNum--;
            mCartTotal = AmountUtil.subtract(mCartTotal + "", AmountUtil.centToYuan(price)).floatValue();
        } else {
            mCartNum++;
            mCartTotal = AmountUtil.add(mCartTotal + "", AmountUtil.centToYuan(price)).floatValue();
        }
        setCart();
    }

    /**
     * Refreshes the bottom bar from the current cart state and persists the cart list.
     */
    private void setCart() {
        // An empty cart also hides the open cart panel and the badge, and removes the stored list
        // from Hawk.
        if (cartList.size() == 0) {
            rl_cart.setVisibility(View.GONE);
            fr_num.setVisibility(View.GONE);
            tv_total.setText("0.00元");
            Hawk.delete(StoreConstants.CART_LIST);
        } else {
            tv_num.setText(mCartNum + "");
            fr_num.setVisibility(View.VISIBLE);
            tv_total.setText(StringUtil.toPrice2(mCartTotal));
            if (cartList.size() > 0) {
                // Rebuilt from scratch in ascending goods-id order on each call, so after a
                // non-empty update carts matches cartList entry for entry.
                carts = new ArrayList<>();
                for (int i = 0; i < cartList.size(); i++) {
                    carts.add(cartList.valueAt(i));
                }
                Hawk.put(StoreConstants.CART_LIST, carts);
            }
        }
    }

    /**
     * 获取商家信息
     */
    private void getShopInfo() {
        // Ends any pull-to-refresh in progress before returning, so the list leaves its refreshing
        // state.
        if (StringUtils.isEmpty(train)) {
            isRefresh = false;
            mPullRefreshListView.onRefreshComplete();
            this.showErrorTip("未查询到该车次");
            return;
        }
        // The loading dialog is shown only for loads not started by pull-to-refresh.
        if (!isRefresh) {
            showLoading();
        }
        FoodMenuAPI shopInfoAPI = new FoodMenuAPI(this, train, carriage, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                // Cleared as soon as any response arrives, which also lets logged-in cart taps in
                // addCart through again.
                isRefresh = false;
                if (response.error == BasicResponse.SUCCESS) {
                    MemberInfoModel infoModel = (MemberInfoModel) response.model;
                    UserInfo userInfo = infoModel.result;
                    shopId = userInfo.shopId;
                    partnerId = userInfo.partnerId;
                    // A closed shop stops the chain here: categories, cart and goods are not
                    // requested, so the lists keep whatever they held before.
                    if (!userInfo.shopIsOpen()) {
                        hideLoading();
                        mPullRefreshListView.onRefreshComplete();
                        showErrorTip("店铺不在营业时间");
                        return;
                    }

                    // 设置轮播图或公告
                    if (!ListUtil.isEmpty(infoModel.bannerModelList)) {
                        mBannerAdapter = new BannerAdapter(FoodMenuActivity.this, infoModel.bannerModelList, FoodMenuActivity.this);
                        mAutoLoopViewPager.setAdapter(mBannerAdapter);
                        mIindicator.setViewPager(mAutoLoopViewPager);
                        mIindicator.setPadding(5, 5, 10, 5);
                    }

                    if (!ListUtil.isEmpty(infoModel.noticeModelList)) {
                        // Only the last notice in the list is shown.
                        tv_notice.setText(infoModel.noticeModelList.get(infoModel.noticeModelList.size() - 1).noticeTitle);
                    }

                    // 获取商品类别
                    if (ListUtil.isEmpty(categoryList)) {
                        getCategory();
                    } else {
                        getCart();
                    }

                } else {
                    hideLoading();
                    mPullRefreshListView.onRefreshComplete();
                    showErrorTip(response.desc);
                }
            }
        });
        shopInfoAPI.executeRequest(0);
    }

    /**
     * 获取商品类别
     */
    private void getCategory() {
        CategoryAPI categoryAPI = new CategoryAPI(this, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    CategoryModel categoryModel = (CategoryModel) response.model;
                    // Cleared before filling so a reload never duplicates rows; getCart follows
                    // only on success, so a failure ends the chain.
                    categoryList.clear();
                    if (!ListUtil.isEmpty(categoryModel.result)) {
                        categoryList.addAll(categoryModel.result);
                    }
                    mCategoryAdapter.notifyDataSetChanged();
                    getCart();
                } else {
                    hideLoading();
                    mPullRefreshListView.onRefreshComplete();
                    showErrorTip(response.desc);
                }
            }
        });
        categoryAPI.executeRequest(1);
    }

    /**
     * 获取购物车情况
     */
    private void getCart() {
        QueryCartAPI queryCartAPI = new QueryCartAPI(this, shopId, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    // The cart is replaced wholesale from the server; on a failed response the
                    // local cart is kept, but the bar update and the goods request still run.
                    cartList.clear();
                    mCartNum = 0;
                    mCartTotal = 0;
                    QueryCartModel cartModel = (QueryCartModel) response.model;
                    if (!ListUtil.isEmpty(cartModel.result)) {
                        for (Cart cart : cartModel.result) {
                            // Quantities and totals arrive as strings and are parsed here, so a
                            // non-numeric value throws; e.g. a total of "2400" adds 24.0 to
                            // mCartTotal.
                            cartList.append(Integer.valueOf(cart.cartShopGoodsId), cart);
                            mCartNum += Integer.valueOf(cart.cartShopGoodsNum);
                            mCartTotal += Float.valueOf(cart.cartShopGoodsTotal) / 100;
                        }
                    }
                }
                mCartAdapter.notifyDataSetChanged();
                setCart();
                getGoods();
            }
        });
        queryCartAPI.executeRequest(3);
    }

    /**
     * 获取商品
     */
    private void getGoods() {
        // With no categories there is nothing to select, so the chain ends here and loading is
        // dismissed.
        if (ListUtil.isEmpty(categoryList)) {
            hideLoading();
            mPullRefreshListView.onRefreshComplete();
            return;
        }
        // Goods are requested for the category at the adapter's selected index, which must lie
        // within categoryList.
        GoodsListAPI goodsListAPI = new GoodsListAPI(this, partnerId, categoryList.get(mCategoryAdapter.selected).productClassId, shopId, new BasicResponse.RequestListener() {

            @Override
            public void onComplete(BasicResponse response) {
                // Emptied before the result is checked, so a failed request leaves an empty menu
                // rather than the old goods.
                goodsList.clear();
                hideLoading();
                mPullRefreshListView.onRefreshComplete();
                if (response.error == BasicResponse.SUCCESS) {
                    // This local name shadows the field, hence the qualified
                    // FoodMenuActivity.this.goodsList below.
                    GoodsListModel goodsList = (GoodsListModel) response.model;
                    if (!ListUtil.isEmpty(goodsList.result)) {
                        FoodMenuActivity.this.goodsList.addAll(goodsList.result);
                    }
                }
                mMenuGoodsAdapter.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
            }
        });
        goodsListAPI.executeRequest(2);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_train:   // 重新选车次
                // Returns RESULT_CANCELED to the starting screen and closes the menu.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.tv_close_notice:   // 关闭公告
                rl_notice.setVisibility(View.GONE);
                break;
            case R.id.iv_cart:           // 显示购物车
                // The cart panel opens only when it has entries.
                if (!ListUtil.isEmpty(cartList)) {
                    rl_cart.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_pay:      // 填写订单
                // The check is on the unit count, so checkout needs at least one unit in the cart.
                if (mCartNum == 0) {
                    showErrorTip("您还没选择商品!");
                    return;
                }

                // Logged-in users go straight to the order screen with the cart already on the
                // server. Others are sent to login, and a result code of 25 then makes
                // onActivityResult upload the local cart.
                if (GlobalCache.getInst().isLoggedIn()) {
                    MobclickAgent.onEvent(this,"menu_settle_accounts");
                    // carts is the snapshot last built by setCart; 4660 is the request code here,
                    // and a result code of 4660 closes this screen.
                    startActivityForResult(new Intent(getApplicationContext(), FillInOrderActivity.class).putExtra("SHOP_ID", shopId)
                                    .putExtra("CART_INFO", carts)
                                    .putExtra("CART_TOTAL", mCartTotal + "")
                                    .putExtra("CART_NUM", mCartNum)
                                    .putExtra("CARRIAGE", carriage)
                                    .putExtra(StoreConstants.TRAIN_INFO, trainInfo)
                                    .putExtra(StoreConstants.OCR_TRAIN, getIntent().getSerializableExtra(StoreConstants.OCR_TRAIN))
                            , 4660);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 25);
                }
                break;
            case R.id.tv_clear:      // 清空购物车
                cleanCart();
                break;
            case R.id.bg_cart:       // 隐藏购物车
                rl_cart.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 批量加入购物车
     */
    private void batchAddCart() {
        // Uploads the cart built while logged out, then opens the order screen with the same
        // extras as the pay button.
        if (!NetworkUtils.isNetworkAvaliable(FoodMenuActivity.this)) {
            showErrorTip(R.string.errcode_network_unavailable);
            return;
        }
        ArrayList<FoodMenuGoods> foodMenuGoods = new ArrayList<>();
        for (Cart item : carts) {
            // Each entry carries the quantity, the quantity times the stored unit price, and the
            // goods id, e.g. 2 units at "800" give "1600.0".
            foodMenuGoods.add(new FoodMenuGoods(item.cartShopGoodsNum
                    , Integer.parseInt(item.cartShopGoodsNum) * Float.valueOf(item.cartShopGoodsPriceDiscount) + ""
                    , item.cartShopGoodsId));
        }
        this.showLoading();
        BatchAddCartAPI addCartAPI = new BatchAddCartAPI(this, shopId, foodMenuGoods, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                // On failure the user stays on the menu with the error shown; the local cart is
                // not changed on either outcome.
                hideLoading();
                if (response.error == BasicResponse.SUCCESS) {
                    Intent intent = new Intent(getApplicationContext(), FillInOrderActivity.class)
                            .putExtra("SHOP_ID", shopId)
                            .putExtra("CART_INFO", carts)
                            .putExtra("CART_TOTAL", mCartTotal + "")
                            .putExtra("CART_NUM", mCartNum)
                            .putExtra("CARRIAGE", carriage)
                            .putExtra(StoreConstants.TRAIN_INFO, trainInfo)
                            .putExtra(StoreConstants.OCR_TRAIN, getIntent().getSerializableExtra(StoreConstants.OCR_TRAIN));
                    startActivityForResult(intent, 4660);
                } else {
                    showErrorTip(response.desc);
                }
            }
        });
        addCartAPI.executeRequest(0);
    }

    interface IAddCartListener {
        void onSuccess();
    }

    /**
     * 加入购物车
     */
    private void addCart() {
        Cart cart = carts.get(0);
        AddCartAPI addCartAPI = new AddCartAPI(this, shopId, cart.cartShopGoodsId
                , "" + (Float.valueOf(cart.cartShopGoodsPriceDiscount) / 100) * Integer.parseInt(cart.cartShopGoodsNum)
                , Integer.parseInt(cart.cartShopGoodsNum)
                , 1
                , new BasicResponse.RequestListener() {


            @Override
            public void onComplete(BasicResponse response) {
            }
        });
        addCartAPI.executeRequest(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code returned by the finished screen, not on the request code: 111
        // reloads the shop, 25 uploads the cart and 4660 closes this screen.
        switch (resultCode) {
            case 111:
                getShopInfo();
                break;
            case 25:       // 登录后批量加入购物车
                batchAddCart();
                break;
            case 4660:     // 关闭页面
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flag before reloading so getShopInfo skips the loading dialog; while it stays set,
     * logged-in cart taps are ignored.
     */
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        isRefresh = true;
        getShopInfo();
    }

    public void onItemlick(View v, int position) {

    }

    /**
     * 购物车列表事件监听器
     */
    class ICartListener implements IListItemClickListener {

        /**
         * Dispatches clicks from the three adapters; position counts in cartList order for
         * cart-row buttons and in goodsList order for goods-row buttons.
         */
        @Override
        public void onItemlick(View v, int position) {
            switch (v.getId()) {
                case R.id.item:      // 获取商品
                    // Reloads goods for whichever category index the adapter reports as selected
                    // at this moment.
                    getGoods();
                    break;
                case R.id.btn_add:   // 列表加号
                    MobclickAgent.onEvent(FoodMenuActivity.this,"menu_Choose_commodity");
                    // Compares the quantity already in the cart with the shop's stock, so plus is
                    // refused once they are equal, e.g. 5 in the cart with a store of "5".
                    if (Integer.valueOf(cartList.valueAt(position).cartShopGoodsNum) >= Integer.valueOf(cartList.valueAt(position).shopGoodsStore)) {
                        showErrorTip("已选择最大库存数");
                        break;
                    }
                    // Passes the new quantity (current + 1) with add flag 1; when logged in,
                    // addCart changes the entry only after the server accepts.
                    addCart(cartList.valueAt(position).cartShopGoodsName, cartList.valueAt(position).cartShopGoodsId, cartList.valueAt(position).cartShopGoodsPriceDiscount, cartList.valueAt(position).shopGoodsStore, cartList.valueAt(position).cartShopGoodsImg, Integer.valueOf(cartList.valueAt(position).cartShopGoodsNum) + 1, 1);
                    break;
                case R.id.btn_cut:   // 列表减号
                    // Passes current - 1 with flag 0; a result of 0 makes addCart delete the
                    // entry.
                    addCart(cartList.valueAt(position).cartShopGoodsName, cartList.valueAt(position).cartShopGoodsId, cartList.valueAt(position).cartShopGoodsPriceDiscount, cartList.valueAt(position).shopGoodsStore, cartList.valueAt(position).cartShopGoodsImg, Integer.valueOf(cartList.valueAt(position).cartShopGoodsNum) - 1, 0);
                    break;
                case R.id.btn_add_g: // 商品列表加号
                    int carNum = 0;
                    // Looks the cart up by goods id rather than by position, because the goods
                    // list and the cart are ordered differently; a missing entry counts as 0
                    // units.
                    Cart cart = cartList.get(Integer.valueOf(goodsList.get(position).shopGoodsId));
                    if (cart != null) {
                        carNum = Integer.valueOf(cart.cartShopGoodsNum);
                    }
                    if (carNum >= Integer.valueOf(goodsList.get(position).shopGoodsStore)) {
                        showErrorTip("已选择最大库存数");
                        break;
                    }

                    addCart(goodsList.get(position).shopGoodsName, goodsList.get(position).shopGoodsId, goodsList.get(position).shopGoodsPriceDiscount, goodsList.get(position).shopGoodsStore, goodsList.get(position).shopGoodsImg, carNum + 1, 1);
                    break;
                case R.id.btn_cut_g: // 商品列表减号
                    // Decrements from the cart entry stored under this goods id, with flag 0.
                    addCart(goodsList.get(position).shopGoodsName, goodsList.get(position).shopGoodsId, goodsList.get(position).shopGoodsPriceDiscount, goodsList.get(position).shopGoodsStore, goodsList.get(position).shopGoodsImg, Integer.valueOf(cartList.get(Integer.valueOf(goodsList.get(position).shopGoodsId)).cartShopGoodsNum) - 1, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 添加商品到购物车
     */
    private void addCart(final String name, final String goodsId, final String singlePrice, final String shopGoodsStore, final String imageUrl, final int num, final int add) {
        // When logged in, a change is sent to the server and applied to cartList only on success;
        // when logged out, it is applied at once. Both paths then call setCart(singlePrice, add)
        // to move the count and total by one unit and refresh both lists.
        if (GlobalCache.getInst().isLoggedIn()) {
            // isRefresh doubles as a busy flag: it is set just before the request and cleared in
            // its callback, so taps during a pending change or a pull-to-refresh are dropped.
            if (isRefresh) {
                return;
            }
            if (!NetworkUtils.isNetworkAvaliable(FoodMenuActivity.this)) {
                showErrorTip(R.string.errcode_network_unavailable);
                return;
            }
            this.showLoading();
            AddCartAPI addCartAPI = new AddCartAPI(this, shopId, goodsId
                    , "" + (Float.valueOf(singlePrice) / 100) * num
                    , num
                    , add
                    , new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    hideLoading();
                    if (response.error == BasicResponse.SUCCESS) {
                        if (add == 0) {
                            if (num == 0) {
                                cartList.delete(Integer.valueOf(goodsId));
                            } else {
                                Cart item = cartList.get(Integer.valueOf(goodsId));
                                item.cartShopGoodsNum = num + "";
                                // Entry totals are kept undivided, e.g. num 3 at "800" gives
                                // "2400.0", which getCart later divides by 100.
                                item.cartShopGoodsTotal = num * Float.valueOf(item.cartShopGoodsPriceDiscount) + "";
                            }
                        } else {
                            Cart cart = cartList.get(Integer.valueOf(goodsId));
                            if (cart == null) {
                                // A new entry is only created on the first add, so its quantity
                                // starts at "1" and its total equals the unit price.
                                cart = new Cart();
                                cart.cartShopGoodsId = goodsId;
                                cart.cartShopGoodsNum = "1";
                                cart.cartShopGoodsName = name;
                                cart.shopGoodsStore = shopGoodsStore;
                                cart.cartShopGoodsImg = imageUrl;
                                cart.cartShopGoodsPriceDiscount = singlePrice;
                                cart.cartShopGoodsTotal = singlePrice;
                                cartList.append(Integer.valueOf(goodsId), cart);
                            } else {
                                cart.cartShopGoodsNum = num + "";
                                cart.cartShopGoodsTotal = num * Float.valueOf(cart.cartShopGoodsPriceDiscount) + "";
                            }
                        }

                        setCart(singlePrice, add);

                        mCartAdapter.notifyDataSetChanged();
                        mMenuGoodsAdapter.notifyDataSetChanged();
                    } else {
                        showErrorTip(response.desc);
                    }
                    isRefresh = false;
                }
            });
            // Set before the request runs so a second tap cannot start a parallel change; the
            // callback clears it whatever the outcome.
            isRefresh = true;
            addCartAPI.executeRequest(0);
        } else {          // 未登录
            // Offline changes stay local; setCart stores the resulting list in Hawk, and
            // batchAddCart uploads carts after login.
            if (add == 0) {
                if (num == 0) {
                    cartList.delete(Integer.valueOf(goodsId));
                } else {
                    Cart item = cartList.get(Integer.valueOf(goodsId));
                    item.cartShopGoodsNum = num + "";
                    item.cartShopGoodsTotal = num * Float.valueOf(item.cartShopGoodsPriceDiscount) + "";
                }
            } else {
                Cart cart = cartList.get(Integer.valueOf(goodsId));
                if (cart == null) {
                    cart = new Cart();
                    cart.cartShopGoodsId = goodsId;
                    cart.cartShopGoodsNum = "1";
                    cart.cartShopGoodsName = name;
                    cart.cartShopGoodsPriceDiscount = singlePrice;
                    cart.cartShopGoodsTotal = singlePrice;
                    cart.shopGoodsStore = shopGoodsStore;
                    cart.cartShopGoodsImg = imageUrl;
                    cartList.append(Integer.valueOf(goodsId), cart);
                } else {
                    cart.cartShopGoodsNum = num + "";
                    cart.cartShopGoodsTotal = num * Float.valueOf(cart.cartShopGoodsPriceDiscount) + "";
                }
            }

            setCart(singlePrice, add);

            mCartAdapter.notifyDataSetChanged();
            mMenuGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清空购物车
     **/
    private void cleanCart() {
        // When logged in, the cart is reset only after the server confirms; when logged out, it is
        // reset locally right away.
        if (GlobalCache.getInst().isLoggedIn()) {
            this.showLoading();
            CleanCartAPI cleanCartAPI = new CleanCartAPI(this, shopId,new BasicResponse.RequestListener() {
                @Override
                public void onComplete(BasicResponse response) {
                    hideLoading();
                    if (response.error == BasicResponse.SUCCESS) {
                        cartList.clear();
                        mCartNum = 0;
                        mCartTotal = 0;
                        // With the cart now empty, setCart hides the panel and badge and removes
                        // the stored list.
                        setCart();
                        mMenuGoodsAdapter.notifyDataSetChanged();
                        mCartAdapter.notifyDataSetChanged();
                    } else {
                        showErrorTip(response.desc);
                    }
                }
            });
            cleanCartAPI.executeRequest(0);
        } else {
            cartList.clear();
            mCartNum = 0;
            mCartTotal = 0;
            setCart();
            mMenuGoodsAdapter.notifyDataSetChanged();
            mCartAdapter.notifyDataSetChanged();
        }
    }

}
