/*
 * Robolectric tests that open the train-information screens, wait for their lists to fill from the
 * server rule, and compare the shown stops and first and last stop texts. Each test builds one
 * screen and reads its views through text() and stops(). The station-screen test also chains a
 * second screen: it builds SearchTrainActivity from the intent the station screen started, picks a
 * train there, and hands that screen's result back with receiveResult. The last test reads the
 * RecyclerView rows of TimetableActivity instead of a ListView.
 */
package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.base.BaseApplication;
import com.hs.travel.R;
import com.hs.travel.ui.home.TimetableActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

import travel.test.ServerRule;
import travel.test.Ui;

/** A train's stops and times (train information screens of both train-service tabs). */
@RunWith(RobolectricTestRunner.class)
public class TrainStopsTest {

    /**
     * JUnit applies this rule around each test; this class calls only its static waitFor and never
     * reads the field.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Casts whatever view the id finds, so an id that is missing or not a TextView fails the test
     * with an exception, not an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Stops in the list (its first row is the header). */
    private static int stops(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
        // The header row is subtracted, so an adapter of 6 rows gives 5 stops; -1 keeps a
        // not-yet-loaded list from matching any real count, though an empty adapter also gives -1.
        return adapter == null ? -1 : adapter.getCount() - 1;   // no adapter until the server answers
    }

    @Test
    public void theCurrentTrainShowsItsTimetable() {
        // No train extra is passed below, so the screen can only learn G101 from this current
        // trip.
        BaseApplication.setCurrentTrip("G101");
        TripDetailsActivity details = Robolectric.buildActivity(TripDetailsActivity.class).setup().get();
        // G101 has five stops here; the texts are read only once the list holds them all.
        ServerRule.waitFor(() -> stops(details) == 5);
        // On this screen the station and its "出发"/"到达" time are in separate views;
        // TrainStationActivity puts both in one view with a line break.
        assertEquals("北京南", text(details, R.id.tv_train_b));
        assertEquals("出发07:00", text(details, R.id.tv_train_b_time));
        assertEquals("上海虹桥", text(details, R.id.tv_train_e));
        assertEquals("到达12:30", text(details, R.id.tv_train_e_time));
    }

    @Test
    public void thePassedTrainIsShownRatherThanTheCurrentOne() {
        // G101 stays the current trip, so the D3101 extra must take precedence for the asserts to
        // pass.
        BaseApplication.setCurrentTrip("G101");
        Intent open = new Intent(BaseApplication.getInst(), TripDetailsActivity.class).putExtra("train", "D3101");
        TripDetailsActivity details = Robolectric.buildActivity(TripDetailsActivity.class, open).setup().get();
        // The wait needs only an adapter, so a wrong stop count fails the assertEquals with both
        // numbers instead of stalling in waitFor.
        ServerRule.waitFor(() -> ((ListView) details.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals(4, stops(details));
        assertEquals("福清", text(details, R.id.tv_train_e));
    }

    @Test
    public void theMembersTrainShowsItsStopsAndAnotherCanBePicked() {
        // This screen takes its train under the key "train_num", not "train".
        Intent open = new Intent(BaseApplication.getInst(), TrainStationActivity.class).putExtra("train_num", "G101");
        TrainStationActivity station = Robolectric.buildActivity(TrainStationActivity.class, open).setup().get();
        ServerRule.waitFor(() -> stops(station) == 5);
        assertEquals("北京南\n出发07:00", text(station, R.id.tv_train_b));

        station.findViewById(R.id.tv_change_train).performClick();
        // getNextStartedActivity consumes the recorded intent; the same object is passed to
        // receiveResult so the result matches this request.
        Intent pick = shadowOf(station).getNextStartedActivity();
        SearchTrainActivity search = Robolectric.buildActivity(SearchTrainActivity.class, pick).setup().get();
        ((EditText) search.findViewById(R.id.et_train_num)).setText("D3");
        ListView found = search.findViewById(R.id.listview);
        ServerRule.waitFor(() -> found.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row; clicking its item fills the field
        // as "number|(first-last)".
        found.getAdapter().getView(0, null, found).findViewById(R.id.item).performClick();
        assertEquals("D3101|(上海虹桥-福清)", text(search, R.id.et_train_num));
        search.findViewById(R.id.btn_confirm).performClick();
        // Confirm finishes the search screen; its result code and intent are what the station
        // screen receives next.
        assertTrue(search.isFinishing());

        // The asserts follow without a wait, so the new train's stops must be in place by the time
        // receiveResult returns.
        shadowOf(station).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(4, stops(station));
        assertEquals("福清\n到达13:50", text(station, R.id.tv_train_e));
    }

    /** The timetable marks only the stops between the first and the last as middle stops. */
    @Test
    public void timetableMarksOnlyTheInnerStopsAsMiddleStops() {
        Intent open = new Intent(BaseApplication.getInst(), TimetableActivity.class).putExtra("TRAIN_INFO", "G101");
        TimetableActivity table = Robolectric.buildActivity(TimetableActivity.class, open).setup().get();
        RecyclerView rows = table.findViewById(R.id.train_list);
        // Five rows are G101's five stops, the same count the other screens show.
        ServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        for (int i = 0; i < 5; i++) { // 北京南 ... 上海虹桥
            // Rows 0 and 4 expect INVISIBLE, which keeps the space, and rows 1 to 3 expect
            // VISIBLE.
            assertEquals(i == 0 || i == 4 ? View.INVISIBLE : View.VISIBLE, Ui.row(rows, i).findViewById(R.id.mid).getVisibility());
        }
    }
}
