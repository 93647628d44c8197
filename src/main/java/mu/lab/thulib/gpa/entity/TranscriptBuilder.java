/*
 * Collects the four record lists of a transcript through chained setters and passes them unchanged
 * to a TranscriptImpl in createTranscript, where a list never set arrives as null. The lists are
 * shared by reference, so later changes to them show through the transcript. Calling
 * createTranscript again makes a new transcript over the same lists.
 */
package mu.lab.thulib.gpa.entity;

import java.util.List;

public class TranscriptBuilder {
    private List<Record> courseData;
    private List<Record> onceFailedData;
    private List<Record> stillFailedData;
    private List<Record> englishLevelTestData;
    
    public TranscriptBuilder setCourseData(List<Record> courseData) {
        this.courseData = courseData;
        return this;
    }

    public TranscriptBuilder setOnceFailedData(List<Record> onceFailedData) {
        this.onceFailedData = onceFailedData;
        return this;
    }

    public TranscriptBuilder setStillFailedData(List<Record> stillFailedData) {
        this.stillFailedData = stillFailedData;
        return this;
    }

    public TranscriptBuilder setEnglishLevelTestData(List<Record> englishLevelTestData) {
        this.englishLevelTestData = englishLevelTestData;
        return this;
    }

    public Transcript createTranscript() {
        return new TranscriptImpl(courseData,
                onceFailedData, stillFailedData, englishLevelTestData);
    }
}
