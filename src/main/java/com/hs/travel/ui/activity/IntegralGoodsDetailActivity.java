/*
 * Loads one points-redeemable goods item by the id passed in the launching intent, shows its name,
 * points price, reference price, detail lines and image, and lets the user choose a quantity
 * before opening the order screen. onCreate binds the views and calls getData, whose asynchronous
 * callback fills the views and stores goodsObj; the quantity buttons and updateTotal then read
 * goodsObj and count. The confirm button works in two steps tracked by step: the first press
 * reveals the quantity panel, the second opens IntegralOrderActivity. Result code 99 from that
 * screen is passed back to the caller and closes this screen.
 */
package com.hs.travel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.hs.model.GoodsObjModel;
import com.hs.model.entity.IntegralGoods;
import com.hs.model.net.BasicResponse;
import com.hs.model.net.GoodsObjAPI;
import com.hs.travel.BaseActivity;
import com.hs.travel.R;
import com.elrania.commonsdk.glide.GlideUtils;
import com.elrania.commonsdk.utils.NetworkUtils;

/**
 * 商品兑换详情
 */

public class IntegralGoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which startActivity stores the id that onCreate reads into gid.
     */
    private static final String KEY_ID = "ID";
    private ImageView img;
    private TextView tv_name, tv_integral, tv_price, tv_detail, et_count, tv_total;
    private String gid;
    /**
     * 0 while the quantity panel is hidden, 1 once the first confirm press has shown it; btn_xx
     * sets it back to 0.
     */
    private int step;
    private LinearLayout ll_count;
    /**
     * Chosen quantity; the minus button keeps it at 1 or more, and the plus button has no upper
     * limit.
     */
    private int count = 1;

    /**
     * Null until the first successful load; updateTotal and the second confirm press do nothing
     * while it is null.
     */
    private IntegralGoods goodsObj;

    /**
     * Stores the given string under KEY_ID and starts for a result with request code 1, so the
     * caller's onActivityResult receives the 99 this screen forwards.
     */
    public static void startActivity(Activity act, String category) {
        Intent intent = new Intent(act, IntegralGoodsDetailActivity.class);
        intent.putExtra(KEY_ID, category);
        act.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_goods_detail);
        setTitle("商品详情");
        showBackBtn();

        // Null when the extra is absent; it is handed to the request unchanged.
        gid = getIntent().getStringExtra(KEY_ID);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_total = (TextView) findViewById(R.id.tv_total);
        ll_count = (LinearLayout) findViewById(R.id.ll_count);
        et_count = (TextView) findViewById(R.id.et_count);
        img = (ImageView) findViewById(R.id.img);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The image fills the screen width at a 3:2 ratio, e.g. a 1080 px wide screen gives 1080 x
        // 720.
        layoutParams.height = (int) ((getResources().getDisplayMetrics().widthPixels / 3f) * 2);
        img.setLayoutParams(layoutParams);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_jian).setOnClickListener(this);
        findViewById(R.id.btn_jia).setOnClickListener(this);
        findViewById(R.id.btn_xx).setOnClickListener(this);

        et_count.setText(count + "");
        getData();
    }

    private void getData() {
        // isLoading is shared with the base activity; the check stops a second request while one
        // is in flight.
        if (isLoading) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(this)) {
            toastIfActive(R.string.errcode_network_unavailable);
            return;
        }

        GoodsObjAPI mGoodsObjAPI = new GoodsObjAPI(this, gid, new BasicResponse.RequestListener() {
            @Override
            public void onComplete(BasicResponse response) {
                if (response.error == BasicResponse.SUCCESS) {
                    GoodsObjModel model = (GoodsObjModel) response.model;
                    goodsObj = model.goodsObj;

                    tv_name.setText(model.goodsObj.infoName);
                    tv_integral.setText(model.goodsObj.integralGoodsPrice + "积分");
                    tv_price.setText("参考市场价格：" + model.goodsObj.integralGoodsReferPrice + "元");
                    // Cleared first so a repeated load replaces the detail lines rather than
                    // appending a second copy.
                    tv_detail.setText("");
                    tv_detail.append("品名：" + model.goodsObj.infoName + "\n");
                    tv_detail.append("品牌：" + model.goodsObj.infoBrand + "\n");
                    tv_detail.append("规格：" + model.goodsObj.infoSpeciafication + "\n");
                    tv_detail.append("等级：" + model.goodsObj.infoGrades + "\n");
                    tv_detail.append("材质：" + model.goodsObj.infoMaterial + "\n");

                    // Recomputed here because the quantity may already have been changed before
                    // the data arrived.
                    updateTotal();

                    GlideUtils.displayImage(IntegralGoodsDetailActivity.this, model.goodsObj.integralGoodsImg, img);
                } else {
                    toastIfActive(response.desc);
                }
                // Reset on both success and failure so a later getData call is not blocked.
                isLoading = false;
                dismissProgressView();
            }
        });

        isLoading = true;
        mGoodsObjAPI.executeRequest(0);
        showProgressView();
    }

    private void updateTotal() {
        if (goodsObj != null) {
            // The price goes through its string form into BigDecimal so the product keeps its
            // decimal digits exactly, e.g. price 20 with count 3 shows "60"; toPlainString avoids
            // exponent notation.
            tv_total.setText(new BigDecimal(String.valueOf(goodsObj.integralGoodsPrice)).multiply(new BigDecimal(count)).toPlainString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (step == 0) {
                    step = 1;
                    ll_count.setVisibility(View.VISIBLE);
                } else if (goodsObj != null) {
                    IntegralOrderActivity.startActivity(IntegralGoodsDetailActivity.this, goodsObj, count);
                }
                break;
            case R.id.btn_jian:
                if (count > 1) {
                    count--;
                    et_count.setText(count + "");
                    updateTotal();
                }
                break;
            case R.id.btn_jia:
                count++;
                et_count.setText(count + "");
                updateTotal();
                break;
            case R.id.btn_xx:
                // Hides the panel and resets step but keeps count and the shown total.
                step = 0;
                ll_count.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 99 matters; it is forwarded with setResult before finishing, while
        // other results and the request code are ignored.
        if (resultCode == 99) {
            setResult(99);
            finish();
        }
    }
}
