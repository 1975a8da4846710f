/*
 * Logs a member in through the test server before each test, then walks the meal screens as a user
 * would: a trip is chosen, goods are added from the menu, the order form is submitted, and orders
 * are listed, paid, cancelled or refunded. Screens are chained by taking the intent each one
 * started and building the next activity from it. Server-side effects are checked by reading the
 * stored order back from the store. The discounted bill screens and the coupon picker are driven
 * the same way, with the coupon screen's result handed back by hand, and one test moves the
 * default time zone to fix the local clock and restores it afterwards.
 */
package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.User;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.hs.travel.HttpUtils;
import com.hs.travel.R;
import com.hs.travel.wxapi.WXPayEntryActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import travel.server.AccountArea;
import travel.server.MealArea;
import travel.test.ServerRule;
import travel.test.Ui;
import travel.test.Views;

/** Meals ordered on board, a discounted bill, paying, and the meal orders. */
@RunWith(RobolectricTestRunner.class)
public class MealOrderTest {

    /**
     * Base of the app's API on the test server; login and order creation post straight to it
     * rather than through a screen.
     */
    private static final String L10 = "http://203.0.113.10:8082/lvtu/api/v1";

    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The logged-in member's id from the cache, used as the owner of every trip and order the
     * tests create.
     */
    private String userId;

    @Before
    public void login() {
        String phone = "13800000008";
        // The code is requested first and then read back from the store, so the login post carries
        // the code the server issued; the login response is not read.
        HttpUtils.post(L10 + "/sms/verificationCode", Collections.singletonMap("phone", phone));
        Map<String, String> p = new HashMap<>();
        p.put("memberAccount", phone);
        p.put("code", AccountArea.smsCode(server.store(), phone));
        HttpUtils.post(L10 + "/user/login", p);
        Gson gson = new Gson();
        // The stored account is turned into the app's User by writing it to JSON and reading that
        // back as the other type, and the login is then recorded in the global cache.
        GlobalCache.getInst().login(gson.fromJson(gson.toJson(AccountArea.byPhone(server.store(), phone)), User.class));
        userId = GlobalCache.getInst().getUserID();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it, so the caller gets the
     * intent that appeared.
     */
    private static Intent started(Activity from) {
        ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The pull-to-refresh widget wraps the real ListView, which is what carries the adapter.
     */
    private static ListView list(Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** An unpaid meal order of one rice (28.00) made by addorder; its number. */
    private String order() {
        Map<String, String> p = new HashMap<>();
        p.put("userId", userId);
        p.put("train", "G101");
        p.put("goodsStr", "[{\"ogShopGoodsId\":\"101\",\"ogShopGoodsNum\":\"1\"}]");
        // The response is parsed as a JSON object and only its orderNo is kept.
        return JsonParser.parseString(HttpUtils.post(L10 + "/order/addorder", p)).getAsJsonObject().get("orderNo").getAsString();
    }

    /** The payment service's notification that orderNo is paid. */
    private static void pay(String orderNo) {
        // The server's base comes from the travel.server system property, so this notification
        // reaches the server without the app and marks the order paid there.
        HttpUtils.get(System.getProperty("travel.server") + "/travel-server/pay", Collections.singletonMap("orderNo", orderNo));
    }

    private Map<String, Object> stored(String orderNo) {
        return MealArea.order(server.store(), orderNo);
    }

    /** The order form for goods 1 to count of the menu of a G101 trip chosen from the trip list. */
    private SubmitOrderActivity submitForm(int count) {
        // The trip's date lies in the past, which is why a confirm dialog appears when it is
        // chosen below.
        MealArea.addTrip(server.store(), userId, "G101", "2000-01-01", "3", "12F");
        OnlineChooseActivity choose = open(OnlineChooseActivity.class, null);
        ListView trips = choose.findViewById(R.id.strokelist);
        // The adapter count includes the list header, so 2 means the one stored trip; for the same
        // reason that trip is picked at position 1.
        ServerRule.waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 2);
        trips.performItemClick(null, 1, 1);
        // not the trip's day: the app asks before opening the menu
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        MenuActivity menu = open(MenuActivity.class, started(choose));
        ListView goods = list(menu);
        ServerRule.waitFor(() -> goods.getAdapter().getCount() == 3);
        for (int i = 1; i <= count; i++) {
            // getView builds a fresh row for item i whose add button acts on the menu. Waiting for
            // the cart count to equal i before the next click counts each click once; with count 2
            // the count goes 1, then 2.
            goods.getAdapter().getView(i, null, goods).findViewById(R.id.btn_add_g).performClick();
            String num = String.valueOf(i);
            ServerRule.waitFor(() -> text(menu, R.id.tv_num).equals(num));
        }
        menu.findViewById(R.id.btn_pay).performClick();
        return open(SubmitOrderActivity.class, started(menu));
    }

    @Test
    public void chosenTripsTwoGoodsBecomeAnOrderInTheOrderTab() {
        SubmitOrderActivity submit = submitForm(2);
        // The one-good form totals 28.0 in the coupon test, so the second good costs 32.0 and both
        // together give 60.0.
        ServerRule.waitFor(() -> text(submit, R.id.tv_total).equals("60.0"));
        assertEquals(2, Views.rows(list(submit)));
        assertEquals("红烧牛肉饭", ((TextView) Views.row(list(submit), 1).findViewById(R.id.tv_good_name)).getText().toString());
        submit.findViewById(R.id.btn_submit).performClick();
        // Submitting passes the total on as an extra, in the same format as the form.
        assertEquals("60.0", started(submit).getStringExtra("total"));

        // The order tab is the fourth button of the new main screen's bottom bar, and its meal
        // entry starts the order list.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(3).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.meal_on_the_way_ll).performClick();
        TrainMealOrderActivity orders = open(TrainMealOrderActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = list(orders);
        // Header plus the one order submitted above.
        ServerRule.waitFor(() -> rows.getAdapter().getCount() == 2);
        View row = rows.getAdapter().getView(1, null, rows);
        // The order list formats the same total with a currency sign and two decimals.
        assertEquals("￥60.00", ((TextView) row.findViewById(R.id.tv_order_total)).getText().toString());
    }

    /** The device's local time set to hh:mm:00 of today's (UTC) date, by its time zone. */
    private static void clockAt(int hh, int mm) {
        long now = System.currentTimeMillis();
        // The offset is the wanted time of day minus the current UTC time of day, so local time
        // equals the wanted time. At 10:00 UTC, 18:45 gives 67,500,000 − 36,000,000 = 31,500,000
        // ms, a +8:45 zone, and 10:00 + 8:45 is 18:45; the offset may come out negative.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hh * 60 + mm) * 60000L - now % 86400000L), "local"));
    }

    /** Seat delivery on today's Z98 at 18:45: the time picker starts 20 minutes on, 19:05, and it becomes the delivery time. */
    @Test
    public void seatDeliveryTimeIsOfferedTwentyMinutesOnPastTheHour() {
        // The default zone is JVM-wide, so it is saved here and restored in the finally block to
        // keep it from leaking into other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            clockAt(18, 45); // within Z98's meal window, 18:00 to 23:29
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // Dated today, unlike the trip in submitForm, so choosing it opens the menu without
            // the confirm dialog.
            MealArea.addTrip(server.store(), userId, "Z98", today, "3", "12F");
            OnlineChooseActivity choose = open(OnlineChooseActivity.class, null);
            ListView trips = choose.findViewById(R.id.strokelist);
            ServerRule.waitFor(() -> trips.getAdapter() != null && trips.getAdapter().getCount() == 2);
            trips.performItemClick(null, 1, 1);
            MenuActivity menu = open(MenuActivity.class, started(choose));
            ListView goods = list(menu);
            ServerRule.waitFor(() -> goods.getAdapter().getCount() == 3);
            goods.getAdapter().getView(1, null, goods).findViewById(R.id.btn_add_g).performClick();
            ServerRule.waitFor(() -> text(menu, R.id.tv_num).equals("1"));
            menu.findViewById(R.id.btn_pay).performClick();

            SubmitOrderActivity submit = open(SubmitOrderActivity.class, started(menu));
            Ui.layout(submit); // the form is the list's header row
            submit.findViewById(R.id.tv_type1).performClick(); // 送餐到座
            clockAt(18, 45); // the picker opens at 18:45 however long the screens took
            submit.findViewById(R.id.tv_send_time).performClick();
            // Confirming the picker without moving it keeps its first value: 18:45 plus 20
            // minutes, 19:05.
            ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
            Calendar c = Calendar.getInstance();
            // Built from the shifted local calendar, with month and day unpadded, in the form the
            // screen shows.
            String day = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
            assertEquals(day + " 19:05", text(submit, R.id.tv_send_time));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void memberWithoutTripsSeesOnlyTheListHeader() {
        OnlineChooseActivity choose = open(OnlineChooseActivity.class, null);
        ListView trips = choose.findViewById(R.id.strokelist);
        ServerRule.waitFor(() -> trips.getAdapter() != null);
        assertEquals(1, trips.getAdapter().getCount()); // the header
    }

    @Test
    public void emptyCartIsNotSubmitted() {
        String tripId = MealArea.addTrip(server.store(), userId, "G101", "2000-01-01", "3", "12F");
        // Every extra the menu reads is given, as an empty string, so the menu opens without the
        // trip screen before it.
        Intent intent = new Intent().putExtra("tripId", tripId).putExtra("status", "1");
        for (String key : new String[]{"startStationName", "endStationName", "startStationTime", "endStationTime", "goDate", "Seat", "carriage", "train", "tripStartDay"}) {
            intent.putExtra(key, "");
        }
        MenuActivity menu = open(MenuActivity.class, intent);
        // The menu is loaded first, so the checkout click meets an empty cart rather than an
        // unloaded menu.
        ServerRule.waitFor(() -> list(menu).getAdapter().getCount() == 3);
        menu.findViewById(R.id.btn_pay).performClick();
        assertEquals("你还没选择商品!", ShadowToast.getTextOfLatestToast());
        // A toast, with no activity started, is the whole response to an empty cart.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void billAtDiscountPaysTheServersShareAndIsListedWithMealOrders() {
        OfferPayActivity offer = open(OfferPayActivity.class, null);
        // The prefix button and the typed digits together make up the train number entered for the
        // bill.
        offer.findViewById(R.id.g_prefix).performClick();
        ((TextView) offer.findViewById(R.id.trip_text)).setText("101");
        offer.findViewById(R.id.confirm).performClick();

        FillOrderActivity fill = open(FillOrderActivity.class, started(offer));
        ((TextView) fill.findViewById(R.id.money_edit)).setText("88");
        // The typed amount is echoed with a currency sign and two decimals.
        assertEquals("￥88.00", text(fill, R.id.money_text));
        fill.findViewById(R.id.confirm).performClick();

        PayOnlineActivity pay = open(PayOnlineActivity.class, started(fill));
        assertEquals("￥88.00", text(pay, R.id.tv_total));
        // The amount due is 90 percent of the bill: 88 × 0.9 = 79.20.
        assertEquals("￥79.20", text(pay, R.id.tv_duepay));

        // A meal order is added so the list holds both kinds: header, meal order at row 1 and the
        // bill at row 2, three rows in all.
        order();
        ListView rows = list(open(TrainMealOrderActivity.class, null));
        ServerRule.waitFor(() -> rows.getAdapter().getCount() == 3);
        View meal = rows.getAdapter().getView(1, null, rows);
        assertEquals("总计1件商品", ((TextView) meal.findViewById(R.id.tv_order_num)).getText().toString());
        View bill = rows.getAdapter().getView(2, null, rows);
        assertEquals("优惠买单", ((TextView) bill.findViewById(R.id.tv_type)).getText().toString());
        // The bill lists no goods, so its count reads 0 where the meal order reads 1.
        assertEquals("总计0件商品", ((TextView) bill.findViewById(R.id.tv_order_num)).getText().toString());
    }

    @Test
    public void loneDotInTheBillAmountShowsZero() {
        Intent intent = new Intent();
        for (String key : new String[]{"train", "hairstation", "tostation", "hairstationTime", "tostationTime", "carriage", "seat"}) {
            intent.putExtra(key, "");
        }
        // The bill screen reads these extras, so each is given, empty.
        FillOrderActivity fill = open(FillOrderActivity.class, intent);
        // the first key of ".5"
        ((TextView) fill.findViewById(R.id.money_edit)).setText(".");
        // A lone dot, left after typing the first key of ".5", shows as zero.
        assertEquals("￥0.00", text(fill, R.id.money_text));
    }

    /** The coupon screen a tap on the coupon row opened with money; it hands back 满20减5. */
    private static void coupon(Activity a, String money) {
        // The coupon screen was started for a result. It is taken from the queue and checked, and
        // its result is then delivered by hand with result code 1 and a coupon worth 5.
        Intent coupons = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(NotUsingCouponsActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(money, coupons.getStringExtra("money"));
        shadowOf(a).receiveResult(coupons, 1, new Intent()
                .putExtra("mcCouponSub", "满20减5").putExtra("mcCouponValue", "5").putExtra("mcCouponId", "7"));
    }

    @Test
    public void mealCouponRowPicksACouponOffTheTotal() {
        SubmitOrderActivity submit = submitForm(1);
        ServerRule.waitFor(() -> text(submit, R.id.tv_total).equals("28.0"));

        submit.findViewById(R.id.tv_coupon).performClick();
        coupon(submit, "28.0");
        assertEquals("满20减5", text(submit, R.id.tv_coupon));
        // 28.0 minus the coupon's 5 gives 23.0, shown after a prefix.
        assertEquals("合计:23.0", text(submit, R.id.tv_total));
    }

    /** The two bill screens open the coupons with the amount typed, and none without one. */
    @Test
    public void billCouponRowPicksACouponOffTheAmount() {
        Intent intent = new Intent();
        for (String key : new String[]{"train", "hairstation", "tostation", "hairstationTime", "tostationTime", "carriage", "seat"}) {
            intent.putExtra(key, "");
        }
        Activity[] bills = {open(FillOrderActivity.class, intent), open(BuyOrdersActivity.class, null)};
        for (Activity bill : bills) {
            // Toasts are reset each round so the wait below sees this screen's toast, not the
            // previous screen's.
            ShadowToast.reset();
            bill.findViewById(R.id.coupon_text).performClick();
            ServerRule.waitFor(() -> "消费金额不能为空".equals(Ui.toastText()));
            // With no amount typed, no screen is started for a result.
            assertNull(shadowOf(bill).getNextStartedActivityForResult());
            ((TextView) bill.findViewById(R.id.money_edit)).setText("88");
            bill.findViewById(R.id.coupon_text).performClick();
            coupon(bill, "88");
            assertEquals("满20减5", text(bill, R.id.coupon_text));
            // 88 minus the coupon's 5 gives 83.00.
            assertEquals("￥83.00", text(bill, R.id.money_text));
        }
    }

    @Test
    public void payStaysUnpaidUntilTheWeChatResultSaysPaid() {
        String orderNo = order();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo));
        // The pay button becomes visible once the detail has loaded the unpaid order.
        ServerRule.waitFor(() -> detail.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_pay).performClick();

        PayActivity pay = open(PayActivity.class, shadowOf(detail).getNextStartedActivity());
        pay.findViewById(R.id.btn_pay).performClick();
        // no WeChat app here: nothing is sent and the order stays unpaid
        assertEquals("请先安装最新版微信", ShadowToast.getTextOfLatestToast());
        // The stored pay status stays "0", unpaid.
        assertEquals("0", stored(orderNo).get("orderPayStatus"));
        assertFalse(pay.isFinishing());

        // The server is told of the payment first, so the stored status is already paid when the
        // app's success response arrives.
        pay(orderNo);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // A success response (errCode 0) is handed to the payment entry activity, and the waiting
        // pay screen then finishes.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Idling runs whatever the response posted to the main looper before the pay screen is
        // checked.
        shadowOf(pay.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals(PayActivity.RESULT_PAY_SUCCESS, shadowOf(pay).getResultCode());
        assertEquals("1", stored(orderNo).get("orderPayStatus"));
    }

    @Test
    public void unpaidOrderIsCancelledAndPaidOneRefunded() {
        String unpaid = order();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", unpaid));
        ServerRule.waitFor(() -> detail.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_cancel).performClick();
        ServerRule.waitFor(detail::isFinishing);
        // Cancelling sets the stored order's close flag to "1", after the detail screen has
        // finished.
        assertEquals("1", stored(unpaid).get("orderIsClose"));

        String paid = order();
        // Paid through the server notification only, so the detail offers a refund.
        pay(paid);
        OrderDetailActivity paidDetail = open(OrderDetailActivity.class, new Intent().putExtra("orderNo", paid));
        ServerRule.waitFor(() -> paidDetail.findViewById(R.id.btn_refund).getVisibility() == View.VISIBLE);
        paidDetail.findViewById(R.id.btn_refund).performClick();
        // The refund screen is built from the intent the detail started and is filled in; the wait
        // ends when that screen finishes.
        ServerRule.waitFor(refund(shadowOf(paidDetail).getNextStartedActivity())::isFinishing);
        assertEquals(1, ((List<?>) stored(paid).get("refundList")).size());
    }

    @Test
    public void refundOfUnpaidOrderIsRefused() {
        String orderNo = order();
        // Opened directly with the order number under "order", with no detail screen before it.
        RefundActivity refund = refund(new Intent().putExtra("order", orderNo));
        ServerRule.waitFor(() -> "订单未支付，不能退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refund.isFinishing());
        // The refused refund leaves the stored refund list empty and the screen open.
        assertTrue(((List<?>) stored(orderNo).get("refundList")).isEmpty());
    }

    private RefundActivity refund(Intent intent) {
        // Fills in a reason type and a text and confirms, returning the screen without waiting for
        // the server.
        RefundActivity refund = open(RefundActivity.class, intent);
        // the type the wheel dialog fills in
        ((TextView) refund.findViewById(R.id.tv_type)).setText("不想要了");
        ((TextView) refund.findViewById(R.id.et_content)).setText("行程有变");
        refund.findViewById(R.id.btn_confirm).performClick();
        return refund;
    }
}
