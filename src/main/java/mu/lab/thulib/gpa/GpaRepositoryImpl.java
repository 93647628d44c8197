/*
 * Serves grade records from the Realm database and refreshes them from GpaFetcher. getAllRecords
 * reads every stored RecordRealmObject and copies it into a plain Record; getSemesterRecords
 * groups that list by semester. refreshRecords downloads with retries, replaces the stored set
 * inside a RealmExecutor action, and records the refresh time in GpaPreferences, so reads after it
 * completes see the new data.
 */
package mu.lab.thulib.gpa;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.gpa.entity.RecordBuilder;
import mu.lab.thulib.gpa.entity.RecordRealmObject;
import mu.lab.thulib.gpa.entity.Semester;
import mu.lab.thulib.gpa.entity.SemesterRecords;

import rx.Observable;
import rx.functions.Func1;

public class GpaRepositoryImpl implements GpaRepository {
    @Inject GpaFetcher fetcher;

    @Inject GpaRepositoryImpl() {}

    @Override public Observable<List<Record>> getAllRecords() {
        // The query runs through RealmExecutor, which hands back live RealmResults tied to an open
        // Realm.
        return RealmExecutor.query(new RealmResultsQuery<RecordRealmObject>() {

            @Override public RealmResults<RecordRealmObject> query(Realm realm) {
                return realm.where(RecordRealmObject.class).findAll();
            }
        }, RecordRealmObject.class).map(new Func1<RealmResults<RecordRealmObject>, List<Record>>() {

            @Override public List<Record> call(RealmResults<RecordRealmObject> results) {
                return toRecords(results);
            }

            private List<Record> toRecords(RealmResults<RecordRealmObject> results) {
                List<Record> records = new ArrayList<>();
                for (RecordRealmObject recordRealmObject : results) {
                    // Each Realm object is copied into a plain Record, so the returned list is
                    // still usable after the Realm is released below.
                    Record record = new RecordBuilder().fromRealm(recordRealmObject);
                    records.add(record);
                }
                // Called only after every result has been copied, since the RealmResults cannot be
                // read once the executor releases its Realm.
                RealmExecutor.release();
                return records;
            }
        });
    }

    @Override public Observable<List<SemesterRecords>> getSemesterRecords() {
        return getAllRecords()
                .map(new Func1<List<Record>, List<SemesterRecords>>() {

                    @Override
                    public List<SemesterRecords> call(List<Record> records) {
                        return toSemesterRecords(records);
                    }

                    private List<SemesterRecords> toSemesterRecords(List<Record> records) {
                        // Records are grouped by equal Semester keys; three records from two terms
                        // give two SemesterRecords, one holding two records.
                        Map<Semester, SemesterRecords> semesterRecordsMap = new HashMap<>();
                        for (Record record : records) {
                            Semester semester = record.getSemester();
                            SemesterRecords semesterRecords = semesterRecordsMap.get(semester);
                            if (semesterRecords != null) {
                                semesterRecords.add(record);
                            } else {
                                semesterRecords = new SemesterRecords(semester, new ArrayList<Record>());
                                semesterRecords.add(record);
                                semesterRecordsMap.put(semester, semesterRecords);
                            }
                        }
                        List<SemesterRecords> ret = new ArrayList<>(semesterRecordsMap.values());
                        // HashMap values have no order, so the list is sorted using the natural
                        // order of SemesterRecords.
                        Collections.sort(ret);
                        return ret;
                    }

                });
    }

    @Override public Observable<Void> refreshRecords() {
        // Up to three retries, so a failing download is attempted four times before the error
        // reaches the subscriber.
        return fetcher.getRecords(3)
                .flatMap(new Func1<List<Record>, Observable<Void>>() {

                    @Override
                    public Observable<Void> call(final List<Record> records) {
                        return saveRecords(records);
                    }

                    private Observable<Void> saveRecords(final List<Record> records) {
                        return RealmExecutor.execute(new RealmAction() {

                            @Override
                            public void execute(Realm realm) {
                                // All stored records are deleted before the new ones are copied,
                                // so records absent from the new download disappear; an empty
                                // download, as for a Teacher user, leaves the store empty.
                                realm.where(RecordRealmObject.class).findAll().clear();
                                for (Record record : records) {
                                    realm.copyToRealmOrUpdate(record.toRealm());
                                }
                                // The refresh time is written even when the downloaded list is
                                // empty.
                                GpaPreferences.setRefreshDate(System.currentTimeMillis());
                            }
                        }, RecordRealmObject.class);
                    }
                });
    }
}
