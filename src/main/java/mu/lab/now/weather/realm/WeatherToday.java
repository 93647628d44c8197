/*
 * Realm model of the current weather for one city: the city name and numeric id, temperature as
 * text, several short-named text and int fields, the observation time, a radar flag with its text,
 * and two more text fields. The id, not the name, is the primary key, so two rows may share a city
 * name but never an id.
 */
package mu.lab.now.weather.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * Today's weather of one city, keyed by city id.
 */
public class WeatherToday extends RealmObject {
    private String city;
    @PrimaryKey
    private long cityid;
    private String temp;
    /**
     * These fields and their accessors keep their capitalised names as they stand, so the Realm
     * column names and getter names match them exactly.
     */
    private String WD;
    private String WS;
    private String SD;
    private int WSE;
    private Date time;
    /**
     * An int flag rather than a boolean; the code that reads it decides which values mean yes.
     */
    private int isRadar;
    private String Radar;
    private String njd;
    private String qy;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCityid() {
        return cityid;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWD() {
        return WD;
    }

    public void setWD(String WD) {
        this.WD = WD;
    }

    public String getWS() {
        return WS;
    }

    public void setWS(String WS) {
        this.WS = WS;
    }

    public String getSD() {
        return SD;
    }

    public void setSD(String SD) {
        this.SD = SD;
    }

    public int getWSE() {
        return WSE;
    }

    public void setWSE(int WSE) {
        this.WSE = WSE;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public int getIsRadar() {
        return isRadar;
    }

    public void setIsRadar(int isRadar) {
        this.isRadar = isRadar;
    }

    public String getRadar() {
        return Radar;
    }

    public void setRadar(String Radar) {
        this.Radar = Radar;
    }

    public String getNjd() {
        return njd;
    }

    public void setNjd(String njd) {
        this.njd = njd;
    }

    public String getQy() {
        return qy;
    }

    public void setQy(String qy) {
        this.qy = qy;
    }
}
