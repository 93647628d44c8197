/*
 * Realm model of one transcript entry: course id, index and names, two int codes for the course,
 * credit and length, the year and season, how it was graded, the percentage score, grade point,
 * level text and pass grade. The string id is the primary key, so no two stored records share an
 * id.
 */
package mu.lab.thulib.gpa.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One stored transcript record, keyed by id.
 */
public class RecordRealmObject extends RealmObject {
    @PrimaryKey
    private String id;
    private boolean isGraduate;
    private String courseId;
    private String courseIdx;
    private String courseName;
    /**
     * A second course name kept beside courseName; either may be null, since nothing here requires
     * them.
     */
    private String alternativeCourseName;
    /**
     * courseProperty and courseLabel are ints interpreted by the code that reads them; nothing
     * here restricts their range.
     */
    private int courseProperty;
    private int courseLabel;
    /**
     * Credit is an int, so fractional credits cannot be stored.
     */
    private int credit;
    private int length;
    private int year;
    private int season;
    /**
     * isScored and isPercentage are independent flags; nothing here ties them to whether
     * percentageScore, gradePoint or level hold a value.
     */
    private boolean isScored;
    private boolean isPercentage;
    private int percentageScore;
    /**
     * The only floating-point field; summing grade points over many records can pick up rounding
     * error, e.g. 0.1 added ten times is not exactly 1.0.
     */
    private double gradePoint;
    private String level;
    private int passGrade;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isGraduate() {
        return isGraduate;
    }

    /**
     * Setters for boolean fields drop the is prefix (setGraduate, setScored, setPercentage),
     * unlike ClazzRealmObject's setIsSecondLevel.
     */
    public void setGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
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

    public String getAlternativeCourseName() {
        return alternativeCourseName;
    }

    public void setAlternativeCourseName(String alternativeCourseName) {
        this.alternativeCourseName = alternativeCourseName;
    }

    public int getCourseProperty() {
        return courseProperty;
    }

    public void setCourseProperty(int courseProperty) {
        this.courseProperty = courseProperty;
    }

    public int getCourseLabel() {
        return courseLabel;
    }

    public void setCourseLabel(int courseLabel) {
        this.courseLabel = courseLabel;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getSeason() {
        return season;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public boolean isScored() {
        return isScored;
    }

    public void setScored(boolean isScored) {
        this.isScored = isScored;
    }

    public boolean isPercentage() {
        return isPercentage;
    }

    public void setPercentage(boolean isPercentage) {
        this.isPercentage = isPercentage;
    }

    public int getPercentageScore() {
        return percentageScore;
    }

    public void setPercentageScore(int percentageScore) {
        this.percentageScore = percentageScore;
    }

    public double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getPassGrade() {
        return passGrade;
    }

    public void setPassGrade(int passGrade) {
        this.passGrade = passGrade;
    }
}
