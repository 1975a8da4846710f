/*
 * Runs the main screen as one activity that swaps the tab fragments in one container. BottomBar
 * taps reach onItemChanged, which creates a tab's fragment once, caches it in tabs and hands it to
 * switchContent. switchContent hides the fragment on show and shows or adds the new one. mContent
 * is the state these methods share.
 */
package com.hs.travel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hs.travel.BaseFragmentActivity;
import com.hs.travel.R;
import com.hs.travel.appointment.fragment.AppointmentFragment;
import com.hs.travel.appointment.fragment.ChatListFragment;
import com.hs.travel.personal.fragment.MinePersonal;
import com.hs.travel.ui.fragment.AppOrderFragment;
import com.hs.travel.ui.fragment.HomeNewFragment;
import com.hs.travel.view.BottomBar;

/**
 * The main screen that the splash, the guide, the arrival alarm and chat pushes open: a bottom
 * bar of five tabs whose fragments are added, hidden and shown in R.id.fragments; back twice
 * within three seconds leaves the app.
 */
public class MainActivityNew extends BaseFragmentActivity implements BottomBar.OnItemChangedListener {

    /**
     * Indexed like the bottom bar's children, 0 to 4. A slot stays null until its tab is first
     * chosen.
     */
    private final Fragment[] tabs = new Fragment[5];
    private BottomBar bottomBar;
    /**
     * The fragment on show. Its identity decides both whether a switch is skipped and whether a
     * home tap scrolls to the top.
     */
    private Fragment mContent;
    /**
     * Set by the first back press and cleared 3000 ms later. While it is true, a back press
     * finishes the activity.
     */
    private boolean mFinish;
    private final Handler mHandler = new Handler();
    /** The home tab's button is "back to top" while the home page is scrolled down. */
    private boolean homeTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        // After a restore, the fragment manager re-adds the old tab fragments. tabs is empty then,
        // so they would sit under new instances. commitNow removes them before home is added
        // below.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragments) {
                    restored.remove(f);
                }
            }
            restored.commitNow();
        }
        bottomBar = findViewById(R.id.ll_bottom_bar);
        bottomBar.setOnItemChangedListener(this);
        // setSelectedState only marks the tab and never calls the listener, so the home fragment
        // is added by calling onItemChanged directly.
        bottomBar.setSelectedState(0);
        onItemChanged(0);
    }

    /** The fragment of tab index: home, appointments, messages, orders, mine. */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                HomeNewFragment home = new HomeNewFragment();
                home.setOnBottomButtonChangeListener(new HomeNewFragment.OnBottomButtonChangeListener() {
                    @Override
                    public void changeButton(boolean show) {
                        // Both the flag and the label follow the home page's scroll state, which
                        // onItemChanged checks on the next home tap.
                        homeTop = show;
                        ((TextView) bottomBar.getChildAt(0)).setText(show ? "顶部" : "首页");
                    }
                });
                return home;
            case 1:
                return new AppointmentFragment();
            case 2:
                return new ChatListFragment();
            case 3:
                return new AppOrderFragment();
            case 4:
                return new MinePersonal();
            default:
                return null;
        }
    }

    @Override
    public void onItemChanged(int index) {
        // A home tap while home is already showing and scrolled down scrolls it to the top. It
        // does not switch anything.
        if (index == 0 && homeTop && mContent == tabs[0]) {
            ((HomeNewFragment) tabs[0]).mScrollView.smoothScrollTo(0, 0);
            return;
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
        }
        switchContent(tabs[index]);
    }

    private void switchContent(Fragment to) {
        // createTab returns null for an index outside 0 to 4, and choosing the tab on show changes
        // nothing.
        if (to == null || to == mContent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mContent != null) {
            // The old tab is hidden, not removed, so its views and scroll position are still there
            // when it is shown again.
            transaction.hide(mContent);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fragments, to);
        }
        transaction.commit();
        mContent = to;
    }

    /** Login asked for by a tab (request codes 2177-2181) comes back to that tab. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tab on show gets these results, so a login started from one tab finishes in
        // that same tab.
        if (requestCode >= 2177 && requestCode <= 2181 && mContent != null) {
            mContent.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: back at 0 s shows the toast and arms the flag. Back again at 2 s finishes. Back
        // at 4 s finds the flag reset and shows the toast again.
        if (mFinish) {
            finish();
        } else {
            toastIfActive(R.string.exit_by_back_again);
            mFinish = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFinish = false;
                }
            }, 3000);
        }
    }
}
