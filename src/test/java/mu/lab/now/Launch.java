/*
 * Drives one start of the app under Robolectric and leaves a record of it: an image of the window
 * and a printout of its texts. The launcher activity is looked up through the package manager
 * rather than named, then set up. Due alarms are fired by hand, since Robolectric only records
 * alarms. Thirty rounds of real sleep and looper time then let the background work and the cards
 * finish before the window is drawn.
 */
package mu.lab.now;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import mu.lab.now.plugin.PluginAlarmReceiver;
import mu.lab.now.plugin.PluginService;
import standin.CampusServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: starts the stand-in server with its shipped data, opens the
 * manifest's launcher activity, plays the alarm manager (alarms that are due go off), lets the
 * main looper run until the cards settle, writes the screen to target/screens/launch.png and
 * prints the texts on screen. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        CampusServer.startWithShippedData();
        // The launch intent comes from the manifest's launcher entry. Its component's class name
        // is loaded and built as an activity, with the intent passed along.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main)
                .setup().get();
        // Runs after setup, so alarms that are scheduled while the app and the activity start are
        // among those fired.
        fireDueAlarms();
        // Thirty rounds of a 100 ms sleep and a one-second idle: about three seconds of real time
        // for background threads, and thirty seconds of looper time for delayed posts.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        // The decor view has its laid-out size only after setup and the idles. NATIVE graphics
        // mode makes draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File out = new File("target/screens/launch.png");
        // mkdirs creates target/screens on the first run. Its result is ignored, so a folder that
        // already exists is fine.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
        printTexts(root);
    }

    /** What the alarm manager does for alarms whose time has come: their broadcasts go out. */
    private static void fireDueAlarms() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // An alarm counts as due only when its trigger time is at or before the current
            // elapsed realtime; later alarms stay unfired.
            if (alarm.getTriggerAtMs() <= SystemClock.elapsedRealtime()) {
                // The receiver gets the intent saved in the alarm's PendingIntent. The service
                // intent it started next is then taken from the shadow application and handled on
                // this thread through handleIntent.
                new PluginAlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
                Robolectric.buildIntentService(PluginService.class, shadowOf(app).getNextStartedService()).handleIntent();
            }
        }
    }

    private static void printTexts(View view) {
        // A view that isn't VISIBLE is skipped with its whole subtree, so texts inside gone or
        // invisible containers are not printed. Empty texts are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
