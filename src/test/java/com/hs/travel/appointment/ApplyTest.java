package com.hs.travel.appointment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elrania.action.Action;
import com.elrania.dto.ReleaseAppointment;
import com.elrania.dto.User;
import com.hs.travel.R;
import com.hs.travel.appointment.activity.AppointmentDetailActivity;
import com.hs.travel.personal.activity.MyPromiseActivity;
import com.hs.travel.personal.activity.MyReleaseActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import travel.test.Members;
import travel.test.ServerRule;

/** J36, J37: a member applies to an appointment, its publisher agrees; both members' lists follow. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static AppointmentDetailActivity detail(long meetId, String button) {
        AppointmentDetailActivity detail = Robolectric.buildActivity(AppointmentDetailActivity.class,
                new Intent().putExtra("memberId", "" + meetId)).setup().get();
        Button action = detail.findViewById(R.id.bt_application);
        ServerRule.waitFor(() -> button.contentEquals(action.getText()));
        return detail;
    }

    /** Page page of the screen's pager lists one appointment. */
    private static void listsOne(Class<? extends Activity> screen, int pager, int page, int list) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((ViewPager) activity.findViewById(pager)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        ServerRule.waitFor(() -> {
            RecyclerView rows = activity.findViewById(list);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1;
        });
    }

    @Test
    public void applicationIsAgreedAndBothListsFollow() {
        User publisher = Members.signIn(server, "13900000031", 2, "1996-01-01");
        Members.await(Action.getInstance().releaseAppointment(new ReleaseAppointment("330100", "杭州市", "喝咖啡",
                "文三路1号", "330106", "西湖区", 0, "浙江省杭州市西湖区", "", "喝咖啡", 1, "330000", "浙江省", 2,
                Collections.singletonList("http://images.example/upload/app/ocr/1.png"))));
        long meetId = Members.await(Action.getInstance().myRelease("10", "1", "" + publisher.memberId, "", ""))
                .getResult().get(0).getId();

        Members.signIn(server, "13900000032", 1, "1994-01-01");
        detail(meetId, "立即申请").findViewById(R.id.bt_application).performClick();
        detail(meetId, "取消申请");
        listsOne(MyPromiseActivity.class, R.id.pro_view_pager, 1, R.id.wait_allow_promise_cycler);

        Members.signIn(server, "13900000031", 2, "1996-01-01");
        listsOne(MyReleaseActivity.class, R.id.view_pager, 2, R.id.wait_allow_cycler);
        AppointmentDetailActivity mine = detail(meetId, "取消约会");
        RecyclerView applicants = mine.findViewById(R.id.rv_apply);
        ServerRule.waitFor(() -> applicants.getChildCount() == 1);
        applicants.getChildAt(0).findViewById(R.id.bt_agree).performClick();
        ServerRule.waitFor(() -> mine.findViewById(R.id.rl_already_agree).getVisibility() == View.VISIBLE);
        assertEquals("旅途0032", ((android.widget.TextView) mine.findViewById(R.id.tv_agree_name)).getText().toString());
        listsOne(MyReleaseActivity.class, R.id.view_pager, 3, R.id.already_allow_release_cycler);

        Members.signIn(server, "13900000032", 1, "1994-01-01");
        listsOne(MyPromiseActivity.class, R.id.pro_view_pager, 2, R.id.already_allow_promise_cycler);
    }
}
