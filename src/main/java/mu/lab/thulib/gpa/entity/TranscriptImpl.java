/*
 * Package-private holder behind Transcript that returns the lists given to its constructor as they
 * are, without copying. TranscriptBuilder creates it within this package.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

class TranscriptImpl implements Transcript {
    /**
     * The fields are package-visible and not final, so code in this package can replace a list
     * after construction, and the getters then return the new one.
     */
    List<Record> courseData;
    List<Record> onceFailedData;
    List<Record> stillFailedData;
    List<Record> englishLevelTestData;

    @Override public List<Record> getCourseData() {
        return courseData;
    }

    @Override public List<Record> getOnceFailedData() {
        return onceFailedData;
    }

    @Override public List<Record> getStillFailedData() {
        return stillFailedData;
    }

    @Override public List<Record> getEnglishLevelTestData() {
        return englishLevelTestData;
    }

    public TranscriptImpl(List<Record> courseData, List<Record> onceFailedData,
                          List<Record> stillFailedData, List<Record> englishLevelTestData) {
        this.courseData = courseData;
        this.onceFailedData = onceFailedData;
        this.stillFailedData = stillFailedData;
        this.englishLevelTestData = englishLevelTestData;
    }
}
