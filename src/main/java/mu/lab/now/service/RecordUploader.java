/*
 * Each observable is moved to the IO scheduler and each record it emits is posted synchronously
 * with the shared HTTP client. RawStore's uploaded flag is checked before posting and set only
 * after a 2xx reply.
 */
package mu.lab.now.service;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;

import mu.lab.log.Logger;
import mu.lab.thulib.HttpClientHolder;
import mu.lab.thulib.debug.ResponseUtil;
import mu.lab.thulib.raw.RawStore;
import mu.lab.thulib.raw.entity.RawCurriculum;
import mu.lab.thulib.raw.entity.RawGpa;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sends the raw timetable and transcript pages that RawStore marks as not uploaded to the app's
 * own host, gzipped JSON, and marks each one uploaded once the host accepts it. A failed upload
 * is logged and tried again with the next emission.
 */
public class RecordUploader {

    private static final String TAG = RecordUploader.class.getCanonicalName();
    /**
     * upload appends the kind to this base, so the two records go to separate paths ending in
     * curriculum and gpa.
     */
    private static final String UPLOAD_URL = "http://api.app.example/upload/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    public static void uploadCurriculumAndGpa(Observable<RawCurriculum> curriculum,
                                              Observable<RawGpa> gpa, Context context) {
        curriculum.observeOn(Schedulers.io()).subscribe(new Action1<RawCurriculum>() {
            @Override
            public void call(RawCurriculum raw) {
                // The flag is read at every emission, so once a record is marked uploaded, later
                // emissions are skipped without a request. Null records are skipped too.
                if (raw != null && !RawStore.isCurriculumUploaded() && upload("curriculum", raw)) {
                    RawStore.markCurriculumUploaded(raw);
                }
            }
        });
        gpa.observeOn(Schedulers.io()).subscribe(new Action1<RawGpa>() {
            @Override
            public void call(RawGpa raw) {
                if (raw != null && !RawStore.isGpaUploaded() && upload("gpa", raw)) {
                    RawStore.markGpaUploaded(raw);
                }
            }
        });
    }

    /**
     * Returns true only for a 2xx status. An IOException from the call is logged and reported as
     * false.
     */
    private static boolean upload(String kind, Object raw) {
        try {
            Request request = new Request.Builder()
                    .url(UPLOAD_URL + kind)
                    .header("Content-Encoding", "gzip")
                    .post(RequestBody.create(JSON, ResponseUtil.gzipCompress(gson.toJson(raw))))
                    .build();
            Response response = HttpClientHolder.getClient().newCall(request).execute();
            // Closing releases the connection; isSuccessful reads only the status code, so it
            // stays valid after close.
            response.close();
            return response.isSuccessful();
        } catch (IOException e) {
            Logger.error(TAG, "Uploading the raw " + kind + " failed.", e);
            return false;
        }
    }
}
