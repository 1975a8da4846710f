/*
 * Robolectric tests of trip handling against the test server, which is reached through ServerRule
 * and inspected with TripArea. Before each test, member 7001 is logged in and the app's current
 * trip is cleared. One test adds a trip from the extension form, follows it through the station
 * and seat form, and checks it in the server store and the management list. It then picks the trip
 * back into the extension form. Other tests seed trips directly in the store, then switch, edit,
 * delete and unmark them through the screens, check that an empty train number is refused, and
 * parse one train-details JSON.
 */
package com.hs.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.base.BaseApplication;
import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.User;
import com.hs.model.TrainDetailsModelNew;
import com.hs.travel.ui.activity.AddTripActivity;
import com.hs.travel.ui.activity.AddTripDetailsActivity;
import com.hs.travel.ui.activity.HistoryActivity;
import com.hs.travel.ui.activity.NewExtendTicketActivity;
import com.hs.travel.ui.activity.NoServiceActivity;
import com.hs.travel.ui.activity.ReplTicketTripActivity;
import com.hs.travel.ui.activity.StrokeManagementActivity;
import com.hs.travel.utils.JsonParsing;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import travel.server.TripArea;
import travel.test.ServerRule;

/**
 * Add a trip (from the ticket extension form, which then picks it), manage trips
 * (switch the current one, edit, delete, history) against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * One string serves both as the store key for TripArea calls and, once parsed, as the
     * logged-in memberId, so the two always match.
     */
    private static final String MEMBER = "7001";

    @Before
    public void login() {
        User user = new User();
        user.memberId = Long.parseLong(MEMBER);
        user.memberPhone = "13800007001";
        GlobalCache.getInst().login(user);
        // An empty current trip is what makes the extension form's trip button open the add screen
        // in the first test.
        BaseApplication.setCurrentTrip("");
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity from) {
        // This removes the returned intent from the queue, so each started screen can be read only
        // once.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Runs the looper until the list shows n rows (header and footers counted). */
    private static ListView rows(ListView list, int n) {
        // The count includes header and footer rows. An adapter that is still null counts as not
        // ready.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        list.measure(0, 0);
        // A 4000-pixel height is enough for all rows to be laid out, so getChildAt can reach each
        // of them.
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void tripAddedFromTheExtensionFormIsCurrentListedAndPicked() {
        NewExtendTicketActivity extension = start(NewExtendTicketActivity.class, new Intent());
        extension.findViewById(R.id.select_trip).performClick();   // no current trip: add one
        AddTripActivity add = start(AddTripActivity.class, next(extension));
        add.findViewById(R.id.addtrip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.high_speed_rail).performClick();
        ((TextView) dialog.findViewById(R.id.trip_text)).setText("101");
        dialog.findViewById(R.id.confirm).performClick();
        // The train lookup is asynchronous. peekNextStartedActivity leaves the intent queued, so
        // next(add) below can still read it.
        ServerRule.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);

        Intent details = next(add);
        assertEquals(AddTripDetailsActivity.class.getName(), details.getComponent().getClassName());
        AddTripDetailsActivity form = start(AddTripDetailsActivity.class, details);
        ListView stations = form.findViewById(R.id.detalis_list);
        form.findViewById(R.id.onstation).performClick();
        // Of the five rows, position 2 becomes the boarding station 济南西, and position 4 (after
        // understation) becomes the alighting station 上海虹桥.
        rows(stations, 5).performItemClick(null, 2, 2);
        form.findViewById(R.id.understation).performClick();
        // The station list must be visible again before its rows are counted and clicked for the
        // second station.
        ServerRule.waitFor(() -> stations.getVisibility() == View.VISIBLE);
        rows(stations, 5).performItemClick(null, 4, 4);
        form.findViewById(R.id.carseat).performClick();
        // The seat dialog is confirmed without any change, and that default must store carriage
        // "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.comfire).performClick();
        // The form finishes only after saving, so waiting for isFinishing means the server has the
        // trip.
        ServerRule.waitFor(form::isFinishing);

        TripArea.Trip trip = TripArea.current(server.store(), MEMBER);
        assertEquals("G101", trip.tripTrain);
        assertEquals("济南西", trip.tripOnStationName);
        assertEquals("上海虹桥", trip.tripOutStationName);
        assertEquals("1", trip.tripCarriage);
        assertEquals("G101", BaseApplication.getCurrentTrip());

        // The add screen gets result code 1 with no data for its details request, and must then
        // open trip management.
        shadowOf(add).receiveResult(details, 1, null);
        Intent manage = next(add);
        assertEquals(StrokeManagementActivity.class.getName(), manage.getComponent().getClassName());
        // The two rows are the header plus the new trip, so the trip is at child 1.
        ListView list = rows(start(StrokeManagementActivity.class, manage).findViewById(R.id.strokelist), 2);
        assertEquals("G101", ((TextView) list.getChildAt(1).findViewById(R.id.tripTrain)).getText().toString());

        // Now that a current trip exists, the same button must open the trip choice instead of the
        // add screen.
        extension.findViewById(R.id.select_trip).performClick();
        Intent pick = next(extension);
        ReplTicketTripActivity trips = start(ReplTicketTripActivity.class, pick);
        rows(trips.findViewById(R.id.strokelist), 2).performItemClick(null, 1, 1);
        // The chosen trip's result intent is passed back to the extension form under the request
        // intent it started.
        shadowOf(extension).receiveResult(pick, 1, shadowOf(trips).getResultIntent());
        assertEquals("G101", ((TextView) extension.findViewById(R.id.tripTrain)).getText().toString());
    }

    @Test
    public void switchEditAndDeleteTrips() {
        LocalDate today = LocalDate.now();
        // Three trips are seeded: today's G101, tomorrow's G1015 and K1234 from three days ago.
        // The last argument is true for G101 only.
        TripArea.add(server.store(), MEMBER, "G101", "北京南", "上海虹桥", today.toString(), true);
        TripArea.Trip next = TripArea.add(server.store(), MEMBER, "G1015", "武汉", "广州南", today.plusDays(1).toString(), false);
        TripArea.Trip past = TripArea.add(server.store(), MEMBER, "K1234", "长春", "北京", today.minusDays(3).toString(), false);

        StrokeManagementActivity manage = start(StrokeManagementActivity.class, new Intent());
        // Three rows means the header plus two trips. The switch on the row at index 2 must make
        // G1015 the current trip.
        ListView list = rows(manage.findViewById(R.id.strokelist), 3);
        list.getChildAt(2).findViewById(R.id.stroke_state_sz).performClick();
        ServerRule.waitFor(() -> "G1015".equals(BaseApplication.getCurrentTrip()));
        // next is the Trip that TripArea.add returned. The assertion reads it after the switch.
        assertEquals("1", next.tripIsNow);

        // The list is laid out again after the switch before its row at index 1 is edited. The
        // asserts on next show that the edit lands on G1015.
        rows(list, 3).getChildAt(1).findViewById(R.id.modify_trip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ServerRule.waitFor(() -> shadowOf(manage).peekNextStartedActivity() != null);
        AddTripDetailsActivity form = start(AddTripDetailsActivity.class, next(manage));
        form.findViewById(R.id.carseat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        form.findViewById(R.id.comfire).performClick();
        ServerRule.waitFor(form::isFinishing);
        assertEquals("1", next.tripCarriage);
        // Saving the edit must keep G1015 as the current trip.
        assertEquals("1", next.tripIsNow);

        HistoryActivity history = start(HistoryActivity.class, new Intent());
        // History holds two rows, and the past trip K1234 is at child 0.
        View pastRow = rows(history.findViewById(R.id.list), 2).getChildAt(0);
        assertEquals("K1234", ((TextView) pastRow.findViewById(R.id.tripTrain)).getText().toString());
        pastRow.findViewById(R.id.delete_layout).performClick();
        // Deletion is asynchronous, so the looper runs until the success toast "删除成功" appears.
        ServerRule.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TripArea.trip(server.store(), past.tripId));
    }

    /** The trip choice (OnlineChooseActivity) opens the edit forms with an empty "stroke"; the current trip can be unmarked there. */
    @Test
    public void currentTripIsUnmarkedInTheEditFormsOpenedWithAnEmptyStroke() {
        // The same steps run for both edit forms. Each round adds its own current trip, so the
        // assertion checks only that round's trip.
        for (Class<? extends Activity> screen : Arrays.asList(AddTripDetailsActivity.class, NoServiceActivity.class)) {
            TripArea.Trip trip = TripArea.add(server.store(), MEMBER, "G101", "北京南", "上海虹桥", LocalDate.now().toString(), true);
            // These extras give the form an existing trip to edit: tag "2", an empty "stroke",
            // carriage "5", seat "12", tripIsNow "1", and the stored trip's id and stations.
            Intent edit = new Intent().putExtra("tag", "2").putExtra("stroke", "").putExtra("train", trip.tripTrain)
                    .putExtra("startStationName", trip.tripOnStationName).putExtra("endStationName", trip.tripOutStationName)
                    .putExtra("startStationTime", trip.tripOnStationTime).putExtra("endStationTime", trip.tripOutStationTime)
                    .putExtra("goDate", trip.tripStartDate).putExtra("carriage", "5").putExtra("Seat", "12")
                    .putExtra("tripIsNow", "1").putExtra("isRemind", "1").putExtra("tripId", trip.tripId).putExtra("lengthType", "");
            Activity form = start(screen, edit);
            form.findViewById(R.id.layout).performClick();   // 当前行程: off
            form.findViewById(R.id.comfire).performClick();
            ServerRule.waitFor(form::isFinishing);
            // The form's simple name is the failure message, so a failure shows which form did not
            // unmark the trip.
            assertEquals(screen.getSimpleName(), "0", trip.tripIsNow);
        }
    }

    @Test
    public void tripWithoutTrainNumberIsRefused() {
        AddTripActivity add = start(AddTripActivity.class, new Intent().putExtra("type", "add"));
        add.findViewById(R.id.addtrip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.high_speed_rail).performClick();
        // Confirming with no train number entered must be refused.
        dialog.findViewById(R.id.confirm).performClick();

        // The refusal shows the prompt toast, keeps the dialog open and starts no screen.
        assertEquals("请输入车次信息", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(add));
    }

    @Test
    public void trainDetailsParsingKeepsEachTrain() {
        // The JSON holds one result entry, and its partnerName must come through the parse
        // unchanged.
        TrainDetailsModelNew model = new JsonParsing().parseJson("{\"isOurTrain\":\"1\",\"n\":\"\",\"orderResult\":\"0\","
                + "\"tripResult\":\"0\",\"result\":[{\"companyNo\":\"1\",\"isDirect\":\"1\",\"lengthType\":\"2\","
                + "\"partnerId\":\"7\",\"partnerName\":\"G101\"}]}");
        assertEquals("G101", model.getResult().get(0).partnerName);
    }
}
