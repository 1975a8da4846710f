/*
 * Drives the home city picker from MainActivityNew's title bar against the ServerRule server. The
 * setup seeds two cities, one station and one market entry, then logs in. It taps the city button
 * until the picker is requested and starts HomeCitySelectActivity with that intent. Robolectric
 * does not pass results between the activities it builds, so the first test hands each result back
 * with receiveResult: station screen to picker, then picker to main. Only then does it check the
 * title bar, the stored HOME_CITY and the page the feature grid opens.
 */
package com.elrania.commonsdk.view.citySelect.city.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.commonsdk.R;
import com.elrania.commonsdk.bean.CityTokenBean;
import com.elrania.commonsdk.cache.CacheManager;
import com.hs.travel.ui.activity.HomeStationSelectActivity;
import com.hs.travel.ui.activity.MainActivityNew;
import com.orhanobut.hawk.Hawk;
import com.tl.hybrid.TrainTicketWebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import travel.server.HomeArea;
import travel.test.ServerRule;

import static travel.test.Ui.row;
import static travel.test.Ui.toastText;

/** The home city and station, picked from the home tab's title bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeCitySelectActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Shared by openPicker and the tests: the main screen, its request for the picker, and the
     * picker built from that request.
     */
    private MainActivityNew main;
    private ShadowActivity.IntentForResult pick;
    private HomeCitySelectActivity picker;

    /** Opens the city picker from the home tab once the city list is in. */
    @Before
    public void openPicker() {
        HomeArea.city(server.store(), "北京市", "beijing", true, 39.904, 116.407);
        HomeArea.city(server.store(), "上海市", "shanghai", false, 31.230, 121.474);
        HomeArea.station(server.store(), "北京市", "北京南");
        HomeArea.market(server.store(), "车站美食", 1, "1");
        Hawk.put("show_user_agreement", true);
        server.login("13900000006");
        main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        // the picker opens once the home tab has the city list
        ServerRule.waitFor(() -> {
            // The click is repeated on every poll; peek leaves the queued intent in place for the
            // next line to take.
            main.findViewById(com.hs.travel.R.id.home_city_select).performClick();
            return shadowOf(main).peekNextStartedActivityForResult() != null;
        });
        // get removes the intent that peek saw.
        pick = shadowOf(main).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(HomeCitySelectActivity.class, pick.intent).setup().get();
    }

    /**
     * The wait ends once the results list has at least one row, a placeholder row included.
     */
    private RecyclerView search(String key) {
        ((EditText) picker.findViewById(R.id.city_search)).setText(key);
        RecyclerView results = picker.findViewById(R.id.search_list);
        ServerRule.waitFor(() -> results.getAdapter().getItemCount() > 0);
        return results;
    }

    @Test
    public void cityFoundByPinyinAndItsStationBecomeTheHomeCity() {
        // the city list is kept in the database for the picker
        assertEquals("北京市", CacheManager.getInstance().fuzzyQueryHomeCity("北京").get(0).getCityName());
        // Of the seeded pinyin, only beijing contains bei, so row 0 is 北京市.
        row(search("bei"), 0).performClick();
        ShadowActivity.IntentForResult stationPick = shadowOf(picker).getNextStartedActivityForResult();
        HomeStationSelectActivity stations = Robolectric.buildActivity(HomeStationSelectActivity.class, stationPick.intent).setup().get();
        RecyclerView list = stations.findViewById(com.hs.travel.R.id.station_rl);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        shadowOf(picker).receiveResult(stationPick.intent, shadowOf(stations).getResultCode(), shadowOf(stations).getResultIntent());
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("北京市", ((TextView) main.findViewById(com.hs.travel.R.id.home_city_select)).getText().toString());
        // The title shows the seeded station name with a trailing 站, while the stored HOME_CITY
        // keeps the bare name.
        assertEquals("北京南站", ((TextView) main.findViewById(com.hs.travel.R.id.home_train_select)).getText().toString());

        // Station food opens with the home city and station handed to the page
        RecyclerView grid = main.findViewById(com.hs.travel.R.id.rv_features);
        // One seeded market entry gives one tile.
        ServerRule.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        row(grid, 0).performClick();
        Intent food = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainTicketWebActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("https://webapp.travel-app.example/train-oto-web/index.html?storeType=1", food.getStringExtra("URL"));
        CityTokenBean home = Hawk.get("HOME_CITY");
        assertEquals("北京市", home.getCity());
        assertEquals("北京南", home.getCounty());
    }

    @Test
    public void searchWithoutMatchShowsNoResultRowAndNoError() {
        // xyz matches neither seeded pinyin, yet the list holds one placeholder row, so search's
        // wait still ends.
        RecyclerView results = search("xyz");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("无结果", ((TextView) row(results, 0).findViewById(R.id.search_name)).getText().toString());
        row(results, 0).performClick();
        ServerRule.waitFor(() -> "搜索无结果".equals(toastText()));
        // Not finishing shows that the placeholder row is not taken as a pick.
        assertFalse(picker.isFinishing());
    }
}
