/*
 * Wraps a single int as a Realm object so it can sit inside a RealmList, such as a classroom's
 * status list.
 */
package mu.lab.thulib.campus;

import io.realm.RealmObject;

/**
 * One int in a Realm list; it has no primary key, so every copy is a new row.
 */
public class RealmInteger extends RealmObject {
    private int item;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }
}
