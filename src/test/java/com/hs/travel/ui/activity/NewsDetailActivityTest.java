package com.hs.travel.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.travel.R;
import com.hs.view.pulltorefresh.PullToRefreshListView;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travel.server.AccountArea;
import travel.server.HomeArea;
import travel.test.ServerRule;

/** A news article, opened as the news lists open it, and its comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void articleShowsAndAPostedCommentIsListedBack() {
        HomeArea.News news = HomeArea.news(server.store(), "动车组今日提速", "<p>全线提速</p>", "redian");
        server.login("13900000007");
        AccountArea.byPhone(server.store(), "13900000007").memberHeadImg = "https://img.travel.example/me.png";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetailActivity.startActivity(list, String.valueOf(news.id), news.title);

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ServerRule.waitFor(() -> detail.findViewById(R.id.tv_title) != null
                && ((TextView) detail.findViewById(R.id.tv_title)).getText().toString().startsWith("动车组今日提速"));
        // the comment box opens once the member's name and picture are in
        ServerRule.waitFor(() -> {
            detail.findViewById(R.id.btn_comment).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        ViewGroup box = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) box.getChildAt(0)).setText("提速真好");
        box.getChildAt(1).performClick();

        ListView comments = ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ServerRule.waitFor(() -> comments.getAdapter().getCount() == 3);
        TextView text = comments.getAdapter().getView(2, null, comments).findViewById(R.id.tv_comment);
        assertEquals("提速真好", text.getText().toString());
        assertEquals(Collections.singletonList("提速真好"), HomeArea.commentTexts(server.store(), news.id));
    }
}
