/*
 * Robolectric tests of the hotel screens against the server rule's hotel backend, seeded through
 * HotelArea, HomeArea and Hawk. Most flows chain screens with open(), which checks that each
 * started intent targets the expected activity before building it. Results from pickers such as
 * city, date and coupon are fed in with receiveResult instead of building those screens. Payment
 * is completed by a direct request to the server's hotel-pay path followed by a success PayResp to
 * WXPayEntryActivity. Several tests read stored orders back through HotelArea or the store to
 * compare with what the screens show.
 */
package com.seltefen.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;
import com.elrania.commonsdk.view.seekBar.RangeSeekBar;
import com.elrania.dto.CityBean;
import com.elrania.dto.HotelDetailRES;
import com.elrania.dto.HotelDetailREQ;
import com.elrania.dto.OrderListRES;
import com.elrania.dto.RatePlansBean;
import com.elrania.http.OkGo;
import com.google.gson.Gson;
import com.hs.travel.HttpUtils;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.travel.wxapi.WXPayEntryActivity;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seltefen.hotel.adapter.HotelOrderListAdapter;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import travel.server.HomeArea;
import travel.server.HotelArea;
import travel.test.ServerRule;
import travel.test.Ui;

import static travel.test.Ui.row;

/** Hotels against stubs/server's hotel backend and its catalogue (HotelArea.seed). */
@RunWith(RobolectricTestRunner.class)
public class HotelsTest {

    /**
     * login(), store() and the static waitFor below all come from this rule.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Checking the component first makes a wrong target fail with both class names; an intent
     * without a component, or a null intent, fails with an exception instead.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails with an exception if the id finds no view or a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The home tab's "优享酒店" opens the hotel home; its search lists the city's hotels; star and price filter them. */
    @Test
    public void searchHotelsInACityAndFilterByStarAndPrice() {
        // A type 1 feature entry with the value "7" is what opens the hotel home below.
        HomeArea.market(server.store(), "优享酒店", 1, "7");
        // Keeps the agreement popup off the main screen.
        Hawk.put("show_user_agreement", true);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_features);
        // Only the one seeded feature item is in the grid.
        ServerRule.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        row(grid, 0).performClick();
        // The hotel home's start is taken from the application's shadow rather than the main
        // screen's.
        HotelHomeActivity home = open(HotelHomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The city name arrives from the server; searching before it shows would search without a
        // city.
        ServerRule.waitFor(() -> "杭州".equals(text(home, R.id.hotel_home_city)));
        home.findViewById(R.id.hotel_home_search).performClick();

        HotelListActivity list = open(HotelListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView hotels = list.findViewById(R.id.hotel_list);
        // The seeded city has four hotels; filtering below should leave one.
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 4);
        list.findViewById(R.id.hotel_list_selector_2).performClick();
        // The filter opens as a popup window, so its views come from the latest popup's content
        // view.
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Star row 1 and the seek bar range 200 to 400 are set before determine, which applies
        // both at once.
        row(filter.findViewById(R.id.start_recyclerView), 1).performClick();
        ((RangeSeekBar) filter.findViewById(R.id.seekbar)).setValue(200, 400);
        filter.findViewById(R.id.determine).performClick();
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 1);
        assertEquals("武林广场舒适酒店", ((TextView) row(hotels, 0).findViewById(R.id.hotel_list_title)).getText().toString());
    }

    /** The "200-400" price chip with 三星 filters the list by that range. */
    @Test
    public void thePriceChipFiltersByItsRange() {
        // Opened with a bare Intent and a CityBean for code "1" instead of coming from the home
        // screen.
        HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class, new Intent()
                .putExtra("CITY", new CityBean().setCityCode("1").setCityName("杭州"))).setup().get();
        RecyclerView hotels = list.findViewById(R.id.hotel_list);
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 4);
        list.findViewById(R.id.hotel_list_selector_2).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(filter.findViewById(R.id.start_recyclerView), 1).performClick();
        row(filter.findViewById(R.id.price_recyclerView), 1).performClick();
        filter.findViewById(R.id.determine).performClick();
        // Waiting for any change from 4 and then asserting 1 makes a wrong filter result fail on
        // the assert with its count.
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() != 4);
        assertEquals(1, hotels.getAdapter().getItemCount());
        assertEquals("武林广场舒适酒店", ((TextView) row(hotels, 0).findViewById(R.id.hotel_list_title)).getText().toString());
    }

    /**
     * A room for two nights with a hotel coupon: the order screen and the server both take 20
     * off 600; paying stays unpaid until the payment service's notification and the pay result
     * come, then the order shows as paid.
     */
    @Test
    public void bookTwoNightsWithACouponThenPay() {
        String me = String.valueOf(server.login("13900000012").memberId);
        // A coupon of 20 with a threshold of 500: the 600 total meets it, so 600 - 20 = 580, while
        // couponAboveTheTotalIsRefused offers it against 360.
        HotelArea.addCoupon(server.store(), me, 20, 500);
        // Tomorrow at midnight in the system time zone, in epoch milliseconds.
        long tomorrow = LocalDate.now().plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        Hawk.put("ARRIVALDATE", tomorrow);
        // Departure two days of milliseconds after arrival gives the "共2晚" asserted on the order
        // screen.
        Hawk.put("DEPARTUREDATE", tomorrow + 2 * 86400000L);
        HotelHomeActivity home = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
        ServerRule.waitFor(() -> "杭州".equals(text(home, R.id.hotel_home_city)));
        home.findViewById(R.id.hotel_home_search).performClick();
        HotelListActivity list = open(HotelListActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView hotels = list.findViewById(R.id.hotel_list);
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 4);
        row(hotels, 1).performClick();

        HotelDetailActivity detail = open(HotelDetailActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rooms = detail.findViewById(R.id.base_recycler);
        // The detail's recycler has three rows; row 1 is opened and row 2 booked.
        ServerRule.waitFor(() -> rooms.getAdapter().getItemCount() == 3);
        detail.findViewById(R.id.parallax).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        // Comparing a possibly null name keeps a missing start a plain assertion failure rather
        // than an exception.
        assertEquals(HotelPicActivity.class.getName(), gallery == null ? null : gallery.getComponent().getClassName());
        row(rooms, 1).findViewById(R.id.room_open_v).performClick();
        // Row 2's arrow is clicked only after row 1's room_open_v, and its start is the order
        // screen.
        row(rooms, 2).findViewById(R.id.room_arrow).performClick();
        HotelOrderActivity order = open(HotelOrderActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(text(order, R.id.order_live_time).endsWith("共2晚"));
        // The order screen shows one decimal, "¥600.0"; the pay screen shows two, "¥580.00".
        assertEquals("¥600.0", text(order, R.id.room_money));
        ((TextView) order.findViewById(R.id.room_1)).setText("张三");
        order.findViewById(R.id.room_coupon_r).performClick();
        Intent pick = shadowOf(order).getNextStartedActivity();
        HotelCouponActivity coupons = open(HotelCouponActivity.class, pick);
        RecyclerView couponRows = coupons.findViewById(R.id.base_recycler);
        // Waits for the coupon list to hold the one coupon added for this member.
        ServerRule.waitFor(() -> ((HotelCouponAdapter) couponRows.getAdapter()).getData().size() == 1);
        row(couponRows, 0).performClick();
        // The coupon screen's own result intent goes back to the order screen, which lowers 600 to
        // 580.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        assertEquals("¥580.0", text(order, R.id.room_money));
        order.findViewById(R.id.order).performClick();
        // The pay screen starts only after the server takes the booking, so the start is waited
        // for.
        ServerRule.waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);

        HotelPayActivity pay = open(HotelPayActivity.class, shadowOf(order).getNextStartedActivity());
        assertEquals("¥580.00", text(pay, R.id.hotel_pay_actual_payment));
        // The order is looked up in the store by the order number the pay screen shows.
        HotelArea.Order booked = HotelArea.order(server.store(), text(pay, R.id.hotel_pay_order_num));
        assertEquals(600.0, booked.totalPrice, 0);
        // The server keeps the full price and the amount to pay apart: 600 and 580.
        assertEquals(580.0, booked.orderPay, 0);
        pay.findViewById(R.id.hotel_pay).performClick();
        // no WeChat app here: nothing is sent and the booking stays unpaid
        assertEquals("抱歉，您尚未安装微信。", ShadowToast.getTextOfLatestToast());
        // "0" is the unpaid status; the cancel test later expects "-1" on its order.
        assertEquals("0", booked.tradeStatus);

        // Calls the server's hotel-pay path with the order id as outTradeNo, which is the
        // notification the test's description refers to, before the pay result arrives.
        HttpUtils.get(System.getProperty("travel.server") + "/travel-server/hotel-pay", Collections.singletonMap("outTradeNo", booked.orderId + ""));
        PayResp paid = new PayResp();
        // errCode 0 is the SDK's success code.
        paid.errCode = 0;
        // onResp is called directly on a freshly built WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Runs posted work so the pay screen can start its result screen, which is read from the
        // pay screen's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        HotelPayResultActivity result = open(HotelPayResultActivity.class, shadowOf(pay).getNextStartedActivity());
        result.findViewById(R.id.result_order).performClick();
        HotelOrderListActivity orders = open(HotelOrderListActivity.class, shadowOf(result).getNextStartedActivity());
        RecyclerView orderRows = orders.findViewById(R.id.base_recycler);
        ServerRule.waitFor(() -> ((HotelOrderListAdapter) orderRows.getAdapter()).getData().size() == 1);
        // After payment and notification the order reads "等待确认", no longer "等待支付".
        assertEquals("等待确认", ((TextView) row(orderRows, 0).findViewById(R.id.hotel_order_type)).getText().toString());
    }

    /** My hotel orders (the mine tab's hotel entry) list an unpaid booking; cancelling it closes it. */
    @Test
    public void myHotelOrdersListABookingAndCancelIt() {
        String me = String.valueOf(server.login("13900000013").memberId);
        // One unpaid booking for tomorrow exists before the screen opens, so the list has exactly
        // one row.
        HotelArea.Order booked = HotelArea.book(server.store(), me, "1001", "101", LocalDate.now().plusDays(1), 1);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(4).performClick();
        // Lets the tab switch finish before its hotel entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.good_hotel).performClick();

        HotelOrderListActivity orders = open(HotelOrderListActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = orders.findViewById(R.id.base_recycler);
        ServerRule.waitFor(() -> ((HotelOrderListAdapter) rows.getAdapter()).getData().size() == 1);
        View row = row(rows, 0);
        assertEquals("等待支付", ((TextView) row.findViewById(R.id.hotel_order_type)).getText().toString());
        row.findViewById(R.id.hotel_order_item_cancel).performClick();
        // The confirm dialog may appear after a posted step, so it is waited for.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        assertEquals("取消成功", Ui.toast());
        // The row's status changes only after the server confirms the cancel.
        ServerRule.waitFor(() -> "订单关闭".equals(((TextView) row(rows, 0).findViewById(R.id.hotel_order_type)).getText().toString()));
        // The store's order now has status "-1".
        assertEquals("-1", booked.tradeStatus);
    }

    /** On the list from the hotel home, picking the business zone 武林广场 reloads it; new dates there show on the home after going back. */
    @Test
    public void zoneAndDatesPickedOnTheListReloadItAndShowOnTheHome() {
        // No Hawk dates are set here, so the home starts from its own dates.
        HotelHomeActivity home = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
        ServerRule.waitFor(() -> "杭州".equals(text(home, R.id.hotel_home_city)));
        home.findViewById(R.id.hotel_home_search).performClick();
        // Kept so the list's return can later be delivered to the home as the result of this
        // request.
        Intent toList = shadowOf(home).getNextStartedActivity();
        HotelListActivity list = open(HotelListActivity.class, toList);
        RecyclerView hotels = list.findViewById(R.id.hotel_list);
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 4);
        list.findViewById(R.id.search_city).performClick();
        // A CityBean with type 1 and a location code and name picks a business zone, which narrows
        // the four hotels to two.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("SELECT_CITY",
                new CityBean().setCityCode("1").setCityName("杭州").setType(1).setLocationCode("z1").setLocationName("武林广场")));
        ServerRule.waitFor(() -> hotels.getAdapter().getItemCount() == 2);
        // Check-in three days ahead and check-out two days after it give two nights.
        LocalDate in = LocalDate.now().plusDays(3);
        list.findViewById(R.id.search_date).performClick();
        // DayTimeEntity is built from day, month and year, with 0 as its last argument.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("START_TIME", new DayTimeEntity(in.getDayOfMonth(), in.getMonthValue(), in.getYear(), 0))
                .putExtra("END_TIME", new DayTimeEntity(in.plusDays(2).getDayOfMonth(), in.plusDays(2).getMonthValue(), in.plusDays(2).getYear(), 0)));
        list.finish();
        // The home gets RESULT_CANCELED with no data, so it can show the new dates only if it
        // reads them from somewhere other than this result.
        shadowOf(home).receiveResult(toList, Activity.RESULT_CANCELED, null);
        assertTrue(text(home, R.id.hotel_home_in).startsWith("住" + in.format(DateTimeFormatter.ofPattern("MM月dd日"))));
        assertEquals("共2晚", text(home, R.id.hotel_home_days));
    }

    /** An unpaid order on the list's second page cancelled in its detail hides 去支付 there; back on the list no order shows twice. */
    @Test
    public void cancelAnOrderFromTheSecondPage() {
        String me = String.valueOf(server.login("13900000016").memberId);
        // Eleven orders against pages of ten put exactly one order on page 2.
        for (int i = 0; i < 11; i++) HotelArea.book(server.store(), me, "1001", "101", LocalDate.now().plusDays(1), 1);
        // The controller is kept so the list can be paused and resumed later.
        ActivityController<HotelOrderListActivity> screen = Robolectric.buildActivity(HotelOrderListActivity.class, new Intent()).setup();
        HotelOrderListActivity orders = screen.get();
        RecyclerView rows = orders.findViewById(R.id.base_recycler);
        // The wait conditions below read this list's size as the adapter changes it.
        List<OrderListRES> shown = ((HotelOrderListAdapter) rows.getAdapter()).getData();
        // the screen loads page 1 at create and again at resume: both are in before the next page
        ServerRule.waitFor(() -> shown.size() == 10 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Delivers pending callbacks so page 2 is requested after page 1 has fully settled.
        shadowOf(Looper.getMainLooper()).idle();
        ((SmartRefreshLayout) orders.findViewById(R.id.smart_rl)).autoLoadMore();
        ServerRule.waitFor(() -> shown.size() == 11);
        // Row 10 is the eleventh order, the one that came with page 2.
        row(rows, 10).performClick();

        HotelOrderListDetailActivity detail = open(HotelOrderListDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        ServerRule.waitFor(() -> "等待支付".equals(text(detail, R.id.order_detail_title)));
        // grey_line_btn starts the cancel; its dialog's OK sends it.
        detail.findViewById(R.id.grey_line_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_ok).performClick();
        ServerRule.waitFor(() -> "订单关闭".equals(text(detail, R.id.order_detail_title)));
        assertEquals(View.GONE, detail.findViewById(R.id.red_line_btn).getVisibility());

        // Resuming the list makes it load again, which replaces the eleven rows.
        screen.pause().resume();
        ServerRule.waitFor(() -> shown.size() != 11);
        HashSet<Long> ids = new HashSet<>();
        // HashSet.add returns false for an id already seen, so any order shown twice fails here.
        for (OrderListRES o : shown) assertTrue(ids.add(o.getOrderId()));
    }

    /** A booking without a guest's name or a contact phone is refused on the order screen, before any request. */
    @Test
    public void bookingWithoutGuestOrPhoneIsRefused() {
        server.login("13900000014");
        RatePlansBean plan = new RatePlansBean();
        plan.setName("大床房");
        plan.setPaymentType("Prepay");
        // A prepaid plan with total 180 and no nightly rates is enough for the order screen to
        // open.
        plan.setTotalRate(180);
        plan.setNightlyRates(new ArrayList<>());
        String in = LocalDate.now().plusDays(1).toString();
        // Check-in tomorrow and check-out a day later for hotel "1001".
        HotelOrderActivity order = Robolectric.buildActivity(HotelOrderActivity.class, new Intent()
                .putExtra("RatePlansBean", plan).putExtra("HOTEL_DETAILS", new HotelDetailREQ(in, LocalDate.parse(in).plusDays(1).toString(), "1001")))
                .setup().get();
        // The first click has no guest name and must be refused with that message.
        order.findViewById(R.id.order).performClick();
        assertEquals("入住人不能为空", Ui.toast());
        ((TextView) order.findViewById(R.id.room_1)).setText("张三");
        ((TextView) order.findViewById(R.id.room_phone)).setText("");
        order.findViewById(R.id.order).performClick();
        ServerRule.waitFor(() -> "联系方式不能为空".equals(Ui.toastText()));
        assertNull(shadowOf(order).getNextStartedActivity());
        // The hotelOrders table is still empty, so neither click reached the server.
        assertTrue(server.store().table("hotelOrders").isEmpty());
    }

    /** A hotel coupon whose threshold the total does not meet is refused by the coupon screen. */
    @Test
    public void couponAboveTheTotalIsRefused() {
        String me = String.valueOf(server.login("13900000015").memberId);
        HotelArea.addCoupon(server.store(), me, 20, 500);
        // The TOTAL extra is a double, 360.0, which is below the coupon's 500 threshold.
        HotelCouponActivity coupons = Robolectric.buildActivity(HotelCouponActivity.class, new Intent().putExtra("TOTAL", 360.0)).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.base_recycler);
        ServerRule.waitFor(() -> ((HotelCouponAdapter) rows.getAdapter()).getData().size() == 1);
        row(rows, 0).performClick();
        assertEquals("未满足使用条件", Ui.toast());
        // A refused coupon leaves the screen open and hands nothing back.
        assertFalse(coupons.isFinishing());
    }

    /** The 交通信息 tab, its section below the screen, scrolls that section to the top of the list. */
    @Test
    public void theTrafficTabScrollsItsSectionToTheTop() {
        // Sixty copies of "一行" followed by a backslash-n, which the JSON below reads as a line
        // break, give each section 60 lines.
        String lines = new String(new char[60]).replace("\0", "一行\\n");
        // Gson parses this with unquoted names and single-quoted strings because fromJson reads
        // leniently.
        HotelDetailRES.DetailBean detail = new Gson().fromJson("{hotelName:'西湖酒店',generalAmenities:'免费WiFi,停车场',features:'"
                + lines + "',traffic:'" + lines + "'}", HotelDetailRES.DetailBean.class);
        HotelFacilityActivity screen = Robolectric.buildActivity(HotelFacilityActivity.class, new Intent()
                .putExtra("HotelDetail", detail).putExtra("HOTEL_BANNER", "")).setup().get();
        RecyclerView list = screen.findViewById(R.id.hotel_facility_recycler);
        // After two seconds of posted work, section 2 has no view holder, meaning it is not laid
        // out on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(list.findViewHolderForAdapterPosition(2));
        screen.findViewById(R.id.hotel_traffic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A top of 0 after the click means section 2 was scrolled to the top of the list.
        assertEquals(0, list.findViewHolderForAdapterPosition(2).itemView.getTop());
    }
}
