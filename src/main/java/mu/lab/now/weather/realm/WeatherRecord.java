/*
 * Realm-stored weather snapshot keyed by a string id, linking a six-day CityWeather forecast,
 * today's readings, a PM2.5 reading, a base weekday and a timestamp. WeatherPlugin reads the first
 * record of a query and copies timestamp into WeatherInfo.updateTime.
 */
package mu.lab.now.weather.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class WeatherRecord extends RealmObject {
    @PrimaryKey
    private String id;

    private CityWeather predication;

    private WeatherToday today;

    private WeatherPM25 pm25;

    /**
     * Used as the first forecast day's weekday; WeatherPlugin adds 0 to 5 to it and wraps modulo
     * 7.
     */
    private int weekday;

    private long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CityWeather getPredication() {
        return predication;
    }

    public void setPredication(CityWeather predication) {
        this.predication = predication;
    }

    public WeatherToday getToday() {
        return today;
    }

    public void setToday(WeatherToday today) {
        this.today = today;
    }

    public WeatherPM25 getPm25() {
        return pm25;
    }

    public void setPm25(WeatherPM25 pm25) {
        this.pm25 = pm25;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
