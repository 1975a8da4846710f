/*
 * Robolectric tests of the start flow. The splash helper builds the splash screen and runs the
 * main looper one second ahead so its delayed hand-off fires. It then returns the intent the
 * splash started. The first test expects the guide on a fresh start, then presses the start button
 * on the guide's page 2, expects the main screen and a true "travel_version" flag in Hawk, and
 * expects a second splash to go straight to main. The second test drags left on the last guide
 * page and expects main to start exactly once.
 */
package com.hs.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hs.travel.ui.activity.GuideActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.travel.ui.activity.WelcomeNewActivity;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash opens the guide on the first start and the main screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent splash() {
        ActivityController<WelcomeNewActivity> controller = Robolectric.buildActivity(WelcomeNewActivity.class).setup();
        // Only tasks posted up to 1000 ms ahead run here, so the splash must finish and start its
        // next screen within that window, or the assertion below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(controller.get().isFinishing());
        // getNextStartedActivity removes the intent it returns, so each call of this helper sees
        // only the start made by its own splash.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsGuideWhoseLastPageOpensMain() {
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Selecting page 2 makes the pager hold that page, so the start button can be found below.
        pager.setCurrentItem(2);
        View start = pager.findViewById(R.id.splash_btn);
        start.performClick();

        assertEquals(MainActivityNew.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The default false means this passes only when the guide has stored true under this key.
        assertTrue(Hawk.get("travel_version", false));
        // Within the same test the stored flag is still set, so this second splash must choose
        // main instead of the guide.
        assertEquals(MainActivityNew.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void leftSwipeOnTheLastGuidePageOpensMainOnce() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        long now = SystemClock.uptimeMillis();
        // The drag starts with a touch down at (400, 300). No ACTION_UP follows, so the main
        // screen must be started while the moves are still being handled.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        // The loop sends moves at x = 300, 200 and 100, which is three moves and a total drag of
        // 300 pixels to the left.
        for (int x = 300; x >= 100; x -= 100) {
            guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        assertEquals(MainActivityNew.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The second read finds nothing queued, which proves the three moves started main only
        // once.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
