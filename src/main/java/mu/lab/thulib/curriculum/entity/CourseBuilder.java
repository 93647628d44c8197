/*
 * Collects a course's fields through chained setters, then passes itself to CourseImpl, whose
 * constructor reads them back through the getters at the end of this class. String fields start
 * empty and flags start false, so a course built with only some setters has no null strings from
 * here. fromRealm refills every field from a stored record, which lets a saved course be rebuilt
 * with build().
 */
package mu.lab.thulib.curriculum.entity;

public class CourseBuilder
{
    private boolean     courseFlag            = false;
    private boolean     isSecondLevel         = false;
    private String      courseId              = "";
    private String      caption               = "";
    private String      teacher               = "";
    private String      type                  = "";
    private String      duration              = "";
    private String      venue                 = "";
    /**
     * Week bitmask; 0 means no mask was given, and CourseImpl then builds its detail without one.
     */
    private int         weekId                = 0;
    private boolean     autoMute             = false;
    /**
     * time and day stay 0 until setCourseDayTime or asUnscheduled sets them.
     */
    private int         time;
    private int         day;

    public CourseBuilder setCourseFlag(boolean courseFlag) {
        this.courseFlag = courseFlag;
        return this;
    }

    public CourseBuilder setIsSecondLevel(boolean isSecondLevel) {
        this.isSecondLevel = isSecondLevel;
        return this;
    }

    public CourseBuilder setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public CourseBuilder setCourseName(String caption) {
        this.caption = caption;
        return this;
    }

    public CourseBuilder setCourseDetails(String teacher, String type, String duration, String venue, int weekId) {
        this.teacher = teacher;
        this.type = type;
        this.duration = duration;
        this.venue = venue;
        this.weekId = weekId;
        return this;
    }

    public CourseBuilder setCourseDetails(String teacher, String type, String duration, String venue) {
        // Passes weekId 0, the no-mask value, so CourseImpl uses the four-argument detail
        // constructor.
        return setCourseDetails(teacher, type, duration, venue, 0);
    }

    public CourseBuilder setCourseSettings(boolean autoMute) {
        this.autoMute = autoMute;
        return this;
    }

    /**
     * Day comes first, then slot, and the slot is stored as time. CourseImpl returns it from
     * getTime and derives getLessonSlot as time - 1, so slot 3 gives lesson slot 2.
     */
    public CourseBuilder setCourseDayTime(int dayOfWeek, int lessonSlot) {
        this.time = lessonSlot;
        this.day = dayOfWeek;
        return this;
    }

    /**
     * Puts day and time back to 0, the same values a fresh builder holds.
     */
    public CourseBuilder asUnscheduled() {
        this.time = 0;
        this.day = 0;
        return this;
    }

    /**
     * The course flag is set to true whatever the record holds; every other field comes from the
     * record's getters.
     */
    public CourseBuilder fromRealm(CourseRealmObject realm) {
        this.setCourseFlag(true);
        this.setCourseId(realm.getCourseId());
        this.setIsSecondLevel(realm.isSecondLevel());
        this.setCourseName(realm.getCourseName());
        this.setCourseDetails(
            realm.getTeacher(),
            realm.getType(),
            realm.getDuration(),
            realm.getVenue(),
            realm.getWeekId()
        );
        this.setCourseSettings(realm.isAutoMute());
        // Day and time are passed in setCourseDayTime's day-then-slot order, so the stored values
        // come back unchanged.
        this.setCourseDayTime(realm.getDay(), realm.getTime());
        return this;
    }

    /**
     * Each call makes a new CourseImpl that copies the current values, so later setter calls don't
     * change courses already built.
     */
    public Course build() {
        return new CourseImpl(this);
    }

    /**
     * The getters below are what the CourseImpl constructor reads.
     */
    public boolean isCourseFlag()
    {
        return courseFlag;
    }

    public boolean isSecondLevel()
    {
        return isSecondLevel;
    }

    public String getCourseId()
    {
        return courseId;
    }

    public String getCaption()
    {
        return caption;
    }

    public String getTeacher()
    {
        return teacher;
    }

    public String getType()
    {
        return type;
    }

    public String getDuration()
    {
        return duration;
    }

    public String getVenue()
    {
        return venue;
    }

    public int getWeekId()
    {
        return weekId;
    }

    public boolean isAutoMute()
    {
        return autoMute;
    }

    public int getTime()
    {
        return time;
    }

    public int getDay()
    {
        return day;
    }

}
