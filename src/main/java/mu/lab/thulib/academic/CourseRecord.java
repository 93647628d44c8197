/*
 * Realm-persisted record of one course, keyed by course id. It holds the course's notices and
 * homework as Realm lists, plus a separate refresh date for each list. Every accessor reads or
 * writes its field directly, with no checks.
 */
package mu.lab.thulib.academic;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class CourseRecord extends RealmObject {
    /**
     * courseId is the primary key, so no two stored course records can share an id.
     */
    @PrimaryKey
    private String courseId;
    private String courseName;
    private boolean isOldVersion;
    /**
     * Stays null until a notice refresh date is set, and the same goes for homeworkRefreshDate.
     */
    private Date noticeRefreshDate;
    private Date homeworkRefreshDate;
    /**
     * RealmList fields are owned by Realm once the record is stored, so the notice and homework
     * lists live with this course record.
     */
    private RealmList<Notice> noticeList;
    private RealmList<HomeworkRecord> homeworkList;
    /**
     * The flag is stored as set; nothing in this class reads or derives it.
     */
    private boolean marker;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean isOldVersion() {
        return isOldVersion;
    }

    public void setIsOldVersion(boolean isOldVersion) {
        this.isOldVersion = isOldVersion;
    }

    public Date getNoticeRefreshDate() {
        return noticeRefreshDate;
    }

    public void setNoticeRefreshDate(Date noticeRefreshDate) {
        this.noticeRefreshDate = noticeRefreshDate;
    }

    public Date getHomeworkRefreshDate() {
        return homeworkRefreshDate;
    }

    public void setHomeworkRefreshDate(Date homeworkRefreshDate) {
        this.homeworkRefreshDate = homeworkRefreshDate;
    }

    public RealmList<Notice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(RealmList<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    public RealmList<HomeworkRecord> getHomeworkList() {
        return homeworkList;
    }

    public void setHomeworkList(RealmList<HomeworkRecord> homeworkList) {
        this.homeworkList = homeworkList;
    }

    public boolean isMarker() {
        return marker;
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }
}
