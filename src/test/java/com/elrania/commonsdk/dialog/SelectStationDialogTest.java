/*
 * Opens SelectStationDialog over a bare activity with three stations and presses confirm straight
 * away, while both ends are still at their initial pick. The dialog must show its refusal toast,
 * stay open and not call onSelect.
 */
package com.elrania.commonsdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elrania.commonsdk.R;
import com.elrania.dto.stationList;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import travel.test.Ui;

/** The station pair picker refuses the same station at both ends. */
@RunWith(RobolectricTestRunner.class)
public class SelectStationDialogTest {

    @Test
    public void theSameStationAtBothEndsIsRefused() {
        ArrayList<stationList> stations = new ArrayList<>();
        for (String name : new String[]{"上海虹桥", "杭州东", "福州"}) {
            stationList s = new stationList();
            s.no_stationName = name;
            stations.add(s);
        }
        boolean[] picked = new boolean[1];
        // setup takes the activity to resumed, so the dialog has a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectStationDialog dialog = new SelectStationDialog(activity, stations, new SelectStationDialog.SelectStationListener() {
            @Override
            public void onSelect(stationList start, stationList end) {
                picked[0] = true;
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();

        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("不能选择始发站", Ui.toast());
        assertTrue(dialog.isShowing());
        // Still false proves the listener never received a pair.
        assertEquals(false, picked[0]);
    }
}
