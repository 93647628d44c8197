/*
 * Downloads a user's curriculum pages over HTTP, stores the raw HTML, parses it into Clazz objects
 * and emits them paired with the user. getCurriculum is the entry point. It either reuses the
 * static cachedCurriculum or builds a new fetchCurriculum chain. That chain asks authService for
 * the user, picks the page set by user type, fetches pages with fetchHtml, saves them through
 * RawStore and parses them with CurriculumParser.
 */
package mu.lab.thulib.curriculum;

import android.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import mu.lab.log.Logger;
import mu.lab.thulib.UnexpectedResponseError;
import mu.lab.thulib.auth.Authenticator;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.curriculum.entity.Clazz;
import mu.lab.thulib.debug.ResponseUtil;
import mu.lab.thulib.raw.RawStore;
import mu.lab.thulib.raw.entity.RawCurriculum;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

/**
 * A CurriculumFetcher fetches curriculum from THU
 *
 */
public class CurriculumFetcher {
    /**
     * Stores the latest curriculum data
     */
    static private volatile Observable<Pair<User, List<Clazz>>> cachedCurriculum = null;
    private static final String LOG_TAG = CurriculumFetcher.class.getCanonicalName();

    @Inject
    @Named("default")
    OkHttpClient httpClient;

    @Inject
    Authenticator authService;

    /**
     * Empty because both fields are filled by member injection after construction; fetch methods
     * on an uninjected instance would find httpClient and authService null.
     */
    @Inject
    CurriculumFetcher() {

    }

    protected static HttpUrl portalUrl(boolean graduate) {
        return HttpUrl.parse(graduate ?
                "http://zhjw.cic.tsinghua.edu.cn/portal3rd.do?m=yjs_kbSearch&mobile=true" :
                "http://zhjw.cic.tsinghua.edu.cn/portal3rd.do?m=bks_yjkbSearch&mobile=true"
        );
    }

    protected static HttpUrl jxmhUrl(boolean graduate) {
        return HttpUrl.parse(graduate ?
                "http://zhjw.cic.tsinghua.edu.cn/jxmh.do?m=yjs_kbSearch" :
                "http://zhjw.cic.tsinghua.edu.cn/jxmh.do?m=bks_yjkbSearch"
        );
    }

    protected static HttpUrl electiveUrl() {
        return HttpUrl.parse("http://zhjw.cic.tsinghua.edu.cn/jxmh.do?m=bks_ejkbSearch");
    }

    /**
     * Runs a blocking GET on the calling thread, reads the whole body as a string and passes it to
     * ResponseUtil.checkError before returning; a failed call surfaces as IOException.
     */
    String fetchHtml(HttpUrl url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Response response = httpClient.newCall(request).execute();
        String ret = response.body().string();
        ResponseUtil.checkError(ret);
        return ret;
    }

    String fetchMainPage(boolean graduate) throws IOException {
        return fetchHtml(portalUrl(graduate));
    }

    String fetchJxmhPage(boolean graduate) throws IOException {
        return fetchHtml(jxmhUrl(graduate));
    }

    String fetchElectivePage() throws IOException {
        return fetchHtml(electiveUrl());
    }

    /**
     * Nothing runs until subscription, because all network, storage and parsing work sits inside
     * map. Failures are rethrown through OnErrorThrowable, and retry(retryCount) resubscribes the
     * whole chain, including the user lookup, so retryCount 3 allows at most four attempts.
     */
    protected Observable<Pair<User, List<Clazz>>> fetchCurriculum(long retryCount) {
        return authService.getUserObservable()
                .map(new Func1<User, Pair<User, List<Clazz>>>() {
                    @Override
                    public Pair<User, List<Clazz>> call(User user) {
                        // Stays false for Undergraduate and for any type not named below; Master
                        // and Doctor set it to true.
                        boolean graduate = false;

                        List<Clazz> clazzes;
                        Pair<User, List<Clazz>> userAndClazzes;

                        String mainPage, jxmhPage, electivePage;
                        // Unknown, Teacher and NA return an empty list at once, with no request,
                        // no raw save and no update of cachedCurriculum.
                        switch (user.getType()) {
                            case Unknown:
                                return new Pair<>(user, new ArrayList<Clazz>());
                            case Teacher:
                                return new Pair<>(user, new ArrayList<Clazz>());
                            case NA:
                                return new Pair<>(user, new ArrayList<Clazz>());
                            case Undergraduate:
                                break;
                            case Master:
                                graduate = true;
                                break;
                            case Doctor:
                                graduate = true;
                                break;
                        }

                        try {
                            // The pages are fetched one after another, and an IOException in any
                            // of them aborts the attempt so retry starts again from the user
                            // lookup.
                            mainPage = fetchMainPage(graduate);
                            jxmhPage = fetchJxmhPage(graduate);
                            // If current user is graduate student, elective courses page won't
                            // be fetched
                            electivePage = graduate ? null : fetchElectivePage();
                        } catch (IOException e) {
                            Logger.error(LOG_TAG, "getCurriculum fetch curriculum", e);
                            throw OnErrorThrowable.from(e);
                        }

                        // Raw pages are stored before parsing, so they are kept even when the
                        // parser rejects them; electivePage is null for graduates.
                        RawStore.saveCurriculum(new RawCurriculum(
                                user,
                                mainPage,
                                jxmhPage,
                                electivePage,
                                System.currentTimeMillis()
                        ));

                        try {
                            clazzes = CurriculumParser.parseCurriculum(
                                    mainPage, jxmhPage, electivePage);
                        } catch (UnexpectedResponseError e) {
                            Logger.error(LOG_TAG, "getCurriculum parse curriculum", e);
                            throw OnErrorThrowable.from(e);
                        }

                        userAndClazzes = new Pair<>(user, clazzes);
                        // Every successful fetch, including a noCache one, replaces the shared
                        // cache, so later cached calls get this result without a request.
                        cachedCurriculum = Observable.just(userAndClazzes);

                        Logger.info(LOG_TAG, "fetch curriculum successfully.");
                        return userAndClazzes;
                    }
                })
                .retry(retryCount);
    }

    public Observable<Pair<User, List<Clazz>>> getCurriculum(long retryCount, boolean noCache) {
        // noCache builds a fresh chain on every call; otherwise a set cachedCurriculum is reused,
        // and .cache() lets all subscribers of a new chain share one run of the fetch.
        Observable<Pair<User, List<Clazz>>> curriculum = cachedCurriculum;

        if (noCache) {
            curriculum = fetchCurriculum(retryCount).cache();
        } else {
            if (curriculum == null) {
                // The second read under the lock lets a waiting caller see a cache filled
                // meanwhile; the field itself is written only by a successful map in
                // fetchCurriculum.
                synchronized (CurriculumFetcher.class) {
                    curriculum = cachedCurriculum;
                    if (curriculum == null) {
                        curriculum = fetchCurriculum(retryCount).cache();
                    }
                }
            }
        }

        return curriculum;
    }
}
