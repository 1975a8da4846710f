package travel.test;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrania.commonsdk.base.GlobalCache;
import com.elrania.dto.User;

import org.robolectric.shadows.ShadowDialog;

/** Finding what a user sees: rows of a list, a view by its text, the dialog on top; a signed-in member. */
public class Views {

    /** How many data rows (not header rows) the list shows. */
    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The view of the list's data row index (after the header rows), as its adapter makes it. */
    public static View row(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(list.getHeaderViewsCount() + index, null, list);
    }

    /** The first view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the latest dialog shown. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** Signs memberId in (the cached user both generations read); returns it as the code sends it. */
    public static String signIn(long memberId) {
        User user = new User();
        user.memberId = memberId;
        user.memberPhone = "13800000000";
        user.memberNickName = "旅途0000";
        GlobalCache.getInst().login(user);
        return String.valueOf(memberId);
    }
}
