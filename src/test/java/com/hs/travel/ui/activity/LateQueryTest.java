/*
 * Types a train number on the delay query screen and clicks query. A known number must start a web
 * page whose URL carries the number and today's date as JSON, and an empty number must raise a
 * dialog and start nothing.
 */
package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hs.travel.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import travel.test.ServerRule;

/** Look up today's delay of a train by its number (the delay page is H5). */
@RunWith(RobolectricTestRunner.class)
public class LateQueryTest {

    @Rule
    public ServerRule server = new ServerRule();

    private LateQueryActivity query(String trainNumber) {
        // Builds a fresh screen, types the number and clicks query without waiting, so each test
        // waits for its own outcome.
        LateQueryActivity late = Robolectric.buildActivity(LateQueryActivity.class).setup().get();
        ((EditText) late.findViewById(R.id.et_train)).setText(trainNumber);
        late.findViewById(R.id.tv_arrival_time_query).performClick();
        return late;
    }

    @Test
    public void aKnownTrainOpensItsDelayPageForToday() {
        LateQueryActivity late = query("G102");
        Intent[] page = new Intent[1];
        // The one-element array lets the lambda keep the intent; getNextStartedActivity removes it
        // from the queue, so it is stored on the first poll that finds it.
        ServerRule.waitFor(() -> (page[0] = shadowOf(late).getNextStartedActivity()) != null);

        Uri url = Uri.parse(page[0].getStringExtra("URL"));
        assertEquals("/h5-applets/my_journey/journey_query_c.html", url.getPath());
        JsonObject params = JsonParser.parseString(url.getQueryParameter("params")).getAsJsonObject();
        assertEquals("G102", params.get("trainNum").getAsString());
        // The expected date is today in the default time zone, formatted as yyyyMMdd.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), params.get("queryDate").getAsString());
    }

    @Test
    public void anEmptyTrainNumberIsAnsweredWithTheNotFoundDialog() {
        LateQueryActivity late = query("");
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Null here shows that the dialog came instead of a page, not alongside one.
        assertNull(shadowOf(late).getNextStartedActivity());
    }
}
