/*
 * Realm model of one classroom: numeric id as primary key, its name, and a list of RealmInteger
 * rows holding its status values.
 */
package mu.lab.thulib.campus;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One classroom and its status per session, keyed by id.
 */
public class RealmClassroom extends RealmObject {
    @PrimaryKey
    private int id;
    private String classroomName;
    /**
     * Each element is a separate RealmInteger row, so replacing or shortening the list drops only
     * the links, not the old rows.
     */
    private RealmList<RealmInteger> status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public RealmList<RealmInteger> getStatus() {
        return status;
    }

    public void setStatus(RealmList<RealmInteger> status) {
        this.status = status;
    }
}
