package travel.test;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

/** Screen helpers for tests. */
public class Ui {

    /**
     * The text of the last toast (waits for it): blankj's ToastUtils posts it to the main looper
     * and shows the text in its own view.
     */
    public static String toast() {
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    /** Lays the screen out (1080x1920) so RecyclerViews bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
