/*
 * Holds one transcript entry behind the Record interface. RecordBuilder creates it through the
 * protected constructor and the setters, and toRealm flattens it into a RecordRealmObject, storing
 * each enum as an ordinal. RecordBuilder.fromRealm reads those ordinals back. A course is either
 * scored, carrying a Score, or pass/fail, carrying a PassGrade, and isScored picks which of the
 * two toRealm writes and toString prints. equals and hashCode use all thirteen fields, so two
 * records differing only in name text are distinct.
 */
package mu.lab.thulib.gpa.entity;

public class Course implements Record {
    /**
     * Protected, so code outside the package gets a Course from RecordBuilder, which sets every
     * field before handing it out.
     */
    protected Course() {
    }

    @Override
    public boolean isGraduate() {
        return isGraduate;
    }

    public void setIsGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
    }

    @Override
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    @Override
    public String getAlternativeCourseName() {
        return alternativeCourseName;
    }

    protected void setAlternativeCourseName(String alternativeCourseName) {
        this.alternativeCourseName = alternativeCourseName;
    }

    @Override
    public CourseProperty getCourseProperty() {
        return courseProperty;
    }

    protected void setCourseProperty(CourseProperty courseProperty) {
        this.courseProperty = courseProperty;
    }

    @Override
    public CourseLabel getCourseLabel() {
        return courseLabel;
    }

    public void setCourseLabel(CourseLabel courseLabel) {
        this.courseLabel = courseLabel;
    }

    @Override
    public Semester getSemester() {
        return semester;
    }

    public void setSemester(Semester semester) {
        this.semester = semester;
    }

    @Override
    public int getCredit() {
        return credit;
    }


    public void setCredit(int credit) {
        this.credit = credit;
    }

    @Override
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Must agree with score and passGrade, because toRealm and toString read score when this is
     * true and passGrade when it is false.
     */
    public void setIsScored(boolean scored) {
        isScored = scored;
    }

    @Override
    public boolean isScored() {
        return isScored;
    }

    @Override
    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    @Override
    public PassGrade getPassGrade() {
        return passGrade;
    }

    protected void setPassGrade(PassGrade passGrade) {
        this.passGrade = passGrade;
    }

    /**
     * Builds a fresh storage object on each call and expects semester and the enum fields to be
     * non-null, since their year, season and ordinal values are read directly.
     */
    @Override
    public RecordRealmObject toRealm() {
        final RecordRealmObject record = new RecordRealmObject();
        // Joins course id, index, year and season with dashes, e.g. id "C1", index "2" in 2015
        // Autumn gives "C1-2-2015-Autumn", so the same course in another term gets another id.
        record.setId(courseId + "-" + courseIndex + "-" + semester.getYear() + "-" + semester.getSeason());
        record.setGraduate(isGraduate);
        record.setCourseId(courseId);
        record.setCourseIdx(courseIndex);
        record.setCourseName(courseName);
        record.setAlternativeCourseName(alternativeCourseName);
        // Enums are stored by ordinal, so reordering constants in CourseProperty, CourseLabel,
        // Season or PassGrade changes what saved rows mean when RecordBuilder.fromRealm indexes
        // values() with them.
        record.setCourseProperty(courseProperty.ordinal());
        record.setCourseLabel(courseLabel.ordinal());
        record.setCredit(credit);
        record.setLength(length);
        record.setYear(semester.getYear());
        record.setSeason(semester.getSeason().ordinal());
        record.setScored(isScored);
        // Only the branch matching isScored is written; the fields of the other branch are left
        // unset here.
        if (isScored) {
            record.setPercentage(score.isPercentage);
            record.setPercentageScore(score.percentage);
            record.setGradePoint(score.gradePoint);
            record.setLevel(score.level);
        } else {
            record.setPassGrade(passGrade.ordinal());
        }
        return record;
    }

    /**
     * Concatenates labelled fields with no separators, e.g. a scored undergraduate course
     * "Calculus" at 95 with 4 credits in 2015 Autumn and property Degree ends in
     * "CalculusScore95Credit4Year2015SeasonAutumnDegreeCoursetrue".
     */
    @Override public String toString() {
        String  res = "";

        // The prefix is one of two fixed words chosen by isGraduate.
        res += isGraduate ? "研究生" : "本科生";
        res += courseName;
        if (isScored()) {
            res += "Score";
            res += getScore().percentage;
        } else{
            res += "Pass";
            res += getPassGrade().toString();
        }
        res += "Credit";
        res += getCredit();
        res += "Year";
        res += semester.getYear();
        res += "Season";
        res += semester.getSeason().toString();
        // Graduate records print the property by name, while others print only whether it equals
        // Degree.
        if (isGraduate) {
            res += "Property";
            res += getCourseProperty().toString();
        } else {
            res += "DegreeCourse";
            res += getCourseProperty() == CourseProperty.Degree;
        }
        return res;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a Course. Enums compare
     * by identity and object fields through null-safe equals.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Course course = (Course) o;

        if (isGraduate != course.isGraduate) return false;
        if (credit != course.credit) return false;
        if (length != course.length) return false;
        if (isScored != course.isScored) return false;
        if (courseId != null ? !courseId.equals(course.courseId) : course.courseId != null)
            return false;
        if (courseIndex != null ? !courseIndex.equals(course.courseIndex) : course.courseIndex != null)
            return false;
        if (courseName != null ? !courseName.equals(course.courseName) : course.courseName != null)
            return false;
        if (alternativeCourseName != null ? !alternativeCourseName.equals(course.alternativeCourseName) : course.alternativeCourseName != null)
            return false;
        if (courseProperty != course.courseProperty) return false;
        if (courseLabel != course.courseLabel) return false;
        if (semester != null ? !semester.equals(course.semester) : course.semester != null)
            return false;
        if (score != null ? !score.equals(course.score) : course.score != null) return false;
        return passGrade == course.passGrade;

    }

    /**
     * Combines the same fields as equals with the usual multiplier of 31, so equal courses get
     * equal hashes.
     */
    @Override public int hashCode() {
        int result = (isGraduate ? 1 : 0);
        result = 31 * result + (courseId != null ? courseId.hashCode() : 0);
        result = 31 * result + (courseIndex != null ? courseIndex.hashCode() : 0);
        result = 31 * result + (courseName != null ? courseName.hashCode() : 0);
        result = 31 * result + (alternativeCourseName != null ? alternativeCourseName.hashCode() : 0);
        result = 31 * result + (courseProperty != null ? courseProperty.hashCode() : 0);
        result = 31 * result + (courseLabel != null ? courseLabel.hashCode() : 0);
        result = 31 * result + (credit);
        result = 31 * result + length;
        result = 31 * result + (semester != null ? semester.hashCode() : 0);
        result = 31 * result + (isScored ? 1 : 0);
        result = 31 * result + (score != null ? score.hashCode() : 0);
        result = 31 * result + (passGrade != null ? passGrade.hashCode() : 0);
        return result;
    }

    private boolean isGraduate;
    private String courseId;
    private String courseIndex;
    /**
     * The name fields default to empty strings and the enums to Unknown or NA. courseId,
     * courseIndex, semester and score default to null.
     */
    private String courseName = "";
    private String alternativeCourseName = "";
    private CourseProperty courseProperty = CourseProperty.Unknown;
    private CourseLabel courseLabel = CourseLabel.NA;
    private int credit;
    private int length;
    private Semester semester;
    private boolean isScored = false;
    private Score score;
    private PassGrade passGrade = PassGrade.Unknown;
}
