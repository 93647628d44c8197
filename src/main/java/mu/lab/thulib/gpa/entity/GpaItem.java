/*
 * Read-only view of one grade entry, shared by graduate, undergraduate and English test items. It
 * serves GPA calculation, on-screen text and storage. Each item carries either a numeric score or
 * a pass grade, and isScored says which one applies.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;

public interface GpaItem {
    /**
     * 是不是研究生课程
     */
    boolean isGraduate();

    /**
     * 课程的名称
     */
    String getCourseName();

    /**
     * 英语有可能中文或英文缺失
     */
    String getAlternativeCourseName();

    /**
     * 是否有分数
     *
     * @return 是否有分
     */
    boolean isScored();

    /**
     * 学分
     */
    int getCredit();

    /**
     * 在哪一年选的课
     */
    int getYear();

    /**
     * 在哪一年的春季还是秋季选的课
     */
    Term getTerm();

    /**
     * 课程类型，是选修还是必修。研究生还有学位要求。
     */
    CourseProperty getCourseProperty();

    /**
     * 返回文字版本的分数，用来给用户看
     */
    String getScoreAsString(Context context);

    /**
     * 获取通过状态，用于不计分的课程
     */
    PassGrade getPassGrade();

    // 此下为算GPA专用
    /**
     * 获取分数，调用前判断isScored
     */
    int getScore();

    /**
     * 根据分数转gpa
     */
    double getGradePoint();

    /**
     * 根据分数给出等第
     */
    String getLevel();

    /**
     * 返回课号
     */
    String getCourseId();

    /**
     * 获取选课对应的序号
     */
    String getCourseIndex();

    /**
     * GpaInfo keys the record by course id and index joined with a dash, and stores term and
     * course property as enum ordinals.
     */
    GpaRealmObject toRealm();

    /**
     * 用于手机显示
     */
    String getDetail(Context context);
}
