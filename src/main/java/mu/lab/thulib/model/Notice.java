/*
 * Course notice built from a title, date, author and urgency flag, with content that may be left
 * null.
 */
package mu.lab.thulib.model;

import java.util.Date;

public class Notice extends CourseItem {
    public long id;
    public String author;
    public boolean urgent;

    /**
     * Sets content to null, for a notice built without its body.
     */
    public Notice(CourseSummary course, long id, String title, Date date, String author, boolean urgent) {
        this.course = course;
        this.id = id;
        this.title = title;
        this.content = null;
        this.date = date;
        this.author = author;
        this.urgent = urgent;
    }

    public Notice(CourseSummary course, long id, String title, String content, Date date, String author, boolean urgent) {
        this.course = course;
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.author = author;
        this.urgent = urgent;
    }

    /**
     * Compares only title, content, date and author, so notices that differ only in id, urgent or
     * course are equal. hashCode combines those same four fields with factor 31.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Notice notice = (Notice) o;

        if (title != null ? !title.equals(notice.title) : notice.title != null) return false;
        if (content != null ? !content.equals(notice.content) : notice.content != null) return false;
        if (date != null ? !date.equals(notice.date) : notice.date != null) return false;
        //noinspection RedundantIfStatement
        if (author != null ? !author.equals(notice.author) : notice.author != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        return result;
    }
}
