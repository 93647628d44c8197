/*
 * Turns a course into its Realm record, stamps the record with the given username, and returns it
 * as a plain RealmObject.
 */
package mu.lab.thulib.curriculum.entity;

import io.realm.RealmObject;

public class CourseRealmCreator {
    public static RealmObject create(Course course, String username) {
        CourseRealmObject realm = course.toRealm();
        realm.setUsername(username);
        return realm;
    }
}
