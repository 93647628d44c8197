/*
 * Realm model of one timetable class meeting: the course's id, index and name, teacher, type,
 * venue, the weeks as both text and an int, the weekday and session number, and start and end time
 * as separate hour and minute ints. The string id is the primary key, so no two stored meetings
 * share an id.
 */
package mu.lab.thulib.curriculum.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One stored class meeting of the timetable, keyed by id.
 */
public class ClazzRealmObject extends RealmObject {
    /**
     * Kept as a string, so ids that differ only in formatting, such as leading zeros, are separate
     * rows.
     */
    @PrimaryKey
    private String id;
    private boolean isSecondLevel;
    private String courseId;
    private String courseIdx;
    private String courseName;
    private String teacher;
    private String type;
    private String weeksStr;
    /**
     * Set independently of weeksStr; nothing here keeps the two consistent.
     */
    private int weeksFlag;
    private String venue;
    /**
     * weekday and session are plain ints with no range check here; their numbering is decided by
     * the code that fills them.
     */
    private int weekday;
    private int session;
    /**
     * Times are split into hour and minute ints, e.g. 9:50 is startHour 9 and startMin 50; nothing
     * here checks ranges such as minutes below 60.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSecondLevel() {
        return isSecondLevel;
    }

    public void setIsSecondLevel(boolean isSecondLevel) {
        this.isSecondLevel = isSecondLevel;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseIdx() {
        return courseIdx;
    }

    public void setCourseIdx(String courseIdx) {
        this.courseIdx = courseIdx;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeeksStr() {
        return weeksStr;
    }

    public void setWeeksStr(String weeksStr) {
        this.weeksStr = weeksStr;
    }

    public int getWeeksFlag() {
        return weeksFlag;
    }

    public void setWeeksFlag(int weeksFlag) {
        this.weeksFlag = weeksFlag;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }
}
