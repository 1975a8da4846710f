/*
 * Robolectric tests of the fifth tab of the main screen. mineTab builds the main screen, clicks
 * that tab and runs the main looper. Signed out, the help entry starts login for a result with
 * request code 2177; signed in, it opens the help screen, and the FAQ entry opens a list that
 * loads one seeded notice.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hs.travel.R;
import com.hs.travel.ui.activity.FaqListActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.view.pulltorefresh.PullToRefreshListView;
import com.tl.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Views;

/** The "mine" tab: logged out, help asks to log in (request 2177); logged in, it opens help and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static MainActivityNew mineTab() {
        // A new main screen is built on each call, so it reflects whether anyone has signed in yet
        // in that test.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(4).performClick();
        // Running the main looper lets the tab's content appear before any view on it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void loggedOutHelpAsksToLogIn() {
        MainActivityNew main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_login).getVisibility());
        main.findViewById(R.id.my_feedback).performClick();
        // The login is started for a result, so its request code can be checked.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2177, login.requestCode);
    }

    @Test
    public void loggedInOpensHelpAndTheFaq() {
        Views.signIn(505);
        // One notice is seeded under "3", and it becomes the FAQ list's only row.
        MineArea.addNotice(server.store(), "3", "如何改签");
        MainActivityNew main = mineTab();
        main.findViewById(R.id.my_feedback).performClick();
        assertEquals(FeedbackNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.always_problem).performClick();
        // The FAQ intent is kept and used to build that screen.
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(FaqListActivity.class.getName(), faq.getComponent().getClassName());

        FaqListActivity list = Robolectric.buildActivity(FaqListActivity.class, faq).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The wait ends once the list has loaded the seeded notice.
        ServerRule.waitFor(() -> Views.rows(rows) == 1);
    }
}
