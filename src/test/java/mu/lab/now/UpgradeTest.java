/*
 * Checks that the app migrates a Realm written at schema version 1. VersionOneInstall, set as the
 * application through @Config, prepares the disk before the app's own start. It writes nonzero
 * sync and refresh dates and builds the old schema by name in a DynamicRealm, then calls the usual
 * start, which has to migrate the file. The test then reads courses and cached weather through the
 * app's own queries and expects both dates to be back at 0.
 */
package mu.lab.now;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import mu.lab.thulib.course.CourseDataQueries;
import mu.lab.thulib.curriculum.CurriculumSync;
import mu.lab.thulib.gpa.GpaPreferences;
import mu.lab.thulib.model.CourseSummary;
import mu.lab.now.weather.WeatherRepository;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** An install of the version-1 app is upgraded: its Realm is migrated when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UpgradeTest.VersionOneInstall.class)
public class UpgradeTest {

    /** The disk as the version-1 app left it: its Realm schema and a past sync of both kinds. */
    public static class VersionOneInstall extends TestNowApplication {
        @Override
        public void onCreate() {
            // Both stores are initialized with the context before their dates can be set. The same
            // nonzero value goes into both, so a reset to 0 is visible afterwards.
            CurriculumSync.initialize(this);
            CurriculumSync.setSyncDate(1450000000000L);
            GpaPreferences.init(this);
            GpaPreferences.setRefreshDate(1450000000000L);
            // A DynamicRealm needs no model classes, so the old classes can be created by name.
            // Opening the file at schemaVersion 1 means the later start finds an older version and
            // has to migrate it.
            DynamicRealm realm = DynamicRealm.getInstance(new RealmConfiguration.Builder(this)
                    .name("mu.lab.now.realm").schemaVersion(1).build());
            // Schema changes in a DynamicRealm need a write transaction. The transaction is
            // committed before close, so the schema is on disk when the app opens the file.
            realm.beginTransaction();
            RealmSchema schema = realm.getSchema();
            // WeatherGroup is created first, since WeatherPredication's day fields link to it.
            RealmObjectSchema group = schema.create("WeatherGroup").addField("lowTemper", String.class)
                    .addField("highTemper", String.class).addField("weatherIndex", int.class)
                    .addField("position", int.class, FieldAttribute.PRIMARY_KEY);
            RealmObjectSchema predication = schema.create("WeatherPredication").addField("city", String.class)
                    .addField("date", java.util.Date.class).addField("cityid", long.class, FieldAttribute.PRIMARY_KEY);
            // Adds six link fields, day1 through day6, each pointing to a WeatherGroup.
            for (int day = 1; day <= 6; day++) {
                predication.addRealmObjectField("day" + day, group);
            }
            RealmObjectSchema today = schema.create("WeatherToday").addField("city", String.class)
                    .addField("cityid", long.class, FieldAttribute.PRIMARY_KEY).addField("temp", String.class)
                    .addField("WD", String.class).addField("WS", String.class).addField("SD", String.class)
                    .addField("WSE", int.class).addField("time", java.util.Date.class).addField("isRadar", int.class)
                    .addField("Radar", String.class).addField("njd", String.class).addField("qy", String.class);
            // WeatherBundle links to the predication and today classes just created, and is keyed
            // by a String id.
            schema.create("WeatherBundle").addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                    .addRealmObjectField("predication", predication).addRealmObjectField("today", today)
                    .addField("weekday", int.class);
            // RealmCourse is created before RealmNotice and RealmHomework, because both link back
            // to it through their course field.
            RealmObjectSchema course = schema.create("RealmCourse")
                    .addField("courseId", String.class, FieldAttribute.PRIMARY_KEY).addField("courseName", String.class)
                    .addField("isOldVersion", boolean.class).addField("noticeRefreshDate", java.util.Date.class)
                    .addField("homeworkRefreshDate", java.util.Date.class).addField("marker", boolean.class);
            RealmObjectSchema notice = schema.create("RealmNotice").addRealmObjectField("course", course)
                    .addField("noticeId", long.class, FieldAttribute.PRIMARY_KEY).addField("title", String.class)
                    .addField("detail", String.class).addField("publishDate", java.util.Date.class)
                    .addField("publisher", String.class).addField("isRead", boolean.class);
            RealmObjectSchema homework = schema.create("RealmHomework").addRealmObjectField("course", course)
                    .addField("homeworkId", long.class, FieldAttribute.PRIMARY_KEY).addField("title", String.class)
                    .addField("detail", String.class).addField("publishDate", java.util.Date.class)
                    .addField("deadlineDate", java.util.Date.class).addField("isRead", boolean.class)
                    .addField("isSubmitted", boolean.class).addField("isMarked", boolean.class)
                    .addField("homeworkStatus", int.class).addField("homeworkMark", String.class)
                    .addField("homeworkReplyDetail", String.class).addField("homeworkFilename", String.class)
                    .addField("isIgnored", boolean.class);
            // The course's two list fields can be added only now that RealmNotice and
            // RealmHomework exist, which closes the cycle of links between the three classes.
            course.addRealmListField("noticeList", notice).addRealmListField("homeworkList", homework);
            // Two classes with only a String primary key. No objects are added to any class, so
            // the old file holds a schema and no data.
            schema.create("CourseRealmObject").addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            schema.create("GpaRealmObject").addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            realm.commitTransaction();
            realm.close();
            // Called last, so TestNowApplication's resets and the app's start, including the Realm
            // migration, run on the file written above.
            super.onCreate();
        }
    }

    @Test
    public void theStartMigratesTheVersionOneRealm() {
        // getAllCourses has to emit once, with no error, and its first list has to be empty, since
        // the old file holds no courses. get(0) throws if nothing was emitted.
        TestSubscriber<List<CourseSummary>> courses = new TestSubscriber<>();
        CourseDataQueries.getAllCourses().subscribe(courses);
        courses.assertNoErrors();
        assertEquals(0, courses.getOnNextEvents().get(0).size());

        TestSubscriber<Object> weather = new TestSubscriber<>();
        // The cached-weather load on the migrated file has to emit exactly once, with no error.
        WeatherRepository.loadCachedWeather().subscribe(weather);
        weather.assertNoErrors();
        assertEquals(1, weather.getOnNextEvents().size());

        // Both dates, set to a nonzero value before the start, now read 0, so the start clears
        // them along with the migration.
        assertEquals(0, CurriculumSync.getSyncDate());
        assertEquals(0, GpaPreferences.getRefreshDate());
    }
}
