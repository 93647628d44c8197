/*
 * Advances Robolectric's paused main looper in steps, each after a short real sleep so that
 * background threads can post their results first. It also searches a view tree for a shown
 * TextView with the given text. settle and idle differ only in how many steps they run and how
 * long each lasts; showsSoon repeats the search between steps.
 */
package mu.lab;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Waiting for the main looper and reading what a screen shows. */
public class Screens {

    /** Lets background work finish and the main looper run ten seconds. */
    public static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep and a one-second idle. Sleeping before idling gives
        // background threads time to post, so the looper then runs what they posted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    /** A short step: background work gets 50 ms, the main looper 200 ms. */
    public static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /**
     * Searches depth-first and stops at the first TextView whose whole text equals the given text
     * and which is shown, meaning it and all its ancestors are visible. A hidden match doesn't
     * count.
     */
    public static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the text shows within twenty seconds; a snackbar shows for a few seconds only. */
    public static boolean showsSoon(View root, String text) throws InterruptedException {
        // Each round checks before it sleeps, so a text already on screen returns at once. A
        // snackbar that appears only briefly is caught between 100 ms idles.
        for (int i = 0; i < 400; i++) {
            if (showsText(root, text)) {
                return true;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return false;
    }
}
