/*
 * Robolectric tests of coupon screens over coupons seeded straight into the server store. The
 * coupons screen splits them into tabs by state. The picker, given a price, greys out any coupon
 * whose threshold is above it and returns the chosen one as its result. The all-coupons screen
 * lists train and hotel coupons together and pages hotel coupons with load more. Views.signIn
 * gives the member id that the seeding calls use.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.dto.Coupon;
import com.elrania.http.OkGo;
import com.hs.travel.R;
import com.hs.travel.ui.activity.AllCouponActivity;
import com.hs.travel.ui.activity.CouponActivity;
import com.hs.travel.ui.activity.CouponListActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.server.HotelArea;
import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Ui;
import travel.test.Views;

/** My coupons by state, and picking one that the amount to pay allows. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Rows are counted on the ListView wrapped inside the pull-to-refresh view.
     */
    private static ListView list(View screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    @Test
    public void seeMyCouponsAndPickOneForAPayment() {
        String me = Views.signIn(502);
        // The arguments are amount off, then the spend threshold, then a third value; a third
        // value of -1 puts the coupon in the expired tab, so this one shows as "满50减10".
        String ten = MineArea.addCoupon(server.store(), me, 10, 50, 30);
        MineArea.addCoupon(server.store(), me, 20, 100, 30);
        MineArea.addCoupon(server.store(), me, 5, 20, -1);
        String used = MineArea.addCoupon(server.store(), me, 3, 10, 30);
        // The used coupon is marked directly in its store row, so it leaves the unused tab.
        server.store().<String, Map<String, Object>>table(MineArea.COUPONS).get(used).put("mcIsUsed", "1");

        CouponActivity mine = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View screen = mine.getWindow().getDecorView();
        // Only the 10-off-50 and 20-off-100 coupons are unused, because one is expired and one is
        // used.
        ServerRule.waitFor(() -> !mine.isLoading && Views.rows(list(screen, R.id.pull_refresh_list1)) == 2);
        Views.withText(mine.findViewById(R.id.ll_bar), "已过期").performClick();
        // The expired tab holds only the coupon seeded with -1.
        ServerRule.waitFor(() -> Views.rows(list(screen, R.id.pull_refresh_list3)) == 1);
        assertEquals("满20减5", ((TextView) Views.row(list(screen, R.id.pull_refresh_list3), 0).findViewById(R.id.tv_name)).getText().toString());

        // A price of 60 is what decides which coupons can be picked.
        CouponListActivity pick = Robolectric.buildActivity(CouponListActivity.class, new Intent().putExtra("price", 60f)).setup().get();
        ListView unused = list(pick.getWindow().getDecorView(), R.id.pull_refresh_list);
        ServerRule.waitFor(() -> Views.rows(unused) == 3);
        // The second row is the 20-off-100 coupon, whose threshold of 100 is above 60.
        View tooDear = Views.row(unused, 1);
        assertEquals("满100减20", ((TextView) tooDear.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, tooDear.findViewById(R.id.view_not).getVisibility());
        // A greyed row has no click listener, so it cannot be chosen.
        assertFalse(tooDear.findViewById(R.id.item).hasOnClickListeners());

        // The first row, 10 off 50, is allowed because 50 is not above 60, and clicking it
        // finishes the picker with that coupon.
        Views.row(unused, 0).findViewById(R.id.item).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(CouponListActivity.SELECT_SUCCESS, shadowOf(pick).getResultCode());
        Coupon chosen = (Coupon) shadowOf(pick).getResultIntent().getSerializableExtra(CouponListActivity.KEY_COUPON);
        assertEquals(ten, chosen.mcCouponId);
    }

    @Test
    public void allMyCouponsTrainAndHotelAreListedPerTab() {
        String me = Views.signIn(503);
        MineArea.addCoupon(server.store(), me, 10, 50, 30);
        MineArea.addCoupon(server.store(), me, 5, 20, -1);
        HotelArea.addCoupon(server.store(), me, 50, 300);

        AllCouponActivity all = Robolectric.buildActivity(AllCouponActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.base_recycler);
        // Two rows are expected: the unused train coupon and the hotel coupon, with the expired
        // one left out.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("满50减10", ((TextView) Ui.row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("酒店", ((TextView) Ui.row(list, 1).findViewById(R.id.tv_type)).getText().toString());
        Views.withText(all.findViewById(R.id.ll_bar), "已过期").performClick();
        // Switching tabs reloads the list, so the wait is for a row holding the expired coupon's
        // text.
        ServerRule.waitFor(() -> Ui.row(list, 0) != null && Views.withText(list, "满20减5") != null);
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void hotelCouponsPastTheFirstPageComeInOnLoadMore() {
        String me = Views.signIn(504);
        // Eleven coupons make a first page of ten and leave one for the second page.
        for (int i = 0; i < 11; i++) HotelArea.addCoupon(server.store(), me, 50, 300);
        AllCouponActivity all = Robolectric.buildActivity(AllCouponActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.base_recycler);
        // Waiting for no running HTTP calls makes sure the first page's request has ended before
        // load more starts.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ((SmartRefreshLayout) all.findViewById(R.id.smart_rl)).autoLoadMore();
        // The one coupon past the first page is added to the same adapter.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
