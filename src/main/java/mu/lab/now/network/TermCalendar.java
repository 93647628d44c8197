/*
 * All methods are static and read the time from Calendar.getInstance, so results follow the device
 * clock and time zone. termStart picks the term that began most recently, and getCurrentWeek
 * counts whole days from it. The shared override field is guarded by the class lock.
 */
package mu.lab.now.network;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Calendar;

import mu.lab.now.R;

/**
 * The teaching calendar: week of term, weekday and class period, counted from the Monday the term
 * starts. By default that is the second Monday of September for the autumn term and the last
 * Monday of February for the spring term; {@link #setTermStart(Calendar)} sets another.
 */
public class TermCalendar {

    public enum DayPeriod {
        DAYTIME, NIGHT
    }

    static final int TERM_WEEKS = 18;
    /** End of each period as hour * 60 + minute: 9:35, 12:15, 15:05, 16:55, 18:40, 21:45. */
    private static final int[] PERIOD_ENDS = {9 * 60 + 35, 12 * 60 + 15, 15 * 60 + 5, 16 * 60 + 55, 18 * 60 + 40, 21 * 60 + 45};

    private static Calendar termStart;

    /** null goes back to the default term start. */
    public static synchronized void setTermStart(Calendar start) {
        // A copy is kept so later changes to the caller's Calendar don't move the term.
        termStart = start == null ? null : (Calendar) start.clone();
    }

    /**
     * With last set, walks back from the month's final day to a Monday. Otherwise walks forward
     * from the 1st to the first Monday and adds nth-1 weeks. If the 1st is a Wednesday, the first
     * Monday is the 6th and nth 2 gives the 13th. clear leaves the time at midnight.
     */
    private static Calendar monday(int year, int month, boolean last, int nth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, 1);
        if (last) {
            day.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
            while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
        } else {
            while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            day.add(Calendar.DAY_OF_MONTH, 7 * (nth - 1));
        }
        return day;
    }

    private static synchronized Calendar termStart(Calendar now) {
        if (termStart != null) {
            return termStart;
        }
        int year = now.get(Calendar.YEAR);
        Calendar autumn = monday(year, Calendar.SEPTEMBER, false, 2);
        // On or after this year's autumn start, autumn is the term. Otherwise it is spring if that
        // has begun, or else last year's autumn, as in January.
        if (!now.before(autumn)) {
            return autumn;
        }
        Calendar spring = monday(year, Calendar.FEBRUARY, true, 0);
        return now.before(spring) ? monday(year - 1, Calendar.SEPTEMBER, false, 2) : spring;
    }

    /**
     * @return the 1-based teaching week, or -1 outside the term
     */
    public static int getCurrentWeek() {
        Calendar now = Calendar.getInstance();
        Calendar start = termStart(now);
        // The before check follows so a start later the same day, where truncation gives 0 days,
        // is not read as week 1. For example 9 days gives 9/7+1 = week 2, and 126 days gives week
        // 19, which becomes -1.
        long days = (now.getTimeInMillis() - start.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;
        if (now.before(start)) {
            return -1;
        }
        int week = (int) (days / 7) + 1;
        return week <= TERM_WEEKS ? week : -1;
    }

    /**
     * @return 0 for Monday to 6 for Sunday
     */
    public static int getDayOfWeek() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 mod 7 maps Monday 2 to 0 and
        // Sunday 1 to 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * @return the 1-based period that is on or next today, 7 after the last one has ended
     */
    public static int getCurrentPeriod() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int period = 0;
        // A time equal to an end still counts as that period: 9:35 gives 1 and 9:36 gives 2. After
        // 21:45 the loop runs off the end, giving 7.
        while (period < PERIOD_ENDS.length && minutes > PERIOD_ENDS[period]) {
            period++;
        }
        return period + 1;
    }

    /** Daytime runs from 6:00 to 18:00. */
    public static DayPeriod getDayPeriod() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18 ? DayPeriod.DAYTIME : DayPeriod.NIGHT;
    }

    /** For example "12/15 周二". */
    public static String formatDate(Calendar calendar, Context context) {
        String[] weekdays = context.getResources().getStringArray(R.array.weekday_list);
        int weekday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        return (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + " " + weekdays[weekday];
    }
}
