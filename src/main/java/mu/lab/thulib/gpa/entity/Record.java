/*
 * Read-only view of one transcript entry, implemented by Course. toRealm converts it for storage,
 * and RecordBuilder.fromRealm reverses that.
 */
package mu.lab.thulib.gpa.entity;

public interface Record {
    boolean isGraduate();
    String getCourseId();
    String getCourseIndex();
    String getCourseName();
    String getAlternativeCourseName();
    CourseProperty getCourseProperty();
    CourseLabel getCourseLabel();
    Semester getSemester();
    int getCredit();
    int getLength();
    /**
     * When true, getScore holds the result; otherwise getPassGrade does.
     */
    boolean isScored();
    Score getScore();
    PassGrade getPassGrade();

    RecordRealmObject toRealm();
}
