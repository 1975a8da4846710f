/*
 * Drives MainActivityNew under Robolectric against the stub server that ServerRule starts. Each
 * test taps an entry on the home tab or the order tab and checks which web activity starts and
 * which URL extra it carries. The first test then builds TrainTicketWebActivity from that intent
 * to check the page it loads and the cookies it sets. The second test calls the JavaScript bridge
 * directly to check that login and token injection work only on the site the screen opened. Store
 * seeds, Hawk values and the login have to be in place before main() builds the activity.
 */
package com.tl.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.bean.CityTokenBean;
import com.elrania.commonsdk.utils.NoDoubleClickUtils;
import com.google.gson.Gson;
import com.hs.travel.R;
import com.hs.travel.ui.activity.MainActivityNew;
import com.orhanobut.hawk.Hawk;
import com.tl.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import travel.server.HomeArea;
import travel.test.ServerRule;
import travel.test.Ui;

/** The ticket, grab-ticket and VIP-lounge pages (H5) from the home tab and the order tab. */
@RunWith(RobolectricTestRunner.class)
public class TicketPagesTest {

    /**
     * Starts a fresh stub server before each test and points the travel.server property at it,
     * then clears the property and stops the server after the test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Builds the activity through setup(), taps child tab of the bottom bar (0 for home and 3 for
     * orders in these tests), then idles the main looper.
     */
    private static MainActivityNew main(int tab) {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_bottom_bar)).getChildAt(tab).performClick();
        // Without this, work that the tab tap posted to the main looper would not have run yet, so
        // lookups in the new tab could fail.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void ticketFeatureOpensTheBookingPageWithTokenAndCityCookies() {
        // Seeds exactly one home feature, which is why the grid below waits for an item count of
        // 1.
        HomeArea.market(server.store(), "车票预订", 1, "4");
        Hawk.put("show_user_agreement", true);
        CityTokenBean city = new CityTokenBean();
        city.setCity("北京");
        Hawk.put("HOME_CITY", city); // the city the home tab keeps once one is chosen
        // Logged in before main(0), so the activity starts with the token that the cookie
        // assertion reads back.
        server.login("13900000014");

        MainActivityNew main = main(0);
        RecyclerView grid = main.findViewById(R.id.rv_features);
        // The grid fills from the stub server asynchronously; waitFor runs the looper until the
        // entry arrives, or fails after 10 s.
        ServerRule.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // Ui.row measures and lays the grid out 1080 px wide, so row 0 exists as a child before it
        // is clicked.
        Ui.row(grid, 0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainTicketWebActivity.class.getName(), page.getComponent().getClassName());
        String url = "https://webapp.travel-app.example/new-train-tickets-web/index.html";
        assertEquals(url, page.getStringExtra("URL"));

        // Built from the captured intent, so the activity gets the same URL extra the tap
        // produced.
        TrainTicketWebActivity web = Robolectric.buildActivity(TrainTicketWebActivity.class, page).setup().get();
        // The WebView is the first child inside the base_web_view container, not the container
        // itself.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.base_web_view)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The city cookie holds the same bean serialized by Gson, so any field added to
        // CityTokenBean also changes this expected string.
        assertEquals("ltdd_token=" + UserType.getToken() + "; ltdd_city=" + new Gson().toJson(city),
                CookieManager.getInstance().getCookie(url));
    }

    /** A page that a link leads to on another site gets no bridge and no token; the opened site's pages do. */
    @Test
    public void bridgeAndTokenServeOnlyTheSiteTheScreenOpened() {
        // Logging in gives UserType.getToken() a value to compare against the setToken call at the
        // end.
        server.login("13900000016");
        String own = "https://webapp.travel-app.example/new-train-tickets-web/index.html";
        TrainTicketWebActivity web = Robolectric.buildActivity(TrainTicketWebActivity.class, new Intent().putExtra("URL", own)).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.base_web_view)).getChildAt(0);
        // The object registered under "android"; calling its methods directly stands in for the
        // page's JavaScript.
        TrainTicketWebActivity.AndroidInterface bridge = (TrainTicketWebActivity.AndroidInterface) shadowOf(view).getJavascriptInterface("android");

        // Simulates following a link to another host. The return value is ignored; after this,
        // login starts nothing and an activity result evaluates no JavaScript.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://elsewhere.example/page.html");
        bridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getNextStartedActivityForResult());
        // The same result is delivered again after returning to the own site, where it does inject
        // the token, so the null here comes from the foreign page.
        shadowOf(web).callOnActivityResult(25, 25, null);
        assertNull(shadowOf(view).getLastEvaluatedJavascript());

        // A fragment route on the opened URL counts as the same site, so the bridge works again.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own + "#/order");
        bridge.login();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(web).callOnActivityResult(25, 25, null);
        assertEquals("setToken('" + UserType.getToken() + "')", shadowOf(view).getLastEvaluatedJavascript());
    }

    @Test
    public void orderTabEntriesOpenTheirPagesAndAskLoggedOutUsersToLogIn() {
        // Before any login, tapping the ticket entry must start LoginActivity for a result with
        // request code 2177.
        MainActivityNew out = main(3);
        // Resets the double-tap guard, so this first tap is not dropped as coming too soon after
        // an earlier one.
        NoDoubleClickUtils.initLastClickTime();
        out.findViewById(R.id.ticket_rl).performClick();
        ShadowActivity.IntentForResult login = shadowOf(out).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(2177, login.requestCode);

        // A new activity is built after login so the order tab starts in the logged-in state.
        server.login("13900000015");
        MainActivityNew main = main(3);
        // Each row holds the view id to tap, the activity class that should start and the URL
        // extra that should be passed.
        Object[][] entries = {
                {R.id.to_shop_ll, OTOWebActivity.class, "https://orders.example/train-oto-web/index.html?storeType=1#/order-list"},
                {R.id.takeaway_ll, OTOWebActivity.class, "https://orders.example/train-oto-web/index.html?storeType=2#/order-list"},
                {R.id.ticket_rl, TrainTicketWebActivity.class, "https://orders.example/new-train-tickets-web/index.html#/orderList?app=android"},
                {R.id.vip_rl, TrainTicketWebActivity.class, "https://orders.example/vip-hall-web/index.html#/orderList"}};
        for (Object[] entry : entries) {
            NoDoubleClickUtils.initLastClickTime(); // taps 300 ms apart
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own tap started.
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), page.getComponent().getClassName());
            assertEquals(entry[2], page.getStringExtra("URL"));
        }
    }
}
