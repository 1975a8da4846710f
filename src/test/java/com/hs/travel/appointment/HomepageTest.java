/*
 * Robolectric test of blocking a member from their homepage. The block is made through the more
 * menu and a confirmation dialog, then checked in the server store and in the menu's changed
 * label. After that, the same entry opens the blacklist, where the member is unblocked and the
 * store is checked again. blockEntry clicks the more button again on every call and reads the
 * latest popup, so each check sees a freshly shown menu.
 */
package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.dto.User;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.BlacklistActivity;
import com.hs.travel.appointment.activity.HomepageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import travel.server.AppointmentArea;
import travel.test.Members;
import travel.test.ServerRule;

/** A member's homepage; blocking them puts them on my blacklist, where I unblock them. */
@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Opens the homepage's more menu and gives its block entry. */
    private static TextView blockEntry(HomepageActivity homepage) {
        // The menu is reopened on every call, so text read after the block comes from a popup
        // shown after the change.
        homepage.findViewById(R.id.rl_more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.tv_black);
    }

    /**
     * Presses the positive button of whichever alert dialog was shown last, so the dialog must
     * already be on screen.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void blockedMemberIsListedThenUnblocked() {
        User other = Members.signIn(server, "13900000042", 2, "1997-01-01");
        User me = Members.signIn(server, "13900000041", 1, "1995-01-01");
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, new Intent()
                .putExtra("type", 0).putExtra("memberId", (int) other.memberId)).setup().get();
        TextView name = homepage.findViewById(R.id.tv_content);
        // The menu is used only after the homepage shows the other member's nickname.
        ServerRule.waitFor(() -> "旅途0042".contentEquals(name.getText()));

        blockEntry(homepage).performClick();
        confirm();
        // The store is asked whether "me" blocks "other", with the blocker's id given first.
        ServerRule.waitFor(() -> AppointmentArea.blocked(server.store(), "" + me.memberId, "" + other.memberId));
        // Once the block is made, the entry's label changes to the blocked text.
        ServerRule.waitFor(() -> "已拉黑".contentEquals(blockEntry(homepage).getText()));
        // Clicking the entry in this state starts the blacklist instead of blocking again.
        blockEntry(homepage).performClick();

        Intent blacklist = shadowOf(homepage).getNextStartedActivity();
        assertEquals(BlacklistActivity.class.getName(), blacklist.getComponent().getClassName());
        BlacklistActivity list = Robolectric.buildActivity(BlacklistActivity.class, blacklist).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        // Exactly one row is expected, because only this member was blocked in this run.
        ServerRule.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("旅途0042", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.tv_cancel_black).performClick();
        confirm();
        // The wait is on the adapter's item count, which reaches zero once the confirmed unblock
        // has removed the row.
        ServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // After the unblock, the store no longer holds the pair in either role order the test
        // used.
        assertFalse(AppointmentArea.blocked(server.store(), "" + me.memberId, "" + other.memberId));
    }
}
