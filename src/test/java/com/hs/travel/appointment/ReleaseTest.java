/*
 * Robolectric tests of the appointment release form. form opens the screen, chooses the album from
 * the photo popup, hands back one small temp file as the album's result, and picks the cost
 * option. The tests then publish a full form and find it under my releases, check the date and
 * place checks that run before any request, and check that a release refused while signed out
 * keeps its photo and succeeds on retry after signing in.
 */
package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.dto.MyReleaseFinish;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.DatingRoomActivity;
import com.hs.travel.appointment.activity.ReleaseAppointmentActivity;
import com.hs.travel.personal.activity.MyReleaseActivity;
import com.hs.travel.personal.adapter.AllReleaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import travel.test.Members;
import travel.test.Views;
import travel.test.ServerRule;

/** Publishing an appointment (photo upload, then the release), found under my releases. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The release form with one album photo and "AA" chosen. */
    private ReleaseAppointmentActivity form(Intent intent) throws Exception {
        // The intent is either the one the dating room started or an empty one.
        ReleaseAppointmentActivity release = Robolectric.buildActivity(ReleaseAppointmentActivity.class, intent).setup().get();
        release.findViewById(R.id.appoint_photos).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.choose_photo_by_album).performClick();
        // The album intent must be taken from the recorded starts, because receiveResult answers
        // that exact request.
        Intent album = shadowOf(release).getNextStartedActivity();
        // A real file with three bytes gives the upload something to read.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The path is returned in the "list" extra with result code 325.
        shadowOf(release).receiveResult(album, 325, new Intent().putStringArrayListExtra("list",
                new ArrayList<>(Collections.singletonList(photo.getPath()))));
        release.findViewById(R.id.aaz).performClick();
        return release;
    }

    private static void confirm(Activity activity) {
        // Polls until a view with the confirm text exists, because the picker dialog can appear
        // only after loading.
        ServerRule.waitFor(() -> Views.withText(activity.getWindow().getDecorView(), "确定") != null);
        Views.withText(activity.getWindow().getDecorView(), "确定").performClick();
    }

    /** Mornings, the first area and the address and words that the release then sends. */
    private static void fillMorningPlaceAndWords(ReleaseAppointmentActivity release) {
        // Accepting the area picker without changing it takes its first entry.
        release.findViewById(R.id.morning).performClick();
        release.findViewById(R.id.tv_area).performClick();
        confirm(release);
        ((EditText) release.findViewById(R.id.et_address)).setText("文三路1号");
        ((EditText) release.findViewById(R.id.et_declaration)).setText("一起去西湖");
    }

    @Test
    public void publishedAppointmentShowsUnderMyReleases() throws Exception {
        Members.signIn(server, "13900000021", 1, "1995-01-01");
        DatingRoomActivity room = Robolectric.buildActivity(DatingRoomActivity.class).setup().get();
        room.findViewById(R.id.iv_appoint_hall).performClick();
        // The release screen is built from the intent recorded when the hall button was clicked.
        ReleaseAppointmentActivity release = form(shadowOf(room).getNextStartedActivity());

        release.findViewById(R.id.tv_date).performClick();
        NumberPicker dates = Members.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // Index 1 of the date picker is taken as tomorrow.
        dates.setValue(1); // tomorrow's date is the second option
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        fillMorningPlaceAndWords(release);
        release.findViewById(R.id.bt_release).performClick();
        // A successful release finishes the form.
        ServerRule.waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        RecyclerView all = mine.findViewById(R.id.all_release_cycler);
        // The adapter stays null until the first load, so the check on it comes first.
        ServerRule.waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 1);
        MyReleaseFinish.ResultBean released = ((AllReleaseAdapter) all.getAdapter()).getData().get(0);
        assertEquals("一起去西湖", released.getMeetDescribe());
        // The stored image is the server-side address of the upload, not the local temp path.
        assertTrue(released.getMeetImage().startsWith("http://images.example/upload/app/ocr/"));
    }

    @Test
    public void publishingWithoutDateOrPlaceIsRefused() throws Exception {
        Members.signIn(server, "13900000022", 1, "1995-01-01");
        ReleaseAppointmentActivity release = form(new Intent());
        // With a photo but no date, the release is refused with the date prompt.
        release.findViewById(R.id.bt_release).performClick();
        assertEquals("请选择约会日期", ShadowToast.getTextOfLatestToast());

        release.findViewById(R.id.tv_date).performClick();
        // Confirming the date dialog unchanged keeps its default date.
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        release.findViewById(R.id.morning).performClick();
        release.findViewById(R.id.bt_release).performClick();
        // With a date and the morning slot set but no area, the place prompt is shown and the form
        // stays open.
        assertEquals("请选择约会地点", ShadowToast.getTextOfLatestToast());
        assertTrue(!release.isFinishing());
    }

    @Test
    public void refusedReleaseKeepsThePhotosAndARetryPublishes() throws Exception {
        // Nobody is signed in for this first attempt.
        ReleaseAppointmentActivity release = form(new Intent());
        release.findViewById(R.id.tv_date).performClick();
        Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        fillMorningPlaceAndWords(release);
        // not signed in: the photo is uploaded, the release refused
        release.findViewById(R.id.bt_release).performClick();
        View loading = release.findViewById(R.id.loadingView1);
        // The loading view is GONE once the requests have ended.
        ServerRule.waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(release.isFinishing());
        // The photo grid still holds its one photo, so the retry does not need a new pick.
        assertEquals(1, ((RecyclerView) release.findViewById(R.id.appoint_recycler)).getAdapter().getItemCount());

        Members.signIn(server, "13900000023", 1, "1995-01-01");
        // The same form, now signed in, is sent again.
        release.findViewById(R.id.bt_release).performClick();
        ServerRule.waitFor(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }
}
