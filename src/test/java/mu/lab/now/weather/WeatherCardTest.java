/*
 * Loads the shipped server data and starts the main screen before each test. The weather plugin's
 * refresh task is then run directly, and the card's views are read: today's temperature, condition
 * and air quality, plus five forecast days with highs, lows and icons. Another test changes the
 * server data between refreshes to show that new data replaces the card. A refresh with a
 * differently formed forecast entry leaves the card as it was.
 */
package mu.lab.now.weather;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mu.lab.Screens;
import mu.lab.Servers;
import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.plugin.PluginManagerImpl;
import mu.lab.now.ui.TUNowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather card on the main screen, filled by the weather plugin's task from the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardTest {

    private TUNowActivity activity;
    private View screen;

    @Before
    public void start() {
        Servers.loadShippedData();
        activity = Robolectric.buildActivity(TUNowActivity.class).setup().get();
        // Text checks search the whole window starting from its decor view.
        screen = activity.getWindow().getDecorView();
    }

    /** The weather plugin's refresh task, as its alarm runs it. */
    private static void refresh() {
        PluginManagerImpl manager = PluginManagerImpl.getInstance();
        // The scan stops at the first id without a plugin; task 0 of every WeatherPlugin found
        // runs synchronously on the test thread.
        for (int id = 0; manager.getPlugin(id) != null; id++) {
            if (manager.getPlugin(id) instanceof WeatherPlugin) {
                manager.getPlugin(id).createTask(0).run();
            }
        }
    }

    private static JSONObject forecastDay(String high, String low, String weather) throws Exception {
        // Temperatures are parsed to integers, so a non-numeric string throws
        // NumberFormatException here.
        return new JSONObject().put("high", Integer.parseInt(high)).put("low", Integer.parseInt(low)).put("weather", weather);
    }

    @Test
    public void theTaskFillsTheCardWithTodayAirQualityAndFiveDays() throws Exception {
        refresh();
        // showsSoon waits for the card to fill; the checks after it read text that is already
        // there.
        assertTrue(Screens.showsSoon(screen, "12°"));
        assertTrue(Screens.showsText(screen, "晴"));
        assertTrue(Screens.showsText(screen, "91"));
        assertTrue(Screens.showsText(screen, activity.getString(R.string.air_moderate)));
        String[] weekdays = activity.getResources().getStringArray(R.array.weekday_list);
        int today = TermCalendar.getDayOfWeek();
        int[] highs = {12, 14, 10, 8, 9};
        int[] lows = {1, 2, -1, -3, 0};
        int[] weeks = {R.id.week1, R.id.week2, R.id.week3, R.id.week4, R.id.week5};
        int[] tops = {R.id.top_temperature1, R.id.top_temperature2, R.id.top_temperature3, R.id.top_temperature4, R.id.top_temperature5};
        int[] bottoms = {R.id.bottom_temperature1, R.id.bottom_temperature2, R.id.bottom_temperature3, R.id.bottom_temperature4, R.id.bottom_temperature5};
        for (int i = 0; i < 5; i++) {
            // Day labels start at today's index and wrap at 7: with today at index 5, the five
            // labels are indices 5, 6, 0, 1 and 2.
            assertEquals(weekdays[(today + i) % 7], ((android.widget.TextView) screen.findViewById(weeks[i])).getText().toString());
            assertEquals(highs[i] + "°", ((android.widget.TextView) screen.findViewById(tops[i])).getText().toString());
            assertEquals(lows[i] + "°", ((android.widget.TextView) screen.findViewById(bottoms[i])).getText().toString());
        }
        // Icons depend on the day period, so the expected resource is picked by the same test.
        boolean day = TermCalendar.getDayPeriod() == TermCalendar.DayPeriod.DAYTIME;
        ImageView third = (ImageView) screen.findViewById(R.id.weather_image3);
        // The third forecast day is light rain in the shipped data.
        assertEquals(WeatherCondition.LIGHT_RAIN.getIconRes(day), shadowOf(third.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aLaterRefreshWithNewDataUpdatesTheCardAndAnUnreadableOneLeavesIt() throws Exception {
        refresh();
        assertTrue(Screens.showsSoon(screen, "12°"));

        JSONObject data = Servers.shippedData();
        JSONObject weather = data.getJSONObject("weather").put("temp", "20");
        // Replacing forecast entry 0 with hail changes today's condition text and the current
        // icon.
        weather.getJSONArray("forecast").put(0, forecastDay("22", "11", "冰雹"));
        Servers.load(data);
        refresh();
        assertTrue(Screens.showsSoon(screen, "20°"));
        assertTrue(Screens.showsText(screen, activity.getString(R.string.hail)));
        boolean day = TermCalendar.getDayPeriod() == TermCalendar.DayPeriod.DAYTIME;
        ImageView current = (ImageView) screen.findViewById(R.id.current_weather_image);
        assertEquals(day ? R.drawable.ic_hail_day : R.drawable.ic_hail_night, shadowOf(current.getDrawable()).getCreatedFromResId());

        weather.put("temp", "25");
        // With day 1 given a temperature string in another form, the refresh leaves the card
        // alone: it keeps 20°, and the new 25° never appears.
        weather.getJSONArray("forecast").getJSONObject(1).put("temperature", "14度~2度");
        Servers.load(data);
        refresh();
        // Gives the refresh time to change the card before the absence of 25° is checked.
        Screens.settle();
        assertTrue(Screens.showsText(screen, "20°"));
        assertTrue(!Screens.showsText(screen, "25°"));
    }

    @Test
    public void hailAtNightHasItsOwnNightIcon() {
        // The night variant is checked directly, because the period at test time decides which
        // icon the card shows.
        assertEquals(R.drawable.ic_hail_night, WeatherCondition.HAIL.getIconRes(false));
    }
}
