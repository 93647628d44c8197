package mu.lab.thulib.gpa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.thulib.gpa.entity.CourseLabel;
import mu.lab.thulib.gpa.entity.CourseProperty;
import mu.lab.thulib.gpa.entity.PassGrade;
import mu.lab.thulib.gpa.entity.Record;
import mu.lab.thulib.gpa.entity.RecordBuilder;
import mu.lab.thulib.gpa.entity.RecordRealmObject;
import mu.lab.thulib.gpa.entity.Score;
import mu.lab.thulib.gpa.entity.Season;
import mu.lab.thulib.gpa.entity.SemesterRecords;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Transcript records stored as GpaRepositoryImpl stores them and read back per semester. */
@RunWith(RobolectricTestRunner.class)
public class GpaStoreTest {

    private static Record record(String id, String name, int year, Season season, Score score, PassGrade grade) {
        RecordBuilder builder = new RecordBuilder().setCourseId(id).setCourseIndex("0").setCourseName(name)
                .setCredit(3).setCourseProperty(CourseProperty.Required).setCourseLabel(CourseLabel.NA)
                .setYear(year).setSeason(season);
        return (score != null ? builder.setScore(score) : builder.setPassGrade(grade)).build();
    }

    /** The save step of GpaRepositoryImpl.refreshRecords. */
    private static void save(final List<Record> records) {
        RealmExecutor.execute(new RealmAction() {
            @Override
            public void execute(Realm realm) {
                realm.where(RecordRealmObject.class).findAll().clear();
                for (Record record : records) {
                    realm.copyToRealmOrUpdate(record.toRealm());
                }
            }
        }, RecordRealmObject.class).subscribe();
    }

    @Test
    public void recordsAreGroupedBySemesterAndReplacedOnRefresh() {
        save(Arrays.asList(
                record("30240233", "操作系统", 2015, Season.Autumn, Score.fromPercentage(92), null),
                record("10420252", "体育", 2015, Season.Autumn, null, PassGrade.Pass),
                record("30240163", "软件工程", 2016, Season.Spring, Score.fromPercentage(85), null)));

        TestSubscriber<List<SemesterRecords>> semesters = new TestSubscriber<>();
        new GpaRepositoryImpl().getSemesterRecords().subscribe(semesters);
        List<SemesterRecords> first = semesters.getOnNextEvents().get(0);
        assertEquals(2, first.size());
        int autumn = first.get(0).getRecords().size() == 2 ? 0 : 1;
        assertEquals(2, first.get(autumn).getRecords().size());
        for (Record r : first.get(autumn).getRecords()) {
            if (r.getCourseName().equals("体育")) {
                assertFalse(r.isScored());
                assertEquals(PassGrade.Pass, r.getPassGrade());
            } else {
                assertEquals(92, r.getScore().percentage);
            }
        }

        save(Arrays.asList(record("30240233", "操作系统", 2015, Season.Autumn, Score.fromPercentage(95), null)));

        List<SemesterRecords> second = semesters.getOnNextEvents().get(1);
        assertEquals(1, second.size());
        assertEquals(95, second.get(0).getRecords().get(0).getScore().percentage);
    }
}
