/*
 * Opens a news article as the lists do, through the detail screen's static starter called from a
 * plain activity. It then posts a comment through the popup comment box and checks both the
 * comment list and the store. A second test recreates the news list screen and checks that its
 * tab's list loads again from the server.
 */
package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.model.entity.Newsvpi;
import com.hs.travel.R;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import travel.server.AccountArea;
import travel.server.HomeArea;
import travel.test.ServerRule;
import travel.test.Views;

/** A news article, opened as the news lists open it, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void articleShowsAndAPostedCommentIsListedBack() {
        // The article is stored first so that its id and title can be passed to the starter.
        HomeArea.News news = HomeArea.news(server.store(), "动车组今日提速", "<p>全线提速</p>", "redian");
        server.login("13900000007");
        // The member is logged in and given a picture in the store before the article opens.
        AccountArea.byPhone(server.store(), "13900000007").memberHeadImg = "https://img.travel.example/me.png";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare activity stands in as the caller; the intent it starts is then used to build the
        // detail screen.
        NewsDetailActivity.startActivity(list, String.valueOf(news.id), news.title);

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ServerRule.waitFor(() -> detail.findViewById(R.id.tv_title) != null
                && ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().startsWith("动车组今日提速"));
        // the comment box opens once the member's name and picture are in
        ServerRule.waitFor(() -> {
            // The click is repeated on each poll until a popup window appears.
            detail.findViewById(R.id.btn_comment).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // The box's first child is the text field and its second the send button.
        ViewGroup box = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.getChildAt(0)).setText("提速真好");
        box.getChildAt(1).performClick();

        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Three rows once the posted comment is listed; the new comment is row 2.
        ServerRule.waitFor(() -> comments.getAdapter().getCount() == 3);
        TextView text = comments.getAdapter().getView(2, null, comments).findViewById(R.id.tv_comment);
        assertEquals("提速真好", text.getText().toString());
        // The store holds exactly the one comment text.
        assertEquals(Collections.singletonList("提速真好"), HomeArea.commentTexts(server.store(), news.id));
    }

    /** Turned (or restored after the process died), the news screen restores its tab and lists its news again. */
    @Test
    public void recreatedNewsListShowsItsTabsNewsAgain() {
        HomeArea.news(server.store(), "动车组今日提速", "<p>全线提速</p>", "redian");
        ActivityController<NewsListActivity> screen = Robolectric.buildActivity(NewsListActivity.class, newsTabs()).setup();
        // The first instance's list is awaited so the first load has happened before the screen is
        // recreated.
        newsList(screen.get());
        // recreate gives a new activity instance with new views, so the list is looked up again on
        // it.
        ListView restored = newsList(screen.recreate().get());
        ServerRule.waitFor(() -> Views.rows(restored) == 1);
        assertEquals("动车组今日提速", ((TextView) Views.row(restored, 0).findViewById(R.id.tv_news_name)).getText().toString());
    }

    private static Intent newsTabs() {
        // An empty list of tabs is passed as the vpiList extra.
        return new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("vpiList", new ArrayList<Newsvpi>());
    }

    /** The list of the tab on show (the screen's own pull_refresh_list is another one). */
    private static ListView newsList(Activity screen) {
        // The lookup is scoped to the pager, and is waited on because the tab's list appears only
        // after setup.
        ServerRule.waitFor(() -> screen.findViewById(R.id.vp_news).findViewById(R.id.pull_refresh_list) != null);
        return ((PullToRefreshListView) screen.findViewById(R.id.vp_news).findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }
}
