/*
 * Tests the points mall, its goods, detail, order and address screens, the points history and the
 * daily draw against the ServerRule store. A member is signed in before every test. Screens are
 * chained by taking the intent the previous screen started and building the next activity from it,
 * and results go back through receiveResult. Each test seeds a balance with MineArea.setPoints and
 * reads it back afterwards. This shows what an exchange or a draw took, or that a refusal left the
 * balance untouched.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.entity.IntegralGoods;
import com.hs.travel.R;
import com.hs.travel.ui.activity.IntegralGoodsActivity;
import com.hs.travel.ui.activity.IntegralGoodsDetailActivity;
import com.hs.travel.ui.activity.IntegralLuckDrawActivity;
import com.hs.travel.ui.activity.IntegralMallActivity;
import com.hs.travel.ui.activity.IntegralOrderActivity;
import com.hs.travel.ui.activity.IntegralOrderAddrActivity;
import com.hs.travel.ui.activity.IntegralRecordActivity;
import com.hs.travel.ui.activity.MainActivity;
import com.hs.travel.ui.activity.MyScoresActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Ui;
import travel.test.Views;

/** The points mall and the daily draw, through the mall's screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Member id from signIn, used to seed and read the balance.
     */
    private String me;

    @Before
    public void signIn() {
        me = Views.signIn(501);
    }

    /**
     * Each screen here keeps its rows in a pull-to-refresh view under the same id; this returns
     * the inner ListView.
     */
    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** Opens the screen activity started (for a result) and waits for its list to fill. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the next started activity consumes it, so a caller that needs the same request
        // intent later must peek at it before calling this.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        // Checks the started screen's class before building it, so a wrong navigation fails here
        // rather than later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The address screen's answer, filled as a user fills it, handed back to the order form. */
    private static void giveAddress(IntegralOrderActivity order) {
        order.findViewById(R.id.btn_add).performClick();
        // Peeked before next() consumes it, because receiveResult must be handed the original
        // request intent.
        Intent request = shadowOf(order).peekNextStartedActivityForResult().intent;
        IntegralOrderAddrActivity addr = next(order, IntegralOrderAddrActivity.class);
        // Opens the region picker dialog and confirms its current choice, so the region is filled
        // before the text fields.
        addr.findViewById(R.id.tv_p).performClick();
        Views.dialog().findViewById(R.id.finish).performClick();
        ((EditText) addr.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) addr.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) addr.findViewById(R.id.et_addr)).setText("长安街1号");
        addr.findViewById(R.id.btn_confirm).performClick();
        // Confirming must finish the address screen; its result code and intent are then delivered
        // to the order form as an activity result.
        assertTrue(addr.isFinishing());
        shadowOf(order).receiveResult(request, shadowOf(addr).getResultCode(), shadowOf(addr).getResultIntent());
    }

    @Test
    public void exchangeGoodsForPointsTakesThePointsAndShowsTheRecord() {
        // A balance of 500 and one item costing 200, so one exchange should leave 500 - 200 = 300.
        MineArea.setPoints(server.store(), me, 500);
        MineArea.addGoods(server.store(), "生活用品", "保温杯", 200);

        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        ServerRule.waitFor(() -> Views.rows(list(mall)) == 1);
        assertEquals("500", ((TextView) mall.findViewById(R.id.tv_integral)).getText().toString());
        // Each row holds item cells; the click goes to the first cell's inner item view.
        Views.row(list(mall), 0).findViewById(R.id.item1).findViewById(R.id.item).performClick();
        // Kept because the mall's result has to be delivered against this original request intent
        // later.
        Intent goodsIntent = shadowOf(mall).peekNextStartedActivityForResult().intent;

        IntegralGoodsActivity goods = next(mall, IntegralGoodsActivity.class);
        ServerRule.waitFor(() -> Views.rows(list(goods)) == 1);
        Views.row(list(goods), 0).findViewById(R.id.item1).findViewById(R.id.item).performClick();

        IntegralGoodsDetailActivity detail = next(goods, IntegralGoodsDetailActivity.class);
        ServerRule.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("保温杯"));
        // The first press opens the count controls, as theTotalFollowsTheCount shows; the second
        // starts the order form with the chosen count.
        detail.findViewById(R.id.btn_confirm).performClick();
        detail.findViewById(R.id.btn_confirm).performClick();

        IntegralOrderActivity order = next(detail, IntegralOrderActivity.class);
        giveAddress(order);
        order.findViewById(R.id.btn_confirm).performClick();
        // The order screen finishes only after the exchange request succeeds, so polling
        // isFinishing waits on the server.
        ServerRule.waitFor(order::isFinishing);

        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(300, MineArea.points(server.store(), me));
        // Result code 99 from the goods screen makes the mall reload the balance and start the
        // record screen, both checked next.
        shadowOf(mall).receiveResult(goodsIntent, 99, null);
        ServerRule.waitFor(() -> ((TextView) mall.findViewById(R.id.tv_integral)).getText().toString().equals("300"));
        IntegralRecordActivity record = Robolectric.buildActivity(IntegralRecordActivity.class,
                shadowOf(mall).getNextStartedActivity()).setup().get();
        ServerRule.waitFor(() -> Views.rows(list(record)) == 1);
        // The record row shows the price paid for the one item, 200 points.
        assertEquals("200积分", ((TextView) Views.row(list(record), 0).findViewById(R.id.tv_integrl)).getText().toString());
    }

    @Test
    public void theTotalFollowsTheCount() {
        String goods = MineArea.addGoods(server.store(), "生活用品", "保温杯", 100);
        // The detail screen is opened straight from an intent carrying the seeded item id as the
        // ID extra.
        IntegralGoodsDetailActivity detail = Robolectric.buildActivity(IntegralGoodsDetailActivity.class,
                new Intent().putExtra("ID", goods)).setup().get();
        ServerRule.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().toString().equals("保温杯"));
        TextView total = detail.findViewById(R.id.tv_total);
        // One press shows the count controls with a count of 1.
        detail.findViewById(R.id.btn_confirm).performClick();

        // Two increments take the count from 1 to 3, so the total is 3 × 100 = 300; one decrement
        // then gives 2 × 100 = 200.
        detail.findViewById(R.id.btn_jia).performClick();
        detail.findViewById(R.id.btn_jia).performClick();
        assertEquals("3", ((TextView) detail.findViewById(R.id.et_count)).getText().toString());
        assertEquals("300", total.getText().toString());
        detail.findViewById(R.id.btn_jian).performClick();
        assertEquals("200", total.getText().toString());
    }

    @Test
    public void oldShellsPointsEntryShowsTheMembersPoints() {
        String member = String.valueOf(server.login("13900000028").memberId);
        MineArea.setPoints(server.store(), member, 500);
        // The older main shell is opened straight on tab index 4 through its TAB extra.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.TAB, 4)).setup().get();
        ServerRule.waitFor(() -> ((TextView) shell.findViewById(R.id.user_name)).length() > 0); // the member's details are in
        shell.findViewById(R.id.ll_integral).performClick();

        MyScoresActivity scores = Robolectric.buildActivity(MyScoresActivity.class, shadowOf(shell).getNextStartedActivity()).setup().get();
        Ui.layout(scores);
        assertEquals("500分", ((TextView) scores.findViewById(R.id.count)).getText().toString());
    }

    @Test
    public void exchangeWithTooFewPointsIsRefused() {
        MineArea.setPoints(server.store(), me, 150);
        // The order screen is opened directly with an item and a count, skipping the mall; the
        // price string is set by hand to match the seeded 200.
        IntegralGoods goods = new IntegralGoods();
        goods.integralGoodsId = MineArea.addGoods(server.store(), "生活用品", "保温杯", 200);
        goods.integralGoodsPrice = "200";
        Intent intent = new Intent().putExtra("good", goods).putExtra("count", 1);

        IntegralOrderActivity order = Robolectric.buildActivity(IntegralOrderActivity.class, intent).setup().get();
        giveAddress(order);
        order.findViewById(R.id.btn_confirm).performClick();
        // 150 points against a 200 price: the refusal arrives as a toast, the screen stays open
        // and the balance stays 150.
        ServerRule.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(order.isFinishing());
        assertEquals(150, MineArea.points(server.store(), me));
    }

    /** Confirms the draw's prompt, lets the wheel turn, and waits until the server has answered. */
    private static void draw(IntegralLuckDrawActivity screen) {
        screen.findViewById(R.id.btn_confirm).performClick();
        Views.dialog().findViewById(R.id.confirm).performClick();
        // Advancing the main looper by seven seconds runs the wheel's timed callbacks; isLoading
        // is then polled until the draw request has returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        ServerRule.waitFor(() -> !screen.isLoading);
    }

    @Test
    public void drawCostsTenPointsAndRecordsThePrize() {
        // 50 points and a draw costing 10: the balance ends at 40, or at 50 when the prize is 10
        // points back.
        MineArea.setPoints(server.store(), me, 50);
        IntegralLuckDrawActivity screen = Robolectric.buildActivity(IntegralLuckDrawActivity.class).setup().get();
        ServerRule.waitFor(() -> !screen.isLoading);

        draw(screen);

        Map<String, Map<String, Object>> draws = server.store().table(MineArea.DRAWS);
        assertEquals(1, draws.size());
        Map<String, Object> prize = draws.values().iterator().next();
        // The prize comes from the server, so the expected refund is derived from it: 10 for the
        // points prize, otherwise 0.
        int won = "10积分".equals(prize.get("prize")) ? 10 : 0;
        assertEquals(me, prize.get("memberId"));
        assertEquals(50 - 10 + won, MineArea.points(server.store(), me));
        MyScoresActivity scores = Robolectric.buildActivity(MyScoresActivity.class).setup().get();
        // History has the spent entry, plus a won entry when the prize was points; the spent entry
        // is the last row either way.
        ServerRule.waitFor(() -> Views.rows(list(scores)) == (won > 0 ? 2 : 1));
        TextView spent = Views.row(list(scores), Views.rows(list(scores)) - 1).findViewById(R.id.view);
        assertEquals("- 10", spent.getText().toString());
    }

    @Test
    public void drawWithTooFewPointsIsRefused() {
        // 9 points is one short of the 10 a draw costs, so no draw is stored and the balance stays
        // at 9.
        MineArea.setPoints(server.store(), me, 9);
        IntegralLuckDrawActivity screen = Robolectric.buildActivity(IntegralLuckDrawActivity.class).setup().get();
        ServerRule.waitFor(() -> !screen.isLoading);

        draw(screen);

        assertEquals("今天抽奖次数已用完，谢谢您的参与！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table(MineArea.DRAWS).isEmpty());
        assertEquals(9, MineArea.points(server.store(), me));
    }
}
