package mu.lab.thulib.curriculum.entity;

/**
 * Weeks stores the weeks in which a class occurs.
 *
 */
public class Weeks {
    static public final int TOTAL_WEEKS_NUMBER = 16;
    /**
     * Bit i stands for week i + 1. 0xaaaa sets bits 1, 3, …, 15, which are weeks 2, 4, …, 16.
     * 0x5555 sets weeks 1, 3, …, 15, and 0x00FF sets weeks 1–8.
     */
    static public final int EVEN_WEEKS = 0xaaaa;
    static public final int ODD_WEEKS = 0x5555;
    static public final int FIRST_EIGHT_WEEKS = 0x00FF;
    static public final int LAST_EIGHT_WEEKS = 0xFF00;
    static public final int ALL_WEEKS = 0xFFFF;
    static public final int EMPTY_WEEKS = 0;
    static public final int[] WEEKLY_FLAG = new int[TOTAL_WEEKS_NUMBER];

    static {
        for (int i = 0; i != Weeks.TOTAL_WEEKS_NUMBER; ++i)
            WEEKLY_FLAG[i] = 1 << i;
    }

    /**
     * The weeks when the class occurs.
     */
    protected int weeksFlag = EMPTY_WEEKS;

    /**
     * The weeks in String when the class occurs.
     */
    protected String weeksStr = "";

    /**
     * The flag and description are stored without being checked against each other.
     */
    Weeks(int weeksFlag, String weeksStr) {
        this.weeksFlag = weeksFlag;
        this.weeksStr = weeksStr;
    }

    public int getFlag() {
        return weeksFlag;
    }

    public String getDescription() {
        return weeksStr;
    }

    @Override
    public String toString() {
        return getDescription();
    }

    /**
     * check whether the class occurs in the nth week.
     *
     * @param n the nth week, starting from 1
     * @return true if the class occurs in the nth week, false otherwise
     */
    public boolean occursInWeek(int n) {
        // Weeks outside 1–16 return false, which also keeps the WEEKLY_FLAG index in bounds.
        if (n <= 0 || n > TOTAL_WEEKS_NUMBER)
            return false;
        final int bit = WEEKLY_FLAG[n - 1];
        return (weeksFlag & bit) != 0;
    }
}
