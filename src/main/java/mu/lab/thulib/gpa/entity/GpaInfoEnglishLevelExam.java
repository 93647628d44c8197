/*
 * Grade item for an English level test; it adds only a protected constructor to GpaInfo.
 */
package mu.lab.thulib.gpa.entity;

public class GpaInfoEnglishLevelExam extends GpaInfo {
    protected GpaInfoEnglishLevelExam() {}
}
