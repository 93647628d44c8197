/*
 * Marks special course categories parsed from the transcript's label text. from maps each of the
 * four known label strings to its constant and any other text to NA.
 */
package mu.lab.thulib.gpa.entity;

public enum CourseLabel {
    SecondDegree, MinorDegree, ExchangeStudent, NotCount, NA;
    public final static String SECOND_DEGREE = "第二学位课程";
    public final static String MINOR_DEGREE = "辅修专业课程";
    public final static String EXCHANGE_STUDENT = "交换生课程";
    public final static String NOT_COUNT_FOR_GRADUATE = "不参加推研计算";

    /**
     * label must be non-null, since switching on a null String throws NullPointerException.
     */
    public static CourseLabel from(String label) {
        switch (label) {
            case SECOND_DEGREE:
                return SecondDegree;
            case MINOR_DEGREE:
                return MinorDegree;
            case EXCHANGE_STUDENT:
                return ExchangeStudent;
            case NOT_COUNT_FOR_GRADUATE:
                return NotCount;
        }
        return NA;
    }
}
