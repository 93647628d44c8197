/*
 * Groups the five weather RealmObject classes into one Realm schema module.
 */
package mu.lab.now.weather.realm;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        WeatherRecord.class,
        WeatherToday.class,
        CityWeather.class,
        WeatherGroup.class,
        WeatherPM25.class
})
public class WeatherModule {
}
