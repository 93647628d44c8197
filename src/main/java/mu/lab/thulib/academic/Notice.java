/*
 * Realm model of one course notice: the course it belongs to, title, detail text, publish date,
 * publisher and a read flag, with noticeId as primary key so each notice id is stored at most
 * once.
 */
package mu.lab.thulib.academic;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A stored course notice, keyed by noticeId.
 */
public class Notice extends RealmObject {
    /**
     * A link to another Realm object; it may be null when no course has been set.
     */
    private CourseRecord course;
    @PrimaryKey
    private long noticeId;
    private String title;
    private String detail;
    private Date publishDate;
    private String publisher;
    /**
     * Defaults to false for a new object; on a managed Notice, setIsRead must run inside a write
     * transaction.
     */
    private boolean isRead;

    public CourseRecord getCourse() {
        return course;
    }

    public void setCourse(CourseRecord course) {
        this.course = course;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
