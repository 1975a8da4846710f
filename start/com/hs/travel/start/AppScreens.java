/*
 * Walks the app's launch path under Robolectric. It builds the splash screen, advances the paused
 * looper one second, and builds whichever activity the splash started. If that screen has the
 * guide pager, it moves to the third page and taps its button to follow one more screen. Each
 * screen reached is printed as an indented tree of visible views with their ids and texts. When
 * robolectric.graphicsMode is NATIVE, each screen is also drawn to a PNG under target/start.
 * AppStart sets that mode and the server property before running this class.
 */
package com.hs.travel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hs.travel.R;
import com.hs.travel.ui.activity.WelcomeNewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Started by AppStart: the splash, then each screen it leads to, printed and (on x86_64) saved as PNG. */
@RunWith(RobolectricTestRunner.class)
public class AppScreens {

    /**
     * There are no assertions; the run fails only when a step throws, for example when no activity
     * was started.
     */
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeNewActivity.class).setup().visible().get();
        show(screen);
        // Moves the paused looper's clock ahead 1 s so messages the splash posted for that span
        // run. If none of them starts an activity, open() receives null and throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen = open(shadowOf(screen).getNextStartedActivity());
        ViewPager guide = screen.findViewById(R.id.viewpager);
        // A null pager means the screen has no viewpager id, and the walk ends there.
        if (guide != null) {
            // Item 2 is the third page; the button is looked up only after switching to it.
            guide.setCurrentItem(2);
            guide.findViewById(R.id.splash_btn).performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The class is loaded from the component name, so any started activity can be built with
        // its own intent and extras.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Runs work posted during setup before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        // Without native graphics, only the text tree is printed.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        // Uses 480x800 when the decor view has not been laid out and still reports 0.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Exact measure and layout make the drawing cover the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple name, so a screen reached twice overwrites
        // its PNG.
        File file = new File("target/start", activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // Views that are invisible or gone are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // Ids of 0 or less (View.NO_ID is -1) have no resource entry; ids without one make
        // getResourceEntryName throw, and the id is then left blank.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        // Texts are shown only when non-empty, quoted after the id.
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
