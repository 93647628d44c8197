/*
 * Serves library and classroom data by combining the in-memory cache of StudyRoomApi with a Realm
 * copy. The live getters decide from the stored sync time whether the data is stale and, if so,
 * ask the API to refetch. They persist a fresh non-empty result to Realm and record the sync time;
 * otherwise they take whatever the API holds in memory. The cached getters read only from Realm.
 * Classroom results from either path go through BuildingFilter, which narrows them to one building
 * when one is given.
 */
package mu.lab.thulib.status;

import android.text.format.DateUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.LibraryStatus;
import mu.lab.thulib.campus.TeachingBuilding;

import rx.Observable;
import rx.functions.Func1;

public class StudyRoomRepository {
    private static final String TAG = StudyRoomRepository.class.getCanonicalName();

    @Inject
    StudyRoomApi api;

    @Inject
    public StudyRoomRepository() {
    }

    public Observable<List<LibraryStatus>> getLibraryStatus(boolean refresh) {
        final long now = System.currentTimeMillis();
        // Refetch when the last sync is at least five minutes old or a refresh is forced.
        final boolean shouldCache = (now - StudyRoomPrefs.getLibrarySyncTime()) >= 5 * DateUtils.MINUTE_IN_MILLIS || refresh;
        // The same flag clears the API cache and enables saving, so a result reaches Realm only
        // when it was just fetched; with a last sync 4 minutes ago the difference is 240000 ms,
        // under 300000, so the in-memory result is used and nothing is saved. The 3 is the retry
        // count.
        return api.getLibraryStatus(3, shouldCache).map(new Func1<List<LibraryStatus>, List<LibraryStatus>>() {
            @Override
            public List<LibraryStatus> call(List<LibraryStatus> libraryStatuses) {
                return cacheLibraryStatus(libraryStatuses);
            }

            public List<LibraryStatus> cacheLibraryStatus(final List<LibraryStatus> statuses) {
                // Empty results are neither saved nor counted as a sync, so the next call fetches
                // again.
                if (statuses != null && !statuses.isEmpty() && shouldCache) {
                    RealmExecutor.execute(new RealmAction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(statuses);
                        }
                    }, LibraryStatus.class).subscribe();
                    // The Realm write is started without waiting for it, and the sync time is
                    // recorded right away, before the write ends.
                    StudyRoomPrefs.setLibrarySyncTime(now);
                }
                return statuses;
            }
        });
    }

    public Observable<List<BuildingSchedule>> getClassrooms(final int week, final TeachingBuilding building, boolean refresh) {
        final long now = System.currentTimeMillis();
        // Refetch when the last sync is at least one day old or a refresh is forced.
        final boolean shouldCache = (now - StudyRoomPrefs.getClassroomSyncTime()) >= 1 * DateUtils.DAY_IN_MILLIS || refresh;
        // The classroom sync time is one value for all weeks, so a fetch of any week restarts the
        // one-day window for every week.
        return api.getClassrooms(week, 3, shouldCache).map(new Func1<List<BuildingSchedule>, List<BuildingSchedule>>() {
            @Override
            public List<BuildingSchedule> call(List<BuildingSchedule> schedules) {
                return cacheClassrooms(schedules);
            }

            public List<BuildingSchedule> cacheClassrooms(final List<BuildingSchedule> schedules) {
                // Every building of the week is saved; the building filter is applied only after
                // this step.
                if (schedules != null && !schedules.isEmpty() && shouldCache) {
                    RealmExecutor.execute(new RealmAction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(schedules);
                        }
                    }, BuildingSchedule.class).subscribe();
                    StudyRoomPrefs.setClassroomSyncTime(now);
                }
                return schedules;
            }
        }).map(new BuildingFilter(building));
    }

    public Observable<List<LibraryStatus>> getCachedLibraryStatus() {
        return RealmExecutor.query(new RealmResultsQuery<LibraryStatus>() {
            @Override
            public RealmResults<LibraryStatus> query(Realm realm) {
                return realm.where(LibraryStatus.class).findAll();
            }
        }).map(new Func1<RealmResults<LibraryStatus>, List<LibraryStatus>>() {
            @Override
            public List<LibraryStatus> call(RealmResults<LibraryStatus> results) {
                return toList(results);
            }

            public List<LibraryStatus> toList(RealmResults<LibraryStatus> results) {
                List<LibraryStatus> statuses = new ArrayList<>();
                for (int i = 0; i < results.size(); ++i) {
                    // The list holds the objects the Realm results return, copied into a plain
                    // ArrayList for callers.
                    statuses.add(results.get(i));
                }
                return statuses;
            }
        });
    }

    public Observable<List<BuildingSchedule>> getCachedClassrooms(final int week, final TeachingBuilding building) {
        return RealmExecutor.query(new RealmResultsQuery<BuildingSchedule>() {
            @Override
            public RealmResults<BuildingSchedule> query(Realm realm) {
                // Only the week is matched here; the building is picked afterwards by
                // BuildingFilter.
                return realm.where(BuildingSchedule.class).equalTo("weekNumber", week).findAll();
            }
        }).map(new Func1<RealmResults<BuildingSchedule>, List<BuildingSchedule>>() {
            @Override
            public List<BuildingSchedule> call(RealmResults<BuildingSchedule> schedules) {
                return toList(schedules);
            }

            public List<BuildingSchedule> toList(RealmResults<BuildingSchedule> schedules) {
                List<BuildingSchedule> list = new ArrayList<>();
                for (int i = 0; i < schedules.size(); ++i) {
                    list.add(schedules.get(i));
                }
                return list;
            }
        }).map(new BuildingFilter(building));
    }

    // Keeps only the first schedule of the given building; passes everything through when no building is set.
    class BuildingFilter implements Func1<List<BuildingSchedule>, List<BuildingSchedule> >{
        /**
         * Null means no filtering.
         */
        private TeachingBuilding building;

        public BuildingFilter(TeachingBuilding building) {
            this.building = building;
        }

        @Override
        public List<BuildingSchedule> call(List<BuildingSchedule> schedules) {
            return filterByBuilding(schedules);
        }

        public List<BuildingSchedule> filterByBuilding(List<BuildingSchedule> schedules) {
            // Without a building the same list object is returned, not a copy.
            List<BuildingSchedule> filtered = schedules;
            if (building != null) {
                filtered = new ArrayList<>();
                for (BuildingSchedule bs : schedules) {
                    String shortName = bs.getTeachingBuildingName();
                    // The stored name is compared with the building's short name, and the loop
                    // stops at the first match, so at most one schedule is returned; with no match
                    // the list is empty.
                    if (building.getShortName().equals(shortName)) {
                        filtered.add(bs);
                        break;
                    }
                }
            }
            return filtered;
        }
    }
}
