/*
 * Fetches library area counts and weekly classroom schedules over HTTP and keeps the parsed
 * results in memory. fetchLibraryStatus and fetchClassrooms build cold observables that, on
 * subscription, download with the injected OkHttpClient, parse through StatusParser, store the
 * result as a ready observable in the cache fields, and retry on failure. getLibraryStatus and
 * getClassrooms are the entry points: they return the cached observable unless asked to clear it,
 * and otherwise start a new fetch wrapped with cache() so all subscribers of that observable share
 * one request. httpClient must be injected before any request runs.
 */
package mu.lab.thulib.status;

import android.util.SparseArray;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.LibraryStatus;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class StudyRoomApi {
    private static final String TAG = StudyRoomApi.class.getCanonicalName();
    @Inject
    @Named("default")
    OkHttpClient httpClient;

    /**
     * Null until a library fetch has succeeded; then an observable that replays the last parsed
     * list.
     */
    private volatile Observable<List<LibraryStatus>> cachedLibraryStatus;
    /**
     * Maps week number to the replay observable of that week's schedules; the map is replaced
     * rather than changed in place, so readers see a whole map.
     */
    private volatile SparseArray<Observable<List<BuildingSchedule>>> cachedClassrooms = new SparseArray<>();

    @Inject
    public StudyRoomApi() {}

    HttpUrl libraryUrl() {
        return new HttpUrl.Builder().scheme("http").host("api.studyroom.example").addPathSegment("library").build();
    }

    HttpUrl classroomUrl(int week) {
        return new HttpUrl.Builder().scheme("http").host("api.studyroom.example")
                .addPathSegment("classroom")
                .addQueryParameter("weeknumber", String.valueOf(week))
                .build();
    }

    /**
     * Runs the request synchronously on the calling thread and returns the body text whatever the
     * status code; a body that is not a JSON object ends as an empty list in the parser.
     */
    String fetch(HttpUrl url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Response response = httpClient.newCall(request).execute();
        return response.body().string();
    }

    protected Observable<List<LibraryStatus>> fetchLibraryStatus(final int retry) {
        return Observable.just(libraryUrl()).map(new Func1<HttpUrl, List<LibraryStatus> >() {
            @Override
            public List<LibraryStatus> call(HttpUrl httpUrl) {
                return fetchAndParse(httpUrl);
            }

            public List<LibraryStatus> fetchAndParse(HttpUrl httpUrl) {
                String jsonData;
                try {
                    jsonData = fetch(httpUrl);
                } catch (IOException e) {
                    // Wrapping the IOException lets it leave map as an onError, which retry
                    // answers by subscribing again.
                    throw OnErrorThrowable.from(e);
                }
                List<LibraryStatus> statuses = StatusParser.parseLibraryStatus(jsonData);
                // Replaces the cache with this result even when the list is empty.
                cachedLibraryStatus = Observable.just(statuses);
                return statuses;
            }
        }).retry(retry);
    }

    protected Observable<List<BuildingSchedule>> fetchClassrooms(final int week, final int retry) {
        return Observable.just(classroomUrl(week)).map(new Func1<HttpUrl, List<BuildingSchedule>>() {
            @Override
            public List<BuildingSchedule> call(HttpUrl httpUrl) {
                return fetchAndParse(httpUrl);
            }

            public List<BuildingSchedule> fetchAndParse(HttpUrl httpUrl) {
                String jsonData;
                try {
                    jsonData = fetch(httpUrl);
                } catch (IOException e) {
                    throw OnErrorThrowable.from(e);
                }
                List<BuildingSchedule> schedules = StatusParser.parseClassrooms(jsonData, week);
                // Readers take the field without the lock, so a copy is filled and then published.
                synchronized (StudyRoomApi.class) {
                    SparseArray<Observable<List<BuildingSchedule>>> classrooms = cachedClassrooms.clone();
                    classrooms.put(week, Observable.just(schedules));
                    cachedClassrooms = classrooms;
                }
                return schedules;
            }
        }).retry(retry);
    }

    Observable<List<LibraryStatus>> getLibraryStatus(int retry, boolean clearCache) {
        Observable<List<LibraryStatus>> observable = cachedLibraryStatus;
        if (clearCache) {
            // A cleared cache always starts a new request; the field is updated by fetchAndParse
            // once that request succeeds, not here.
            observable = fetchLibraryStatus(retry).cache();
        } else if (observable == null) {
            // Checked again under the lock so a fetch that finished meanwhile is reused.
            synchronized (StudyRoomApi.class) {
                observable = cachedLibraryStatus;
                if (observable == null) {
                    observable = fetchLibraryStatus(retry).cache();
                }
            }
       }
        return observable;
    }

    Observable<List<BuildingSchedule>> getClassrooms(int week, int retry, boolean clearCache) {
        // Read without the lock; the field always holds a whole published map, so this sees either
        // the old map or the new one.
        Observable<List<BuildingSchedule>> observable = cachedClassrooms.get(week);
        if (clearCache) {
            observable = fetchClassrooms(week, retry).cache();
        } else if (observable == null) {
            synchronized (StudyRoomApi.class) {
                observable = cachedClassrooms.get(week);
                if (observable == null) {
                    observable = fetchClassrooms(week, retry).cache();
                }
            }
        }
        return observable;
    }
}
