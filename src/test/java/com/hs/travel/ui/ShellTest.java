/*
 * Drives the old main screen against the test server. One post is stored first, the activity is
 * built and its home list is awaited, and then each bottom-bar button is clicked and the visible
 * fragment's simple class name is checked. Last, the fellow-traveller entry on the home tab is
 * clicked to check the feed tab and its child fragment. Fragment changes only show once the main
 * looper is idled, so every click is followed by an idle before shown() is asked.
 */
package com.hs.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elrania.commonsdk.base.GlobalCache;
import com.hs.travel.R;
import com.hs.travel.ui.activity.MainActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.server.FeedArea;
import travel.test.ServerRule;

/**
 * The old main screen (MainActivity): the home tab lists the newest posts, the bottom bar switches
 * between the five tabs, and the home tab's fellow travellers open the feed tab on their page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible; a
     * null makes the callers' getClass() throw, which fails the test.
     */
    private static Fragment shown(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void bottomBarSwitchesTabsAndHomeOpensTheFellowTravellers() throws Exception {
        // The cache is a process-wide singleton, so the flag is set explicitly before the activity
        // is built.
        GlobalCache.getInst().setFragmentFlg(0);
        // The post is stored before the activity is built so that its first load already contains
        // it.
        FeedArea.post(server.store(), FeedArea.member(server.store(), "张三").memberId, "到站了", "G1", "");
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = main.<PullToRefreshListView>findViewById(R.id.pull_refresh_list).getRefreshableView();
        ServerRule.waitFor(() -> home.getCount() == 2);
        ViewGroup bar = main.findViewById(R.id.ll_bottom_bar);
        String[] tabs = {"Fragment1New", "Fragment2new", "Fragment3", "Fragment4", "Fragment5"};
        // Clicking from the last button down to the first means every click moves to a different
        // tab, ending on the first one.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], shown(main.getSupportFragmentManager()).getClass().getSimpleName());
        }
        main.findViewById(R.id.zj_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment feed = shown(main.getSupportFragmentManager());
        assertEquals("Fragment4", feed.getClass().getSimpleName());
        // The feed tab holds the fellow travellers in its own child container, so the check looks
        // inside its child fragment manager.
        assertEquals("PeerpeopleFragment", feed.getChildFragmentManager().findFragmentById(R.id.fragment4_content).getClass().getSimpleName());
    }
}
