/*
 * Realm model of one city's PM2.5 reading; the city name is the primary key, so each city has at
 * most one stored reading.
 */
package mu.lab.now.weather.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Air quality of one city, keyed by city.
 */
public class WeatherPM25 extends RealmObject {
    @PrimaryKey
    private String city;
    private int pm25;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPm25() {
        return pm25;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }
}
