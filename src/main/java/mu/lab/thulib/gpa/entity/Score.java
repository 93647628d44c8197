/*
 * Immutable result of a scored course in one of two forms. One is a percentage mark, from which
 * fromPercentage derives the grade point and letter level. The other is a letter level with a
 * given grade point, for which fromLevel fills in a representative percentage. isPercentage
 * records which form is the source, and Course.toRealm stores it so RecordBuilder.fromRealm can
 * choose the matching factory again. SemesterRecords averages percentage for one GPA and
 * gradePoint for the other, so both are filled by each factory.
 */
package mu.lab.thulib.gpa.entity;

public class Score {
    public final boolean isPercentage;
    public final double gradePoint;
    public final String level;
    public final int percentage;


    /**
     * Protected, so instances come from the two factories. The argument order differs from the
     * order in which the fields are declared.
     */
    protected Score(boolean isPercentage, int percentage, double gradePoint, String level) {
        this.isPercentage = isPercentage;
        this.gradePoint = gradePoint;
        this.level = level;
        this.percentage = percentage;
    }

    /**
     * Checks thresholds from the top down, so the first bound met wins. For example, 88 fails 100,
     * 95 and 90, then meets 85, giving 3.3 and B+. Anything below 60, including negatives, gives 0
     * and F, and the mark itself is kept unchanged even above 100.
     */
    public static Score fromPercentage(int percentage) {
        return (percentage >= 100) ? new Score(true, percentage, 4.0, "A+") :
                (percentage >= 95) ?  new Score(true, percentage, 4.0, "A") :
                (percentage >= 90) ?  new Score(true, percentage, 3.7, "A-") :
                (percentage >= 85) ?  new Score(true, percentage, 3.3, "B+") :
                (percentage >= 80) ?  new Score(true, percentage, 3.0, "B") :
                (percentage >= 77) ?  new Score(true, percentage, 2.7, "B-") :
                (percentage >= 73) ?  new Score(true, percentage, 2.3, "C+") :
                (percentage >= 70) ?  new Score(true, percentage, 2.0, "C") :
                (percentage >= 67) ?  new Score(true, percentage, 1.7, "C-") :
                (percentage >= 63) ?  new Score(true, percentage, 1.3, "D+") :
                (percentage >= 60) ?  new Score(true, percentage, 1.0, "D") :
                                     new Score(true, percentage, 0, "F");
    }
    /**
     * The grade point is taken as given, not looked up, and only the percentage comes from the
     * level, e.g. B+ gives 87. An unrecognised level gives percentage 0, and level must be
     * non-null for the switch.
     */
    public static Score fromLevel(double gradePoint, String level) {
        switch (level) {
            case "A+":
                return new Score(false, 100, gradePoint, level);
            case "A":
                return new Score(false, 98, gradePoint, level);
            case "A-":
                return new Score(false, 92, gradePoint, level);
            case "B+":
                return new Score(false, 87, gradePoint, level);
            case "B":
                return new Score(false, 82, gradePoint, level);
            case "B-":
                return new Score(false, 78, gradePoint, level);
            case "C+":
                return new Score(false, 75, gradePoint, level);
            case "C":
                return new Score(false, 71, gradePoint, level);
            case "C-":
                return new Score(false, 68, gradePoint, level);
            case "D+":
                return new Score(false, 65, gradePoint, level);
            case "D":
                return new Score(false, 61, gradePoint, level);
            default:
                return new Score(false, 0, gradePoint, level);
        }
    }

    /**
     * gradePoint is compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
     * matching the bit-based hash below.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Score score = (Score) o;

        if (isPercentage != score.isPercentage) return false;
        if (percentage != score.percentage) return false;
        if (Double.compare(score.gradePoint, gradePoint) != 0) return false;
        return level != null ? level.equals(score.level) : score.level == null;

    }

    @Override public int hashCode() {
        int result;
        long temp;
        result = (isPercentage ? 1 : 0);
        result = 31 * result + percentage;
        temp = Double.doubleToLongBits(gradePoint);
        // Folds the 64 bits of the double into 32 by XOR-ing the high half onto the low half, as
        // Double.hashCode does.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }
}
