/*
 * Turns the flat fields of a ClazzBuilder into a Clazz. Course fields are copied directly, while
 * week, venue, weekday, session and time fields are grouped into Weeks, Duration and a Schedule.
 * The schedule-related getters delegate to that Schedule, and toRealm flattens everything back
 * into a ClazzRealmObject for storage.
 */
package mu.lab.thulib.curriculum.entity;

/**
 * A Clazz implementation
 *
 */
public class ClazzImpl implements Clazz {
    private static final String LOG_TAG = ClazzImpl.class.getCanonicalName();

    /**
     * The id of the clazz
     */
    private String courseId;

    /**
     * The index of the class clazz belongs to
     */
    private String courseIdx;


    /**
     * Whether this course is a second level one
     */
    private boolean isSecondLevel;

    /**
     * The caption of the clazz, e.g., 互联网技术讲座I
     */
    private String caption;

    /**
     * The name of the teacher
     */
    private String teacher = "";

    /**
     * The type of the clazz, e.g., 必修, 选修, etc.
     */
    private String type = "";

    /**
     * Schedule records the schedule information of the class.
     */
    private Schedule schedule;

    /**
     * ClazzImpl constructs from builder
     *
     * @param builder The source clazz builder
     */
    public ClazzImpl(ClazzBuilder builder) {
        this.courseId = builder.getCourseId();
        this.courseIdx = builder.getCourseIdx();
        this.caption = builder.getCaption();
        this.isSecondLevel = builder.isSecondLevel();
        this.teacher = builder.getTeacher();
        this.type = builder.getType();

        Weeks weeks = new Weeks(
                builder.getWeeksFlag(),
                builder.getWeeksStr()
        );

        // Duration.instance returns null when an hour is outside 0 to 23, a minute is outside 0 to
        // 59, or the end is not after the start. The builder's default times of 0:00 to 0:00 fail
        // the last check, so a class with no times set takes the session-based branch.
        Duration duration = Duration.instance(
                builder.getStartHour(),
                builder.getStartMin(),
                builder.getEndHour(),
                builder.getEndMin()
        );

        if (duration == null) {
            // This Schedule constructor derives the times from the session number; for example,
            // session 2 gives 9:50 to 12:15.
            this.schedule = new Schedule(
                    weeks,
                    builder.getVenue(),
                    builder.getWeekday(),
                    builder.getSession()
            );
        } else {
            this.schedule = new Schedule(
                    weeks,
                    builder.getVenue(),
                    builder.getWeekday(),
                    builder.getSession(),
                    duration
            );
        }
    }

    @Override
    public boolean isSecondLevel() {
        return isSecondLevel;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public String getCourseIndex() {
        return courseIdx;
    }

    @Override
    public String getCourseName() {
        return caption;
    }

    @Override
    public String getTeacher() {
        return teacher;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean occursInWeek(int nth) {
        // Weeks returns false outside weeks 1 to 16 and otherwise tests bit n-1 of the flag, so
        // week 3 checks 0x4.
        return this.schedule.getWeeks().occursInWeek(nth);
    }

    @Override
    public Weeks getWeeks() {
        return this.schedule.getWeeks();
    }

    @Override
    public int getWeekday() {
        return this.schedule.getWeekday();
    }

    @Override
    public int getSession() {
        return this.schedule.getSession();
    }

    @Override
    public String getVenue() {
        return this.schedule.getVenue();
    }

    @Override
    public Duration getDuration() {
        return this.schedule.getDuration();
    }

    @Override
    public boolean isUnscheduled() {
        // True only when weekday and session are both 0, the values ClazzBuilder.asUnscheduled
        // sets.
        return this.schedule.isUnscheduled();
    }

    @Override
    public ClazzRealmObject toRealm() {
        ClazzRealmObject ret = new ClazzRealmObject();
        int weeksFlag = this.schedule.getWeeks().getFlag();

        // Weekday and session follow a String, so they are concatenated rather than added: caption
        // A, weekday 3, session 2 and flag 0xFFFF give A-32-65535.
        ret.setId(caption + "-" + getWeekday() + getSession() + "-" + weeksFlag);

        ret.setCourseId(courseId);
        ret.setCourseIdx(courseIdx);
        ret.setCourseName(caption);
        ret.setTeacher(teacher);
        ret.setType(type);

        ret.setWeeksFlag(this.getWeeks().getFlag());
        ret.setWeeksStr(this.getWeeks().getDescription());

        ret.setWeekday(getWeekday());
        ret.setSession(getSession());
        ret.setVenue(getVenue());

        // getDuration is never null here, since the constructor sets either a validated Duration
        // or one built from the session.
        ret.setStartHour(getDuration().getStartHour());
        ret.setStartMin(getDuration().getStartMin());
        ret.setEndHour(getDuration().getEndHour());
        ret.setEndMin(getDuration().getEndMin());

        ret.setIsSecondLevel(isSecondLevel);
        return ret;
    }
}
