package mu.lab.thulib.curriculum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.realm.Realm;
import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.thulib.curriculum.entity.Clazz;
import mu.lab.thulib.curriculum.entity.ClazzBuilder;
import mu.lab.thulib.curriculum.entity.ClazzRealmObject;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Timetable classes stored as CurriculumLoader stores them and loaded through its query. */
@RunWith(RobolectricTestRunner.class)
public class CurriculumStoreTest {

    @Test
    public void storedClassesLoadBackWithTheirSchedule() {
        final Clazz lecture = new ClazzBuilder().setCourseId("30240233").setCourseIdx("0").setCourseName("操作系统")
                .setCourseTeacher("陈老师").setCourseType("必修").setClazzSchedule("全周", 0xFFFF, 2, 3, "六教6A017")
                .setDuration(13, 30, 15, 5).build();
        final Clazz seminar = new ClazzBuilder().setCourseId("10420252").setCourseName("写作").asUnscheduled().build();
        // The save step of CurriculumLoader.fetchClazzes.
        RealmExecutor.execute(new RealmAction() {
            @Override
            public void execute(Realm realm) {
                realm.where(ClazzRealmObject.class).findAll().clear();
                realm.copyToRealmOrUpdate(lecture.toRealm());
                realm.copyToRealmOrUpdate(seminar.toRealm());
            }
        }, ClazzRealmObject.class).subscribe();

        TestSubscriber<List<Clazz>> loaded = new TestSubscriber<>();
        new CurriculumLoader().loadCachedClazzes(null).subscribe(loaded);
        List<Clazz> clazzes = loaded.getOnNextEvents().get(0);
        assertEquals(2, clazzes.size());
        Clazz os = clazzes.get(0).getCourseId().equals("30240233") ? clazzes.get(0) : clazzes.get(1);
        assertEquals("陈老师", os.getTeacher());
        assertEquals("六教6A017", os.getVenue());
        assertEquals(2, os.getWeekday());
        assertEquals(3, os.getSession());
        assertTrue(clazzes.get(0) == os ? clazzes.get(1).isUnscheduled() : clazzes.get(0).isUnscheduled());
    }
}
