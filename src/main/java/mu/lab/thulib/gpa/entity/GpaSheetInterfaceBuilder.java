package mu.lab.thulib.gpa.entity;

import java.util.List;

/**
 * The setters keep the given lists without copying them. Any list that is never set reaches
 * GpaAllInfoClass as null.
 */
public class GpaSheetInterfaceBuilder {
    private List<GpaItem> courseData;
    private List<GpaItem> onceFailedData;
    private List<GpaItem> stillFailedData;
    private List<GpaItem> englishLevelTestData;

    public GpaSheetInterfaceBuilder setCourseData(List<GpaItem> _courseData) {
        this.courseData = _courseData;
        return this;
    }

    public GpaSheetInterfaceBuilder setOnceFailedData(List<GpaItem> _onceFailedData) {
        this.onceFailedData = _onceFailedData;
        return this;
    }

    public GpaSheetInterfaceBuilder setStillFailedData(List<GpaItem> _stillFailedData) {
        this.stillFailedData = _stillFailedData;
        return this;
    }

    public GpaSheetInterfaceBuilder setEnglishLevelTestData(List<GpaItem> _englishLevelTestData) {
        this.englishLevelTestData = _englishLevelTestData;
        return this;
    }

    public GpaSheetInterface createGpaSheetInterface() {
        return new GpaAllInfoClass(
                courseData, onceFailedData, stillFailedData, englishLevelTestData
        );
    }
}
