/*
 * Keeps a course's identity (flag, level, id, caption) in plain fields and the rest in three
 * helper objects. detail holds teacher, type, duration, venue and the week mask; position holds
 * day and time; settings holds auto-mute. Getters delegate to these helpers. setDetails,
 * setSettings and setDayTime replace a helper whole, while clear resets all three in place.
 * Instances come from a CourseBuilder, can be overwritten with copy, and become Realm records
 * through toRealm.
 */
package mu.lab.thulib.curriculum.entity;

import android.support.annotation.NonNull;

public class CourseImpl implements Comparable<Course>, Course {
    private static final String LOG_TAG = CourseImpl.class.getCanonicalName();

    private String            caption;
    private CourseDetail      detail;
    private CoursePosition    position;
    private boolean           courseFlag;
    private boolean           isSecondLevel;
    private String            courseId;
    private CourseSettings    settings;

    /**
     * Sets no fields, so setDetails, setSettings and setDayTime must run before any getter or
     * clear that reads detail, position or settings.
     */
    @Deprecated
    public CourseImpl() {
    }

    public CourseImpl(CourseBuilder builder) {
        this.courseFlag      = builder.isCourseFlag();
        this.courseId        = builder.getCourseId();
        this.caption         = builder.getCaption();
        this.isSecondLevel   = builder.isSecondLevel();

        this.setDetails(
            builder.getTeacher(),
            builder.getType(),
            builder.getDuration(),
            builder.getVenue(),
            builder.getWeekId()
        );

        this.setSettings(builder.isAutoMute());
        // setDayTime takes day first, then time, matching the builder's getters.
        this.setDayTime(builder.getDay(), builder.getTime());
    }


    @Override
    public boolean  getCourseFlag() {
        return courseFlag;
    }

    @Override
    public boolean  isSecondLevel() {
        return isSecondLevel;
    }

    @Override
    public boolean getAutoMute() {
        return settings.isAutoMute();
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public String getTeacher() {
        return detail.getTeacher();
    }

    @Override
    public String getType() {
        return detail.getType();
    }

    @Override
    public String getDuration() {
        return detail.getDuration();
    }

    @Override
    public String getVenue() {
        return detail.getVenue();
    }

    @Override
    public int getTime() {
        return position.getTime();
    }

    @Override
    public int getDay() {
        return position.getDay();
    }

    private int getWeekId() {
        return detail.getWeekId();
    }

    /**
     * Stored time is counted from 1, so the slot is one less; time 1 gives 0 and time 4 gives 3.
     */
    @Override
    public int getLessonSlot() {
        return position.getTime() - 1;
    }



    public void setCourseFlag(boolean courseFlag) {
        this.courseFlag = courseFlag;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Makes a new settings object rather than changing the old one, so a settings object obtained
     * earlier is not affected.
     */
    public void setSettings(boolean autoMute) {
        this.settings = new CourseSettings(autoMute);
    }

    /**
     * A weekId of 0 picks the constructor without a week mask; any other value, e.g. 0x5555, is
     * passed through to CourseDetail.
     */
    public void setDetails(String teacher, String type, String duration, String venue, int weekId) {
        detail = (weekId != 0) ?
                new CourseDetail(teacher, type, duration, venue, weekId) :
                new CourseDetail(teacher, type, duration, venue) ;
    }

    public void setDayTime(int day, int time) {
        this.position = new CoursePosition(day, time);
    }

    /**
     * Orders by time alone and ignores day, so courses in the same slot on different days compare
     * as equal. Time 2 against time 5 gives -3.
     */
    @Override
    public int compareTo(@NonNull Course other) {
        return getTime() - other.getTime();
    }

    @Override
    public boolean hasClassThisWeek(int week) {
        return detail.hasClassThisWeek(week);
    }

    @Override
    public boolean isUnscheduled() {
        return position.isUnscheduled();
    }

    @Override
    public void copy(Course otherCourse)
    {
        this.courseFlag     = otherCourse.getCourseFlag();
        this.isSecondLevel  = otherCourse.isSecondLevel();
        this.courseId       = otherCourse.getCourseId();
        this.caption        = otherCourse.getCaption();

        // Week id 0 is passed, so the copy's detail gets no week mask from otherCourse. Its week
        // test then rests on CourseDetail's defaults.
        this.setDetails(
            otherCourse.getTeacher(),
            otherCourse.getType(),
            otherCourse.getDuration(),
            otherCourse.getVenue(),
            0
        );
        // New settings and position objects are made here, so this course does not share them with
        // otherCourse.
        this.setSettings(otherCourse.getAutoMute());
        this.setDayTime(otherCourse.getDay(), otherCourse.getTime());
    }

    @Override
    public void clear()
    {
        this.courseFlag         = false;
        this.isSecondLevel      = false;
        this.courseId           = "";
        this.caption            = "";

        // These reset the existing helper objects in place, so all three must already be set.
        detail.clear();
        settings.clear();
        position.clear();

    }

    @Override
    public CourseRealmObject toRealm() {
        CourseRealmObject realm = new CourseRealmObject();
        // The id joins caption, day and time with dashes; caption "Math", day 3, time 2 gives
        // "Math-3-2".
        realm.setId(this.getCaption() + "-" + this.getDay() + "-" + this.getTime());
        realm.setIsSecondLevel(this.isSecondLevel());
        realm.setCourseId(this.getCourseId());
        realm.setCourseName(this.getCaption());
        realm.setTeacher(this.getTeacher());
        realm.setType(this.getType());
        realm.setDuration(this.getDuration());
        realm.setVenue(this.getVenue());
        realm.setWeekId(this.getWeekId());
        realm.setAutoMute(this.getAutoMute());
        realm.setTime(this.getTime());
        realm.setDay(this.getDay());
        return realm;
    }
}
