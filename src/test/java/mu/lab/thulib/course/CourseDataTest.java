package mu.lab.thulib.course;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;
import mu.lab.thulib.academic.Notice;
import mu.lab.thulib.model.CourseSummary;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** Courses with their notices and homework, stored and read through the library's queries. */
@RunWith(RobolectricTestRunner.class)
public class CourseDataTest {

    private static Notice notice(CourseRecord course, long id, String title) {
        Notice notice = new Notice();
        notice.setCourse(course);
        notice.setNoticeId(id);
        notice.setTitle(title);
        notice.setDetail("<p>" + title + "</p>");
        notice.setPublishDate(new Date(id * 1000));
        notice.setPublisher("teacher");
        return notice;
    }

    @Before
    public void setUp() {
        // Written the way CourseSynchronizer writes: a new course with copyToRealm, its items with
        // copyToRealmOrUpdate, then the unmanaged items added to the course's lists.
        RealmExecutor.executeAction(new RealmAction() {
            @Override
            public void execute(Realm realm) {
                CourseRecord course = new CourseRecord();
                course.setCourseId("131455");
                course.setCourseName("数据结构(2015-2016秋季学期)");
                course.setIsOldVersion(true);
                course.setMarker(true);
                course.setNoticeRefreshDate(new Date(1000));
                course.setHomeworkRefreshDate(new Date(1000));
                course = realm.copyToRealm(course);
                List<Notice> notices = new ArrayList<>();
                notices.add(notice(course, 1, "期中考试"));
                notices.add(notice(course, 2, "补课"));
                realm.copyToRealmOrUpdate(notices);
                for (Notice notice : notices) {
                    course.getNoticeList().add(notice);
                }
                HomeworkRecord homework = new HomeworkRecord();
                homework.setCourse(course);
                homework.setHomeworkId(7);
                homework.setTitle("作业一");
                homework.setDeadlineDate(new Date(System.currentTimeMillis() + 86400000L));
                course.getHomeworkList().add(homework);
            }
        }, CourseRecord.class, Notice.class, HomeworkRecord.class).subscribe();
    }

    @Test
    public void markingANoticeReadReEmitsTheWatchingCourseQuery() {
        TestSubscriber<List<CourseSummary>> courses = new TestSubscriber<>();
        CourseDataQueries.getCoursesWithDetails().subscribe(courses);
        CourseSummary first = courses.getOnNextEvents().get(0).get(0);
        assertEquals("131455", first.courseId);
        assertEquals(2, first.startWeek);
        assertEquals(1, first.endWeek);

        CourseDataQueries.markNoticeRead("131455", 1, true);

        assertEquals(2, courses.getOnNextEvents().size());
        assertEquals(1, courses.getOnNextEvents().get(1).get(0).startWeek);
    }

    @Test
    public void noticeIsFoundThroughItsCourseLink() {
        TestSubscriber<mu.lab.thulib.model.Notice> found = new TestSubscriber<>();
        CourseDataQueries.getNotice("131455", 2).subscribe(found);
        assertEquals("补课", found.getOnNextEvents().get(0).title);

        TestSubscriber<mu.lab.thulib.model.Notice> otherCourse = new TestSubscriber<>();
        CourseDataQueries.getNotice("999999", 2).subscribe(otherCourse);
        assertEquals(0, otherCourse.getOnNextEvents().size());
        assertEquals(1, otherCourse.getOnErrorEvents().size());
    }

    @Test
    public void aFailingActionLeavesNothingBehindAndReportsItsError() {
        TestSubscriber<Void> action = new TestSubscriber<>();
        RealmExecutor.executeAction(new RealmAction() {
            @Override
            public void execute(Realm realm) {
                CourseRecord course = new CourseRecord();
                course.setCourseId("2015-2016-1-30240233-0");
                course.setNoticeRefreshDate(new Date(0));
                course.setHomeworkRefreshDate(new Date(0));
                realm.copyToRealm(course);
                throw new IllegalStateException("parse failed");
            }
        }, CourseRecord.class).subscribe(action);
        assertEquals(1, action.getOnErrorEvents().size());

        TestSubscriber<List<CourseSummary>> courses = new TestSubscriber<>();
        CourseDataQueries.getAllCourses().subscribe(courses);
        assertEquals(1, courses.getOnNextEvents().get(0).size());
        assertEquals("131455", courses.getOnNextEvents().get(0).get(0).courseId);
    }
}
