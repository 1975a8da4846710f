/*
 * Robolectric tests of applying to an appointment, run against the test server. Members.signIn
 * switches which member the app acts as. Each screen built after a switch loads that member's
 * view, so the order of sign-ins and screens matters. The detail helper opens an appointment and
 * waits for its action button to show the expected state. The list helpers open a personal list
 * screen, either on a pager page or after a load that failed, and wait until its RecyclerView
 * shows one appointment. The tests cover agreeing on the detail screen or on the chat card, both
 * members' lists, and the withdrawal message sent to the publisher.
 */
package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrania.dto.User;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.hs.travel.appointment.activity.ChatActivity;
import com.hs.travel.personal.activity.MyPromiseActivity;
import com.hs.travel.personal.activity.MyReleaseActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import travel.test.Members;
import travel.test.Views;
import travel.test.ServerRule;

/**
 * A member applies to an appointment, its publisher agrees (on the appointment or on the
 * application card in chat); both members' lists follow; the applicant's withdrawal is told to the
 * publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static AppointmentDetailActivity detail(long meetId, String button) {
        AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class,
                new Intent().putExtra("memberId", "" + meetId)).setup().get();
        Button action = detail.findViewById(R.id.bt_application);
        // Waiting for the exact button text shows both that the detail has loaded and which state
        // it is in. contentEquals compares the CharSequence that getText returns.
        ServerRule.waitFor(() -> button.contentEquals(action.getText()));
        return detail;
    }

    /** Page page of the screen's pager lists one appointment. */
    private static void listsOne(Class<? extends Activity> screen, int pager, int page, int list) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((ViewPager) activity.findViewById(pager)).setCurrentItem(page);
        // Idling runs the page switch, so the page's list can exist. Until then findViewById may
        // return null, which the check allows.
        ShadowLooper.idleMainLooper();
        ServerRule.waitFor(() -> {
            RecyclerView rows = activity.findViewById(list);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1;
        });
    }

    /**
     * The screen opened while the server can't be reached lists one appointment once it is back
     * and the screen resumes.
     */
    private static void listsOneAfterAFailedLoad(Class<? extends Activity> screen, int refresh, int list) {
        String host = System.getProperty("travel.server");
        // Port 1 on localhost points the app at an address with no server, so the first load
        // fails.
        System.setProperty("travel.server", "http://127.0.0.1:1");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        SmartRefreshLayout refreshing = controller.get().findViewById(refresh);
        // The looper runs until refreshing stops, which means the failed load has ended.
        ServerRule.waitFor(() -> !refreshing.isRefreshing()); // the failed load is over
        System.setProperty("travel.server", host);
        // The real host is restored first. Pausing and resuming then must reload the list, and it
        // must show one appointment.
        controller.pause().resume();
        RecyclerView rows = controller.get().findViewById(list);
        ServerRule.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** The publisher's appointment (any day, mornings), applied to by the second member; its id. */
    private long appliedAppointment() {
        User publisher = Members.signIn(server, "13900000031", 2, "1996-01-01");
        // The publisher signs in and releases an appointment. The applicant then signs in and
        // presses "立即申请".
        long meetId = Members.released(publisher);

        Members.signIn(server, "13900000032", 1, "1994-01-01");
        detail(meetId, "立即申请").findViewById(R.id.bt_application).performClick();
        // The button reading "取消申请" shows that the application is recorded.
        detail(meetId, "取消申请");
        return meetId;
    }

    @Test
    public void applicationIsAgreedBothListsFollowAndAWithdrawalReachesThePublisher() {
        long meetId = appliedAppointment();
        // On the applicant's promise screen, page 1 lists the pending application.
        listsOne(MyPromiseActivity.class, R.id.pro_view_pager, 1, R.id.wait_allow_promise_cycler);

        Members.signIn(server, "13900000031", 2, "1996-01-01");
        listsOne(MyReleaseActivity.class, R.id.view_pager, 2, R.id.wait_allow_cycler);
        // For the publisher, the action button reads "取消约会".
        AppointmentDetailActivity mine = detail(meetId, "取消约会");
        RecyclerView applicants = mine.findViewById(R.id.rv_apply);
        ServerRule.waitFor(() -> applicants.getChildCount() == 1);
        applicants.getChildAt(0).findViewById(R.id.bt_agree).performClick();
        // After agreeing, the agreed section must appear with the applicant's name "旅途0032".
        ServerRule.waitFor(() -> mine.findViewById(R.id.rl_already_agree).getVisibility() == View.VISIBLE);
        assertEquals("旅途0032", ((android.widget.TextView) mine.findViewById(R.id.tv_agree_name)).getText().toString());
        // Page 3 of the publisher's release screen now lists the agreed appointment.
        listsOne(MyReleaseActivity.class, R.id.view_pager, 3, R.id.already_allow_release_cycler);

        User applicant = Members.signIn(server, "13900000032", 1, "1994-01-01");
        listsOne(MyPromiseActivity.class, R.id.pro_view_pager, 2, R.id.already_allow_promise_cycler);

        Button withdraw = detail(meetId, "取消约会").findViewById(R.id.bt_application);
        withdraw.performClick();
        // The withdrawal needs a confirm in a dialog. The button text then turns into "您已取消约会".
        Views.withText(Views.dialog(), "确定").performClick();
        ServerRule.waitFor(() -> "您已取消约会".contentEquals(withdraw.getText()));
        Members.signIn(server, "13900000031", 2, "1996-01-01");
        // After switching back to the publisher, the looper runs until the last private message
        // from the applicant ends with the cancellation text.
        ServerRule.waitFor(() -> {
            List<Message> told = RongIM.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "" + applicant.memberId);
            return !told.isEmpty() && ((TextMessage) told.get(told.size() - 1).getContent()).getContent().endsWith("的约会取消应约!");
        });
    }

    @Test
    public void publisherAgreesFromTheApplicationCardInChat() {
        appliedAppointment();
        Members.signIn(server, "13900000031", 2, "1996-01-01");
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        ListView conversations = main.findViewById(R.id.rc_list);
        ServerRule.waitFor(() -> conversations.getCount() == 1);
        assertEquals("我对您发布的(时间随意  上午  浙江省杭州市西湖区文三路1号)的约会发起应约",
                ((UIConversation) conversations.getItemAtPosition(0)).getConversationContent().toString());
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);

        // The chat screen is built from the intent that clicking the conversation started.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Pressing "同意" on the card must agree to the application, as the publisher's agreed list
        // then shows.
        Views.withText(chat.getWindow().getDecorView(), "同意").performClick();
        listsOne(MyReleaseActivity.class, R.id.view_pager, 3, R.id.already_allow_release_cycler);
    }

    @Test
    public void listsFirstLoadedWithoutTheServerLoadWhenTheScreenResumes() {
        appliedAppointment();
        // First the applicant's screen, then the publisher's after switching back, must recover
        // from the failed first load.
        listsOneAfterAFailedLoad(MyPromiseActivity.class, R.id.smart_all_promise, R.id.all_promise_cycler);
        Members.signIn(server, "13900000031", 2, "1996-01-01");
        listsOneAfterAFailedLoad(MyReleaseActivity.class, R.id.smart_all_release, R.id.all_release_cycler);
    }
}
