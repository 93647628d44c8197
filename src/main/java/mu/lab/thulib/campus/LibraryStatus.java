/*
 * Realm model of one library area's used and free seat counts; areaName is the primary key, so
 * each area is stored at most once.
 */
package mu.lab.thulib.campus;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Used and free seats of one library area, keyed by area name.
 */
public class LibraryStatus extends RealmObject {
    @PrimaryKey
    private String areaName;
    private int used;
    private int left;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
