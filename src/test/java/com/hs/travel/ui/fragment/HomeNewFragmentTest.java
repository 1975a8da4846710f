/*
 * Robolectric tests of the main screen's home tab: the server rule's store is seeded through
 * HomeArea, MainActivityNew is built, and the test waits until the banners, feed or feature grid
 * reflect the seeded rows. Clicks are then followed by reading the intent the screen started, and
 * in one test by building BaseWebViewActivity from it. Every test except the agreement one stores
 * show_user_agreement as true in Hawk before building the screen; the agreement test shows that an
 * unset key brings up the popup. The last test points the travel.server property at an unreachable
 * port to check what survives a failed load.
 */
package com.hs.travel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hs.travel.R;
import com.hs.travel.base.BaseWebViewActivity;
import com.hs.travel.ui.activity.HomeWebActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.hs.travel.ui.activity.TrainQueryActivity;
import com.hs.travel.ui.integralwall.IntegralWallActivity;
import com.elrania.commonsdk.base.UserType;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import travel.server.HomeArea;
import travel.test.ServerRule;

import static travel.test.Ui.row;
import static travel.test.Ui.toastText;

/** The main screen's home tab (HomeNewFragment) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewFragmentTest {

    /**
     * store() seeds server data and login() signs a member in for the tests below.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * setup() creates, starts and resumes a new MainActivityNew on each call, so calling it twice
     * gives two separate screens.
     */
    private MainActivityNew main() {
        return Robolectric.buildActivity(MainActivityNew.class).setup().get();
    }

    /** Banners and the recommended feed come from the server; a news row opens its page. */
    @Test
    public void homeTabShowsTheServersBannersAndFeed() {
        // The first banner has an empty link and the second a page link; both count toward the two
        // banner pages asserted below.
        HomeArea.banner(server.store(), "新闻资讯", "https://img.travel.example/news.png", "");
        HomeArea.banner(server.store(), "春运", "https://img.travel.example/spring.png", "https://act.travel.example/spring");
        // The returned record's url is compared with the extra of the page the news row opens.
        HomeArea.News news = HomeArea.news(server.store(), "动车组今日提速", "<p>正文</p>", "redian");
        // Without this stored agreement the popup from the agreement test would come up over the
        // home tab.
        Hawk.put("show_user_agreement", true);

        MainActivityNew main = main();
        RecyclerView feed = main.findViewById(R.id.rv_content);
        // The pager is read as the Banner's first child, so the assertion depends on that layout.
        ViewPager banners = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        // Only one news item is seeded, yet the feed is expected to hold two items with the news
        // at row 0; the banner adapter is null until its data arrives.
        ServerRule.waitFor(() -> feed.getAdapter().getItemCount() == 2 && banners.getAdapter() != null);

        assertEquals(2, banners.getAdapter().getCount());
        View first = row(feed, 0);
        assertEquals("动车组今日提速", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        first.performClick();
        // The start is recorded on the activity, so it is read from the main screen's shadow.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), page.getComponent().getClassName());
        // News pages take their address under "url", while feature pages below use "URL".
        assertEquals(news.url, page.getStringExtra("url"));
    }

    /** The agreement shows on the first visit of the home tab and not after agreeing. */
    @Test
    public void userAgreementShowsUntilAgreed() {
        main();
        // Advances the main looper's clock by one second so work posted with a delay in that span
        // runs before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(agreement.isShowing());
        agreement.getContentView().findViewById(R.id.tv_pop_agree).performClick();
        // The default false means the assertion passes only if agreeing stored true.
        assertTrue(Hawk.get("show_user_agreement", false));

        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // assertSame passes only if the second screen showed no new popup, leaving the first one
        // as the latest.
        assertSame(agreement, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * A server grid item opens its page with the login token as cookie; the page's
     * ltdd:// links open native screens; the "点点赚钱" item opens the offer wall.
     */
    @Test
    public void featureItemsOpenTheirPages() {
        // The first entry carries a page address with type 0; the second carries type 1 and the
        // value "6", and opens IntegralWallActivity below.
        HomeArea.market(server.store(), "会员中心", 0, "https://vip.travel.example/center");
        HomeArea.market(server.store(), "点点赚钱", 1, "6");
        Hawk.put("show_user_agreement", true);
        // A logged-in member gives UserType a token for the cookie checked below.
        server.login("13900000005");

        MainActivityNew main = main();
        RecyclerView grid = main.findViewById(R.id.rv_features);
        ServerRule.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        row(grid, 0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://vip.travel.example/center", page.getStringExtra("URL"));

        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, page).setup().get();
        // The web view is not the id's view itself but the first child of that container.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.base_web_view)).getChildAt(0);
        // Only the prefix is compared, because the timestamp parameter differs on every load.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://vip.travel.example/center?timestamp="));
        // CookieManager is process-wide, so the token cookie is read for the exact page address.
        assertEquals("token=" + UserType.getAppointmentToken(), CookieManager.getInstance().getCookie("https://vip.travel.example/center"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ltdd://trainquery");
        assertEquals(TrainQueryActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        row(grid, 1).performClick();
        assertEquals(IntegralWallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Recreated (turned, or restored after the process died), the main screen holds one home tab, not a new one over the restored. */
    @Test
    public void recreatedMainScreenHoldsOneHomeTab() {
        Hawk.put("show_user_agreement", true);
        // recreate() destroys the activity and builds a new one with its saved state, the way a
        // rotation does.
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().recreate().get();
        // Runs pending main-looper work, such as fragment transactions, before the container's
        // children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two children here would mean a new home tab was added over the restored one.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fragments)).getChildCount());
    }

    /** Without an answer the feed keeps the rows of the last load and the city list's tip shows. */
    @Test
    public void unreachableServerKeepsTheLastFeedAndTellsTheCityListFailed() {
        HomeArea.news(server.store(), "动车组今日提速", "<p>正文</p>", "redian");
        Hawk.put("show_user_agreement", true);
        // This first screen loads while the server is reachable, giving the feed its two rows.
        RecyclerView loaded = main().findViewById(R.id.rv_content);
        ServerRule.waitFor(() -> loaded.getAdapter().getItemCount() == 2);

        // Port 1 on the loopback address has nothing listening, so every request made by the
        // screen built next fails.
        System.setProperty("travel.server", "http://127.0.0.1:1");
        // Clears earlier toasts so an old one cannot satisfy the wait below.
        ShadowToast.reset();
        RecyclerView feed = main().findViewById(R.id.rv_content);
        ServerRule.waitFor(() -> "获取城市列表失败".equals(toastText()));
        // The count is read after the failure toast, so the failed load has already had its turn
        // to change the feed.
        assertEquals(2, feed.getAdapter().getItemCount());
    }
}
