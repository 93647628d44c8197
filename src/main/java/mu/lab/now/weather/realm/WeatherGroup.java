/*
 * Realm model of one forecast day: low and high temperature as text, a weather index, and the
 * position that is its primary key, so each position holds at most one stored day.
 */
package mu.lab.now.weather.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One forecast day, keyed by its position 1 to 6.
 */
public class WeatherGroup extends RealmObject {
    /**
     * Temperatures are stored as strings, so comparing or averaging them needs parsing first.
     */
    private String lowTemper;
    private String highTemper;
    private int weatherIndex;
    @PrimaryKey
    private int position;

    public String getLowTemper() {
        return lowTemper;
    }

    public void setLowTemper(String lowTemper) {
        this.lowTemper = lowTemper;
    }

    public String getHighTemper() {
        return highTemper;
    }

    public void setHighTemper(String highTemper) {
        this.highTemper = highTemper;
    }

    public int getWeatherIndex() {
        return weatherIndex;
    }

    public void setWeatherIndex(int weatherIndex) {
        this.weatherIndex = weatherIndex;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
