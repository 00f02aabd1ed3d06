/*
 * Test-runner entry that boots SmartSleepActivity under Robolectric with either a launcher or an
 * assist intent, and replays each activity start that the previous activity requested. It then
 * dumps the final screen as indented text and as a PNG. The text walk in print() and the bitmap
 * both read the last activity in the chain, after pending main-looper work has run.
 */
package jp.gr.java_conf.soboku.swipeupandlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import java.io.FileOutputStream;

import jp.gr.java_conf.soboku.swipeupandlock.ui.SmartSleepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does, from the launcher or with -Dstart=assist as the assistant, follows
 * each activity that it starts, prints what is on screen and saves the last window to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Any value of the start property other than "assist", or no value at all, gives the
        // launcher intent.
        Intent intent = "assist".equals(System.getProperty("start"))
                ? new Intent(Intent.ACTION_ASSIST) : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(SmartSleepActivity.class, intent).setup().get();
        // getNextStartedActivity() removes the intent it returns, so the loop ends once the newest
        // activity has started nothing. Each started class is built with its own intent.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        ShadowLooper.idleMainLooper();
        System.out.println("Showing: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // createBitmap rejects zero sizes, so a decor that was never laid out still gets a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory; the target directory must already exist,
        // or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view) {
        // A view that is not visible is skipped along with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + (view instanceof Checkable ? (((Checkable) view).isChecked() ? "[x] " : "[ ] ") : "")
                    + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof Checkable) {
            System.out.println("    " + (((Checkable) view).isChecked() ? "[x]" : "[ ]") + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
