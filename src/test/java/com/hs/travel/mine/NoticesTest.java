/*
 * Drives the message screens under Robolectric against the ServerRule store. Each test seeds rows
 * through the MineArea or FeedArea helpers and builds the activities. It then polls adapters or
 * store tables, because the screens load off the test thread. The first test goes from the news
 * screen's type list to a message's detail and waits for the stored message to become read. The
 * second pulls a likes page once with no active network and once with it restored, and checks that
 * the second page still arrives.
 */
package com.hs.travel.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.travel.R;
import com.hs.travel.ui.activity.AssistantDetailsActivity;
import com.hs.travel.ui.activity.LikeDetailsActivity;
import com.hs.travel.ui.activity.NomessageDetailsListActivity;
import com.hs.travel.ui.mine.NewsActivity;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.server.Account;
import travel.server.FeedArea;
import travel.server.MineArea;
import travel.test.ServerRule;
import travel.test.Views;

/** My messages by type and my order notices; opening a message marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * A fresh rule per test. Seeding and assertions go through server.store(), the tables the
     * app's requests read and write.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void openMyNotificationsAndReadAMessage() {
        // signIn returns the member id as a string, which is the key the MineArea seeding calls
        // take.
        String me = Views.signIn(504);
        String msgId = MineArea.addMessage(server.store(), me, "旅途助理", "到站提醒", "列车即将到达北京南站");
        MineArea.addOrderNotice(server.store(), me, "餐食已送达", "您的订单已送到3车厢");

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView orders = news.findViewById(R.id.base_recycler);
        // Loading is asynchronous, so the test polls until the one seeded order notice is in the
        // adapter before reading either list.
        ServerRule.waitFor(() -> ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() == 1);
        ListView types = news.findViewById(R.id.header_list);
        assertEquals("旅途助理", ((TextView) Views.row(types, 0).findViewById(R.id.msgtitle)).getText().toString());
        // The holder is created and bound by hand for position 0, so the row's text can be read
        // without relying on a layout pass of the RecyclerView.
        RecyclerView.ViewHolder holder = orders.getAdapter().createViewHolder(orders, 0);
        orders.getAdapter().bindViewHolder(holder, 0);
        // The label is the notice's category followed by its title in brackets.
        assertEquals("点餐(餐食已送达)", ((TextView) holder.itemView.findViewById(R.id.all_news_type)).getText().toString());

        types.performItemClick(Views.row(types, 0), 0, 0);
        // The click only records an intent on the activity's shadow; the test builds the next
        // screen from that intent itself.
        NomessageDetailsListActivity list = Robolectric.buildActivity(NomessageDetailsListActivity.class,
                shadowOf(news).getNextStartedActivity()).setup().get();
        ListView messages = ((PullToRefreshListView) list.findViewById(R.id.message_list)).getRefreshableView();
        // Positions in a ListView count its header views, so the first message sits at position
        // getHeaderViewsCount().
        messages.performItemClick(Views.row(messages, 0), messages.getHeaderViewsCount(), 0);
        AssistantDetailsActivity detail = Robolectric.buildActivity(AssistantDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        assertEquals("列车即将到达北京南站", ((TextView) detail.findViewById(R.id.text_view)).getText().toString());
        Map<String, Map<String, Object>> stored = server.store().table(MineArea.MESSAGES);
        // Marking read is its own request after the detail opens, so the test polls until the
        // stored row's cmIsRead holds the string "1".
        ServerRule.waitFor(() -> "1".equals(stored.get(msgId).get("cmIsRead")));
    }

    @Test
    public void likesPageThatFailedOfflineIsAskedForAgain() {
        Account me = FeedArea.member(server.store(), "王五");
        Views.signIn(me.memberId);
        long post = FeedArea.post(server.store(), me.memberId, "到站了", "G1", "");
        // Eleven likes from eleven distinct members, one more than the ten a page holds, so
        // exactly one row is left for the second page.
        for (int i = 0; i < 11; i++) {
            FeedArea.like(server.store(), 2, post, FeedArea.member(server.store(), "乘客" + i).memberId, true);
        }
        LikeDetailsActivity likes = Robolectric.buildActivity(LikeDetailsActivity.class).setup().get();
        PullToRefreshListView list = likes.findViewById(R.id.pull_refresh_list);
        ListAdapter rows = list.getRefreshableView().getAdapter();
        // The adapter count includes header views, so a full first page reads as 10 plus the
        // header count.
        ServerRule.waitFor(() -> rows.getCount() == 10 + list.getRefreshableView().getHeaderViewsCount());

        ConnectivityManager network = (ConnectivityManager) likes.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the first pull-up fails. The saved info is then restored and a
        // second pull must request the same second page, taking the count from 10 to 11 data rows.
        shadowOf(network).setActiveNetworkInfo(null);
        likes.onPullUpToRefresh(list);
        shadowOf(network).setActiveNetworkInfo(online);
        likes.onPullUpToRefresh(list);
        ServerRule.waitFor(() -> rows.getCount() == 11 + list.getRefreshableView().getHeaderViewsCount());
    }
}
