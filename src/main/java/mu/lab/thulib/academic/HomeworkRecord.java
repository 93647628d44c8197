/*
 * Realm-persisted record of one homework item, keyed by a numeric id and linked back to its
 * CourseRecord. It stores the item's text, publish and deadline dates, read, submitted, marked and
 * ignored flags, grading results and an expiration value. All setters write the value as given
 * with no validation, so callers must keep it consistent.
 */
package mu.lab.thulib.academic;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class HomeworkRecord extends RealmObject {
    /**
     * Back link to the owning course; it is set separately and is not kept in step with that
     * course's homework list by this class.
     */
    private CourseRecord course;
    /**
     * homeworkId is the primary key, so each stored homework needs a distinct long id.
     */
    @PrimaryKey
    private long homeworkId;
    private String title;
    private String detail;
    private Date publishDate;
    private Date deadlineDate;
    /**
     * The four flags are independent booleans, each defaulting to false. No combination is ruled
     * out here.
     */
    private boolean isRead;
    private boolean isSubmitted;
    private boolean isMarked;
    private boolean isIgnored;
    /**
     * A plain int code. This class gives it no fixed range or meaning and checks nothing.
     */
    private int homeworkStatus;
    private String homeworkMark;
    private String homeworkReplyDetail;
    private String homeworkFilename;
    /**
     * Stored as a raw long with no unit or check applied here; it defaults to 0 until set.
     */
    private long expiration;

    public CourseRecord getCourse() {
        return course;
    }

    public void setCourse(CourseRecord course) {
        this.course = course;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(long id) {
        this.homeworkId = id;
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

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isSubmitted() {
        return isSubmitted;
    }

    public void setIsSubmitted(boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
    }

    public boolean isMarked() {
        return isMarked;
    }

    public void setIsMarked(boolean isMarked) {
        this.isMarked = isMarked;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public String getHomeworkMark() {
        return homeworkMark;
    }

    public void setHomeworkMark(String homeworkMark) {
        this.homeworkMark = homeworkMark;
    }

    public String getHomeworkReplyDetail() {
        return homeworkReplyDetail;
    }

    public void setHomeworkReplyDetail(String homeworkReplyDetail) {
        this.homeworkReplyDetail = homeworkReplyDetail;
    }

    public String getHomeworkFilename() {
        return homeworkFilename;
    }

    public void setHomeworkFilename(String homeworkFilename) {
        this.homeworkFilename = homeworkFilename;
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    public void setIsIgnored(boolean isIgnored) {
        this.isIgnored = isIgnored;
    }

    public long getExpiration() {
        return expiration;
    }

    /**
     * Declared final only within the parameter; it has no effect on callers.
     */
    public void setExpiration(final long expiration) {
        this.expiration = expiration;
    }
}
