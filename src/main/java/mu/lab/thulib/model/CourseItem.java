/*
 * Base for dated course entries such as notices and homework, ordered newest first.
 */
package mu.lab.thulib.model;

import java.util.Date;

public class CourseItem implements Comparable {
    public CourseSummary course;
    public String title;
    public String content;
    public Date date;

    /**
     * The cast throws ClassCastException for any object that isn't a CourseItem.
     */
    @Override
    public int compareTo(final Object anotherObj) {
        CourseItem another = (CourseItem) anotherObj;
        return compareByDateDesc(another);
    }

    /**
     * Negates Date.compareTo, so the later date sorts first. Both dates must be non-null or this
     * throws NullPointerException.
     */
    public int compareByDateDesc(final CourseItem another) {
        return -date.compareTo(another.date);
    }
}
