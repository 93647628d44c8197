/*
 * Fetches Beijing weather from three HTTP endpoints, reshapes it into JSON that Realm can import,
 * and caches it as one WeatherRecord per city id. fetchWeather hands the output of
 * fetchMergedWeather to saveWeather. fetchMergedWeather zips today's conditions, the multi-day
 * forecast and an averaged PM2.5 reading into one object with a timestamp. saveWeather then writes
 * the parts, plus a record linking them, in one Realm action. Each fetch downloads synchronously
 * inside an Rx map, turns IOException and parse errors into stream errors through
 * OnErrorThrowable, and rewrites date strings to epoch milliseconds before import.
 */
package mu.lab.now.weather;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.log.Logger;
import mu.lab.now.network.TermCalendar;
import mu.lab.now.weather.realm.CityWeather;
import mu.lab.now.weather.realm.WeatherPM25;
import mu.lab.now.weather.realm.WeatherRecord;
import mu.lab.now.weather.realm.WeatherToday;
import mu.lab.thulib.HttpClientHolder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * Repository for fetching and caching weather information.
 */
public class WeatherRepository {

    private static final String LOG_TAG = WeatherRepository.class.getCanonicalName();

    /**
     * Stations for recording PM2.5
     */
    public static final String[] MONITOR_STATIONS = {
            "Haidian Wanliu",
            "Xizhimen N St",
            "Chaoyang Olympic Sports Center"
    };

    /**
     * Returns every stored WeatherRecord, unfiltered and unsorted, through RealmExecutor. It never
     * touches the network, so it reflects only what saveWeather last wrote.
     */
    @NonNull
    public static Observable<RealmResults<WeatherRecord>> loadCachedWeather() {
        return RealmExecutor.query(new RealmResultsQuery<WeatherRecord>() {
            @Override
            public RealmResults<WeatherRecord> query(Realm realm) {
                return realm.where(WeatherRecord.class).findAll();
            }
        }, WeatherRecord.class);
    }

    /**
     * Nothing is downloaded until the returned Observable is subscribed, because each fetch starts
     * from Observable.just and does its work inside map. A failure in any of the three downloads
     * or in the save ends the stream with an error.
     */
    @NonNull
    public static Observable<Void> fetchWeather() {
        return saveWeather(fetchMergedWeather());
    }

    /**
     * Expects the merged object built by fetchMergedWeather, with its four keys today,
     * predication, pm25 and timestamp.
     */
    @NonNull
    protected static Observable<Void> saveWeather(Observable<JSONObject> mergedWeather) {
        return mergedWeather.flatMap(new Func1<JSONObject, Observable<Void>>() {
            @Override
            public Observable<Void> call(JSONObject result) {
                // All JSON reads happen here, before the Realm action, so a missing key fails the
                // stream before anything is written.
                try {
                    final JSONObject today = result.getJSONObject("today");
                    final JSONObject predication = result.getJSONObject("predication");
                    final JSONObject pm25 = result.getJSONObject("pm25");
                    final long timestamp = result.getLong("timestamp");
                    // The city id from today's data becomes the record's id, so a later fetch for
                    // the same city goes through copyToRealmOrUpdate with that same id.
                    final String cityId = today.getString("cityid");
                    // The weekday comes from TermCalendar at save time, not from the fetched date.
                    final int weekday = TermCalendar.getDayOfWeek();

                    return RealmExecutor.execute(new RealmAction() {
                        @Override
                        public void execute(Realm realm) {
                            // Each part is created or updated from its JSON before the
                            // WeatherRecord linking them is built, all within the same
                            // RealmAction.
                            final WeatherToday currentWeather = realm.createOrUpdateObjectFromJson(WeatherToday.class, today);
                            final CityWeather futureWeather = realm.createOrUpdateObjectFromJson(CityWeather.class, predication);
                            final WeatherPM25 airQuality = realm.createOrUpdateObjectFromJson(WeatherPM25.class, pm25);

                            final WeatherRecord record = new WeatherRecord();
                            record.setId(cityId);
                            record.setToday(currentWeather);
                            record.setPredication(futureWeather);
                            record.setPm25(airQuality);
                            record.setWeekday(weekday);
                            record.setTimestamp(timestamp);

                            realm.copyToRealmOrUpdate(record);
                        }
                    }, WeatherRecord.class);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, e.getMessage(), e);
                    // OnErrorThrowable lets the checked exception leave call() and reach
                    // subscribers as onError.
                    throw OnErrorThrowable.from(e);
                }
            }
        });
    }

    @NonNull
    protected static Observable<JSONObject> fetchMergedWeather() {
        // zip emits only once all three sources have each produced a value. An error from any of
        // them fails the merged stream, so saveWeather runs only when today, forecast and PM2.5
        // all succeed.
        return Observable.zip(fetchToday(), fetchPredication(), fetchPm25(), new Func3<JSONObject, JSONObject, JSONObject, JSONObject>() {
            @Override
            public JSONObject call(JSONObject today, JSONObject predication, JSONObject pm25) {
                JSONObject result = new JSONObject();
                try {
                    result.put("today", today);
                    result.put("predication", predication);
                    result.put("pm25", pm25);
                    // The timestamp is the device clock at merge time, not a time taken from any
                    // of the responses.
                    result.put("timestamp", System.currentTimeMillis());
                    return result;
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, e.getMessage(), e);
                    throw OnErrorThrowable.from(e);
                }

            }
        });
    }

    @NonNull
    protected static Observable<JSONObject> fetchPm25() {
        // The blocking download runs on whichever thread subscribes, since no scheduler is set
        // here.
        return Observable.just("http://aqicn.org/aqicn/json/android/beijing/json").map(new Func1<String, JSONObject>() {
            @Override
            public JSONObject call(String input) {
                String responseBody;
                try {
                    responseBody = downloadBody(input);
                } catch (IOException e) {
                    Logger.error(LOG_TAG, e.getMessage(), e);
                    throw OnErrorThrowable.from(e);
                }

                try {
                    final JSONObject response = new JSONObject(responseBody);
                    // Only the nearest array of monitors is read; averagePm25 keeps just the
                    // entries whose name is in MONITOR_STATIONS.
                    JSONArray monitors = response.getJSONArray("nearest");
                    return averagePm25(monitors);
                } catch (JSONException e) {
                    Logger.error(LOG_TAG, "parse pm2.5 failed, reason:\n" + e.getMessage() + "\ndata:\n" + responseBody, e);
                    throw OnErrorThrowable.from(e);
                }
            }
        });
    }

    /**
     * Builds the pm25 JSON later imported as WeatherPM25: a fixed city of beijing plus the integer
     * mean of the v readings from stations listed in MONITOR_STATIONS, skipping all others.
     * Division truncates, so readings 80, 95 and 101 give 276 / 3 = 92.
     */
    @NonNull
    protected static JSONObject averagePm25(JSONArray monitors) throws JSONException {
        JSONObject pm25 = new JSONObject();
        pm25.put("city", "beijing");

        int total = 0;
        int numberOfStations = 0;
        for (int i = 0; i < monitors.length(); i++) {
            final JSONObject station = monitors.getJSONObject(i);
            final String name = station.getString("nlo");
            if (isMonitorStation(name)) {
                numberOfStations++;
                // The reading is fetched as a string and parsed, so each matching station's v must
                // hold an integer in text form.
                total += Integer.parseInt(monitors.getJSONObject(i).getString("v"));
            }
        }
        // With no listed station in the response no average exists, and throwing JSONException
        // sends this case down the same parse-error path as malformed JSON.
        if (0 == numberOfStations) {
            throw new JSONException("Location not found.");
        }

        total /= numberOfStations;
        pm25.put("pm25", total);
        return pm25;
    }

    /**
     * Exact, case-sensitive comparison against each configured name, stopping at the first match.
     */
    protected static boolean isMonitorStation(String name) {
        boolean result = false;
        for (String station: MONITOR_STATIONS) {
            if (name.equals(station)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @NonNull
    protected static Observable<JSONObject> fetchPredication() {
        // Same endpoint as fetchToday with a different weatherType parameter; this response is
        // read as the multi-day forecast.
        return Observable.just("http://weather.51wnl.com/weatherinfo/GetMoreWeather?cityCode=101010100&weatherType=0")
                .map(new Func1<String, JSONObject>() {
                    @Override
                    public JSONObject call(String input) {
                        String responseBody;
                        try {
                            responseBody = downloadBody(input);
                        } catch (IOException e) {
                            Logger.error(LOG_TAG, e.getMessage(), e);
                            throw OnErrorThrowable.from(e);
                        }

                        try {
                            final JSONObject response = new JSONObject(responseBody);
                            JSONObject weatherInfo = response.getJSONObject("weatherinfo");
                            return parsePredication(weatherInfo);
                        } catch (JSONException | ParseException e) {
                            Logger.error(LOG_TAG, "parse predication weather failed, reason:\n" + e.getMessage() + "\ndata:\n" + responseBody, e);
                            throw OnErrorThrowable.from(e);
                        }
                    }
                });
    }

    /**
     * Rewrites the forecast's weatherinfo in place and returns the same object. date_y is parsed
     * into a date field in epoch milliseconds. temp1..temp6 together with weather1..weather6
     * become day1..day6 objects carrying highTemper, lowTemper, weatherIndex and position.
     */
    @NonNull
    protected static JSONObject parsePredication(JSONObject weatherInfo) throws ParseException, JSONException {
        // parse date
        final String dateText = weatherInfo.getString("date_y");
        // The pattern treats the three CJK characters as literal separators between year, month
        // and day. With no zone in the pattern, the date is read in the device's default time zone
        // as midnight of that day.
        DateFormat format = new SimpleDateFormat("yyyy'年'MM'月'dd'日'", Locale.CHINA);
        long timestamp = format.parse(dateText).getTime();
        weatherInfo.put("date", timestamp);
        // parse temperature and weather icon index
        for (int i = 1; i <= 6; i++) {
            String temperatureIndex = "temp" + i;
            String weatherTypeIndex = "weather" + i;
            String[] temperatureRange = parseTemperatureRange(weatherInfo, temperatureIndex);
            final int weatherType = parseWeatherType(weatherInfo, weatherTypeIndex);
            JSONObject info = new JSONObject();
            // The order of the two numbers isn't relied on, because max and min choose high and
            // low: "3℃~-5℃" becomes ["3","-5"], giving highTemper 3 and lowTemper -5.
            int first = Integer.parseInt(temperatureRange[0]);
            int second = Integer.parseInt(temperatureRange[1]);
            info.put("highTemper", Math.max(first, second));
            info.put("lowTemper", Math.min(first, second));
            info.put("weatherIndex", weatherType);
            // position keeps the 1-based day number taken from the source keys.
            info.put("position", i);
            weatherInfo.put("day" + i, info);
        }
        return weatherInfo;
    }

    @NonNull
    protected static Observable<JSONObject> fetchToday() {
        // weatherType=1 on the same endpoint is read as the current conditions.
        return Observable.just("http://weather.51wnl.com/weatherinfo/GetMoreWeather?cityCode=101010100&weatherType=1")
                .map(new Func1<String, JSONObject>() {
                    @Override
                    public JSONObject call(String input) {
                        String responseBody;
                        try {
                            responseBody = downloadBody(input);
                        } catch (IOException e) {
                            Logger.error(LOG_TAG, e.getMessage(), e);
                            throw OnErrorThrowable.from(e);
                        }

                        try {
                            final JSONObject response = new JSONObject(responseBody);
                            JSONObject weatherInfo = response.getJSONObject("weatherinfo");
                            return parseToday(weatherInfo);
                        } catch (JSONException | ParseException e) {
                            Logger.error(LOG_TAG, "parse today weather failed, reason:\n" + e.getMessage() + "\ndata:\n" + responseBody, e);
                            throw OnErrorThrowable.from(e);
                        }
                    }
                });
    }

    /**
     * Replaces the time string with its epoch milliseconds in place and returns the same object;
     * every other field passes unchanged to the WeatherToday import.
     */
    @NonNull
    protected static JSONObject parseToday(JSONObject weatherInfo) throws ParseException, JSONException {
        // parse time
        final String timeStr = weatherInfo.getString("time");
        // A fixed locale keeps parsing independent of the device's locale; with no zone in the
        // pattern, the time is read in the default time zone.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        weatherInfo.put("time", format.parse(timeStr).getTime());
        return weatherInfo;
    }

    /**
     * Performs a blocking GET with the shared client from HttpClientHolder and reads the whole
     * body as a string. The HTTP status is not examined, so a non-JSON error body surfaces later
     * as a JSONException in the caller.
     */
    private static String downloadBody(String url) throws IOException {
        final OkHttpClient client = HttpClientHolder.getClient();
        HttpUrl httpUrl = HttpUrl.parse(url);
        Request request = new Request.Builder().url(httpUrl).get().build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Classifies a free-text weather description into a WeatherCondition and returns its ordinal,
     * which is stored as weatherIndex. SUNNY is the fallback in three cases: a missing key, a
     * combined description matching none of the five pairs, and text containing no keyword.
     */
    private static int parseWeatherType(JSONObject weatherInfo, String typeName) {
        WeatherCondition weatherCondition = WeatherCondition.SUNNY;
        try {
            String type = weatherInfo.getString(typeName);
            // This literal is tested before everything else, so a description containing it maps
            // to SLEET even when it also contains other markers.
            if (matchesPattern(type, "雨夹雪")) {
                weatherCondition = WeatherCondition.SLEET;
            } else if (matchesPattern(type, "转")) {
                if (matchesPattern(type, WeatherKeyword.Sunny.getLabel())
                        && matchesPattern(type, WeatherKeyword.Cloud.getLabel())) {
                    weatherCondition = WeatherCondition.SUN_AND_CLOUDY;
                } else if (matchesPattern(type, WeatherKeyword.Sunny.getLabel())
                        && matchesPattern(type, WeatherKeyword.Rain.getLabel())) {
                    weatherCondition = WeatherCondition.SUN_AND_RAIN;
                } else if (matchesPattern(type, WeatherKeyword.Sunny.getLabel())
                        && matchesPattern(type, WeatherKeyword.Snow.getLabel())) {
                    weatherCondition = WeatherCondition.SUN_AND_SNOW;
                } else if (matchesPattern(type, WeatherKeyword.Cloud.getLabel())
                        && matchesPattern(type, WeatherKeyword.Rain.getLabel())) {
                    weatherCondition = WeatherCondition.CLOUDY_AND_RAIN;
                } else if (matchesPattern(type, WeatherKeyword.Cloud.getLabel())
                        && matchesPattern(type, WeatherKeyword.Snow.getLabel())) {
                    weatherCondition = WeatherCondition.CLOUDY_AND_SNOW;
                }
            } else {
                // The index is the position in WeatherKeyword.values() of the first label found,
                // so these case numbers depend on that enum's declaration order. -1, meaning no
                // label, falls through to default.
                int keywordIndex = findKeywordIndex(type);
                switch (keywordIndex) {
                    case 0:
                        weatherCondition = WeatherCondition.SUNNY;
                        break;
                    case 1:
                        weatherCondition = WeatherCondition.THUNDERSTORM;
                        break;
                    case 2:
                        weatherCondition = WeatherCondition.SHOWER;
                        break;
                    case 3:
                        // Intensity markers are checked in this order and the first one present
                        // decides; text with none of them gets MID_RAIN.
                        if (matchesPattern(type, "暴")) {
                            weatherCondition = WeatherCondition.RAIN_STORM;
                        } else if (matchesPattern(type, "小")) {
                            weatherCondition = WeatherCondition.LIGHT_RAIN;
                        } else if (matchesPattern(type, "中")) {
                            weatherCondition = WeatherCondition.MID_RAIN;
                        } else if (matchesPattern(type, "大")) {
                            weatherCondition = WeatherCondition.HEAVY_RAIN;
                        } else {
                            weatherCondition = WeatherCondition.MID_RAIN;
                        }
                        break;
                    case 4:
                        // Same marker order as the rain case, choosing BLIZZARD, LIGHT_SNOW,
                        // MID_SNOW or HEAVY_SNOW, with MID_SNOW when no marker is present.
                        if (matchesPattern(type, "暴")) {
                            weatherCondition = WeatherCondition.BLIZZARD;
                        } else if (matchesPattern(type, "小")) {
                            weatherCondition = WeatherCondition.LIGHT_SNOW;
                        } else if (matchesPattern(type, "中")) {
                            weatherCondition = WeatherCondition.MID_SNOW;
                        } else if (matchesPattern(type, "大")) {
                            weatherCondition = WeatherCondition.HEAVY_SNOW;
                        } else {
                            weatherCondition = WeatherCondition.MID_SNOW;
                        }
                        break;
                    case 5:
                        // Only the first marker changes the result; both the second marker and its
                        // absence give PARTLY_CLOUDY.
                        if (matchesPattern(type, "少")) {
                            weatherCondition = WeatherCondition.LIGHT_CLOUDY;
                        } else if (matchesPattern(type, "多")) {
                            weatherCondition = WeatherCondition.PARTLY_CLOUDY;
                        } else {
                            weatherCondition = WeatherCondition.PARTLY_CLOUDY;
                        }
                        break;
                    case 6:
                        weatherCondition = WeatherCondition.FOG;
                        break;
                    case 7:
                        weatherCondition = WeatherCondition.HAZE;
                        break;
                    case 8:
                        weatherCondition = WeatherCondition.CLOUDY;
                        break;
                    case 9:
                        weatherCondition = WeatherCondition.HAIL;
                        break;
                    default:
                        weatherCondition = WeatherCondition.SUNNY;
                        break;
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e.getMessage(), e);
        }
        return weatherCondition.ordinal();
    }

    /**
     * The label is compiled as a regular expression on every call, and find() succeeds on a match
     * anywhere in the text. This works as a substring test as long as the label has no regex
     * metacharacters.
     */
    private static boolean matchesPattern(String type, String pattern) {
        return Pattern.compile(pattern).matcher(type).find();
    }

    /**
     * Scans WeatherKeyword in declaration order and returns the first matching index, so when a
     * description holds several labels the earlier-declared one wins. Returns -1 when none match.
     */
    private static int findKeywordIndex(String type) {
        final WeatherKeyword[] keywords = WeatherKeyword.values();
        int i = 0;
        for (; i != keywords.length; ++i) {
            if (matchesPattern(type, keywords[i].getLabel())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the two numbers of a range such as "3℃~-5℃" as strings, after removing the Celsius
     * sign and splitting on the tilde. A missing key, an empty value or anything that doesn't
     * split into exactly two parts yields {"N/A","N/A"}. For example, "3℃~" gives one part,
     * because split drops trailing empty strings.
     */
    private static String[] parseTemperatureRange(JSONObject weatherInfo, String tempName) {
        String[] temperatureRange = {"N/A", "N/A"};
        try {
            String temperature = weatherInfo.getString(tempName);
            if (!TextUtils.isEmpty(temperature)) {
                String[] parts = temperature.replace("℃", "").split("~");
                if (parts.length == 2) {
                    return parts;
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, e.getMessage(), e);
        }
        return temperatureRange;
    }
}
