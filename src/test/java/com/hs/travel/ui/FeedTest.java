/*
 * Tests the travellers' feed tab and the detail, comment, like, author and own-posts screens
 * reached from it, against the ServerRule store. The tab is hosted in a bare activity.
 * GlobalCache's fragment flag picks the sub-page, 0 for the feed and 2 for notices, and
 * GlobalCache's signed-in user picks who acts. A post by the author is seeded before each test.
 * Helpers go from the feed list to the first post's detail. Tests then check counts, badges, the
 * store's tables and the screens each click starts.
 */
package com.hs.travel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.DynamicList;
import com.elrania.dto.User;
import com.hs.model.net.DTDtailCommentAPI;
import com.hs.travel.R;
import com.hs.travel.ui.activity.CommentDetailsActivity;
import com.hs.travel.ui.activity.DTDetailActivty;
import com.hs.travel.ui.activity.MyDynamicsActivity;
import com.hs.travel.ui.activity.PeerDTDetailActivity;
import com.hs.travel.ui.activity.PeerDetailsActivity;
import com.hs.travel.ui.fragment.Fragment4;
import com.hs.view.pulltorefresh.PullToRefreshBase;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import travel.server.Account;
import travel.server.FeedArea;
import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Views;

/**
 * The fellow travellers' feed (the old main screen's feed tab), a post's comments and likes;
 * Its notices page lists my messages.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The author owns the seeded post; the reader comments on it and likes it.
     */
    private Account author, reader;

    @Before
    public void seed() {
        author = FeedArea.member(server.store(), "张三");
        reader = FeedArea.member(server.store(), "李四");
        FeedArea.post(server.store(), author.memberId, "G1 上的早餐不错", "G1", "1", "http://images.example/p1.png");
    }

    /**
     * Signs a member in by writing a User into GlobalCache; switching between author and reader
     * mid-test is just another call.
     */
    static void login(Account a) {
        User user = new User();
        user.memberId = a.memberId;
        user.memberNickName = a.memberNickName;
        user.memberHeadImg = a.memberHeadImg;
        GlobalCache.getInst().login(user);
    }

    /** The feed tab on the sub-page of fragment flag. */
    static Fragment feedTab(int flag) {
        // The flag is set before the tab is added, since the tab picks its sub-page from it.
        GlobalCache.getInst().setFragmentFlg(flag);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment4 tab = new Fragment4();
        // commitNow attaches the fragment at once, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The posts of the feed tab's first label page, once loaded. */
    static ListView posts(Fragment tab) {
        // The pager's first page is found by the tag FragmentPagerAdapter gives it, built from the
        // pager id and position 0; it appears asynchronously, hence the wait.
        ServerRule.waitFor(() -> tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") != null);
        Fragment page = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        ListView list = page.getView().<PullToRefreshListView>findViewById(R.id.pull_refresh_list).getRefreshableView();
        // A count above 1 means at least one post is listed besides the list's first position.
        ServerRule.waitFor(() -> list.getCount() > 1);
        return list;
    }

    /** The detail screen of the feed's first post. */
    static DTDetailActivty openFirstPost(ListView list) {
        // populateItems creates the ListView's child views, so getChildAt(1) exists for the click.
        shadowOf(list).populateItems();
        // Position 1 is the first post, matching the item checked at position 1 in the first test.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(DTDetailActivty.class.getName(), intent.getComponent().getClassName());
        DTDetailActivty detail = Robolectric.buildActivity(DTDetailActivty.class, intent).setup().get();
        // Waits for the detail's first refresh to end, so later counts read loaded data.
        ServerRule.waitFor(() -> !((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).isRefreshing());
        return detail;
    }

    static void comment(Activity detail, String text) {
        detail.findViewById(R.id.btn_comment).performClick();
        // The comment box is a popup whose first child is the text field and second the send
        // button.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup box = (ViewGroup) popup.getContentView();
        ((EditText) box.getChildAt(0)).setText(text);
        box.getChildAt(1).performClick();
    }

    @Test
    public void readerCommentsAndLikesAPostAndItsAuthorIsNoticed() {
        login(reader);
        ListView list = posts(feedTab(0));
        assertEquals("G1 上的早餐不错", ((DynamicList) list.getItemAtPosition(1)).dynamicText);

        DTDetailActivty detail = openFirstPost(list);
        comment(detail, "确实不错");
        TextView comments = detail.findViewById(R.id.tv_comment_count);
        ServerRule.waitFor(() -> "1".equals(comments.getText().toString()));
        ListView commentList = ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> commentList.getCount() == 3);

        detail.findViewById(R.id.iv_praise_state).performClick();
        // The like count changes on the click itself; the stored like comes later with the
        // request, hence the wait after.
        assertEquals("1", ((TextView) detail.findViewById(R.id.praise_count)).getText().toString());
        ServerRule.waitFor(() -> server.store().table(FeedArea.LIKES).size() == 1);

        login(author);
        // Flag 2 shows the notices sub-page, whose badges count the comment and the like the
        // reader left for the author.
        Fragment notices = feedTab(2);
        TextView commentBadge = notices.getView().findViewById(R.id.comment_view);
        TextView likeBadge = notices.getView().findViewById(R.id.like_view);
        ServerRule.waitFor(() -> "1".equals(commentBadge.getText().toString()) && "1".equals(likeBadge.getText().toString()));
        notices.getView().findViewById(R.id.pl_layout).performClick();
        Intent intent = shadowOf(notices.getActivity()).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        CommentDetailsActivity received = Robolectric.buildActivity(CommentDetailsActivity.class, intent).setup().get();
        ListView receivedList = ((PullToRefreshListView) received.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> receivedList.getCount() == 2);
    }

    @Test
    public void noticesPageListsMyMessagesOnLoadAndPull() {
        login(author);
        MineArea.addMessage(server.store(), "" + author.memberId, "旅途助理", "到站提醒", "列车即将到达北京南站");
        PullToRefreshListView page = feedTab(2).getView().findViewById(R.id.peer_list);
        ServerRule.waitFor(() -> Views.rows(page.getRefreshableView()) == 1);
        assertEquals("列车即将到达北京南站", ((TextView) Views.row(page.getRefreshableView(), 0).findViewById(R.id.msgtext)).getText().toString());
        MineArea.addMessage(server.store(), "" + author.memberId, "订单通知", "已送达", "餐食已送到3车厢");
        // A pull from the start reloads the list and picks up the message added after the first
        // load.
        page.pullToRefresh(PullToRefreshBase.Mode.PULL_FROM_START);
        ServerRule.waitFor(() -> Views.rows(page.getRefreshableView()) == 2);
    }

    @Test
    public void emptyCommentIsRefusedBeforeAnyRequest() {
        login(reader);
        DTDetailActivty detail = openFirstPost(posts(feedTab(0)));
        // Whitespace counts as empty: a toast appears, the popup stays open, and no comment
        // reaches the store.
        comment(detail, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(server.store().table(FeedArea.COMMENTS).isEmpty());
    }

    /** The detail screens' comment request (doComment, which no control calls today) names the post's train. */
    @Test
    public void detailCommentRequestCarriesThePostsTrain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // getObject builds the body without sending it; the train argument appears under train.
        assertEquals("G1", new DTDtailCommentAPI(activity, "1", "确实不错", "G1", response -> { }).getObject().getString("train"));
    }

    @Test
    public void likingTwiceCancelsTheLike() {
        login(reader);
        DTDetailActivty detail = openFirstPost(posts(feedTab(0)));
        View like = detail.findViewById(R.id.iv_praise_state);
        like.performClick();
        ServerRule.waitFor(() -> server.store().table(FeedArea.LIKES).size() == 1);
        // A second click cancels: count and selected state reset on the screen, and the stored
        // like is removed once the request is answered.
        like.performClick();
        assertEquals("0", ((TextView) detail.findViewById(R.id.praise_count)).getText().toString());
        assertTrue(!like.isSelected());
        ServerRule.waitFor(() -> server.store().table(FeedArea.LIKES).isEmpty());
    }

    @Test
    public void readerSeesTheAuthorsPageAndTheAuthorDeletesTheirPost() {
        login(reader);
        DTDetailActivty detail = openFirstPost(posts(feedTab(0)));
        detail.findViewById(R.id.img_user).performClick();
        PeerDetailsActivity peer = Robolectric.buildActivity(PeerDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView name = peer.findViewById(R.id.name);
        ListView peerPosts = ((PullToRefreshListView) peer.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits for both the author's name and the author's post list to load on the peer page.
        ServerRule.waitFor(() -> "张三".equals(name.getText().toString()) && peerPosts.getCount() == 3);

        login(author);
        // Signed in as the author and opening their own posts, so the post's detail shows the
        // delete control.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyDynamicsActivity.class)
                .putExtra("targetCustId", "" + author.memberId).putExtra("name", author.memberNickName);
        MyDynamicsActivity mine = Robolectric.buildActivity(MyDynamicsActivity.class, open).setup().get();
        ListView myPosts = ((PullToRefreshListView) mine.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> myPosts.getCount() == 2);
        shadowOf(myPosts).populateItems();
        myPosts.performItemClick(myPosts.getChildAt(1), 1, 1);
        Intent post = shadowOf(mine).getNextStartedActivity();
        PeerDTDetailActivity own = Robolectric.buildActivity(PeerDTDetailActivity.class, post).setup().get();
        View delete = own.findViewById(R.id.delece);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The detail finishes after the delete request is answered, so polling isFinishing waits
        // on the server.
        ServerRule.waitFor(own::isFinishing);
        assertTrue(server.store().table(FeedArea.POSTS).isEmpty());
        // Result code 1 with change set to "0" makes the list reload, and its count drops to 1 now
        // that the post is gone.
        shadowOf(mine).receiveResult(post, 1, new Intent().putExtra("change", "0"));
        ServerRule.waitFor(() -> myPosts.getCount() == 1);
    }
}
