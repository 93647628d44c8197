/*
 * Plain summary of a course, with an optional time range and week range.
 */
package mu.lab.thulib.model;

public class CourseSummary {
    public String courseName;
    public String courseId;
    /**
     * With the short constructor, 0 times and -1 weeks remain, which mark the ranges as not given.
     */
    public long startTime = 0;
    public long endTime = 0;
    public int startWeek = -1;
    public int endWeek = -1;
    public boolean current;

    public CourseSummary(String courseId, String courseName, boolean current) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.current = current;
    }

    public CourseSummary(String courseId, String courseName, boolean current, long startTime, long endTime, int startWeek, int endWeek) {
        this(courseId, courseName, current);
        this.startTime = startTime;
        this.endTime = endTime;
        this.startWeek = startWeek;
        this.endWeek = endWeek;
    }

    /**
     * Cuts at the last '(' only, so "A(1)(2)" gives "A(1)". A name with no '(' comes back
     * unchanged, and a null courseName throws NullPointerException.
     */
    public String getBaseName() {
        int bracket = courseName.lastIndexOf('(');
        if (bracket == -1) {
            return courseName;
        } else {
            return courseName.substring(0, bracket);
        }
    }

}
