/*
 * Fills the train search screen as a user would. Each station comes from the station picker
 * activity, whose result is handed back to the query screen by hand, and the date comes from a
 * date picker dialog. The search click must start the web page activity with the token, both
 * stations and the date in its URL. Two more tests check the relative day label after picking
 * dates, and that a date more than seven days ahead is refused with a toast and leaves the shown
 * date unchanged.
 */
package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.base.TrainSelectActivity;
import com.elrania.commonsdk.base.UserType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.travel.R;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import travel.test.ServerRule;
import travel.test.Ui;

/** Search train tickets between two stations on a date (the results page is the H5 list). */
@RunWith(RobolectricTestRunner.class)
public class TrainQueryTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the station picker from the query screen's view, picks with pick, returns the result to the query. */
    private void pickStation(TrainQueryActivity query, int view, java.util.function.Consumer<TrainSelectActivity> pick) {
        // Clicking the view starts the picker; its intent is taken from the queue and used to
        // build the picker, so the picker sees what the query screen sent.
        query.findViewById(view).performClick();
        Intent open = shadowOf(query).getNextStartedActivity();
        TrainSelectActivity select = Robolectric.buildActivity(TrainSelectActivity.class, open).setup().get();
        pick.accept(select);
        // The picker's result code and intent are delivered back as an activity result, as the
        // system would return them.
        shadowOf(query).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private DatePickerDialog pickDate(TrainQueryActivity query, Calendar day) {
        query.findViewById(R.id.ll_select_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based like the picker's, so the fields pass straight through.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the positive button's handling before the caller checks the
        // screen.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void twoStationsAndADateOpenTheResultsWithTheQuery() throws Exception {
        // The token is set before the screen is built and is expected back unchanged in the
        // results URL.
        UserType.setAppointmentToken("token-7");
        TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();

        pickStation(query, R.id.tv_set_off, select -> {   // typed search
            ((EditText) select.findViewById(R.id.et_city_search)).setText("北京");
            RecyclerView results = select.findViewById(R.id.rv_search);
            ServerRule.waitFor(() -> results.getAdapter().getItemCount() > 0);
            // Laying out the picker creates the result rows so that the first one can be clicked.
            Ui.layout(select);
            results.getChildAt(0).performClick();
        });
        pickStation(query, R.id.tv_arrival, select -> {   // hot block of the index
            RecyclerView index = select.findViewById(R.id.rv);
            // Layout is rerun on each poll, because the hot block's rows exist only once laid out
            // after the index has loaded.
            ServerRule.waitFor(() -> {
                Ui.layout(select);
                RecyclerView hot = index.getChildAt(0).findViewById(R.id.rv_station);
                return hot.getChildCount() == 4;
            });
            RecyclerView hot = index.getChildAt(0).findViewById(R.id.rv_station);
            // Of the four hot stations, the third (index 2) is the one picked.
            assertEquals("上海虹桥", ((TextView) hot.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
            hot.getChildAt(2).performClick();
        });
        assertEquals("北京南", ((TextView) query.findViewById(R.id.tv_set_off)).getText().toString());
        assertEquals("上海虹桥", ((TextView) query.findViewById(R.id.tv_arrival)).getText().toString());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(query, tomorrow);
        // Tomorrow's date is labelled "明天", tomorrow.
        assertEquals("明天", ((TextView) query.findViewById(R.id.tv_today)).getText().toString());

        query.findViewById(R.id.tv_train_check).performClick();
        Intent page = shadowOf(query).getNextStartedActivity();
        // The results page is a web view activity, matched by its class name.
        assertEquals("com.hs.travel.base.BaseWebViewActivity", page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("URL"));
        assertEquals("/h5-applets/my_journey/train_list.html", url.getPath());
        assertEquals("token-7", url.getQueryParameter("token"));
        JsonObject search = JsonParser.parseString(url.getQueryParameter("trainSearchG")).getAsJsonObject();
        // The station names are URL-encoded inside the JSON, so they are decoded as UTF-8 before
        // comparing.
        assertEquals("北京南", URLDecoder.decode(search.get("fromStation").getAsString(), "utf-8"));
        assertEquals("上海虹桥", URLDecoder.decode(search.get("toStation").getAsString(), "utf-8"));
        // The date is sent as yyyyMMdd in the default zone.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(tomorrow.getTime()), search.get("trainDate").getAsString());
    }

    @Test
    public void todayCanBePickedAgainAfterAnotherDay() {
        TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        pickDate(query, tomorrow);
        // Picking today after tomorrow must switch the label back to "今天", today, with no toast.
        pickDate(query, today);
        assertEquals("今天", ((TextView) query.findViewById(R.id.tv_today)).getText().toString());
        assertNull(Ui.toastText());
    }

    @Test
    public void aDateBeyondTheNextSevenDaysIsRefused() {
        TrainQueryActivity query = Robolectric.buildActivity(TrainQueryActivity.class).setup().get();
        // The shown date is read first so that a refused pick can be checked to leave it
        // unchanged.
        String shown = ((TextView) query.findViewById(R.id.tv_date)).getText().toString();
        Calendar day = Calendar.getInstance();
        // Eight days ahead is one day past the seven-day window.
        day.add(Calendar.DAY_OF_MONTH, 8);

        pickDate(query, day);
        assertEquals("请选择未来七天内的日期！", Ui.toast());
        assertEquals(shown, ((TextView) query.findViewById(R.id.tv_date)).getText().toString());
        // A refused date starts no activity.
        assertNull(shadowOf(query).getNextStartedActivity());
    }
}
