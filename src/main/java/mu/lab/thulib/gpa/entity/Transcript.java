/*
 * Read-only access to the four lists of records that make up a transcript.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

public interface Transcript {
    List<Record> getCourseData();
    List<Record> getOnceFailedData();
    List<Record> getStillFailedData();
    List<Record> getEnglishLevelTestData();
}
