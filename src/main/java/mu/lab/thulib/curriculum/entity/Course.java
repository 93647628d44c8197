/*
 * Contract for one timetable cell: who teaches the course, where, on which day and lesson slot,
 * and in which weeks. It also lets an instance be overwritten from another course or reset, so one
 * object can be reused. Courses are Comparable, and toRealm turns one into a Realm record for
 * storage.
 */
package mu.lab.thulib.curriculum.entity;

public interface Course extends Comparable<Course>
{
    /**
     * 没有课为false，有课为true
     */
    boolean getCourseFlag();

    /**
     * 是否二级教学
     */
    boolean isSecondLevel();

    /**
     * 获取课程“是否自动化静音”设置项
     */
    boolean getAutoMute();

    /**
     * 获取课程编号
     */
    String getCourseId();

    /**
     * 获取课程名称
     */
    String getCaption();

    /**
     * 获取老师姓名
     */
    String getTeacher();

    /**
     * 获取课程类型
     */
    String getType();

    String getDuration();

    /**
     * 获取上课地点
     */
    String getVenue();

    /**
     * 获取课程在第几节课，不管是第几天
     */
    int getTime();

    /**
     * 获取课程在星期几
     */
    int getDay();

    /**
     * 获取课程在这一天里的第几节课，0对应1，1对应2，以此类推。
     */
    int getLessonSlot();

    /**
     * 判断该课程第weekIndex周有没有课，有返回true，没有返回false，第1周传1，传0视为有课
     */
    boolean hasClassThisWeek(int weekIndex);

    /**
     * 这个时间是不是留给未安排课程的
     */
    boolean isUnscheduled();

    /**
     * 从otherCourse拷贝信息
     */
    void copy(Course otherCourse);

    /**
     * 清空数据
     */
    void clear();

    /**
     * The implementation shown keys the record by caption, day and time, so two courses with the
     * same caption, day and time get the same id.
     */
    CourseRealmObject toRealm();
}
