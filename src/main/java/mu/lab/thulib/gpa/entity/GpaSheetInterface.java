/*
 * Read access to a grade sheet's four lists: courses, once failed, still failed and English tests.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

public interface GpaSheetInterface {
    List<GpaItem> getCourseData();
    List<GpaItem> getOnceFailedData();
    List<GpaItem> getStillFailedData();
    List<GpaItem> getEnglishLevelTestData();
}
