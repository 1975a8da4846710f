/*
 * Robolectric tests of the lobby tab and its gender and age filter. traveller signs a member in
 * with a chosen age and gives them a destination, and the viewer then opens the lobby and counts
 * results under the default age range. The filter screen changes the gender, and pausing and
 * resuming the main screen makes it load again. The two slider tests drive TwoSlidingBlock with
 * raw touch events on a 1080 px wide configuration, and savedAges reads the range that completing
 * the screen stores in Hawk.
 */
package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.action.Action;
import com.elrania.param.AddUserDestinatiionParam;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.GenderAndAgeActivity;
import com.hs.travel.appointment.adapter.AppointmentAdapter;
import com.hs.travel.appointment.bean.AgeAndGenderBean;
import com.hs.travel.appointment.view.TwoSlidingBlock;
import com.hs.travel.ui.activity.MainActivityNew;
import com.orhanobut.hawk.Hawk;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import travel.test.Members;
import travel.test.ServerRule;

/** The lobby tab lists the members stubs/server holds, filtered by gender and age. */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The birth date is 1 January of the current year minus age. For example, age 25 gives a date
     * 25 years back, so the member is exactly that age from the first day of the year.
     */
    private void traveller(String phone, int sex, int age) {
        Members.signIn(server, phone, sex, (Calendar.getInstance().get(Calendar.YEAR) - age) + "-01-01");
        AddUserDestinatiionParam destination = new AddUserDestinatiionParam();
        destination.cityCode = "330100";
        destination.cityName = "杭州市";
        // The destination is added for the member who just signed in, so every traveller ends up
        // with the same city.
        Members.await(Action.getInstance().addUserDestination(destination));
    }

    @Test
    public void lobbyListsTravellersAndFiltersByGenderAndAge() {
        traveller("13900000011", 2, 25);
        traveller("13900000012", 1, 30);
        traveller("13900000013", 2, 50);
        // The viewer signs in last with sex 0 and no birth date, so the lobby is loaded as the
        // viewer.
        Members.signIn(server, "13900000010", 0, null);

        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.ll_bottom_bar)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // This consumes the recorded picker intent, so the next getNextStartedActivity call
        // returns the filter screen.
        shadowOf(main.get()).getNextStartedActivity(); // the destination picker opens once
        RecyclerView list = main.get().findViewById(R.id.rv);
        // Under the default range of 18 to 40, the travellers aged 25 and 30 are shown and the one
        // aged 50 is not.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2); // default ages 18 to 40

        main.get().findViewById(R.id.rl_modify).performClick();
        Intent filter = shadowOf(main.get()).getNextStartedActivity();
        GenderAndAgeActivity genderAndAge = Robolectric.buildActivity(GenderAndAgeActivity.class, filter).setup().get();
        // After choosing girl, only the sex-2 traveller aged 25 is left, because the other sex-2
        // traveller is 50.
        genderAndAge.findViewById(R.id.tv_girl).performClick();
        genderAndAge.findViewById(R.id.bt_complete).performClick();

        // Pausing and then resuming is what makes the lobby reload with the saved filter.
        main.pause().resume();
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("旅途0011", ((AppointmentAdapter) list.getAdapter()).getData().get(0).memberNickName);
    }

    // A 1080 px wide slider: thumbs at 136 (age 18) and 973 (40), 36 px an age step. y 60 lies on the
    // track whether lineY is 0 (never drawn here) or 128 (drawn).
    private static void touch(View slider, int action, int x) {
        // The same timestamp serves as both down time and event time, and the meta state is 0.
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 60, 0));
    }

    /**
     * Pressing complete stores the chosen range under the "AGEANDGENDER" key, which is then read
     * back as "min-max".
     */
    private static String savedAges(GenderAndAgeActivity screen) {
        screen.findViewById(R.id.bt_complete).performClick();
        AgeAndGenderBean saved = Hawk.get("AGEANDGENDER");
        return saved.minAge + "-" + saved.maxAge;
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void upperThumbDragsAfterALowerDragWasCancelled() {
        GenderAndAgeActivity screen = Robolectric.buildActivity(GenderAndAgeActivity.class).setup().get();
        View slider = screen.findViewById(R.id.two_sliding);
        touch(slider, MotionEvent.ACTION_DOWN, 136);
        touch(slider, MotionEvent.ACTION_MOVE, 300); // lower thumb to 22
        // The cancel must end the lower thumb's drag, so that the next down at the upper thumb's x
        // grabs the upper thumb.
        touch(slider, MotionEvent.ACTION_CANCEL, 300); // a scrolling parent takes the gesture
        touch(slider, MotionEvent.ACTION_DOWN, 973);
        touch(slider, MotionEvent.ACTION_MOVE, 600); // upper thumb to 29
        touch(slider, MotionEvent.ACTION_UP, 600);
        // The lower thumb keeps the value it reached before the cancel, and the upper one takes
        // its own drag.
        assertEquals("22-29", savedAges(screen));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void agesSetAfterLayoutMoveTheThumbs() {
        GenderAndAgeActivity screen = Robolectric.buildActivity(GenderAndAgeActivity.class).setup().get();
        // The cast is needed to reach setMaxAndMinAge.
        TwoSlidingBlock slider = screen.findViewById(R.id.two_sliding);
        // The arguments are maximum first, then minimum, so the range is 25 to 30.
        slider.setMaxAndMinAge(30, 25);
        // The looper is run so that thumb positions set after layout take effect before any touch.
        ShadowLooper.idleMainLooper();
        touch(slider, MotionEvent.ACTION_DOWN, 613); // where the upper thumb for 30 sits
        touch(slider, MotionEvent.ACTION_MOVE, 650); // one step on, 31
        touch(slider, MotionEvent.ACTION_UP, 650);
        // The lower bound stays at the set 25, showing that the set ages moved the thumbs and not
        // only the stored values.
        assertEquals("25-31", savedAges(screen));
    }
}
