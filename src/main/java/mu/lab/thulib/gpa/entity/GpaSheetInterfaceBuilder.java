/*
 * Gathers the four item lists of a grade sheet and passes them to a new GpaAllInfoClass in this
 * order: courses, once failed, still failed, English level tests.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

public class GpaSheetInterfaceBuilder {
    private List<GpaItem> courseData;
    private List<GpaItem> onceFailedData;
    private List<GpaItem> stillFailedData;
    private List<GpaItem> englishLevelTestData;

    public GpaSheetInterfaceBuilder setCourseData(List<GpaItem> courseData) {
        this.courseData = courseData;
        return this;
    }

    public GpaSheetInterfaceBuilder setOnceFailedData(List<GpaItem> onceFailedData) {
        this.onceFailedData = onceFailedData;
        return this;
    }

    public GpaSheetInterfaceBuilder setStillFailedData(List<GpaItem> stillFailedData) {
        this.stillFailedData = stillFailedData;
        return this;
    }

    public GpaSheetInterfaceBuilder setEnglishLevelTestData(List<GpaItem> englishLevelTestData) {
        this.englishLevelTestData = englishLevelTestData;
        return this;
    }

    /**
     * The lists are handed over as the same references that were set, and any list never set
     * reaches the constructor as null.
     */
    public GpaSheetInterface createGpaSheetInterface() {
        return new GpaAllInfoClass(
                courseData, onceFailedData, stillFailedData, englishLevelTestData
        );
    }
}
