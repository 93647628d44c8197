package mu.lab.thulib.curriculum.entity;

/**
 * Clazz stands for the time when the class occurs, the class information,
 * the teacher and the venue of a class.
 * These information are derived from the curriculum of Tsinghua University.
 *
 */
public interface Clazz {
    /**
     * get the course id of the clazz
     *
     * @return the course id of the clazz
     */
    String getCourseId();

    /**
     * get the course index of the clazz
     *
     * @return the course index of the clazz
     */
    String getCourseIndex();

    /**
     * get the name of the course
     *
     * @return the name of the course
     */
    String getCourseName();

    /**
     * get the teacher of the clazz
     *
     * @return the teacher of the clazz
     */
    String getTeacher();

    /**
     * get the type of the course, e.g., required / optional course
     *
     * @return the type of the course
     */
    String getType();

    /**
     * get the venue of the clazz
     *
     * @return the venue of the clazz
     */
    String getVenue();

    /**
     * check whether the clazz occurs in the nth week
     *
     * @param n the nth week, starting from 1
     * @return true if the clazz occurs in the nth week, false otherwise
     */
    boolean occursInWeek(int n);

    /**
     * get the weeks the clazz occurs
     *
     * @return the weeks this clazz occurs
     */
    Weeks getWeeks();

    /**
     * get the weekday of the clazz
     *
     * @return the weekday of the clazz
     */
    int getWeekday();

    /**
     * get the session of the clazz
     *
     * @return the session of the clazz
     */
    int getSession();

    /**
     * get the duration of the clazz
     *
     * @return the duration of the clazz
     */
    Duration getDuration();


    /**
     * True when both weekday and session are 0.
     */
    boolean isUnscheduled();

    /**
     * Returns the flag copied from the builder or Realm row. Nothing in this interface derives it.
     */
    boolean isSecondLevel();

    /**
     * Export the clazz as a realm object
     *
     * @return The exported realm object
     */
    ClazzRealmObject toRealm();
}
