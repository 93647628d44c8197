/*
 * Bundles four lists of grade items into one GpaSheetInterface object: regular course grades,
 * once-failed courses, courses still failed after a retake, and English level test results. The
 * constructor keeps the given list references, and the getters return those same lists.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

/**
 * GpaAllInfoClass
 * <p/>
 * 统一的，无论是本科还是研究生，GpaAllInfo均通过这一对象进行流转。
 */

class GpaAllInfoClass implements GpaSheetInterface {
    List<GpaItem> courseData;           // 成绩数据
    List<GpaItem> onceFailedData;       // 一次落选
    List<GpaItem> stillFailedData;      // 补考不及格
    /**
     * Filled from the constructor's englishData argument.
     */
    List<GpaItem> englishLevelTestData;

    public List<GpaItem> getCourseData() { return courseData; }
    public List<GpaItem> getOnceFailedData() { return onceFailedData; }
    public List<GpaItem> getStillFailedData() { return stillFailedData; }
    public List<GpaItem> getEnglishLevelTestData() { return englishLevelTestData; }
    public GpaAllInfoClass(List<GpaItem> courseData, List<GpaItem> onceFailedData, List<GpaItem> stillFailedData, List<GpaItem> englishData) {
        this.courseData = courseData;
        this.onceFailedData = onceFailedData;
        this.stillFailedData = stillFailedData;
        this.englishLevelTestData = englishData;
    }

}
