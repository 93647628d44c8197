/*
 * Reads and updates course, homework and notice records stored in Realm and converts them to model
 * objects through CourseSynchronizer. Each update method finds one record by its course's id plus
 * the item's own id and changes one field inside an action passed to RealmExecutor.execute, which
 * is subscribed at once. Each select method hands a RealmResults query to RealmExecutor.query and
 * maps the results into a single item or a list. Some calls also pass the model classes involved.
 * The pending and upcoming views combine unread notices with homework that is neither submitted
 * nor ignored, ordered by CourseItem's own comparison. Every method is static, and the class holds
 * no state beyond its log tag.
 */
package mu.lab.thulib.course;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mu.lab.log.Logger;
import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.realm.query.RealmResultsQuery;
import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;
import mu.lab.thulib.model.CourseItem;
import mu.lab.thulib.model.CourseSummary;
import mu.lab.thulib.model.Homework;
import mu.lab.thulib.model.Notice;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CourseDataQueries {

	/**
	 * Fully qualified class name, used as the log tag for the debug and error messages below.
	 */
	static final String TAG = CourseDataQueries.class.getName();

	// SECTION 1. Update

	public static boolean markNoticeRead(final String courseId,
										 final long noticeId, final boolean isRead) {
		// The notice must match both its owning course's id and its own id, so notice ids are
		// looked up within a course. Calling subscribe() is what starts the returned Observable.
		// The boolean result is always true, whether or not a notice matched.
		RealmExecutor.execute(new RealmAction() {
			@Override
			public void execute(Realm realm) {
				mu.lab.thulib.academic.Notice notice = realm
						.where(mu.lab.thulib.academic.Notice.class).equalTo("course.courseId", courseId)
						.equalTo("noticeId", noticeId).findFirst();
				notice.setIsRead(isRead);
			}
		}, mu.lab.thulib.academic.Notice.class).subscribe();

		return true;
	}

	/**
	 * Uses the same lookup-and-set pattern as markNoticeRead, applied to the submitted flag.
	 * Submitted homework is left out of getPendingItems, getUnfinishedHomeworks and
	 * getUpcomingItems.
	 */
	public static boolean markHomeworkSubmitted(final String courseId,
												final long homeworkId, final boolean isSubmitted) {
		RealmExecutor.execute(new RealmAction() {
			@Override
			public void execute(Realm realm) {
				HomeworkRecord homework = realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.equalTo("homeworkId", homeworkId).findFirst();
				homework.setIsSubmitted(isSubmitted);
			}
		}, HomeworkRecord.class).subscribe();
		return true;
	}

	/**
	 * Sets the ignored flag. Those same three views skip ignored homework, so setting it true
	 * hides the item from them.
	 */
	public static boolean markHomeworkIgnored(final String courseId,
											  final long homeworkId, final boolean isIgnored) {
		RealmExecutor.execute(new RealmAction() {
			@Override
			public void execute(Realm realm) {
				HomeworkRecord homework = realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.equalTo("homeworkId", homeworkId).findFirst();
				homework.setIsIgnored(isIgnored);
			}
		}, HomeworkRecord.class).subscribe();
		return true;
	}

	/**
	 * Stores a millisecond value that getUnfinishedHomeworks compares against
	 * System.currentTimeMillis(). A record is listed there only once its expiration is at or
	 * before that time. With 0 it is never held back, and with now plus one hour it stays out for
	 * that hour.
	 */
	public static boolean setHomeworkExpiration(final String courseId,
												final long homeworkId, final long expiration) {
		RealmExecutor.execute(new RealmAction() {
			@Override
			public void execute(Realm realm) {
				HomeworkRecord homework = realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.equalTo("homeworkId", homeworkId).findFirst();
				homework.setExpiration(expiration);
			}
		}, HomeworkRecord.class).subscribe();
		return true;
	}

	public static boolean markHomeworkRead(final String courseId,
										   final long homeworkId, final boolean isRead) {
		RealmExecutor.execute(new RealmAction() {
			@Override
			public void execute(Realm realm) {
				HomeworkRecord homework = realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.equalTo("homeworkId", homeworkId).findFirst();
				homework.setIsRead(isRead);
			}
		}, HomeworkRecord.class).subscribe(new Subscriber<Void>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Logger.error(TAG, "setHomeworkRead", e);
			}

			@Override
			public void onNext(Void aVoid) {

			}
		});
		return true;
	}

	// SECTION 2. Select.

	public static Observable<List<CourseSummary>> getAllCourses() {
		// Converts each course record with CourseSynchronizer.toCourseInfo in Realm's result
		// order. An empty table yields an empty list, not an error.
		return RealmExecutor
				.query(new RealmResultsQuery<CourseRecord>() {
					@Override
					public RealmResults<CourseRecord> query(Realm realm) {
						return realm.allObjects(CourseRecord.class);
					}
				}).map(new Func1<RealmResults<CourseRecord>, List<CourseSummary>>() {
					@Override
					public List<CourseSummary> call(
							RealmResults<CourseRecord> courseRecords) {
						return toCourseList(courseRecords);
					}

					private List<CourseSummary> toCourseList(
							RealmResults<CourseRecord> courseRecords) {
						List<CourseSummary> result = new ArrayList<>();
						for (CourseRecord record : courseRecords) {
							result.add(CourseSynchronizer.toCourseInfo(record));
						}
						return result;
					}
				});
	}

	// Select all items associated.

	public static Observable<List<CourseSummary>> getCoursesWithDetails() {
		// Uses the same conversion as getAllCourses. It differs only in the course, homework and
		// notice classes passed to RealmExecutor.query.
		return RealmExecutor.query(new RealmResultsQuery<CourseRecord>() {
			@Override
			public RealmResults<CourseRecord> query(Realm realm) {
				return realm.allObjects(CourseRecord.class);
			}
		}, CourseRecord.class, HomeworkRecord.class,
				mu.lab.thulib.academic.Notice.class)
				.map(new Func1<RealmResults<CourseRecord>, List<CourseSummary>>() {
					@Override
					public List<CourseSummary> call(RealmResults<CourseRecord> courseRecords) {
						return toCourseList(courseRecords);
					}

					private List<CourseSummary> toCourseList(RealmResults<CourseRecord> records) {
						List<CourseSummary> result = new ArrayList<>();
						for (CourseRecord record : records) {
							result.add(CourseSynchronizer.toCourseInfo(record));
						}
						return result;
					}
				});
	}

	public static Observable<CourseSummary> getCourse(final String courseId) {
		Logger.debug(TAG, "Course ID: " + courseId);
		// Finds courses whose id matches exactly, and flatMap wraps the first match in a one-item
		// Observable. When nothing matches, first() throws, and the operator delivers that to
		// subscribers through onError.
		return RealmExecutor.query(new RealmResultsQuery<CourseRecord>() {
			@Override
			public RealmResults<CourseRecord> query(Realm realm) {
				return realm.where(CourseRecord.class)
						.equalTo("courseId", courseId).findAll();
			}
		}).flatMap(new Func1<RealmResults<CourseRecord>, Observable<CourseSummary>>() {
			@Override
			public Observable<CourseSummary> call(RealmResults<CourseRecord> courseRecords) {
				return firstCourse(courseRecords);
			}

			private Observable<CourseSummary> firstCourse(
					RealmResults<CourseRecord> courseRecords) {
				return Observable.just(CourseSynchronizer.toCourseInfo(
						courseRecords.first()));
			}
		});
	}

	public static Observable<CourseSummary> searchCourse(final String courseId,
														 final String courseName) {
		Logger.debug(TAG, "Course ID: " + courseId);
		return RealmExecutor.query(new RealmResultsQuery<CourseRecord>() {
			@Override
			public RealmResults<CourseRecord> query(Realm realm) {
				// contains() is a substring match, so a courseId of "30" matches any id containing
				// "30". Several courses may match, and only the first in Realm order is returned.
				RealmResults<CourseRecord> courseRecords = realm.where(CourseRecord.class)
						.contains("courseId", courseId).findAll();
				// The name is searched only when the id finds nothing at all. If both searches are
				// empty, first() throws and the subscriber receives onError.
				if (courseRecords.isEmpty()) {
					courseRecords = realm.where(CourseRecord.class)
							.contains("courseName", courseName).findAll();
				}
				return courseRecords;
			}
		}).flatMap(new Func1<RealmResults<CourseRecord>, Observable<CourseSummary>>() {
			@Override
			public Observable<CourseSummary> call(RealmResults<CourseRecord> courseRecords) {
				return firstCourse(courseRecords);
			}

			private Observable<CourseSummary> firstCourse(
					RealmResults<CourseRecord> courseRecords) {
				return Observable.just(CourseSynchronizer.toCourseInfo(
						courseRecords.first()));
			}
		});
	}

	// SECTION 3. Home-work and Notice.

	public static Observable<Homework> getHomework(final String courseId,
												   final long homeworkId) {
		return RealmExecutor.query(new RealmResultsQuery<HomeworkRecord>() {
			@Override
			public RealmResults<HomeworkRecord> query(Realm realm) {
				// Both ids must match, as in the update methods. An empty result reaches
				// subscribers as an error from first(), as in getCourse.
				return realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.equalTo("homeworkId", homeworkId).findAll();
			}
		}).flatMap(new Func1<RealmResults<HomeworkRecord>, Observable<Homework>>() {
			@Override
			public Observable<Homework> call(RealmResults<HomeworkRecord> homeworkRecords) {
				return firstHomework(homeworkRecords);
			}

			private Observable<Homework> firstHomework(
					RealmResults<HomeworkRecord> homeworkRecords) {
				return Observable.just(CourseSynchronizer.toHomeworkInfo(
						homeworkRecords.first()));
			}
		});
	}

	public static Observable<Notice> getNotice(final String courseId,
											   final long noticeId) {
		// This is the notice counterpart of getHomework, with the same lookup and the same
		// empty-result behaviour.
		return RealmExecutor.query(new RealmResultsQuery<mu.lab.thulib.academic.Notice>() {
			@Override
			public RealmResults<mu.lab.thulib.academic.Notice> query(Realm realm) {
				return realm.where(mu.lab.thulib.academic.Notice.class)
						.equalTo("course.courseId", courseId)
						.equalTo("noticeId", noticeId)
						.findAll();
			}
		}).flatMap(new Func1<RealmResults<mu.lab.thulib.academic.Notice>, Observable<Notice>>() {
			@Override
			public Observable<Notice> call(RealmResults<mu.lab.thulib.academic.Notice> notices) {
				return firstNotice(notices);
			}

			private Observable<Notice> firstNotice(
					RealmResults<mu.lab.thulib.academic.Notice> notices) {
				return Observable.just(CourseSynchronizer.toNoticeInfo(
						notices.first()));
			}
		});
	}

	public static Observable<List<Notice>> getNotices(final String courseId) {
		return RealmExecutor.query(new RealmResultsQuery<mu.lab.thulib.academic.Notice>() {
			@Override
			public RealmResults<mu.lab.thulib.academic.Notice> query(Realm realm) {
				// Returns the newest notices first by publishDate. Every notice of the course is
				// included, read or unread.
				return realm.where(mu.lab.thulib.academic.Notice.class)
						.equalTo("course.courseId", courseId)
						.findAllSorted("publishDate", Sort.DESCENDING);
			}
		}, mu.lab.thulib.academic.CourseRecord.class, mu.lab.thulib.academic.Notice.class)
				.map(new Func1<RealmResults<mu.lab.thulib.academic.Notice>, List<Notice>>() {
					@Override
					public List<Notice> call(RealmResults<mu.lab.thulib.academic.Notice> notices) {
						return toNoticeList(notices);
					}

					private List<Notice> toNoticeList(
							RealmResults<mu.lab.thulib.academic.Notice> notices) {
						List<Notice> result = new ArrayList<>();
						for (mu.lab.thulib.academic.Notice notice : notices) {
							result.add(CourseSynchronizer.toNoticeInfo(notice));
						}
						return result;
					}
				});
	}

	public static Observable<List<Homework>> getHomeworks(final String courseId) {
		return RealmExecutor.query(new RealmResultsQuery<HomeworkRecord>() {
			@Override
			public RealmResults<HomeworkRecord> query(Realm realm) {
				// Sorted by deadlineDate descending, so the latest deadline comes first. Submitted
				// and ignored homework are included here.
				return realm.where(HomeworkRecord.class)
						.equalTo("course.courseId", courseId)
						.findAllSorted("deadlineDate", Sort.DESCENDING);
			}
		}, CourseRecord.class, HomeworkRecord.class)
				.map(new Func1<RealmResults<HomeworkRecord>, List<Homework>>() {
					@Override
					public List<Homework> call(RealmResults<HomeworkRecord> homeworkRecords) {
						return toHomeworkList(homeworkRecords);
					}

					private List<Homework> toHomeworkList(
							RealmResults<HomeworkRecord> homeworkRecords) {
						List<Homework> result = new ArrayList<>();
						for (HomeworkRecord homeworkRecord : homeworkRecords) {
							result.add(CourseSynchronizer.toHomeworkInfo(homeworkRecord));
						}
						return result;
					}
				});
	}

	public static Observable<List<CourseItem>> getPendingItems(final String courseId) {
		return RealmExecutor.query(new RealmResultsQuery<CourseRecord>() {
			@Override
			public RealmResults<CourseRecord> query(Realm realm) {
				return realm.where(CourseRecord.class)
						.equalTo("courseId", courseId).findAll();
			}
		}, CourseRecord.class, mu.lab.thulib.academic.Notice.class, HomeworkRecord.class)
				.map(new Func1<RealmResults<CourseRecord>, List<CourseItem>>() {
					@Override
					public List<CourseItem> call(RealmResults<CourseRecord> courseRecords) {
						return toPendingList(courseRecords);
					}

					private List<CourseItem> toPendingList(
							RealmResults<CourseRecord> courseRecords) {
						// Uses the first course with this exact id. An unknown courseId leaves the
						// results empty, so first() throws and subscribers receive onError.
						CourseRecord courseRecord = courseRecords.first();
						List<CourseItem> result = new ArrayList<>();
						// Only unread notices count as pending.
						for (mu.lab.thulib.academic.Notice n : courseRecord.getNoticeList()) {
							if (!n.isRead()) {
								result.add(CourseSynchronizer.toNoticeInfo(n));
							}
						}
						// Keeps homework that is neither submitted nor ignored. Unlike
						// getUnfinishedHomeworks, it applies no deadline or expiration check.
						for (HomeworkRecord h : courseRecord.getHomeworkList()) {
							if (!h.isSubmitted() && !h.isIgnored()) {
								result.add(CourseSynchronizer.toHomeworkInfo(h));
							}
						}
						// Notices and homework end up in one list ordered by CourseItem's
						// comparison, so the result is not grouped by kind.
						Collections.sort(result);
						return result;
					}
				});
	}

	public static Observable<List<Homework>> getUnfinishedHomeworks() {
		// This time is taken once, when the method is called. The new Date() below is read when
		// the query runs, so the two clocks can differ if the query runs later.
		final long now = System.currentTimeMillis();
		return RealmExecutor.query(new RealmResultsQuery<HomeworkRecord>() {
			@Override
			public RealmResults<HomeworkRecord> query(Realm realm) {
				// A homework qualifies only if it is unsubmitted, not ignored, its deadline is now
				// or later, and its expiration is at or before now. For example, an unsubmitted
				// record due tomorrow with expiration 0 is listed. The same record with its
				// expiration set to next week is left out until then.
				return realm.where(HomeworkRecord.class)
						.equalTo("isSubmitted", false)
						.greaterThanOrEqualTo("deadlineDate", new Date())
						.equalTo("isIgnored", false)
						.lessThanOrEqualTo("expiration", now)
						.findAllSorted("deadlineDate", Sort.DESCENDING);
			}
		}, HomeworkRecord.class)
				.map(new Func1<RealmResults<HomeworkRecord>, List<Homework>>() {
					@Override
					public List<Homework> call(RealmResults<HomeworkRecord> homeworkRecords) {
						return toHomeworkList(homeworkRecords);
					}

					private List<Homework> toHomeworkList(
							RealmResults<HomeworkRecord> homeworkRecords) {
						List<Homework> result = new ArrayList<>();
						for (HomeworkRecord homeworkRecord : homeworkRecords) {
							result.add(CourseSynchronizer.toHomeworkInfo(homeworkRecord));
						}
						return result;
					}
				});
	}

	// A limit of zero or less means no limit.
	public static Observable<List<List<CourseItem>>> getUpcomingItems(final int limit) {
		// Builds one list per course from all course records. Each list holds unread notices and
		// pending homework, capped by limit.
		return RealmExecutor.query(new RealmResultsQuery<CourseRecord>() {
			@Override
			public RealmResults<CourseRecord> query(Realm realm) {
				return realm.where(CourseRecord.class).findAll();
			}
		}, CourseRecord.class, mu.lab.thulib.academic.Notice.class, HomeworkRecord.class)
				.map(new Func1<RealmResults<CourseRecord>, List<List<CourseItem>>>() {
					@Override
					public List<List<CourseItem>> call(RealmResults<CourseRecord> courseRecords) {
						return toUpcomingLists(courseRecords);
					}

					private List<List<CourseItem>> toUpcomingLists(
							RealmResults<CourseRecord> courseRecords) {
						// Courses with nothing pending are skipped. The outer list can therefore
						// be shorter than the course table, and its indexes do not line up with
						// course records.
						List<List<CourseItem>> result = new ArrayList<>();
						for (CourseRecord courseRecord : courseRecords) {
							List<CourseItem> oneCourse = new ArrayList<>();
							int count = 0;
							// Unread notices are walked newest first by publishDate. The count
							// rises only for notices actually added, so with limit 3 the loop
							// stops after the third unread one, however many read notices it
							// passed.
							for (mu.lab.thulib.academic.Notice n : courseRecord.getNoticeList()
									.where().findAllSorted("publishDate", Sort.DESCENDING)) {
								if (!n.isRead()) {
									oneCourse.add(CourseSynchronizer.toNoticeInfo(n));
									if (limit > 0) {
										count += 1;
										if (count >= limit) {
											break;
										}
									}
								}
							}
							// The count is reset so homework gets its own quota of up to limit
							// items, separate from the notices.
							count = 0;
							// Homework is also walked newest first by publishDate, not by
							// deadline. Those submitted or ignored are passed over without
							// counting.
							for (HomeworkRecord h : courseRecord.getHomeworkList()
									.where().findAllSorted("publishDate", Sort.DESCENDING)) {
								if (!h.isIgnored() && !h.isSubmitted()) {
									oneCourse.add(CourseSynchronizer.toHomeworkInfo(h));
									if (limit > 0) {
										count += 1;
										if (count >= limit) {
											break;
										}
									}
								}
							}
							// Up to limit notices plus up to limit homework are merged, sorted,
							// then cut back to limit. For example, with limit 3, five unread
							// notices and two pending homework, the list holds 3 notices and 2
							// homework, 5 items in all, and the first 3 after sorting are kept. A
							// limit of 0 caps nothing.
							Collections.sort(oneCourse);
							if (limit > 0 && oneCourse.size() > limit) {
								// subList returns a view of the sorted list, holding its first
								// limit items.
								oneCourse = oneCourse.subList(0, limit);
							}
							if (!oneCourse.isEmpty()) {
								result.add(oneCourse);
							}
						}
						return result;
					}
				});
	}

}
