/*
 * Robolectric tests of the native meal order path, from train search through menu and order form
 * to the order stored by the server rule. Each next screen is built from the intent the previous
 * one started, taken through started() because most starts follow a server answer. The coupon test
 * injects the coupon screen's result with receiveResult instead of building that screen. The photo
 * test drives CameraCropActivity through its preview surface callbacks and checks that a ticket
 * dated tomorrow ends the screen with no result. drag() feeds a picker a down, move and up
 * gesture.
 */
package com.hs.travel.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.dialog.OcrTrainDialog;
import com.elrania.commonsdk.view.collectionpic.CameraPreview;
import com.hs.travel.R;
import com.hs.travel.ui.activity.NotUsingCouponsActivity;
import com.hs.travel.ui.activity.PayOnlineActivity;
import com.hs.travel.ui.activity.SearchTripsActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import travel.server.MealArea;
import travel.test.ServerRule;
import travel.test.Ui;

/** The newer native meal ordering: train -> menu -> order form -> stored order. */
@RunWith(RobolectricTestRunner.class)
public class FoodOrderTest {

    /**
     * Provides login(), store() and the static waitFor used throughout.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * peek leaves the intent queued while waiting; only after it appears does get take it, so the
     * returned intent is the first start after the call that caused it.
     */
    private static Intent started(Activity from) {
        ServerRule.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void trainsMenuBecomesAStoredOrder() {
        // Logged in, so the stored order is tied to a member.
        server.login("13900000020");
        SearchTripsActivity search = Robolectric.buildActivity(SearchTripsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_trips)).setText("Z98"); // as the train keyboard leaves it
        search.findViewById(R.id.start_search).performClick();
        FoodMenuActivity menu = Robolectric.buildActivity(FoodMenuActivity.class, started(search)).setup().get();
        // The pull-to-refresh wrapper is not the list; its refreshable view is the ListView whose
        // adapter holds the three rows.
        ListView goods = ((PullToRefreshListView) menu.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> goods.getAdapter().getCount() == 3);
        // Only rows 1 and 2 are added, never row 0; after each click the counter must show the
        // running total, "1" then "2".
        for (int row = 1; row <= 2; row++) {
            goods.getAdapter().getView(row, null, goods).findViewById(R.id.btn_add_g).performClick();
            // A new String per pass gives the lambda an effectively final value.
            String count = String.valueOf(row);
            ServerRule.waitFor(() -> count.equals(((TextView) menu.findViewById(R.id.tv_num)).getText().toString()));
        }
        menu.findViewById(R.id.btn_pay).performClick();

        FillInOrderActivity form = Robolectric.buildActivity(FillInOrderActivity.class, started(menu)).setup().get();
        // The two items total 60.00; the coupon test adds only row 1, which shows 28.00, so row 2
        // costs 60.00 - 28.00 = 32.00.
        ServerRule.waitFor(() -> "60.00".equals(((TextView) form.findViewById(R.id.tv_total)).getText().toString()));
        Ui.layout(form); // the form's fields are the list's header row
        // Opens the station dialog that the drag below works on.
        form.findViewById(R.id.get_off_site).performClick();
        Dialog stations = ShadowDialog.getLatestDialog();
        drag(stations.findViewById(R.id.end), -1000); // to the last stop, 济南西 at 23:59: still ahead today
        stations.findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.tv_type2).performClick(); // 餐吧自取
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.btn_submit).performClick();

        Intent pay = started(form);
        assertEquals(PayOnlineActivity.class.getName(), pay.getComponent().getClassName());
        // The order is looked up in the server's store by the orderNo extra handed to the pay
        // screen.
        Map<String, Object> order = MealArea.order(server.store(), pay.getStringExtra("orderNo"));
        assertEquals("60.00", order.get("orderTotal"));
        assertEquals("Z98", order.get("orderMemberTrain"));
        // The stored flag after choosing tv_type2 is "1".
        assertEquals("1", order.get("orderMemberIsSeat"));
        // One goods line per added row, two in all.
        assertEquals(2, ((List<?>) order.get("orderGoodsList")).size());
    }

    @Test
    public void couponRowPicksACouponOffTheTotal() {
        server.login("13900000022");
        SearchTripsActivity search = Robolectric.buildActivity(SearchTripsActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_trips)).setText("Z98");
        search.findViewById(R.id.start_search).performClick();
        FoodMenuActivity menu = Robolectric.buildActivity(FoodMenuActivity.class, started(search)).setup().get();
        ListView goods = ((PullToRefreshListView) menu.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> goods.getAdapter().getCount() == 3);
        // Only row 1 is added, so the total below is that item alone.
        goods.getAdapter().getView(1, null, goods).findViewById(R.id.btn_add_g).performClick();
        ServerRule.waitFor(() -> "1".equals(((TextView) menu.findViewById(R.id.tv_num)).getText().toString()));
        menu.findViewById(R.id.btn_pay).performClick();
        FillInOrderActivity form = Robolectric.buildActivity(FillInOrderActivity.class, started(menu)).setup().get();
        TextView total = form.findViewById(R.id.tv_total);
        ServerRule.waitFor(() -> "28.00".equals(total.getText().toString()));

        form.findViewById(R.id.tv_coupon).performClick();
        // The coupon screen is started for a result, so it is read from the for-result record and
        // not built.
        Intent coupons = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(NotUsingCouponsActivity.class.getName(), coupons.getComponent().getClassName());
        // The current total goes to the coupon screen as a string extra.
        assertEquals("28.00", coupons.getStringExtra("money"));
        // Result code 1 with a value of 5 takes the total from 28.00 to 23.00.
        shadowOf(form).receiveResult(coupons, 1, new Intent()
                .putExtra("mcCouponSub", "满20减5").putExtra("mcCouponValue", "5").putExtra("mcCouponId", "7"));
        assertEquals("满20减5", ((TextView) form.findViewById(R.id.tv_coupon)).getText().toString());
        assertEquals("23.00", total.getText().toString());
    }

    /**
     * The ticket photo (uploaded to the bucket, read at the server as the ticket of the member's
     * current trip) is for meals only on the day it is for.
     */
    @Test
    @Config(qualifiers = "w1080dp-h1920dp") // the screen Ui.layout lays out: the crop frame maps onto the photo
    public void ticketPhotoOfAnotherDayIsRefused() {
        // The member id ties the trip added next to the member who is logged in.
        String memberId = String.valueOf(server.login("13900000021").memberId);
        // Now plus 86400000 ms (24 hours), formatted in the default time zone, gives tomorrow's
        // date, so the trip is never today's.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The car "3" and seat "12F" come back in the dialog as "3车12F号".
        MealArea.addTrip(server.store(), memberId, "Z98", tomorrow, "3", "12F");
        CameraCropActivity camera = Robolectric.buildActivity(CameraCropActivity.class).setup().get();
        Ui.layout(camera);
        CameraPreview preview = camera.findViewById(R.id.camera_surface);
        // Each callback registered on the fake holder receives surfaceCreated with the preview's
        // real holder.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder()); // the window shows the preview: the camera opens
        }
        // Take then accept the photo; the ticket dialog appears only after the server has read it.
        camera.findViewById(R.id.camera_take).performClick();
        camera.findViewById(R.id.camera_result_ok).performClick();
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OcrTrainDialog);
        Dialog ticket = ShadowDialog.getLatestDialog();
        assertEquals("Z98", ((TextView) ticket.findViewById(R.id.trips_content)).getText().toString());
        assertEquals("3车12F号", ((TextView) ticket.findViewById(R.id.seat_car)).getText().toString());
        // confirm is refused until the train's stops have come
        ServerRule.waitFor(() -> {
            ticket.findViewById(R.id.orc_confirm).performClick();
            return !ticket.isShowing();
        });
        // The refusal toast comes after the server's answer, so it is waited for instead of read
        // at once.
        ServerRule.waitFor(() -> "抱歉，暂时只提供当日点餐，请移步餐车自取".equals(Ui.toastText()));
        assertTrue(camera.isFinishing());
        // A null result intent shows that no ticket was handed back to the caller.
        assertNull(shadowOf(camera).getResultIntent());
    }

    /** A finger moved dy pixels up (negative) or down over the picker. */
    private static void drag(View picker, int dy) {
        // Measured at exactly 1080 wide with height spec 0 (UNSPECIFIED), then laid out at that
        // size, so the touch points fall inside a view that has bounds.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        picker.layout(0, 0, 1080, picker.getMeasuredHeight());
        // All three events share one timestamp, so the move covers its distance with no time
        // passing.
        long t = SystemClock.uptimeMillis();
        // Starts at (500, 500); with dy = -1000 the move and release land at y = -500, above the
        // view's top edge.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 500, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 500 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 500 + dy, 0));
    }
}
