package travel.test;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowToast;

/** What tests read and tap on screens beyond plain views. */
public class Ui {

    /** The text of the last toast, also of blankj's ToastUtils, which shows it in a view of its own. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the last toast, waiting for it (blankj's ToastUtils posts it to the main looper). */
    public static String toast() {
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        return toastText();
    }

    /** Lays the screen out (1080x1920) so RecyclerViews bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays the list out (1080 px wide, all rows) and gives its row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(i);
    }
}
