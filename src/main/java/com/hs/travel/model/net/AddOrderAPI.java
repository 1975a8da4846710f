/*
 * Places an order for the goods in a cart. The constructor flattens the cart list into a
 * hand-built JSON array string and a total item count. getObject adds those to the trip, seat,
 * contact and price fields and the cached user ID, and executeRequest queues this object so that
 * onSucceed or onFailed completes the listener. The goods array is built once, at construction, so
 * later changes to the cart list do not reach the request.
 */
package com.hs.travel.model.net;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hs.nohttp.rest.Response;
import com.hs.travel.R;
import com.hs.travel.model.AddOrderModel;
import com.hs.travel.model.entity.Cart;
import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.commonsdk.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderAPI extends BasicRequest{
    private static final String INTERFACE = "/order/addorder";
    private final BasicResponse.RequestListener mListener;//请求监听器，用于返回结果
    private AddOrderModel model;

    private String train;
    private String couponId;
    private String name;
    private String phone;
    private String selectDate;
    private String seatNo;
    private String isInvoice;
    private String dueTotal;
    private String total;
    private String mcCouponId;
    private String srcType;
    private String orderType;
    private String shopId;
    private String isSeat;
    private String endDate;
    private String carriage;
    private String tripId;

    /**
     * Running sum of the item counts of all carts, filled by the constructor loop and starting at
     * 0.
     */
    private int tonum;


    /**
     * Goods as JSON array text, sent as one string value rather than a nested array.
     */
    private String goodsStr;


    public AddOrderAPI(Activity activity,String train, String shopId ,String couponId ,String name,String phone,String seatNo,String selectDate,int isInvoice,
                       ArrayList<Cart> carts, String total, String dueTotal,String isSeat,String endDate,String carriage,String tripId,BasicResponse.RequestListener listener) {
        super(activity, getHttpUrl());
        this.mListener = listener;
        this.train = train;
        // The couponId argument is stored in mcCouponId, which is what getObject sends under the
        // key couponId.
        this.mcCouponId = couponId;
        this.isInvoice = isInvoice+"";
        this.dueTotal =dueTotal;
        this.total = total;
        this.shopId = shopId;
        // Fixed values sent with every order built by this class.
        srcType = "12";
        orderType = "1";
        // 将购物车商品拼成 JSON 数组字符串，并累计商品总数
        this.goodsStr = "[";
        // Example with two carts, totals "10.00" and "5.00", counts "2" and "1", ids "7" and "9":
        // goodsStr becomes
        // [{"ogShopGoodsTotal":"10.00","ogShopGoodsNum":"2","ogShopGoodsId":"7"},{"ogShopGoodsTotal":"5.00","ogShopGoodsNum":"1","ogShopGoodsId":"9"}]
        // and tonum is 3. An empty list gives "[]" and 0.
        for (int i = 0; i <carts.size() ; i++) {

            String string = "{\"ogShopGoodsTotal\":\"";
            Cart cart = carts.get(i);
            // Integer.valueOf throws NumberFormatException if a cart count is null or not a whole
            // number, so construction fails.
            tonum = tonum+Integer.valueOf(cart.cartShopGoodsNum);
            string =  string+cart.cartShopGoodsTotal+"\",\"ogShopGoodsNum\":\""+cart.cartShopGoodsNum+"\",\"ogShopGoodsId\":\""+cart.cartShopGoodsId+"\"}";

            // A comma follows every element but the last, so the array has no trailing comma.
            if(i!=carts.size()-1){
                string +=",";
            }
            this.goodsStr += string;
        }
        this.goodsStr +="]";
        this.name = name;
        this.selectDate = selectDate;
        this.seatNo = seatNo;
        this.endDate = endDate;
        this.phone = phone;
        this.isSeat = isSeat;
        this.carriage = carriage;
        this.tripId = tripId;
    }

    /**
     * 组装参数
     * @return
     * @throws JSONException
     */
    @Override
    public JSONObject getObject() throws JSONException {
        JSONObject json = super.getObject();
        // The user ID is parsed to an int and sent as a JSON number; a non-numeric ID throws
        // NumberFormatException here.
        json.put("userId", Integer.valueOf(GlobalCache.getInst().getUserID()));
        json.put("train", train);
        json.put("isInvoice", isInvoice);
        json.put("dueTotal",dueTotal);
        json.put("total",total);
        json.put("couponId",mcCouponId);
        json.put("shopId",shopId);
        json.put("srcType",srcType);
        json.put("orderType",orderType);
        json.put("goodsStr",goodsStr);
        json.put("name",name);
        json.put("selectDate",selectDate);
        json.put("seatNo",seatNo);
        json.put("endDate",endDate);
        // The item count goes out as a string, e.g. "3".
        json.put("tonum",tonum+"");
        json.put("phone",phone);
        json.put("isSeat",isSeat);
        json.put("carriage",carriage);
        json.put("tripId",tripId);
        return json;
    }

    public void executeRequest(int what) {
        setBody(mListener);

        BaseApplication.getInst().getRequestQueue().add(what, this, this);
    }

    public static String getHttpUrl() {
        return "http://203.0.113.10:8082/lvtu/api/v1/order/addorder";
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        try {
            model = JSON.parseObject(response.get(), AddOrderModel.class);

            // flag 0 means the order was accepted, and the AddOrderModel is handed on.
            if(model.flag==0){
                mListener.onComplete(new BasicResponse(model));
            }else{
                mListener.onComplete(new BasicResponse(BasicResponse.FAIL,model.msg));
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                    BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
        }
    }

    @Override
    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
        mListener.onComplete(new BasicResponse(BasicResponse.FAIL,
                BaseApplication.getInst().getString(R.string.errcode_network_unavailable)));
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onFinish(int what) {

    }
}
