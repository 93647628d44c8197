/*
 * Keeps the last sync times of the library and classroom data, and a sorted list of sticky
 * indexes, in a private SharedPreferences file through rx-preferences. init must run before any
 * other method, since every accessor uses the static Preference fields it sets and would throw a
 * NullPointerException otherwise. All accessors lock the class, so the read, change and write
 * steps of addStickyIndex and removeStickyIndex do not interleave with other accessors within the
 * process. StickyIndexAdapter turns the index list into one string for storage and back.
 */
package mu.lab.thulib.status;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mu.lab.log.Logger;

public class StudyRoomPrefs {
    private static final String TAG = StudyRoomPrefs.class.getCanonicalName();
    private static Preference<Long> librarySyncTime;
    private static Preference<Long> classroomSyncTime;
    private static Preference<List<Integer>> stickyIndexes;

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tunow_study_room_name", Context.MODE_PRIVATE);
        RxSharedPreferences rxPrefs = RxSharedPreferences.create(prefs);
        // Absent keys give null, which the getters report as 0, so before any sync the elapsed
        // time equals the whole current time and a refetch follows.
        librarySyncTime = rxPrefs.getLong("library_sync_time_key", null);
        classroomSyncTime = rxPrefs.getLong("classroom_sync_time_key", null);
        stickyIndexes = rxPrefs.getObject("study_room_sticky_index_key", null, new StickyIndexAdapter());
    }

    public synchronized static long getLibrarySyncTime() {
        Long prefValue = librarySyncTime.get();
        return prefValue == null ? 0 : prefValue;
    }

    public synchronized static void setLibrarySyncTime(long time) {
        librarySyncTime.set(time);
    }

    public synchronized static long getClassroomSyncTime() {
        Long prefValue = classroomSyncTime.get();
        return prefValue == null ? 0 : prefValue;
    }

    public synchronized static void setClassroomSyncTime(long time) {
        classroomSyncTime.set(time);
    }

    public synchronized static List<Integer> getStickyIndexes() {
        List<Integer> indexes = stickyIndexes.get();
        // A fresh list is returned when nothing is stored, so callers may add to it.
        return indexes == null ? new ArrayList<Integer>() : indexes;
    }

    public synchronized static void setStickyIndexes(List<Integer> indexes) {
        stickyIndexes.set(indexes);
    }

    public synchronized static void addStickyIndex(int index) {
        List<Integer> indexes = getStickyIndexes();
        boolean changed = false;
        boolean alreadyExisted = false;
        for (Integer idx : indexes) {
            if (idx == index) {
                alreadyExisted = true;
                break;
            }
        }
        // Adding 3 to [1, 4] gives [1, 3, 4]; adding 4 again changes nothing and writes nothing,
        // so the list stays sorted and free of duplicates.
        if (!alreadyExisted) {
            indexes.add(index);
            changed = true;
        }
        if (changed) {
            Collections.sort(indexes);
            setStickyIndexes(indexes);
        }
    }

    public synchronized static void removeStickyIndex(int index) {
       List<Integer> indexes = getStickyIndexes();
        boolean changed = false;
        for (int i = 0; i < indexes.size(); ++i) {
            // Both sides unbox to int, so values are compared, not references; only the first
            // match is removed, and nothing is written when the index is absent.
            if (indexes.get(i) == index) {
                indexes.remove(i);
                changed = true;
                break;
            }
        }
        if (changed) {
            setStickyIndexes(indexes);
        }
    }

    // Stores the sticky indexes as a space-separated string.
    static class StickyIndexAdapter implements Preference.Adapter<List<Integer>> {
        @Override
        public List<Integer> get(@NonNull String key, @NonNull SharedPreferences preferences) {
            return loadStickyIndexes(key, preferences);
        }

        @Override
        public void set(@NonNull String key, @NonNull List<Integer> indexes, @NonNull SharedPreferences.Editor editor) {
            saveStickyIndexes(key, indexes, editor);
        }

        public List<Integer> loadStickyIndexes(@NonNull String key, @NonNull SharedPreferences prefs) {
            String value = prefs.getString(key, null);
            if (value != null) {
                return parseStickyIndexes(value);
            }
            // Null for a missing key lets getStickyIndexes tell absent from empty; an empty stored
            // string parses to an empty list.
            return null;
        }

        public void saveStickyIndexes(@NonNull String key, @NonNull List<Integer> indexes, @NonNull SharedPreferences.Editor editor) {
            editor.putString(key, joinStickyIndexes(indexes));
        }

        List<Integer> parseStickyIndexes(String value) {
            List<Integer> indexes = new ArrayList<>();
            if (!TextUtils.isEmpty(value)) {
                // Splits on single spaces: "1 x 4" gives [1, 4] with one logged error, and "1  4"
                // yields an empty part that fails to parse and is skipped the same way.
                String[] parts = value.split(" ");
                for (String part : parts) {
                    try {
                        int i = Integer.parseInt(part);
                        indexes.add(i);
                    } catch (Exception e) {
                        Logger.error(TAG, "cannot parse sticky index.", e);
                    }
                }
            }
            return indexes;
        }

        /**
         * [1, 4, 7] becomes "1 4 7" with no trailing space; null or empty gives an empty string,
         * which reads back as an empty list.
         */
        String joinStickyIndexes(List<Integer> indexes) {
            StringBuilder sb = new StringBuilder();
            if (indexes != null) {
                for (int i = 0; i < indexes.size(); ++i) {
                    sb.append(indexes.get(i));
                    if (i != indexes.size() - 1) {
                        sb.append(' ');
                    }
                }
            }
            return sb.toString();
        }
    }
}
