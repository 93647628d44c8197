/*
 * Holds one grade entry and serves it for GPA calculation, display text and storage. isScored
 * decides whether the numeric score or the pass grade is meaningful. setScore turns it on and
 * setPassGrade turns it off, so whichever was called last wins. getDetail builds the text shown on
 * the phone. It calls getCoursePropertyString, which the subclasses supply, for the
 * course-property line. equals and hashCode cover the same twelve fields.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import mu.lab.thulib.R;

public class GpaInfo implements GpaItem {

    // 共用
    private String courseName = "";
    private String alternativeCourseName = "";  // 备用课程名
    private boolean isGraduate;                 // 是不是研究生成绩
    /**
     * Starts true while score starts null, so setScore must run before any score getter,
     * getScoreAsString, getDetail, toString or toRealm on a scored item.
     */
    private boolean isScored = true;            // 有没有成绩
    private int credit;                         // 学分
    private int year;
    private Score score;                        // 具体分数如果有的话
    private Term term = Term.Spring;            // 学期
    private CourseProperty courseProperty = CourseProperty.Unknown;     // 课程属性，必修还是选修，是不是辅修等等
    private PassGrade passGrade = PassGrade.Unknown;       // 合格还是不合格

    // 课程编号和序号
    private String courseId;
    private String courseIndex;

    /**
     * Instances come from the subclasses or from code in this package.
     */
    protected GpaInfo() { }

    public void setIsGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
    }
    public void setIsScored(boolean isScored) {
        this.isScored = isScored;
    }

    /**
     * 给出分数的文字版本，分数未知返回通过/不通过
     */
    @Override
    public String getScoreAsString(Context context) {
        // A scored item prints its number, e.g. "87"; otherwise the pass grade's localized
        // description is shown.
        return isScored() ? String.valueOf(getScore()) : getPassGrade().getDescription(context);
    }

    @Override
    public String getCourseName() { return courseName; }

    public void setCourseName(String courseName) { this.courseName = courseName; }

    @Override
    public String getAlternativeCourseName() {
        return alternativeCourseName;
    }

    protected void setAlternativeCourseName(@NonNull String name) {
        alternativeCourseName = name;
    }

    @Override
    public boolean isScored() { return isScored; }

    @Override
    public int getCredit() { return credit; }

    public void setCredit(int credit) { this.credit = credit; }

    @Override
    public int getYear() { return year; }

    public void setYear(int year) { this.year = year; }

    /**
     * getScore, getGradePoint and getLevel all read the same Score object, so they fail the same
     * way when no score was set.
     */
    @Override
    public int getScore() { return score.score; }

    public void setScore(Score score) {
        setIsScored(true);
        this.score = score;
    }

    @Override
    public double getGradePoint() { return score.gradePoint; }

    @Override
    public String getLevel() { return score.level; }

    @Override
    public Term getTerm() { return term; }

    protected void setTerm(Term term) { this.term = term; }

    @Override
    public CourseProperty getCourseProperty() { return courseProperty; }

    protected void setCourseProperty(CourseProperty courseProperty) { this.courseProperty = courseProperty; }


    /**
     * 保持课程的合格与否状态
     */
    @Override
    public PassGrade getPassGrade() { return passGrade; }

    protected void setPassGrade(PassGrade passGrade) {
        setIsScored(false);
        this.passGrade = passGrade;
    }

    @Override
    public GpaRealmObject toRealm() {
        GpaRealmObject result = new GpaRealmObject();
        // The id joins course id and index with a dash. A null id or index appears as the text
        // "null".
        result.setId(courseId + "-" + courseIndex);
        result.setCourseName(courseName);
        result.setAlternativeCourseName(alternativeCourseName);
        result.setCredit(credit);
        result.setYear(year);
        // Term and course property are stored as enum ordinals, so reordering either enum changes
        // how existing records read back.
        result.setTerm(term.ordinal());
        result.setCourseProperty(courseProperty.ordinal());
        result.setIsScored(isScored);
        // Only the field that matches isScored is written. The graduate flag is left for the
        // subclasses' toRealm to set.
        if (isScored) {
            result.setScore(score.score);
        } else {
            result.setPassGrade(passGrade.ordinal());
        }
        return result;
    }

    /**
     * 是否研究生课程
     */
    @Override
    public boolean isGraduate() { return isGraduate; }

    /**
     * 获取课程编号
     */
    @Override
    public String getCourseId() { return courseId; }

    public void setCourseId(String id) { this.courseId = id; }

    /**
     * 获取课程序号
     */
    @Override
    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(String index) {
        this.courseIndex = index;
    }

    /**
     * 获取课程属性的文字版本，子类实现
     */
    @NonNull
    protected String getCoursePropertyString(Context context, String[] strs) {
        // Subclasses that use getDetail must override this; the base version always throws.
        throw new RuntimeException("should not be called");
    }

    @Override
    public String toString() {
        String result = "";
        result += isGraduate ? "研究生" : "本科生";
        result += courseName;
        // Graduate items then show their property, while undergraduates show only whether the
        // property is Degree.
        result += isScored() ? "Score" + getScore() : "Pass" + getPassGrade().toString();
        result += "Credit" + getCredit() + "Year" + getYear() + "Term" + getTerm().toString();
        result += isGraduate ? "Property" + getCourseProperty().toString() : "DegreeCourse" + (getCourseProperty() == CourseProperty.Degree);
        return result;
    }

    @Override
    public String getDetail(Context context) {
        StringBuilder description = new StringBuilder();
        // The array must hold at least eight labels. This method uses indices 0, 1 and 4-7, and
        // the subclass uses 2 or 3.
        String[] strs = context.getResources().getStringArray(R.array.gpa_database_description_name);
        description.append(strs[0]).append(String.valueOf(getCredit())).append('\n');
        description.append(strs[1]);
        // Scored items get three lines: score, grade point and level. Unscored items get one
        // pass-grade line.
        if (isScored()) {
            description.append(String.valueOf(getScore())).append('\n');
            description.append(strs[6]);
            description.append(String.valueOf(getGradePoint())).append('\n');
            description.append(strs[7]);
            description.append(getLevel()).append('\n');
        } else {
            description.append(getPassGrade().getDescription(context)).append('\n');
        }
        description.append(getCoursePropertyString(context, strs));
        // Year Y prints as the span Y-(Y+1), with no newline after the term line that follows.
        description.append(strs[4]).append(String.valueOf(getYear())).append('-').append(String.valueOf(getYear() + 1)).append('\n');
        description.append(strs[5]).append(getTerm().getDescription(context));
        return description.toString();
    }

    @Override
    public boolean equals(Object arg) {
        if (this == arg) return true;
        // Class is not compared, only fields. So two non-graduate items of different subclasses
        // with equal fields are equal.
        if (!(arg instanceof GpaInfo)) return false;
        GpaInfo other = (GpaInfo)arg;

        return this.isGraduate == other.isGraduate
            && this.isScored == other.isScored
            && this.credit == other.credit
            && this.year == other.year
            && ((this.courseName == null) ? (other.courseName == null) : this.courseName.equals(other.courseName))
            && ((this.alternativeCourseName == null) ? (other.alternativeCourseName == null) : this.alternativeCourseName.equals(other.alternativeCourseName))
            && ((this.score == null) ? (other.score == null) : this.score.equals(other.score))
            && this.term == other.term
            && this.courseProperty == other.courseProperty
            && this.passGrade == other.passGrade
            && ((this.courseId == null) ? (other.courseId == null) : this.courseId.equals(other.courseId))
            && ((this.courseIndex == null) ? (other.courseIndex == null) : this.courseIndex.equals(other.courseIndex));

    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, combined with multiplier 31. Equal items
        // therefore get equal hashes, given Score's equals and hashCode agree.
        int result = isGraduate ? 1 : 0;
        result = result * 31 + (courseName != null ? courseName.hashCode() : 0);
        result = result * 31 + (alternativeCourseName != null ? alternativeCourseName.hashCode() : 0);
        result = result * 31 + (isScored ? 1 : 0);
        result = result * 31 + credit;
        result = result * 31 + year;
        result = result * 31 + (score != null ? score.hashCode() : 0);
        result = result * 31 + (term != null ? term.hashCode() : 0);
        result = result * 31 + (courseProperty != null ? courseProperty.hashCode() : 0);
        result = result * 31 + (passGrade != null ? passGrade.hashCode() : 0);
        result = result * 31 + (courseId != null ? courseId.hashCode() : 0);
        result = result * 31 + (courseIndex != null ? courseIndex.hashCode() : 0);
        return result;
    }
}
