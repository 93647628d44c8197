/*
 * Homework entry for a course, carrying a deadline, status flags and grading results on top of
 * CourseItem's title, content and date. getText and equality build on these fields.
 */
package mu.lab.thulib.model;

import java.util.Date;

import org.jsoup.Jsoup;

public class Homework extends CourseItem {
    public long id;
    public Date deadline;
    public boolean submitted;
    public boolean read;
    public boolean marked;
    public int status;
    public String mark;
    public String replyDetail;
    public String filename;
    public boolean ignored;

    /**
     * Leaves every field at its default: null, false or 0.
     */
    public Homework() {}

    public Homework(CourseSummary course, long id, String title, String content, Date date, Date deadline,
                    boolean submitted, boolean read, boolean marked, int status, String mark, String replyDetail,
                    String filename, boolean ignored) {
        this.course = course;
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.deadline = deadline;
        this.submitted = submitted;
        this.read = read;
        this.marked = marked;
        this.status = status;
        this.mark = mark;
        this.replyDetail = replyDetail;
        this.filename = filename;
        this.ignored = ignored;
    }

    /**
     * Content of a current course is returned as is. For other courses it is parsed as HTML and
     * only its text is kept, with null staying null. course must be set, or this throws
     * NullPointerException.
     */
    public CharSequence getText() {
        if (course.current)
            return content;
        else
            return content == null ? null : Jsoup.parse(content).text();
    }

    /**
     * id, course, submitted, marked and ignored take no part in equality. Two entries that differ
     * only in those fields are equal, and hashCode uses the same compared fields.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Homework homework = (Homework) o;

        if (read != homework.read) return false;
        if (status != homework.status) return false;
        if (title != null ? !title.equals(homework.title) : homework.title != null) return false;
        if (content != null ? !content.equals(homework.content) : homework.content != null) return false;
        if (date != null ? !date.equals(homework.date) : homework.date != null) return false;
        if (deadline != null ? !deadline.equals(homework.deadline) : homework.deadline != null) return false;
        if (mark != null ? !mark.equals(homework.mark) : homework.mark != null) return false;
        if (replyDetail != null ? !replyDetail.equals(homework.replyDetail) : homework.replyDetail != null)
            return false;
        //noinspection RedundantIfStatement
        if (filename != null ? !filename.equals(homework.filename) : homework.filename != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (deadline != null ? deadline.hashCode() : 0);
        result = 31 * result + (read ? 1 : 0);
        result = 31 * result + status;
        result = 31 * result + (mark != null ? mark.hashCode() : 0);
        result = 31 * result + (replyDetail != null ? replyDetail.hashCode() : 0);
        result = 31 * result + (filename != null ? filename.hashCode() : 0);
        return result;
    }

}
