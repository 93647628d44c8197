/*
 * Downloads a user's courses, notices and homeworks through CourseService and merges them into the
 * Realm store, exposing each stage as an rx Observable that does nothing until subscribed. Each
 * fetch first logs in again when the service reports an expired session, turns exceptions into
 * stream errors, and is retried as a whole up to three more times before its save stage runs.
 * syncAll chains the stages: the course list is saved first, then every stored course is read back
 * and its notices and homeworks are synced in turn. The static converters at the end turn stored
 * records back into the CourseSummary, Notice and Homework models.
 */
package mu.lab.thulib.course;

import android.support.v4.util.LongSparseArray;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsObservable;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;
import mu.lab.thulib.auth.User;
import mu.lab.thulib.model.CourseSummary;
import mu.lab.thulib.model.Homework;
import mu.lab.thulib.model.Notice;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class CourseSynchronizer {
    static final String TAG = CourseSynchronizer.class.getCanonicalName();
    /**
     * Set by CourseSynchronizerMembersInjector after construction; every fetch goes through it, so
     * it must be injected before any returned Observable is subscribed.
     */
    @Inject CourseService service;

    /**
     * Leaves service null; the Dagger factory injects it right after calling this.
     */
    @Inject CourseSynchronizer()
    {
    }

    /**
     * Syncs the course list, then the notices and homeworks of every stored course. Any error at
     * any stage ends the whole stream with that error, so callers can tell a partial sync from a
     * full one.
     */
    public Observable<Void> syncAll(final User user) {
        // The course list is saved first, so the records read in the next stage already include
        // newly listed courses and exclude removed ones; an error here stops the chain before any
        // course is read.
        return syncCourseList(user).flatMap(new Func1<Void, Observable<RealmResults<CourseRecord>>>() {
            @Override
            public Observable<RealmResults<CourseRecord>> call(Void ignored) {
                return loadCourseRecords(ignored);
            }

            // Called for each item the course-list save emits, and yields every stored
            // CourseRecord through RealmExecutor.
            public RealmResultsObservable<CourseRecord> loadCourseRecords(Void ignored) {
                return RealmExecutor.executeQuery(new RealmResultsQuery<CourseRecord>() {
                    @Override
                    public RealmResults<CourseRecord> query(Realm realm) {
                        return realm.allObjects(CourseRecord.class);
                    }
                });
            }
        }).flatMap(new Func1<RealmResults<CourseRecord>, Observable<CourseRecord>>() {
            @Override
            public Observable<CourseRecord> call(RealmResults<CourseRecord> records) {
                return flatten(records);
            }

            // Copies the results into a list and emits the records one at a time, so the next
            // stage gets one CourseRecord per stored course.
            public Observable<CourseRecord> flatten(RealmResults<CourseRecord> records) {
                List<CourseRecord> recordList = new ArrayList<>();
                for (CourseRecord record : records) recordList.add(record);
                return Observable.from(recordList);
            }
        }).flatMap(new Func1<CourseRecord, Observable<Void>>() {
            @Override
            public Observable<Void> call(CourseRecord courseRecord) {
                return syncCourseContents(courseRecord);
            }

            // loadDetail comes from the record's old-version flag and decides whether each notice
            // and homework costs extra detail requests; concat subscribes to the homework sync
            // only after this course's notice sync completes, while flatMap merges the streams of
            // different courses.
            public Observable<Void> syncCourseContents(CourseRecord rec) {
                String courseId = rec.getCourseId();
                boolean loadDetail = rec.isOldVersion();
                return Observable.concat(syncNotices(user, courseId, loadDetail), syncHomeworks(user, courseId, loadDetail));
            }
        });
    }

    public Observable<Void> syncNotices(final User user, final String courseId, final boolean loadDetail) {
        // Notices are fetched, optionally given details, collected and saved. The retry(3) sits
        // before toList, so an error in the list fetch or in any notice's detail call resubscribes
        // from just(user) and refetches the whole list, up to four attempts in all; errors from
        // the save stage are not retried.
        return Observable
                .just(user)
                .flatMap(new Func1<User, Observable<Notice>>() {
                    @Override
                    public Observable<Notice> call(User user) {
                        return loadNotices(user);
                    }

                    public Observable<Notice> loadNotices(User user) {
                        List<Notice> notices;
                        // A login failure fails this attempt the same way a fetch failure does, so
                        // it is retried too.
                        try {
                            if (service.isSessionExpired()) {
                                service.loginOldWebLearn(user);
                                service.loginViaRoaming();
                            }
                            notices = service.getNotices(new CourseSummary(courseId, null, loadDetail));
                        } catch (Exception ex) {
                            // OnErrorThrowable carries checked exceptions out of the Func1 as a
                            // stream error, which is what lets retry see them.
                            throw OnErrorThrowable.from(ex);
                        }
                        return Observable.from(notices);
                    }
                })
                .map(new Func1<Notice, Notice>() {
                    @Override
                    public Notice call(Notice notice) {
                        return attachDetail(notice);
                    }

                    // Makes one extra request per notice when loadDetail is set; otherwise the
                    // notice passes through with whatever content the list fetch gave it.
                    public Notice attachDetail(Notice notice) {
                        try {
                            if (loadDetail) {
                                notice.content = service.getNoticeDetail(notice.course.courseId, notice.id);
                            }
                            return notice;
                        } catch (Exception ex) {
                            throw OnErrorThrowable.from(ex);
                        }
                    }
                })
                .retry(3)
                .toList()
                .flatMap(new Func1<List<Notice>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<Notice> notices) {
                        return saveNotices(notices);
                    }

                    public Observable<Void> saveNotices(List<Notice> notices) {
                        // Keyed by notice id; if the response repeats an id, the later notice
                        // replaces the earlier one. LongSparseArray keeps its keys sorted, which
                        // fixes the order in which new notices are added below.
                        final LongSparseArray<Notice> noticeSparseArray = new LongSparseArray<>();
                        for (Notice notice : notices) noticeSparseArray.put(notice.id, notice);
                        return RealmExecutor.execute(new RealmAction() {
                            @Override
                            public void execute(Realm realm) {
                                // Get course
                                CourseRecord course = realm.where(CourseRecord.class)
                                        .equalTo("courseId", courseId)
                                        .findFirst();

                                // Update existing notices
                                RealmList<mu.lab.thulib.academic.Notice> noticeList = course.getNoticeList();
                                List<mu.lab.thulib.academic.Notice> recordsToUpdate = new ArrayList<>();
                                for (mu.lab.thulib.academic.Notice noticeRecord : noticeList)
                                {
                                    // Stored notices are matched by id; a stored notice absent
                                    // from the response is neither updated nor kept in the list
                                    // rebuilt below.
                                    Notice notice = noticeSparseArray.get(noticeRecord.getNoticeId());
                                    if (notice != null) {
                                        noticeRecord.setDetail(notice.content);
                                        noticeRecord.setPublishDate(notice.date);
                                        noticeRecord.setIsRead(notice.urgent);
                                        // Removing matched ids leaves only notices with no stored
                                        // record, which the next loop creates.
                                        noticeSparseArray.remove(noticeRecord.getNoticeId());
                                        recordsToUpdate.add(noticeRecord);
                                    }
                                }
                                // Save newly added notices
                                for (int i = 0; i < noticeSparseArray.size(); i++) {
                                    Notice notice = noticeSparseArray.valueAt(i);
                                    mu.lab.thulib.academic.Notice noticeRecord = new mu.lab.thulib.academic.Notice();
                                    noticeRecord.setCourse(course);
                                    noticeRecord.setNoticeId(notice.id);
                                    noticeRecord.setTitle(notice.title);
                                    noticeRecord.setDetail(notice.content);
                                    noticeRecord.setPublishDate(notice.date);
                                    noticeRecord.setPublisher(notice.author);
                                    noticeRecord.setIsRead(notice.urgent);
                                    recordsToUpdate.add(noticeRecord);
                                }
                                // Update
                                realm.copyToRealmOrUpdate(recordsToUpdate);
                                // The course's list is rebuilt from the updated and new records
                                // only. Example: stored ids 5 and 7, response ids 7 and 9; 7 is
                                // updated, 9 is created, and the list becomes [7, 9] with 5 no
                                // longer in it.
                                course.getNoticeList().clear();
                                for (mu.lab.thulib.academic.Notice record : recordsToUpdate) {
                                    course.getNoticeList().add(record);
                                }
                                // Update refresh date
                                course.setNoticeRefreshDate(new Date());
                            }
                        }, CourseRecord.class, mu.lab.thulib.academic.Notice.class);
                    }
                });
    }

    /**
     * Same flow as syncNotices, with homework-specific detail calls and fields; retry(3) again
     * covers only the fetch and detail stages, so a save error is passed straight on.
     */
    public Observable<Void> syncHomeworks(final User user, final String courseId, final boolean loadDetail) {
        return Observable
                .just(user)
                .flatMap(new Func1<User, Observable<Homework>>() {
                    @Override
                    public Observable<Homework> call(User user) {
                        return loadHomeworks(user);
                    }

                    public Observable<Homework> loadHomeworks(User user) {
                        List<Homework> homeworks;
                        try {
                            if (service.isSessionExpired()) {
                                service.loginOldWebLearn(user);
                                service.loginViaRoaming();
                            }
                            homeworks = service.getHomeworks(new CourseSummary(courseId, null, loadDetail));
                        } catch (Exception ex) {
                            throw OnErrorThrowable.from(ex);
                        }
                        return Observable.from(homeworks);
                    }
                })
                .map(new Func1<Homework, Homework>() {
                    @Override
                    public Homework call(Homework homework) {
                        return attachDetail(homework);
                    }

                    public Homework attachDetail(Homework homework) {
                        try {
                            if (loadDetail) {
                                // With loadDetail set, each homework costs one detail request,
                                // plus a review request if marked; slot 0 of the detail array
                                // becomes content and slot 1 the filename.
                                String[] details = service.getHomeworkDetail(homework.course.courseId, homework.id);
                                homework.content = details[0];
                                homework.filename = details[1];
                                // The review is requested only for marked homework; its slot 0 is
                                // the mark and slot 1 the reply text.
                                if (homework.marked) {
                                    String[] homeworkReplyDetail = service.getHomeworkReview(homework.course.courseId, homework.id);
                                    homework.mark = homeworkReplyDetail[0];
                                    homework.replyDetail = homeworkReplyDetail[1];
                                }
                            }
                            return homework;
                        } catch (Exception ex) {
                            throw OnErrorThrowable.from(ex);
                        }
                    }
                })
                .retry(3)
                .toList()
                .flatMap(new Func1<List<Homework>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<Homework> homeworks) {
                        return saveHomeworks(homeworks);
                    }

                    public Observable<Void> saveHomeworks(List<Homework> homeworks) {
                        // Keyed by homework id; a repeated id keeps the later homework, and the
                        // sorted keys give new homeworks ascending id order.
                        final LongSparseArray<Homework> homeworkSparseArray = new LongSparseArray<>();
                        for (Homework homework : homeworks) homeworkSparseArray.put(homework.id, homework);
                        return RealmExecutor.execute(new RealmAction() {
                            @Override
                            public void execute(Realm realm) {
                                // Get course
                                CourseRecord course = realm.where(CourseRecord.class)
                                        .equalTo("courseId", courseId)
                                        .findFirst();

                                // Update existing homeworks
                                RealmList<HomeworkRecord> homeworkList = course.getHomeworkList();
                                RealmList<HomeworkRecord> recordsToUpdate = new RealmList<>();
                                for (HomeworkRecord homeworkRecord : homeworkList)
                                {
                                    // Matching by id updates stored homework in place; stored
                                    // homework missing from the response is left out of the
                                    // rebuilt list.
                                    Homework homework = homeworkSparseArray.get(homeworkRecord.getHomeworkId());
                                    if (homework != null) {
                                        homeworkRecord.setDetail(homework.content);
                                        homeworkRecord.setPublishDate(homework.date);
                                        homeworkRecord.setDeadlineDate(homework.deadline);
                                        homeworkRecord.setIsRead(homework.read);
                                        // homework.read holds the server's submission state; a
                                        // homework marked done here stays done.
                                        homeworkRecord.setIsSubmitted(homework.read || homeworkRecord.isSubmitted());
                                        homeworkRecord.setIsMarked(homework.marked);
                                        homeworkRecord.setHomeworkFilename(homework.filename);
                                        // Mark and reply are written only when the homework is
                                        // marked, so an unmarked update keeps any previously
                                        // stored mark and reply.
                                        if (homework.marked)
                                        {
                                            homeworkRecord.setHomeworkMark(homework.mark);
                                            homeworkRecord.setHomeworkReplyDetail(homework.replyDetail);
                                        }
                                        homeworkSparseArray.remove(homeworkRecord.getHomeworkId());
                                        recordsToUpdate.add(homeworkRecord);
                                    }
                                }
                                // Save newly added homeworks
                                for (int i = 0; i < homeworkSparseArray.size(); i++) {
                                    Homework homework = homeworkSparseArray.valueAt(i);
                                    HomeworkRecord homeworkRecord = new HomeworkRecord();
                                    homeworkRecord.setCourse(course);
                                    homeworkRecord.setHomeworkId(homework.id);
                                    homeworkRecord.setTitle(homework.title);
                                    homeworkRecord.setDetail(homework.content);
                                    homeworkRecord.setPublishDate(homework.date);
                                    homeworkRecord.setDeadlineDate(homework.deadline);
                                    homeworkRecord.setIsRead(homework.read);
                                    homeworkRecord.setIsSubmitted(homework.read);
                                    homeworkRecord.setIsMarked(homework.marked);
                                    homeworkRecord.setHomeworkFilename(homework.filename);
                                    homeworkRecord.setExpiration(0);
                                    if (homework.marked)
                                    {
                                        homeworkRecord.setHomeworkMark(homework.mark);
                                        homeworkRecord.setHomeworkReplyDetail(homework.replyDetail);
                                    }
                                    recordsToUpdate.add(homeworkRecord);
                                }
                                // Update
                                realm.copyToRealmOrUpdate(recordsToUpdate);
                                // The course's homework list is rebuilt from recordsToUpdate, so
                                // it ends up holding exactly the homeworks in this response:
                                // updated ones first in their stored order, then new ones by id.
                                course.getHomeworkList().clear();
                                for (HomeworkRecord record : recordsToUpdate) {
                                    course.getHomeworkList().add(record);
                                }
                                // Update refresh date
                                course.setHomeworkRefreshDate(new Date());
                            }
                        }, CourseRecord.class, HomeworkRecord.class);
                    }
                });
    }

    /**
     * Fetches the course list and reconciles stored CourseRecords with it by mark and sweep; the
     * save also stores the current time through CourseListPrefs, so CourseListPrefs.init must have
     * run first.
     */
    public Observable<Void> syncCourseList(final User user)
    {
        // retry(3) covers only the login and listCourses call; a failure while saving is passed on
        // without retry.
        return Observable.just(user)
                .flatMap(new Func1<User, Observable<List<CourseSummary>>>() {
                    @Override
                    public Observable<List<CourseSummary>> call(User user) {
                        return loadCourses(user);
                    }

                    public Observable<List<CourseSummary>> loadCourses(User user) {
                        List<CourseSummary> courseInfos = null;
                        try {
                            if (service.isSessionExpired()) {
                                service.loginOldWebLearn(user);
                                service.loginViaRoaming();
                            }
                            courseInfos = service.listCourses();
                        } catch (Exception ex) {
                            throw OnErrorThrowable.from(ex);
                        }
                        // The whole list is emitted as one item, so saveCourses runs once per
                        // successful fetch.
                        return Observable.just(courseInfos);
                    }
                })
                .retry(3)
                .flatMap(new Func1<List<CourseSummary>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(List<CourseSummary> courses) {
                        return saveCourses(courses);
                    }

                    // Example: stored courses A and B, server lists B and C; all markers are
                    // cleared, B is re-marked, C is created marked, and A, still unmarked, is
                    // deleted by the query at the end. An empty list therefore deletes every
                    // stored course.
                    public Observable<Void> saveCourses(final List<CourseSummary> courses) {
                        return RealmExecutor.execute(new RealmAction() {
                            @Override
                            public void execute(Realm realm) {
                                // Clear the marker on all records
                                RealmResults<CourseRecord> allCourses = realm.allObjects(CourseRecord.class);
                                for (int i = 0; i < allCourses.size(); i++) allCourses.get(i).setMarker(false);
                                // Update existing / add new courses
                                for (int i = 0; i < courses.size(); i++) {
                                    CourseSummary courseInfo = courses.get(i);
                                    CourseRecord courseRecord = realm.where(CourseRecord.class)
                                            .equalTo("courseId", courseInfo.courseId)
                                            .findFirst();
                                    // Keep existing
                                    if (courseRecord != null) {
                                        // An existing course only gets its marker set; its name
                                        // and old-version flag are not refreshed from the
                                        // response.
                                        courseRecord.setMarker(true);
                                    }
                                    // Add new
                                    else {
                                        // New records are built unmanaged and then stored with
                                        // copyToRealm, which stores a copy rather than this
                                        // object.
                                        courseRecord = new CourseRecord();
                                        courseRecord.setCourseId(courseInfo.courseId);
                                        courseRecord.setCourseName(courseInfo.courseName);
                                        courseRecord.setIsOldVersion(courseInfo.current);
                                        courseRecord.setMarker(true);
                                        // Epoch-zero refresh dates mark the course as never
                                        // synced, which toCourseInfo reports as -1 counts.
                                        courseRecord.setHomeworkRefreshDate(new Date(0));
                                        courseRecord.setNoticeRefreshDate(new Date(0));
                                        realm.copyToRealm(courseRecord);
                                    }
                                }
                                // Remove records that are no longer listed
                                realm.where(CourseRecord.class)
                                        .equalTo("marker", false)
                                        .findAll()
                                        .clear();
                                // Update refresh date
                                CourseListPrefs.setCourseListRefreshDate(new Date().getTime());
                            }
                        }, CourseRecord.class);
                    }
                });
    }

    /**
     * Builds the Notice model from a stored notice; the course summary comes from toCourseInfo,
     * which may run count queries on the course's lists.
     */
    static Notice toNoticeInfo(mu.lab.thulib.academic.Notice notice)
    {
        return new Notice(
                toCourseInfo(notice.getCourse()),
                notice.getNoticeId(),
                notice.getTitle(),
                notice.getDetail(),
                notice.getPublishDate(),
                notice.getPublisher(),
                notice.isRead());
    }

    /**
     * Builds the Homework model from a stored record, with the course summary built by
     * toCourseInfo as for notices.
     */
    static Homework toHomeworkInfo(HomeworkRecord record)
    {
        return new Homework(
                toCourseInfo(record.getCourse()),
                record.getHomeworkId(),
                record.getTitle(),
                record.getDetail(),
                record.getPublishDate(),
                record.getDeadlineDate(),
                record.isRead(),
                record.isSubmitted(),
                record.isMarked(),
                record.getHomeworkStatus(),
                record.getHomeworkMark(),
                record.getHomeworkReplyDetail(),
                record.getHomeworkFilename(),
                record.isIgnored());
    }

    /**
     * Summarizes a stored course, including how many notices are unread and how many homeworks are
     * neither submitted nor ignored.
     */
    static CourseSummary toCourseInfo(CourseRecord record)
    {
        long noticeRefreshDate = record.getNoticeRefreshDate().getTime();
        long homeworkRefreshDate = record.getHomeworkRefreshDate().getTime();
        // A zero refresh date means that part was never synced, so its count is -1 instead of a
        // query result. Example: a course just added by syncCourseList has both dates at 0 and
        // reports -1 and -1 even though its lists are empty.
        return new CourseSummary(
                record.getCourseId(),
                record.getCourseName(),
                record.isOldVersion(),
                noticeRefreshDate,
                homeworkRefreshDate,
                (noticeRefreshDate == 0) ? -1 : record.getNoticeList().where().equalTo("isRead", false).findAll().size(),
                (homeworkRefreshDate == 0) ? -1 : record.getHomeworkList().where().equalTo("isSubmitted", false).equalTo("isIgnored", false).findAll().size());
    }
}
