/*
 * Collects a record's fields through chained setters and turns them into a Course in build, or
 * refills itself from a stored RecordRealmObject in fromRealm. Score and pass grade exclude each
 * other: setting one clears the other, and build derives isScored from whether a score is present.
 * Year and season are kept apart and combined into a Semester only at build time. The builder
 * keeps its state after build, so reusing it carries earlier values into the next record.
 */
package mu.lab.thulib.gpa.entity;

public class RecordBuilder {
    private boolean isGraduate = false;
    private String courseId = "";
    private String courseIndex = "";
    private String courseName = "";
    private CourseProperty courseProperty = CourseProperty.Unknown;
    private CourseLabel courseLabel = CourseLabel.NA;
    private int credit;
    private int length;
    private int year;
    private Season season = Season.Autumn;
    private Score score = null;
    /**
     * With neither a score nor a pass grade set, build yields an unscored course whose passGrade
     * is null rather than Unknown.
     */
    private PassGrade passGrade = null;
    private String alternativeNameText = "";

    public RecordBuilder setGraduate(boolean isGraduate) {
        this.isGraduate = isGraduate;
        return this;
    }

    public RecordBuilder setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public RecordBuilder setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public RecordBuilder setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
        return this;
    }

    public RecordBuilder setCredit(int credit) {
        this.credit = credit;
        return this;
    }

    public RecordBuilder setLength(int length) {
        this.length = length;
        return this;
    }

    public RecordBuilder setCourseProperty(CourseProperty courseProperty) {
        this.courseProperty = courseProperty;
        return this;
    }

    public RecordBuilder setCourseLabel(CourseLabel courseLabel) {
        this.courseLabel = courseLabel;
        return this;
    }

    public RecordBuilder setYear(int year) {
        this.year = year;
        return this;
    }

    public RecordBuilder setSeason(Season season) {
        this.season = season;
        return this;
    }

    /**
     * Clears passGrade so build treats the course as scored.
     */
    public RecordBuilder setScore(Score score) {
        this.score = score;
        this.passGrade = null;
        return this;
    }

    /**
     * Clears score so build treats the course as pass/fail.
     */
    public RecordBuilder setPassGrade(PassGrade passGrade) {
        this.passGrade = passGrade;
        this.score = null;
        return this;
    }

    public RecordBuilder setAlternativeNameText(String alternativeNameText) {
        this.alternativeNameText = alternativeNameText;
        return this;
    }

    /**
     * Each call makes a new Course and a new Semester from the current values, while Score and
     * String objects are shared by reference.
     */
    public Record build() {
        Course course = new Course();
        setField(course);
        return course;
    }

    private void setField(Course course) {
        course.setCourseId(this.courseId);
        course.setCourseIndex(this.courseIndex);
        course.setCourseName(this.courseName);
        course.setAlternativeCourseName(this.alternativeNameText);
        course.setCredit(this.credit);
        course.setLength(this.length);
        course.setCourseProperty(this.courseProperty);
        course.setCourseLabel(this.courseLabel);
        course.setSemester(new Semester(this.year, this.season));
        // isScored follows solely from score being non-null, e.g. after setPassGrade(Pass) the
        // score is null and the course is pass/fail.
        course.setIsScored(this.score != null);
        course.setScore(this.score);
        course.setPassGrade(this.passGrade);
        course.setIsGraduate(this.isGraduate);
    }

    /**
     * Reverses Course.toRealm by overwriting every field of this builder. Stored ordinals are
     * turned back into enums by indexing values(), so an ordinal outside an enum's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public Record fromRealm(RecordRealmObject record) {
        this.setCourseId(record.getCourseId())
                .setCourseIndex(record.getCourseIdx())
                .setGraduate(record.isGraduate())
                .setCourseName(record.getCourseName())
                .setAlternativeNameText(record.getAlternativeCourseName())
                .setCourseProperty(CourseProperty.values()[record.getCourseProperty()])
                .setCourseLabel(CourseLabel.values()[record.getCourseLabel()])
                .setCredit(record.getCredit())
                .setLength(record.getLength())
                .setYear(record.getYear())
                .setSeason(Season.values()[record.getSeason()]);
        if (record.isScored()) {
            // A percentage score is rebuilt from the stored mark, which recomputes grade point and
            // level. A level score keeps the stored grade point and level and gets its percentage
            // from Score.fromLevel.
            if (record.isPercentage()) {
                this.setScore(Score.fromPercentage(record.getPercentageScore()));
            } else {
                this.setScore(Score.fromLevel(record.getGradePoint(), record.getLevel()));
            }
        } else {
            this.setPassGrade(PassGrade.values()[record.getPassGrade()]);
        }
        return this.build();
    }
}
