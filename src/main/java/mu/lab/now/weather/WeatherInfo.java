package mu.lab.now.weather;

import java.util.ArrayList;
import java.util.List;

import mu.lab.now.network.TermCalendar;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginItem;
import mu.lab.now.plugin.PluginTask;

/**
 * Fields stay "N/A" or null until WeatherPlugin.updateWeather fills them. dayPhase is read at
 * construction and again on each update.
 */
public class WeatherInfo extends PluginItem {
    List<WeatherCondition> forecast = new ArrayList<>();
    String temperature = "N/A";
    String windSpeed = "N/A";
    String humidity = "N/A";
    String airQuality = "N/A";
    int[] phaseIcons;
    int[] names;
    String[] highTemps;
    String[] lowTemps;
    int[] weekdays;
    long updateTime;
    TermCalendar.DayPeriod dayPhase;

    public WeatherInfo(Plugin plugin) {
        super(plugin, new PluginTask(PluginTask.Priority.HIGH, System.currentTimeMillis()));
        // Six entries, one per forecast day.
        for (int i = 0; i != 6; ++i) {
            forecast.add(WeatherCondition.SUNNY);
        }
        dayPhase = TermCalendar.getDayPeriod();
    }
}
