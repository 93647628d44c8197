package mu.lab.thulib.curriculum.entity;

/**
 * ClazzBuilder constructs a clazz object from various sources
 *
 */
public class ClazzBuilder {
    /**
     * Defaults are empty strings and zeros. A builder with nothing set yields an unscheduled clazz
     * with no weeks, and its 0:00–0:00 duration comes from session 0.
     */
    private boolean isSecondLevel = false;
    private String courseId = "", courseIdx = "";
    private String caption = "", teacher = "", type = "";
    private String venue = "", weeksStr = "";
    /**
     * 0 is Weeks.EMPTY_WEEKS, so occursInWeek is false for every week.
     */
    private int weeksFlag = 0;
    private int session = 0, weekday = 0;
    private int startHour = 0, endHour = 0, startMin = 0, endMin = 0;


    public ClazzBuilder setIsSecondLevel(boolean isSecondLevel) {
        this.isSecondLevel = isSecondLevel;
        return this;
    }

    /**
     * Set the course id of the class
     *
     * @param courseId The course id of the class
     * @return itself
     */
    public ClazzBuilder setCourseId(String courseId) {
        // Setters store values as given. Nothing here rejects null or checks the format.
        this.courseId = courseId;
        return this;
    }

    /**
     * Set the course idx of the class
     *
     * @param courseIdx The course idx of the class
     * @return itself
     */
    public ClazzBuilder setCourseIdx(String courseIdx) {
        this.courseIdx = courseIdx;
        return this;
    }


    /**
     * Set the teacher of the class
     *
     * @param teacher The teacher of the class
     * @return itself
     */
    public ClazzBuilder setCourseTeacher(String teacher) {
        this.teacher = teacher;
        return this;
    }

    /**
     * Set the typename of the class
     *
     * @param type The type of the class
     * @return itself
     */
    public ClazzBuilder setCourseType(String type) {
        this.type = type;
        return this;
    }

    public ClazzBuilder setCourseName(String caption) {
        this.caption = caption;
        return this;
    }

    /**
     * Set the schedule of the class
     *
     * @param weeksStr  The weeks string of the class
     * @param weeksFlag The weeks flag of the class
     * @param weekday   The weekday number of the class
     * @param session   The session number of the class
     * @param venue     The venue of the class
     * @return return itself
     */
    public ClazzBuilder setClazzSchedule(String weeksStr, int weeksFlag,
                                         int weekday, int session, String venue) {
        // weeksStr and weeksFlag are stored independently and never checked against each other.
        // occursInWeek uses only the flag, while toRealm stores both.
        this.weeksStr = weeksStr;
        this.weeksFlag = weeksFlag;
        this.weekday = weekday;
        this.session = session;
        this.venue = venue;
        return this;
    }

    /**
     * Set the duration of the class
     *
     * @param startHour  The start hour
     * @param startMin   The start min
     * @param endHour    The end hour
     * @param endMin     The end min
     * @return This object itself
     */
    public ClazzBuilder setDuration(int startHour, int startMin, int endHour, int endMin) {
        // Times are not validated here. At build time, Duration.instance rejects out-of-range or
        // non-increasing times, and the session's default times are used instead.
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
        return this;
    }

    /**
     * Mark the class as an unscheduled one
     *
     * @return This object itself
     */
    public ClazzBuilder asUnscheduled() {
        // Both are reset to 0 (Schedule.NA_TIME), which isUnscheduled tests. Weeks, venue and
        // times are kept. A later setClazzSchedule call overwrites this.
        this.weekday = 0;
        this.session = 0;
        return this;
    }

    /**
     * Build a clazz from the information in the realm object
     *
     * @param clazz The source realm object
     * @return This object itself
     */
    public ClazzBuilder fromRealm(ClazzRealmObject clazz) {
        // Overwrites every field, so values set earlier are replaced. Call other setters
        // afterwards to override.
        setCourseId(clazz.getCourseId());
        setCourseIdx(clazz.getCourseIdx());
        setCourseName(clazz.getCourseName());
        setCourseTeacher(clazz.getTeacher());
        setCourseType(clazz.getType());
        setIsSecondLevel(clazz.isSecondLevel());

        setClazzSchedule(
                clazz.getWeeksStr(),
                clazz.getWeeksFlag(),
                clazz.getWeekday(),
                clazz.getSession(),
                clazz.getVenue()
        );

        // Stored times go through Duration.instance again at build time. A row holding 0:00–0:00
        // with session 0 rebuilds as 0:00–0:00 through Duration(0).
        setDuration(
                clazz.getStartHour(),
                clazz.getStartMin(),
                clazz.getEndHour(),
                clazz.getEndMin()
        );

        return this;
    }

    /**
     * Build a clazz object with current information
     *
     * @return The constructed clazz object with current information
     */
    public Clazz build() {
        // Each call creates a new ClazzImpl from the current values, so the builder can be reused.
        return new ClazzImpl(this);
    }


    /**
     * Get whether the course the clazz belongs to is a second level course
     *
     * @return Whether the clazz belongs to a second level course
     */
    public boolean isSecondLevel() {
        return isSecondLevel;
    }

    /**
     * Get the course id of the clazz
     *
     * @return The course id of the clazz
     */
    public String getCourseId() {
        return courseId;
    }

    /**
     * Get the course idx of the clazz
     *
     * @return The course idx
     */
    public String getCourseIdx() {
        return courseIdx;
    }

    /**
     * Get the class caption
     *
     * @return The class caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Get the teacher of the clazz
     *
     * @return The teacher of the clazz
     */
    public String getTeacher() {
        return teacher;
    }

    /**
     * Get the type of the clazz
     *
     * @return The type of the clazz
     */
    public String getType() {
        return type;
    }

    /**
     * Get the weeks string of the clazz
     *
     * @return The weeks string of the clazz
     */
    public String getWeeksStr() {
        return weeksStr;
    }

    /**
     * Get the weeks flag of the clazz
     *
     * @return The weeks flag of the clazz
     */
    public int getWeeksFlag() {
        return weeksFlag;
    }

    /**
     * Get the venue of the clazz
     *
     * @return The venue of the clazz
     */
    public String getVenue() {
        return venue;
    }

    /**
     * Get the session of the clazz
     *
     * @return The session of the clazz
     */
    public int getSession() {
        return session;
    }


    /**
     * Get the weekday of the clazz
     *
     * @return The weekday of the clazz
     */
    public int getWeekday() {
        return weekday;
    }

    /**
     * Get the start hour of the clazz
     *
     * @return The start hour of the clazz
     */
    public int getStartHour() {
        return startHour;
    }

    /**
     * Get the start min of the clazz
     *
     * @return The start min of the clazz
     */
    public int getStartMin() {
        return startMin;
    }

    /**
     * Get the end hour of the clazz
     *
     * @return The end hour of the clazz
     */
    public int getEndHour() {
        return endHour;
    }

    /**
     * Get the end min of the clazz
     *
     * @return The end min of the clazz
     */
    public int getEndMin() {
        return endMin;
    }
}
