/*
 * Keeps the curriculum sync timestamp in a private SharedPreferences file through an
 * RxSharedPreferences Preference. initialize must run before getSyncDate or setSyncDate, because
 * it creates the Preference they share; until then, syncDatePreference is null. The nested Gson
 * adapter exists so the stored raw curriculum key can be addressed for deletion.
 */
package mu.lab.thulib.curriculum;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import mu.lab.thulib.raw.entity.RawCurriculum;

/**
 * Handle data sync flag
 */

public final class CurriculumSync {

    private static Preference<Long> syncDatePreference;

    public static void initialize(Context context) {
        RxSharedPreferences rxSharedPreferences = RxSharedPreferences.create(
                context.getSharedPreferences("TUNowCurriculumName", Context.MODE_PRIVATE));
        // When "current_week" has no stored value, the week and raw curriculum keys are removed.
        if (!rxSharedPreferences.getInteger("current_week").isSet()) {
            rxSharedPreferences.getInteger("current_week").delete();
            rxSharedPreferences.getLong("week_synchronization_time").delete();
            rxSharedPreferences.getObject("curriculum_raw", new RawCurriculumAdapter()).delete();
        }
        // The default is null, so an unset date reads back as null and getSyncDate turns it into
        // 0.
        syncDatePreference = rxSharedPreferences.getLong("curriculum_synchronization_date", null);
    }

    /**
     * Getter and setter synchronize on the class, so a read never interleaves with a write.
     */
    public synchronized static long getSyncDate() {
        Long syncDate = syncDatePreference.get();
        return syncDate == null ? 0 : syncDate;
    }

    public synchronized static void setSyncDate(long now) {
        syncDatePreference.set(now);
    }

    @Deprecated
    static class RawCurriculumAdapter implements Preference.Adapter {
        final Gson gson = new Gson();

        @Override
        public Object get(@NonNull String key, @NonNull SharedPreferences preferences) {
            return readCurriculum(key, preferences);
        }

        @Override
        public void set(@NonNull String key, @NonNull Object value, @NonNull SharedPreferences.Editor editor) {
            writeCurriculum(key, (RawCurriculum) value, editor);
        }

        public RawCurriculum readCurriculum(@NonNull String key, @NonNull SharedPreferences preferences) {
            String json = preferences.getString(key, null);
            return json != null ? gson.fromJson(json, RawCurriculum.class) : null;
        }

        public void writeCurriculum(@NonNull String key, @NonNull RawCurriculum value, @NonNull SharedPreferences.Editor editor) {
            editor.putString(key, gson.toJson(value));
        }
    }
}
