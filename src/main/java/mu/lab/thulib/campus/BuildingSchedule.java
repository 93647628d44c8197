/*
 * Realm-persisted record for one teaching building in one week: its name, the week number and the
 * list of RealmClassroom rows it holds. It has only accessors, and Realm reads and writes these
 * fields.
 */
package mu.lab.thulib.campus;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BuildingSchedule extends RealmObject {
    @PrimaryKey
    private int id;
    private String teachingBuildingName;
    private RealmList<RealmClassroom> rooms;
    private int weekNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTeachingBuildingName() {
        return teachingBuildingName;
    }

    public void setTeachingBuildingName(String teachingBuildingName) {
        this.teachingBuildingName = teachingBuildingName;
    }

    public RealmList<RealmClassroom> getRooms() {
        return rooms;
    }

    public void setRooms(RealmList<RealmClassroom> rooms) {
        this.rooms = rooms;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }
}
