/*
 * Collects the fields of one grade record through chained setters and copies them into a new
 * graduate, undergraduate or English level test item on each create call. The builder keeps its
 * values between calls, so one instance can produce several items that share fields, and fromRealm
 * overwrites every field before choosing the item kind from the stored record. A score and a pass
 * grade exclude each other: setting one clears the other, so each built item gets at most one of
 * them.
 */
package mu.lab.thulib.gpa.entity;

@SuppressWarnings("WeakerAccess")
public class GpaItemBuilder {
    private String courseId = "";
    private String courseIndex = "";
    private String courseName = "";
    private int credit;
    private CourseProperty courseProperty = CourseProperty.Unknown;
    private int year;
    private Term term = Term.Autumn;
    private Score score = null;
    private PassGrade passGrade = null;
    private String alternativeNameText = "";

    public GpaItemBuilder setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public GpaItemBuilder setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public GpaItemBuilder setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
        return this;
    }

    public GpaItemBuilder setCredit(int credit) {
        this.credit = credit;
        return this;
    }

    public GpaItemBuilder setCourseProperty(CourseProperty courseProperty) {
        this.courseProperty = courseProperty;
        return this;
    }

    public GpaItemBuilder setYear(int year) {
        this.year = year;
        return this;
    }

    public GpaItemBuilder setTerm(Term term) {
        this.term = term;
        return this;
    }

    public GpaItemBuilder setScore(Score score) {
        this.score = score;
        // Clearing the pass grade keeps an item from carrying both kinds of result; setPassGrade
        // does the reverse.
        this.passGrade = null;
        return this;
    }

    public GpaItemBuilder setPassGrade(PassGrade passGrade) {
        this.passGrade = passGrade;
        this.score = null;
        return this;
    }

    public GpaItemBuilder setAlternativeNameText(String alternativeNameText){
        this.alternativeNameText = alternativeNameText;
        return this;
    }

    public GpaItem createUndergraduate() {
        GpaInfoUndergraduate item = new GpaInfoUndergraduate();
        setField(item);
        return item;
    }

    public GpaItem createGraduate() {
        GpaInfoGraduate item = new GpaInfoGraduate();
        setField(item);
        return item;
    }

    public GpaItem createEnglishLevelTest() {
        GpaInfoEnglishLevelExam item = new GpaInfoEnglishLevelExam();
        setField(item);
        return item;
    }

    /**
     * The stored id holds the course id and course index joined by a hyphen, so "A-1" gives id "A"
     * and index "1", and an id without a hyphen makes realmIds[1] throw. Course property, term and
     * pass grade are stored as enum ordinals and read back with values()[...], so reordering those
     * enums changes how saved records load.
     */
    public GpaItem fromRealm(GpaRealmObject gpaRealmObject) {
        String[] realmIds = gpaRealmObject.getId().split("-");
        setCourseId(realmIds[0])
                .setCourseIndex(realmIds[1])
                .setCourseName(gpaRealmObject.getCourseName())
                .setAlternativeNameText(gpaRealmObject.getAlternativeCourseName())
                .setCourseProperty(CourseProperty.values()[gpaRealmObject.getCourseProperty()])
                .setCredit(gpaRealmObject.getCredit())
                .setYear(gpaRealmObject.getYear())
                .setTerm(Term.values()[gpaRealmObject.getTerm()]);
        if (gpaRealmObject.isScored()) {
            setScore(Score.fromScore(gpaRealmObject.getScore()));
        } else {
            setPassGrade(PassGrade.values()[gpaRealmObject.getPassGrade()]);
        }
        if(gpaRealmObject.isGraduate()) {
            return createGraduate();
        } else {
            return createUndergraduate();
        }
    }

    private void setField(GpaInfo item) {
        item.setCourseId(courseId);
        item.setCourseIndex(courseIndex);
        item.setCourseName(courseName);
        item.setCredit(credit);
        item.setCourseProperty(courseProperty);
        item.setYear(year);
        item.setTerm(term);
        // Only a non-null result is copied, so the other field is left untouched on the item.
        if (score != null) {
            item.setScore(score);
        }
        if (passGrade != null) {
            item.setPassGrade(passGrade);
        }
        item.setAlternativeCourseName(alternativeNameText);
    }
}
