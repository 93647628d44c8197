/*
 * Checks the plugin alarms the app arms at start. The test finds the course-update plugin's check
 * task by its intent action and verifies its first trigger and repeat interval. It then feeds the
 * service intents that must leave that alarm alone. Next it fires the alarm through
 * PluginAlarmReceiver into PluginService and waits for the task to cancel its own alarm.
 * Background work gets time through short sleeps alternated with main-looper idles.
 */
package mu.lab.now.plugin;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mu.lab.Servers;
import mu.lab.now.learnhelper.plugin.CourseUpdatePlugin;
import mu.lab.now.weather.WeatherPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plugin tasks armed as alarms and fired through the receiver and the service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Each action is the service's name, the plugin's canonical class name, then "#" and the
     * task's index; alarm() looks alarms up by these strings.
     */
    private static final String CHECK_TASK = "mu.lab.now.plugin.PluginService."
            + CourseUpdatePlugin.class.getCanonicalName() + "#1";
    private static final String WEATHER_TASK = "mu.lab.now.plugin.PluginService."
            + WeatherPlugin.class.getCanonicalName() + "#0";

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Returns the first scheduled alarm whose pending intent carries the action, or null, which is
     * how a cancelled alarm is observed.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void aTaskIsArmedAtItsFirstDelayAndFiresIntoItsPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm check = alarm(CHECK_TASK);
        assertNotNull(check);
        // 17 × 60 × 1000 = 1,020,000 ms, expected both as the repeat interval and as the first
        // delay from now.
        long seventeenMinutes = 17 * 60 * 1000L;
        assertEquals(seventeenMinutes, check.getIntervalMs());
        // The trigger is on the elapsed-realtime clock; a second of slack covers the time between
        // arming and this check.
        assertTrue(Math.abs(check.getTriggerAtMs() - (SystemClock.elapsedRealtime() + seventeenMinutes)) < 1000);
        // Five alarms are armed at start; the final count of 4 is this minus the cancelled check
        // alarm.
        assertEquals(5, alarms().getScheduledAlarms().size());

        Servers.signIn("zhangsan", "s3cret!");
        ShadowLooper.idleMainLooper();

        // An alarm naming no plugin fails every task's filter; the check task still runs for its own alarm only.
        Robolectric.buildIntentService(PluginService.class, new Intent().putExtra("view_type", 99)).handleIntent();
        Intent weather = shadowOf(alarm(WEATHER_TASK).operation).getSavedIntent();
        Robolectric.buildIntentService(PluginService.class, weather).handleIntent();
        // About a second of sleeps and idles lets the service's background work run before the
        // alarm is looked up again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertNotNull(alarm(CHECK_TASK));

        // The alarm goes off: its broadcast reaches the receiver, which starts the service.
        PendingIntent operation = alarm(CHECK_TASK).operation;
        Intent fired = shadowOf(operation).getSavedIntent();
        // The receiver is called directly with the alarm's saved intent instead of waiting for the
        // clock to reach the trigger.
        new PluginAlarmReceiver().onReceive(app, fired);
        // getNextStartedService takes the intent the receiver passed on to start the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PluginService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(PluginService.class, service).handleIntent();

        // With no course stored, the check task finds nothing to fetch and cancels its own alarm.
        for (int i = 0; i < 50 && alarm(CHECK_TASK) != null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertNull(alarm(CHECK_TASK));
        assertEquals(4, alarms().getScheduledAlarms().size());
    }
}
