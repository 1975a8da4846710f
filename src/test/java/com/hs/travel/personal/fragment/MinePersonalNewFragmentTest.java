/*
 * Hosts the mine fragment in a bare FragmentActivity and checks the VIP fields it shows and the
 * web page its VIP entry opens. The test edits the stored account, then pauses and resumes the
 * host so the fragment fetches the member again and redraws. The VIP entry's target is read from
 * the URL extra of the intent the click starts, so no web page is loaded.
 */
package com.hs.travel.personal.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elrania.commonsdk.base.UserType;
import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import travel.server.Account;
import travel.server.AccountArea;
import travel.server.MineArea;
import travel.test.ServerRule;

/**
 * The newest "mine" page (nothing hosts it: the test does) shows a VIP's grade, points, number
 * and growth and opens the VIP page that fits the member.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePersonalNewFragmentTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Clicks the VIP entry, checks that it starts the shared web view screen, and returns the URL
     * extra it was given.
     */
    private String vipPage(FragmentActivity host) {
        host.findViewById(R.id.free_receive_vip).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("URL");
    }

    @Test
    public void vipSeesGradePointsNumberAndGrowthAndTheMemberCentreOthersMembership() {
        server.login("13900000031");
        // The stored account is edited directly; the test relies on later member requests
        // returning these edits.
        Account member = AccountArea.byPhone(server.store(), "13900000031");
        member.isVip = 1;
        member.vipGrade = "黄金会员";
        member.vipCode = "VIP0031";
        member.totalScoreGrows = 150;
        MineArea.setPoints(server.store(), String.valueOf(member.memberId), 320);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MinePersonalNewFragment()).commitNow();
        ServerRule.waitFor(() -> UserType.getUser().isVip == 1); // the page refreshes the member when shown
        // One more pause and resume after the refreshed member arrived makes the page redraw its
        // fields from it.
        controller.pause().resume();
        assertEquals("黄金会员", ((TextView) host.findViewById(R.id.tv_free)).getText().toString());
        assertEquals("320", ((TextView) host.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("VIP0031", ((TextView) host.findViewById(R.id.tv_vip_num)).getText().toString());
        assertEquals("150", ((TextView) host.findViewById(R.id.tv_cheng)).getText().toString());
        // Shared start of both member pages; which page follows depends on the VIP flag, and both
        // carry the appointment token.
        String site = "https://wechat.appsite.example/index.php/Home/SweepCode/";
        assertEquals(site + "member_center?token=" + UserType.getAppointmentToken(), vipPage(host));

        // Clearing the flag and resuming starts a refresh; the wait confirms the cached user
        // changed before the page is redrawn.
        member.isVip = 0;
        controller.pause().resume();
        ServerRule.waitFor(() -> UserType.getUser().isVip == 0);
        controller.pause().resume(); // the page shows what the refreshed member is
        // A non-VIP member sees the entry and is sent to the membership page instead of the member
        // centre.
        assertTrue(host.findViewById(R.id.free_receive_vip).isShown());
        assertEquals(site + "getMember.html?token=" + UserType.getAppointmentToken(), vipPage(host));
    }
}
