/*
 * Realm-stored forecast for one city, keyed by cityid, holding a city name, a date and six
 * WeatherGroup slots, day1 through day6, each with its own getter and setter. WeatherPlugin reads
 * the six slots in order to build its forecast arrays, so every slot must be set before a record
 * reaches it.
 */
package mu.lab.now.weather.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CityWeather extends RealmObject {
    private String city;

    private Date date;

    @PrimaryKey
    private long cityid;

    private WeatherGroup day1;

    private WeatherGroup day2;

    private WeatherGroup day3;

    private WeatherGroup day4;

    private WeatherGroup day5;

    private WeatherGroup day6;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getCityid() {
        return cityid;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public WeatherGroup getDay1() {
        return day1;
    }

    public void setDay1(WeatherGroup day1) {
        this.day1 = day1;
    }

    public WeatherGroup getDay2() {
        return day2;
    }

    public void setDay2(WeatherGroup day2) {
        this.day2 = day2;
    }

    public WeatherGroup getDay3() {
        return day3;
    }

    public void setDay3(WeatherGroup day3) {
        this.day3 = day3;
    }

    public WeatherGroup getDay4() {
        return day4;
    }

    public void setDay4(WeatherGroup day4) {
        this.day4 = day4;
    }

    public WeatherGroup getDay5() {
        return day5;
    }

    public void setDay5(WeatherGroup day5) {
        this.day5 = day5;
    }

    public WeatherGroup getDay6() {
        return day6;
    }

    public void setDay6(WeatherGroup day6) {
        this.day6 = day6;
    }
}
