/*
 * Robolectric tests of chat between two members, each run against the server held by a ServerRule.
 * A greeting goes from a member's homepage through the chat screen it opens, and the other member
 * then reads it in the messages tab. greet and messagesTab are shared by the tests, and shows
 * scans the tab's adapter. Each Members.signIn switches the current member, so the order of
 * sign-ins decides who sends and who reads. The push test broadcasts a click and checks which
 * screen the app starts.
 */
package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.action.Action;
import com.elrania.dto.BlackRep;
import com.elrania.dto.User;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.ChatActivity;
import com.hs.travel.appointment.activity.HomepageActivity;
import com.hs.travel.ui.activity.MainActivityNew;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.push.notification.PushMessageReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import travel.test.Members;
import travel.test.Views;
import travel.test.ServerRule;

/** Greeting a member from their homepage opens the chat; the message reaches their messages tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own rule, and
     * the helpers read that rule's store.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** Greets other from their homepage and sends text in the chat screen that opens; waits for the answer. */
    private static ChatActivity greet(User other, String text) {
        // Type 0 and the member id, passed as an int extra, pick whose homepage opens.
        HomepageActivity homepage = Robolectric.buildActivity(HomepageActivity.class, new Intent()
                .putExtra("type", 0).putExtra("memberId", (int) other.memberId)).setup().get();
        TextView name = homepage.findViewById(R.id.tv_content);
        // The greet click is made only after the profile has loaded, which shows as a non-empty
        // name.
        ServerRule.waitFor(() -> name.getText().length() > 0);
        homepage.findViewById(R.id.rl_greet).performClick();
        // Under Robolectric the click only records the intent, so the chat screen is built from
        // that recorded intent below.
        Intent conversation = shadowOf(homepage).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check also holds if the
        // homepage starts the chat without naming the class.
        assertEquals(ChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(conversation, 0).activityInfo.name);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, conversation).setup().get();
        View root = chat.getWindow().getDecorView();
        EditText input = Members.find(root, EditText.class);
        input.setText(text);
        Views.withText(root, "发送").performClick();
        // Either outcome ends the wait: a cleared input after a send, or the failure toast, so the
        // blocked test can reuse greet.
        ServerRule.waitFor(() -> input.getText().length() == 0 || "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        return chat;
    }

    /** The conversations of the signed-in member's messages tab. */
    private static ConversationListAdapter messagesTab() {
        // A new main screen is built on each call, so it loads the conversations of whoever signed
        // in last.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(2).performClick();
        // Running the main looper lets the work posted by the tab switch finish before the list's
        // adapter is read.
        ShadowLooper.idleMainLooper();
        return (ConversationListAdapter) ((ListView) main.findViewById(R.id.rc_list)).getAdapter();
    }

    /**
     * Scans the rows in order and is true at the first one whose title and content both match; an
     * empty adapter gives false.
     */
    private static boolean shows(ConversationListAdapter conversations, String title, String content) {
        for (int i = 0; i < conversations.getCount(); i++) {
            UIConversation c = conversations.getItem(i);
            // contentEquals compares characters only, so styled content text still matches a plain
            // String.
            if (title.equals(c.getUIConversationTitle()) && content.contentEquals(c.getConversationContent())) return true;
        }
        return false;
    }

    @Test
    public void greetingReachesTheOtherMembersMessages() {
        // The receiver signs in first so that its id exists, and the sender signs in last so that
        // the greeting goes out as the sender.
        User other = Members.signIn(server, "13900000052", 2, "1997-01-01");
        Members.signIn(server, "13900000051", 1, "1995-01-01");
        ChatActivity chat = greet(other, "你好，一起去西湖吗");
        // my sent text (white) sits on the sent bubble
        TextView sent = (TextView) ((ViewGroup) Views.row(Members.find(chat.getWindow().getDecorView(), ListView.class), 0)).getChildAt(0);
        assertEquals(Color.WHITE, sent.getCurrentTextColor());
        assertEquals(chat.getDrawable(R.drawable.rc_ic_bubble_right).getConstantState(), sent.getBackground().getConstantState());

        // Signing back in as the receiver makes the messages tab load that member's conversations.
        Members.signIn(server, "13900000052", 2, "1997-01-01");
        ConversationListAdapter conversations = messagesTab();
        // The expected title ends in the last four digits of the sender's phone, and the content
        // is exactly the greeting text.
        ServerRule.waitFor(() -> shows(conversations, "旅途0051", "你好，一起去西湖吗"));
    }

    @Test
    public void greetingToAMemberWhoBlockedMeIsRefused() {
        User me = Members.signIn(server, "13900000061", 1, "1995-01-01");
        User other = Members.signIn(server, "13900000062", 2, "1997-01-01");
        // The record says the receiver blocks the sender; both ids are sent as strings.
        BlackRep black = new BlackRep();
        black.memberId = "" + other.memberId;
        black.blackMemberId = "" + me.memberId;
        // The call is made while the receiver is the one signed in, because the receiver signed in
        // last.
        Members.await(Action.getInstance().black(black));

        // Switch back to the sender before greeting.
        Members.signIn(server, "13900000061", 1, "1995-01-01");
        greet(other, "在吗");
        // greet returned on the failure toast, because the input was never cleared.
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());

        Members.signIn(server, "13900000062", 2, "1997-01-01");
        ConversationListAdapter conversations = messagesTab();
        // The sender's name with the refused text must not appear among the receiver's
        // conversations.
        assertFalse(shows(conversations, "旅途0061", "在吗"));
    }

    @Test
    public void tappingAChatPushOpensTheMainScreen() {
        // setPackage makes the broadcast go only to this app's receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        // The started activity is recorded on the application, because the receiver has no
        // activity of its own.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), opened.getComponent().getClassName());
    }
}
