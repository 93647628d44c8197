package mu.lab.thulib.status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.realm.Realm;
import mu.lab.realm.query.RealmAction;
import mu.lab.realm.query.RealmExecutor;
import mu.lab.thulib.campus.BuildingSchedule;
import mu.lab.thulib.campus.RealmClassroom;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** Study-room schedules with nested classrooms and status lists, stored as the repository stores them. */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomStoreTest {

    private static void store(String json, int week) {
        final List<BuildingSchedule> schedules = StatusParser.parseClassrooms(json, week);
        RealmExecutor.transact(new RealmAction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(schedules);
            }
        }, BuildingSchedule.class).subscribe();
    }

    private static List<BuildingSchedule> cached(int week) {
        TestSubscriber<List<BuildingSchedule>> subscriber = new TestSubscriber<>();
        new StudyRoomRepository().getCachedClassrooms(week, null).subscribe(subscriber);
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void aRefetchedWeekReplacesItsScheduleByPrimaryKey() {
        store("{\"result\":[{\"teachingbuilding\":\"六教\",\"classrooms\":[{\"name\":\"6A017\",\"status\":[1,0,1,1,2,3]}]}]}", 3);
        store("{\"result\":[{\"teachingbuilding\":\"四教\",\"classrooms\":[{\"name\":\"4101\",\"status\":[0,0,0,0,0,0]}]}]}", 4);
        store("{\"result\":[{\"teachingbuilding\":\"六教\",\"classrooms\":[{\"name\":\"6A017\",\"status\":[0,1,1,1,1,1]}]}]}", 3);

        List<BuildingSchedule> week3 = cached(3);
        assertEquals(1, week3.size());
        assertEquals("六教", week3.get(0).getTeachingBuildingName());
        RealmClassroom room = week3.get(0).getRooms().get(0);
        assertEquals("6A017", room.getClassroomName());
        assertEquals(6, room.getStatus().size());
        assertEquals(0, room.getStatus().get(0).getItem());
        assertEquals(1, room.getStatus().get(1).getItem());
        assertEquals("四教", cached(4).get(0).getTeachingBuildingName());
    }
}
