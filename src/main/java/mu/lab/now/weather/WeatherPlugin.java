/*
 * Keeps a single weather card in the plugin feed, built from stored WeatherRecord results. The
 * constructor subscribes the plugin to WeatherRepository.loadCachedWeather and registers it with
 * the manager's scheduler. The Runnable from createTask subscribes to
 * WeatherRepository.fetchWeather. Each result list that reaches onNext goes to updateWeather,
 * which copies the first record's current readings, six-day forecast and weekdays into one shared
 * WeatherInfo, adds it to the manager on the first update and asks the manager to refresh on later
 * ones.
 */
package mu.lab.now.weather;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.common.primitives.Ints;

import io.realm.RealmResults;

import java.util.List;
import java.util.concurrent.TimeUnit;

import mu.lab.log.Logger;
import mu.lab.now.R;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.plugin.Plugin;
import mu.lab.now.plugin.PluginManager;
import mu.lab.now.plugin.PluginViewHolder;
import mu.lab.now.weather.realm.CityWeather;
import mu.lab.now.weather.realm.WeatherGroup;
import mu.lab.now.weather.realm.WeatherPM25;
import mu.lab.now.weather.realm.WeatherRecord;
import mu.lab.now.weather.realm.WeatherToday;
import mu.lab.realm.query.RealmExecutor;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class WeatherPlugin extends Plugin implements Observer {
    private static final String TAG = WeatherPlugin.class.getCanonicalName();
    private WeatherInfo weatherInfo = null;

    public WeatherPlugin(PluginManager manager) {
        super(manager);
        // The plugin itself is the Observer: emitted results go through onNext to updateWeather,
        // and onError only logs errors.
        WeatherRepository.loadCachedWeather().subscribe(this);

        // Repeats every 20 minutes.
        manager.schedule(this, 0, 0, TimeUnit.MINUTES.toMillis(20));
    }

    @Override
    public PluginViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout parameters and the card view
        // is not added to it here.
        return new WeatherViewHolder(inflater.inflate(R.layout.card_weather_now, parent, false));
    }

    @Nullable
    @Override
    public Runnable createTask(int taskId) {
        // Each run starts a new subscription to fetchWeather.
        return new Runnable() {
            @Override
            public void run() {
                WeatherRepository.fetchWeather().subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {
                        handleResult(aVoid);
                    }

                    public void handleResult(Void aVoid) {

                    }
                });
            }
        };
    }



    @Override
    public void onNext(Object o) {
        // The cast is unchecked, so an emitted item that is not a RealmResults of WeatherRecord
        // fails here with ClassCastException.
        updateWeather((RealmResults<WeatherRecord>) o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Logger.error(TAG, e.getMessage(), e);
    }

    /**
     * Only the first record is used. An empty result changes nothing and makes no manager call,
     * but the Realm release at the end still runs.
     */
    public void updateWeather(RealmResults<WeatherRecord> records) {
        Logger.debug(TAG, "onNext");

        if (records.size() > 0) {
            WeatherRecord item = records.get(0);
            boolean notify = false;
            // The first non-empty update creates the card and adds it to the manager once; later
            // updates overwrite the same WeatherInfo in place and only trigger a refresh.
            if (weatherInfo == null) {
                weatherInfo = new WeatherInfo(this);
            } else {
                notify = true;
            }
            WeatherToday today = item.getToday();
            weatherInfo.temperature = today.getTemp();
            weatherInfo.humidity = today.getSD();
            weatherInfo.windSpeed = today.getWS();
            WeatherPM25 pm25 = item.getPm25();
            weatherInfo.airQuality = Integer.toString(pm25.getPm25());

            CityWeather forecast = item.getPredication();

            // Each WeatherGroup's weather index is used as an ordinal into this array, so it must
            // lie between 0 and values().length - 1 or the lookup throws
            // ArrayIndexOutOfBoundsException.
            final WeatherCondition[] conditions = WeatherCondition.values();

            // The phase is read again on each update, so the icons follow day and night.
            weatherInfo.dayPhase = TermCalendar.getDayPeriod();
            // One daytime flag serves all six days, so every forecast icon follows the current
            // phase, not the phase of its own day.
            final boolean daytime = weatherInfo.dayPhase == TermCalendar.DayPeriod.DAYTIME;
            WeatherCondition[] conditionArray = new WeatherCondition[6];
            // just emits day1 to day6 in order, so every list built below keeps that order and
            // index i of each array refers to the same day. A null day fails in the maps below.
            Observable<WeatherGroup> dayObservable = Observable.just(forecast.getDay1(), forecast.getDay2(), forecast.getDay3(),
                    forecast.getDay4(), forecast.getDay5(), forecast.getDay6());

            List<WeatherCondition> dayConditions = dayObservable.map(new Func1<WeatherGroup, WeatherCondition>() {
                @Override
                public WeatherCondition call(WeatherGroup weatherGroup) {
                    return conditions[weatherGroup.getWeatherIndex()];
                }
            }).toList().toBlocking().single();
            // Six days in and six conditions out, so the list fills conditionArray exactly. It is
            // subscribed again for each map below and replays the same six values.
            Observable<WeatherCondition> conditionObservable = Observable.from(dayConditions.toArray(conditionArray));


            weatherInfo.phaseIcons = Ints.toArray(conditionObservable.map(new Func1<WeatherCondition, Integer>() {
                @Override
                public Integer call(WeatherCondition weatherCondition) {
                    return weatherCondition.getIconRes(daytime);
                }
            }).toList().toBlocking().single());

            weatherInfo.names = Ints.toArray(conditionObservable.map(new Func1<WeatherCondition, Integer>() {
                @Override
                public Integer call(WeatherCondition weatherCondition) {
                    return weatherCondition.getNameRes();
                }
            }).toList().toBlocking().single());

            // Both arrays are sized 6 first, so List.toArray fills them in place instead of
            // allocating new ones.
            weatherInfo.lowTemps = new String[6];
            dayObservable.map(new Func1<WeatherGroup, String>() {
                @Override
                public String call(WeatherGroup weatherGroup) {
                    return weatherGroup.getLowTemper();
                }
            }).toList().toBlocking().single().toArray(weatherInfo.lowTemps);
            weatherInfo.highTemps = new String[6];
            dayObservable.map(new Func1<WeatherGroup, String>() {
                @Override
                public String call(WeatherGroup weatherGroup) {
                    return weatherGroup.getHighTemper();
                }
            }).toList().toBlocking().single().toArray(weatherInfo.highTemps);

            int weekday = item.getWeekday();
            int[] weekdays = new int[6];
            for (int i = 0; i < 6; i++) {
                // Counts forward from the record's weekday and wraps modulo 7, e.g. a base of 5
                // gives 5, 6, 0, 1, 2, 3.
                weekdays[i] = (weekday + i) % 7;
            }
            weatherInfo.weekdays = weekdays;

            weatherInfo.updateTime = item.getTimestamp();

            if (notify) {
                manager.refresh();
            } else {
                manager.addItem(weatherInfo);
            }
        }

        // Runs after every update, empty or not; any exception from release is swallowed so it
        // never reaches the caller.
        try {
            RealmExecutor.release();
        } catch (Exception ignored) {
        }
    }
}
