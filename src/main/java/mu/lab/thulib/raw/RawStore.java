/*
 * Keeps the latest raw curriculum and GPA snapshots as JSON in the private "TUNowRawPreference"
 * SharedPreferences file through RxSharedPreferences, with an uploaded flag for each. init must
 * run before any other method, because every preference field stays null until then. Saving a
 * snapshot that differs from the stored one clears its flag. Marking it uploaded sets the flag
 * only while that snapshot still equals the stored one, so confirming an older upload cannot hide
 * a newer save. Save and mark are synchronized on the class, so their compare-then-set steps never
 * interleave, and the observe methods stream the stored value.
 */
package mu.lab.thulib.raw;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import mu.lab.thulib.raw.entity.RawCurriculum;
import mu.lab.thulib.raw.entity.RawGpa;

import rx.Observable;

public class RawStore {
    /**
     * A single Gson instance, used by both adapters for reading and writing.
     */
    static final Gson gson = new Gson();

    private static Preference<RawCurriculum> curriculumPref;

    private static Preference<RawGpa> gpaPref;

    private static Preference<Boolean> curriculumUploaded;

    private static Preference<Boolean> gpaUploaded;

    public static void init(final Context appContext) {
        RxSharedPreferences preferences = RxSharedPreferences.create(
                appContext.getSharedPreferences("TUNowRawPreference",
                        Context.MODE_PRIVATE));
        //noinspection unchecked
        curriculumPref = preferences.getObject("curriculum_raw", new CurriculumAdapter());
        // The default is true, so when nothing has been stored yet the flag reads as uploaded and
        // no upload appears pending.
        curriculumUploaded = preferences.getBoolean("curriculum_uploaded", true);
        gpaPref = preferences.getObject("gpa_raw", new GpaAdapter());
        gpaUploaded = preferences.getBoolean("gpa_uploaded", true);
    }

    public static synchronized void saveCurriculum(@NonNull RawCurriculum curriculum) {
        // If nothing is stored, get() yields null and equals returns false, so the first save
        // clears the flag. RawCurriculum.equals ignores fetchTime, so a refetch with identical
        // content leaves the flag as it was.
        if (!curriculum.equals(curriculumPref.get())) {
            // set uploaded flag false
            curriculumUploaded.set(false);
        }
        // The value is written even when it is equal, so a new fetchTime is still stored.
        curriculumPref.set(curriculum);
    }

    public static Observable<RawCurriculum> observeCurriculum() {
        return curriculumPref.asObservable();
    }

    public static synchronized void markCurriculumUploaded(RawCurriculum curriculum) {
        // A null argument, or a snapshot already replaced by a later save, leaves the flag false
        // so the newer data still counts as pending.
        if (curriculum != null && curriculum.equals(curriculumPref.get())) {
            curriculumUploaded.set(true);
        }
    }

    public static boolean isCurriculumUploaded() {
        Boolean uploaded = curriculumUploaded.get();
        // Falls back to true when get() returns null, matching the default given in init.
        return uploaded == null ? true : uploaded;
    }

    public static synchronized void saveGpa(@NonNull RawGpa gpa) {
        // RawGpa.equals includes fetchTime, so a refetch with the same raw text but a new time
        // clears the flag.
        if (!gpa.equals(gpaPref.get())) {
            // set uploaded flag false
            gpaUploaded.set(false);
        }
        gpaPref.set(gpa);
    }

    public static Observable<RawGpa> observeGpa() {
        return gpaPref.asObservable();
    }

    public static synchronized void markGpaUploaded(RawGpa gpa) {
        if (gpa != null && gpa.equals(gpaPref.get())) {
            gpaUploaded.set(true);
        }
    }

    public static boolean isGpaUploaded() {
        Boolean uploaded = gpaUploaded.get();
        return uploaded == null ? true : uploaded;
    }

    /**
     * Stores the curriculum as a JSON string under the preference key. get and set delegate to the
     * read and write methods below.
     */
    static class CurriculumAdapter implements Preference.Adapter<RawCurriculum> {
        @Override
        public RawCurriculum get(@NonNull String key, @NonNull SharedPreferences preferences) {
            return readCurriculum(key, preferences);
        }

        @Override
        public void set(@NonNull String key, @NonNull RawCurriculum value, @NonNull SharedPreferences.Editor editor) {
            writeCurriculum(key, value, editor);
        }

        public RawCurriculum readCurriculum(@NonNull String key, @NonNull SharedPreferences preferences) {
            String raw = preferences.getString(key, null);
            // An absent key gives null instead of a parse attempt.
            return raw != null ? gson.fromJson(raw, RawCurriculum.class) : null;
        }

        public void writeCurriculum(@NonNull String key, @NonNull RawCurriculum value, @NonNull SharedPreferences.Editor editor) {
            editor.putString(key, gson.toJson(value));
        }
    }

    /**
     * Does the same JSON round trip as CurriculumAdapter, but for RawGpa.
     */
    static class GpaAdapter implements Preference.Adapter<RawGpa> {
        @Override
        public RawGpa get(@NonNull String key, @NonNull SharedPreferences preferences) {
            return readGpa(key, preferences);
        }

        @Override
        public void set(@NonNull String key, @NonNull RawGpa value, @NonNull SharedPreferences.Editor editor) {
            writeGpa(key, value, editor);
        }

        public RawGpa readGpa(@NonNull String key, @NonNull SharedPreferences preferences) {
            String raw = preferences.getString(key, null);
            return raw != null ? gson.fromJson(raw, RawGpa.class) : null;
        }

        public void writeGpa(@NonNull String key, @NonNull RawGpa value, @NonNull SharedPreferences.Editor editor) {
            editor.putString(key, gson.toJson(value));
        }
    }
}
