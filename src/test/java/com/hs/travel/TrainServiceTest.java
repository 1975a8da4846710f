/*
 * Robolectric tests of the arrival reminder and the ticket extension, run against the test server
 * that ServerRule supplies. The helpers walk the latest dialog's view tree to turn a wheel and
 * press a button, choose train G101 from the search results, and fill in the reminder form. The
 * reminder tests read the schedule from the shadow AlarmManager and fire the alarm. They then
 * check the notification, the reminder screen and its dismissal. The extension test checks the
 * request fields that the server stored.
 */
package com.hs.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.User;
import com.hs.travel.ui.activity.AlarmRemindActivity;
import com.hs.travel.ui.activity.ArrivalReminderActivity;
import com.hs.travel.ui.activity.ExtendTicketActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.travel.view.wheelview.WheelView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import travel.server.TripArea;
import travel.test.ServerRule;

/** The old train service tab's services: an arrival reminder, a ticket extension, for trains stubs/server knows. */
@RunWith(RobolectricTestRunner.class)
public class TrainServiceTest {

    /**
     * As a JUnit rule it wraps each test, and its store() is the data that TripArea reads.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records every alarm the app sets, so a test can read the schedule back and fire
     * an alarm by hand.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /** The views of type in root's tree, in order. */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> into) {
        // The search is depth-first and pre-order: a matching root is added before its children,
        // and children are visited in index order.
        if (type.isInstance(root)) into.add(type.cast(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all(((ViewGroup) root).getChildAt(i), type, into);
        }
        return into;
    }

    /** Turns the last wheel of the latest dialog to item and presses its button text. */
    private static void pick(int item, String text) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = all(dialog, WheelView.class, new ArrayList<>());
        // A negative item leaves every wheel alone. Dialogs without a wheel need -1, because
        // get(size() - 1) would fail on an empty list.
        if (item >= 0) wheels.get(wheels.size() - 1).setCurrentItem(item);
        for (Button b : all(dialog, Button.class, new ArrayList<>())) {
            // Every button whose text matches is clicked, not only the first one.
            if (b.getText().toString().equals(text)) b.performClick();
        }
    }

    /** Types "101" into the screen's train field and picks the first train found, G101. */
    private static void chooseG101(Activity screen) {
        ((EditText) screen.findViewById(R.id.et_train_num)).setText("101");
        ListView trains = screen.findViewById(R.id.listview);
        // The train search is asynchronous, so the looper runs until the server's answer fills the
        // list with two rows.
        ServerRule.waitFor(() -> trains.getAdapter().getCount() == 2);
        // A ListView creates no child rows until it is measured and laid out. Without these two
        // calls getChildAt(0) returns null.
        trains.measure(0, 0);
        trains.layout(0, 0, 1000, 1000);
        trains.getChildAt(0).findViewById(R.id.item).performClick();
    }

    /** Chooses train G101 by typing its number, tomorrow, Shanghai Hongqiao (arriving 12:30), and confirms. */
    private void remind(int lead) {
        ArrivalReminderActivity screen = Robolectric.buildActivity(ArrivalReminderActivity.class).setup().get();
        chooseG101(screen);
        screen.findViewById(R.id.tv_train_begin_time).performClick();
        // On the date wheel, item 1 is taken as tomorrow. On the station wheel below, item 4 is
        // taken as Shanghai Hongqiao.
        pick(1, "确定");
        screen.findViewById(R.id.tv_train_end).performClick();
        pick(4, "确定");
        screen.findViewById(R.id.tv_train_remind_time).performClick();
        // The lead index sets the reminder time before the 12:30 arrival. Index 1 gives 12:00 (30
        // minutes before) and index 3 gives 11:30 (60 minutes before), as the tests assert.
        pick(lead, "确定");
        screen.findViewById(R.id.btn_confirm).performClick();
    }

    private static long tomorrowAt(int hour, int minute) {
        // This gives epoch milliseconds for tomorrow at the given local time in the default zone,
        // the same unit as the alarm's trigger time.
        return LocalDate.now().plusDays(1).atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void alarmFiresReminderScreenAndNotificationOpeningMain() {
        remind(1);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // A lead index of 1 must put the alarm at 12:00 tomorrow, which is 30 minutes before the
        // 12:30 arrival.
        assertEquals(tomorrowAt(12, 0), scheduled.get(0).getTriggerAtMs());

        alarms.fireAlarm(scheduled.get(0));
        // Idling the looper runs the work that firing the alarm posted, before the notification
        // and started screen are read.
        ShadowLooper.idleMainLooper();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivityNew.class.getName(), opens.getComponent().getClassName());
        // The reminder screen is started from the application context, so its intent is read from
        // the application's shadow.
        Intent reminder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmRemindActivity.class.getName(), reminder.getComponent().getClassName());

        AlarmRemindActivity screen = Robolectric.buildActivity(AlarmRemindActivity.class, reminder).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reminder dialog has no wheel, so -1 skips the wheel. Its confirm must clear
        // notification 0 and finish the screen.
        pick(-1, "确定");
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void newReminderCancelsThePendingOne() {
        remind(1);
        // The second reminder, with a lead index of 3, must replace the pending alarm instead of
        // adding a second one.
        remind(3);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        // Only the 11:30 alarm remains, which is 60 minutes before the 12:30 arrival.
        assertEquals(tomorrowAt(11, 30), scheduled.get(0).getTriggerAtMs());
    }

    @Test
    public void ticketExtensionIsStoredForTheTrainAndSeat() {
        User user = new User();
        user.memberId = 7002;
        user.memberPhone = "13800007002";
        // The signed-in member's id and phone must come back in the stored request as userId and
        // phone.
        GlobalCache.getInst().login(user);
        ExtendTicketActivity screen = Robolectric.buildActivity(ExtendTicketActivity.class).setup().get();
        chooseG101(screen);
        screen.findViewById(R.id.tv_train_seat).performClick();
        // Seat wheel item 2 must become carriage "1" and seat "1排B座" in the request below.
        pick(2, "确定");
        ((EditText) screen.findViewById(R.id.et_name)).setText("张三");
        screen.findViewById(R.id.btn_confirm).performClick();
        // The request is sent asynchronously, so the looper runs until the server has stored one.
        ServerRule.waitFor(() -> !TripArea.ticketRequests(server.store()).isEmpty());

        Map<String, String> request = TripArea.ticketRequests(server.store()).get(0);
        assertEquals("G101", request.get("train"));
        assertEquals("1", request.get("carriage"));
        assertEquals("1排B座", request.get("seat"));
        assertEquals("张三", request.get("userName"));
        assertEquals("13800007002", request.get("phone"));
        assertEquals("7002", request.get("userId"));
    }
}
