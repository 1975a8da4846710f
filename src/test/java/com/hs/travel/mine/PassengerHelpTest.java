/*
 * Tests the passenger help form and the help notice list under Robolectric against the ServerRule
 * store. The first test opens the form from the main screen's bottom bar. It picks a trip on the
 * trip-list screen and hands that screen's result back to the form by hand. It then fills the
 * fields, requests the SMS code, and checks the feedback row the store keeps. The second test
 * checks which screen a notice row starts, the web page URL it passes, and the title the header's
 * right button passes to the help form.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elrania.commonsdk.base.BaseApplication;
import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.ui.activity.FeedbackActivity;
import com.hs.travel.ui.activity.FeedbackNewActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.travel.ui.activity.NoticeListActivity;
import com.hs.travel.ui.activity.ReplTicketTripActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.server.AccountArea;
import travel.server.MealArea;
import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Ui;
import travel.test.Views;

/** Passenger help from the "mine" tab (captcha, SMS code, stored request) and the help notices. */
@RunWith(RobolectricTestRunner.class)
public class PassengerHelpTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void helpFromTheMineTabPassesTheCaptchaAndIsStored() {
        String phone = "13900000025";
        // Logging in through the rule returns the account whose numeric member id keys the seeded
        // trip.
        String me = String.valueOf(server.login(phone).memberId);
        // The train and the carriage and seat seeded here come back in the stored feedback: the
        // train as is, and the carriage joined with the seat.
        MealArea.addTrip(server.store(), me, "G101", "2000-01-01", "3", "12F");
        BaseApplication.setCurrentTrip("G101"); // as the trip screens leave it
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(4).performClick();
        // Idling the main looper runs the tab switch and its posted work, so the feedback entry
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_feedback).performClick();
        FeedbackNewActivity help = Robolectric.buildActivity(FeedbackNewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        help.findViewById(R.id.choose_trip).performClick();
        Intent pick = shadowOf(help).getNextStartedActivity();
        ReplTicketTripActivity trips = Robolectric.buildActivity(ReplTicketTripActivity.class, pick).setup().get();
        ListView list = trips.findViewById(R.id.strokelist);
        // The picker loads asynchronously; the test expects two adapter rows and picks position 1,
        // the row that carries the seeded trip.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        // The picker's result intent is passed back with result code 1 and the original request
        // intent, the form's way of receiving the chosen trip.
        shadowOf(help).receiveResult(pick, 1, shadowOf(trips).getResultIntent());

        // Selects the opinion type, whose name is checked on the stored row below.
        help.findViewById(R.id.opinion_btn).performClick();
        ((EditText) help.findViewById(R.id.name_text)).setText("张三");
        ((EditText) help.findViewById(R.id.phone_text)).setText(phone);
        ((EditText) help.findViewById(R.id.feedback_content)).setText("3车厢空调太冷");
        help.findViewById(R.id.code_btn).performClick(); // captcha, then the SMS code
        // The toast marks the SMS step as answered; only after it does AccountArea.smsCode have a
        // code issued for this phone.
        ServerRule.waitFor(() -> "验证码已发送".equals(Ui.toastText()));
        ((EditText) help.findViewById(R.id.code_edit)).setText(AccountArea.smsCode(server.store(), phone));
        help.findViewById(R.id.confirm).performClick();

        // The feedback table maps row ids to rows; with exactly one row expected, the first value
        // is that row.
        Map<String, Map<String, Object>> stored = server.store().table(MineArea.FEEDBACK);
        ServerRule.waitFor(() -> stored.size() == 1);
        Map<String, Object> feedback = stored.values().iterator().next();
        assertEquals("意见反馈", feedback.get("fbTypeName"));
        assertEquals("3车厢空调太冷", feedback.get("fbContent"));
        assertEquals("G101", feedback.get("fbMemberTrain"));
        assertEquals("3车厢12F", feedback.get("fbMemberCarriage"));
    }

    @Test
    public void helpNoticesOpenTheirPagesAndTheHelpForm() {
        String id = MineArea.addNotice(server.store(), "3", "列车上如何补票");
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits for the one seeded notice to load into the list.
        ServerRule.waitFor(() -> Views.rows(list) == 1);
        // The click goes to the row's inner item view, not to the ListView, so the row's own
        // listener starts the web page.
        Views.row(list, 0).findViewById(R.id.item).performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends with the id that addNotice returned when seeding.
        assertEquals("http://wechat.travel-app.example/index.php/Train/page_train_notice_detail?notice_id=" + id, page.getStringExtra("URL"));

        notices.findViewById(R.id.btn_right_img).performClick();
        Intent form = shadowOf(notices).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("发布帮助", form.getStringExtra("title"));
    }
}
