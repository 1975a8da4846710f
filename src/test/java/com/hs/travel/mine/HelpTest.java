/*
 * Robolectric tests of the help form opened under the "发布帮助" title. The shared setup signs in,
 * opens the form and accepts the default type. One test fills the train number through its
 * suggestion list, then the room, content and name, sends the form, and checks the single feedback
 * row in the store and the success dialog. The other test sends an empty form and checks that it
 * is refused before anything is stored.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.travel.R;
import com.hs.travel.ui.activity.FeedbackActivity;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Views;

/** A passenger's request for help (the old form), stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set again before each test by the setup method, which both tests rely on.
     */
    private FeedbackActivity form;

    @Before
    public void openFormAndPickType() {
        Views.signIn(503);
        form = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("title", "发布帮助")).setup().get();
        form.findViewById(R.id.tv_type).performClick();
        // Confirming the type dialog unchanged selects the type checked just below.
        Views.withText(Views.dialog(), "确定").performClick();
        assertEquals("意见反馈", text(R.id.tv_type));
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void sentFeedbackIsStored() {
        ((EditText) form.findViewById(R.id.et_train)).setText("G10");
        // Typing part of a train number shows a suggestion list once the lookup answers.
        ServerRule.waitFor(() -> form.findViewById(R.id.ll_list).getVisibility() == View.VISIBLE);
        ListView trains = form.findViewById(R.id.listview);
        // Picking the first suggestion fills in the full number "G101".
        Views.row(trains, 0).findViewById(R.id.item).performClick();
        assertEquals("G101", text(R.id.et_train));
        // Waiting until loading has ended lets the lookup started by the pick finish before the
        // room dialog opens.
        ServerRule.waitFor(() -> !form.isLoading);
        form.findViewById(R.id.tv_room).performClick();
        Views.withText(Views.dialog(), "确定").performClick();
        ((EditText) form.findViewById(R.id.et_content)).setText("3车厢空调太冷");
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");

        form.findViewById(R.id.btn_confirm).performClick();
        ServerRule.waitFor(() -> !form.isLoading);

        Map<String, Map<String, Object>> stored = server.store().table(MineArea.FEEDBACK);
        // Exactly one feedback row proves the send was made once.
        assertEquals(1, stored.size());
        Map<String, Object> feedback = stored.values().iterator().next();
        assertEquals("3车厢空调太冷", feedback.get("fbContent"));
        assertEquals("G101", feedback.get("fbMemberTrain"));
        // The account is filled in from the signed-in member, not from anything typed into the
        // form.
        assertEquals("13800000000", feedback.get("fbMemberAccount"));
        assertTrue(Views.withText(Views.dialog(), "反馈成功！") != null);
    }

    @Test
    public void emptyTextIsRefusedBeforeAnyRequest() {
        // The form is sent with no content typed.
        form.findViewById(R.id.btn_confirm).performClick();

        assertEquals("请输入需求内容", ShadowToast.getTextOfLatestToast());
        // The store stays empty, so no request reached the server.
        assertTrue(server.store().table(MineArea.FEEDBACK).isEmpty());
    }
}
