/*
 * Shows the range CalendarDialog and forces a layout so its RecyclerViews create their rows. It
 * checks that every earlier day of the current month is disabled. It then taps the 3rd and 5th of
 * next month and expects them reported as start and end, with the dialog closed.
 */
package com.elrania.commonsdk.view.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.view.calendar.bean.DayTimeEntity;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The range calendar: days before today can't be picked; two taps report the range and close it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDialogTest {

    @Test
    public void twoDaysAreReportedAsTheRangeAndPastDaysAreClosed() {
        DayTimeEntity[] range = new DayTimeEntity[2];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarDialog dialog = new CalendarDialog(activity, (start, end) -> {
            range[0] = start;
            range[1] = end;
        });
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        // RecyclerViews create child views only during layout, so without this measure and layout
        // getChildAt would return null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView months = root.findViewById(R.id.plan_time_calender);

        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Each month grid starts on Sunday with blank cells: a month whose 1st is a Wednesday
        // (DAY_OF_WEEK 4) has 3 fillers, and day d sits at index fillers + d - 1.
        int fillers = first.get(Calendar.DAY_OF_WEEK) - 1;
        RecyclerView thisMonth = months.getChildAt(0).findViewById(R.id.plan_time_recycler_content);
        for (int day = 1; day < Calendar.getInstance().get(Calendar.DAY_OF_MONTH); day++) {
            assertFalse(thisMonth.getChildAt(fillers + day - 1).findViewById(R.id.select_ly_day).isEnabled());
        }

        // first is still on the 1st, so this gives the 1st of next month, rolling the year over
        // from December.
        first.add(Calendar.MONTH, 1);
        fillers = first.get(Calendar.DAY_OF_WEEK) - 1;
        RecyclerView nextMonth = months.getChildAt(1).findViewById(R.id.plan_time_recycler_content);
        // Index fillers + 2 is day 3, and fillers + 4 is day 5.
        nextMonth.getChildAt(fillers + 2).findViewById(R.id.select_ly_day).performClick();
        nextMonth.getChildAt(fillers + 4).findViewById(R.id.select_ly_day).performClick();
        // Runs the main-looper tasks due within two seconds, after which the range has been
        // reported and the dialog has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(String.format("%tY-%<tm-03", first), range[0].getTime());
        assertEquals(String.format("%tY-%<tm-05", first), range[1].getTime());
        assertFalse(dialog.isShowing());
    }
}
