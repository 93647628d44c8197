package mu.lab.thulib;

import io.realm.annotations.RealmModule;

import mu.lab.thulib.academic.CourseRecord;
import mu.lab.thulib.academic.HomeworkRecord;
import mu.lab.thulib.academic.Notice;
import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.LibraryStatus;
import mu.lab.thulib.campus.RealmClassroom;
import mu.lab.thulib.campus.RealmInteger;
import mu.lab.thulib.curriculum.entity.ClazzRealmObject;
import mu.lab.thulib.gpa.entity.RecordRealmObject;

/**
 * This is a Realm module listing all the RealmObject classes in this Library.
 */
@RealmModule(
        classes = {
                RecordRealmObject.class,
                ClazzRealmObject.class,
                CourseRecord.class,
                HomeworkRecord.class,
                Notice.class,
                BuildingSchedule.class,
                RealmClassroom.class,
                LibraryStatus.class,
                RealmInteger.class},
        library = true)
public class ThuLibRealmModule {

}
