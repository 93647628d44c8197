/*
 * Downloads a signed-in user's grade page and turns it into course records, exposed as an RxJava
 * stream. getRecords maps each User from the injected Authenticator through loadCourseData, which
 * picks the undergraduate or graduate page, fetches it with the injected OkHttpClient, stores the
 * raw HTML in RawStore and parses it with GpaHtmlParser. Both injected fields must be set before
 * getRecords is subscribed.
 */
package mu.lab.thulib.gpa;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.log.Logger;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.raw.RawStore;
import mu.lab.thulib.raw.entity.RawGpa;
import mu.lab.thulib.debug.ResponseUtil;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class GpaFetcher {
    private static final String TAG = GpaFetcher.class.getCanonicalName();

    /**
     * Client bound under the "default" name; loadCourseData uses it for one blocking GET per
     * attempt.
     */
    @Inject @Named("default") OkHttpClient httpClient;
    @Inject Authenticator authSession;

    @Inject public GpaFetcher() {}

    /**
     * @param isGraduate Whether to get the undergraduate gpa or graduate.
     * @return The URL for getting gpa.
     */
    protected static HttpUrl buildUrl(boolean isGraduate) {
        // Build the URL
        String url = isGraduate ? "http://zhjw.cic.tsinghua.edu.cn/cj.cjCjbAll.do?m=yjs_yxkccj"
                : "http://zhjw.cic.tsinghua.edu.cn/cj.cjCjbAll.do?m=bks_yxkccj";

        return HttpUrl.parse(url);
    }

    protected List<Record> loadCourseData(User user) throws IOException {
        // Decide if it is graduate course.
        boolean isGraduate;
        // Master and Doctor use the graduate page, Teacher, Unknown and NA return an empty list
        // without any request, and every other type falls into default and uses the undergraduate
        // page.
        switch (user.getType()) {
            case Master:
            case Doctor: {
                isGraduate = true;
                break;
            }
            default: {
                isGraduate = false;
                break;
            }
            case Teacher:
            case Unknown:
            case NA: {
                return new ArrayList<>();
            }
        }

        HttpUrl httpUrl = buildUrl(isGraduate);

        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();
        // Blocking call that runs on whichever thread subscribes to getRecords; the whole body is
        // read into one string before it is checked, saved and parsed.
        String content = httpClient.newCall(request).execute().body().string();
        ResponseUtil.checkError(content);
        RawStore.saveGpa(new RawGpa(user, content, System.currentTimeMillis()));

        // Only the main course table is returned; the once-failed and still-failed lists parsed
        // with it are dropped here.
        return GpaHtmlParser.parseTranscript(content, isGraduate).getCourseData();
    }

    public Observable<List<Record>> getRecords(long retry) {
        return authSession.getUserObservable().map(new Func1<User, List<Record>>() {
            @Override public List<Record> call(User user) {
                return toRecords(user);
            }

            private List<Record> toRecords(User user) {
                List<Record> records;
                try {
                    records = loadCourseData(user);
                } catch (IOException e) {
                    Logger.error(TAG, "getRecords getScores", e);
                    // Wrapping the checked IOException lets it leave the Func1 unchecked, so it
                    // reaches subscribers as onError and triggers the retry below.
                    throw OnErrorThrowable.from(e);
                }
                return records;
            }

        }).retry(retry);
    }


}
