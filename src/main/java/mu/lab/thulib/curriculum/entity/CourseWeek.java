/*
 * Stores the weeks a course meets as a 16-bit mask and answers whether a given week is included.
 * from(String) maps five fixed labels to preset masks. Any other text goes through
 * resolveOtherWeekRound, which reads one range and a list of single weeks. Text that yields no
 * bits falls back to all weeks.
 */
package mu.lab.thulib.curriculum.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CourseWeek
 * <p>
 *     开课周组合为一个INT，从低位算起，顺次为第N周的课。
 */
public class CourseWeek {
    protected static final int COURSE_WEEK_NUMBER = 16;
    protected static final int ONE_WEEK = 1;

    /**
     * Bit i stands for week i+1. So 255 covers weeks 1-8, 0xFF00 weeks 9-16, 0x5555 weeks
     * 1,3,...,15, 0xAAAA weeks 2,4,...,16, and 0xFFFF all sixteen.
     */
    public static final int OTHER =  0;
    public static final int FRONT_EIGHT_WEEK_COURSE =  255;
    public static final int REAR_EIGHT_WEEK_COURSE =  0xFF00;
    public static final int SINGLE_WEEK_COURSE =  0x5555;
    public static final int BI_WEEK_COURSE =  0xAAAA;
    public static final int ALL_WEEK_COURSE =  0xFFFF;

    /**
     * One single-bit mask per week; index 2 holds 4, the bit for week 3.
     */
    protected static final int[] PER_WEEK_COURSE;

    static {
        PER_WEEK_COURSE = new int[COURSE_WEEK_NUMBER];
        for(int i = 0; i != COURSE_WEEK_NUMBER; ++i) {
            PER_WEEK_COURSE[i] = ONE_WEEK << i;
        }
    }

    protected int weekId;

    CourseWeek(int weekId) {
        this.weekId = weekId;
    }

    public int getWeekId() {
        return weekId;
    }


    private void setWeekId(int weekId) {
        if(this.weekId == 0) {
            this.weekId = weekId;
        }
    }

    public static CourseWeek from(int weekId) {
        return new CourseWeek(weekId);
    }

    public static CourseWeek from(String weekRawString) {
        CourseWeek courseWeek;
        // A null string throws NullPointerException here, since switching on a String calls its
        // hashCode.
        switch (weekRawString) {
            case "单周":
                courseWeek = new CourseWeek(SINGLE_WEEK_COURSE);
                break;
            case "双周":
                courseWeek = new CourseWeek(BI_WEEK_COURSE);
                break;
            case "全周":
                courseWeek = new CourseWeek(ALL_WEEK_COURSE);
                break;
            case "前八周":
                courseWeek = new CourseWeek(FRONT_EIGHT_WEEK_COURSE);
                break;
            case "后八周":
                courseWeek = new CourseWeek(REAR_EIGHT_WEEK_COURSE);
                break;
            default:
                int weekIdResolved = resolveOtherWeekRound(weekRawString);
                // Text that sets no bits, such as a string without a number followed by 周, is
                // treated as all sixteen weeks.
                if (weekIdResolved == 0) {
                    courseWeek = new CourseWeek(ALL_WEEK_COURSE);
                } else {
                    courseWeek = new CourseWeek(weekIdResolved);
                }
                break;
        }
        return courseWeek;
    }

    /**
     * @param weekIndex 1表示第1周，0表示未知
     * @return 该周是否有课
     */
    public boolean hasClassThisWeek(int weekIndex) {
        boolean courseFlagThisWeek = false;
        // Valid indices are 0 to 16. A negative index passes this test and then indexes below the
        // array.
        if(weekIndex == 0 || weekIndex > COURSE_WEEK_NUMBER) {// 没有给出有效的weekIndex
            courseFlagThisWeek = true;                        // 假设历次讲课周都有课
        } else {
            // With weekId 0x5555, week 3 tests bit 4 and gives true, while week 2 tests bit 2 and
            // gives false.
            courseFlagThisWeek = (PER_WEEK_COURSE[weekIndex - 1] & weekId) != 0;
        }
        return  courseFlagThisWeek;
    }

    /**
     * Only the first range is read, and its bits are added before the list of single weeks is
     * read.
     */
    private static int resolveOtherWeekRound(String rawWeek) {
        int weekId = 0; // 十六个bit，顺次为第1周有没有课到第16周有没有课

        // The range without its 周, with a comma before it if any, so that "1,3,5-7周" leaves "1,3周".
        Pattern rangePattern = Pattern.compile(",?\\d+-\\d+(?=周)");

        String shouldBeReplaced = "";
        int fromWeek = 1;
        int endWeek = COURSE_WEEK_NUMBER;
        Matcher rangeMatcher = rangePattern.matcher(rawWeek);
        // Both bounds are always found when the pattern matches, so the 1 and 16 defaults only
        // stand when there is no range.
        if(rangeMatcher.find())
        {
            shouldBeReplaced = rangeMatcher.group();
            Pattern boundPattern = Pattern.compile("\\d+");
            Matcher boundMatcher = boundPattern.matcher(shouldBeReplaced);
            if(boundMatcher.find()) {
                fromWeek = Integer.parseInt(boundMatcher.group());
                if(boundMatcher.find()) {
                    endWeek = Integer.parseInt(boundMatcher.group());
                }
            }

            // For "3-5周", i runs from 2 to 4 and adds 4 + 8 + 16 = 28.
            for(int i = fromWeek - 1; i != endWeek; ++i) { // 要换成从0打头
                weekId += PER_WEEK_COURSE[i];
            }
        }

        // The range is removed so its digits are not counted again as single weeks; with no range
        // this replaces an empty string and leaves the text unchanged.
        rawWeek = rawWeek.replace(shouldBeReplaced, "");

        Pattern listPattern  = Pattern.compile("\\d+(,\\d+)*周");

        Matcher listMatcher = listPattern.matcher(rawWeek);
        // This check only asks whether a list exists. The two scans below then search the whole
        // remaining text: first numbers followed by a comma, then numbers followed by 周. For
        // "1,3,5-7周", the range gives weeks 5-7 (112), then 1 adds 1 and 3 adds 4, for 117.
        if(listMatcher.find()) {
            Pattern weekPattern = Pattern.compile("(\\d+),");
            Matcher weekMatcher = weekPattern.matcher(rawWeek);
            while (weekMatcher.find()) {
                int week = Integer.parseInt(weekMatcher.group(1));
                weekId += PER_WEEK_COURSE[week - 1];
            }

            weekPattern = Pattern.compile("(\\d+)周");
            weekMatcher = weekPattern.matcher(rawWeek);
            while (weekMatcher.find()) {
                int week = Integer.parseInt(weekMatcher.group(1));
                weekId += PER_WEEK_COURSE[week - 1];
            }
        }

        return weekId;
    }
}
