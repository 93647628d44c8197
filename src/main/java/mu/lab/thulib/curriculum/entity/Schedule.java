/*
 * Holds when and where a class meets: its Weeks, venue, weekday, session and a Duration, with 0 in
 * weekday and session meaning no fixed time.
 */
package mu.lab.thulib.curriculum.entity;

public class Schedule {
    public final static int NA_TIME = 0;

    /**
     * The location where the clazz happens
     */
    protected String venue = "";

    /**
     * The weekday and session when the class happens
     */
    protected int weekday = NA_TIME, session = NA_TIME;

    /**
     * The weeks when the class occurs
     */
    protected Weeks weeks;

    /**
     * The duration of the class
     */
    protected Duration duration;

    public Schedule(Weeks weeks, String venue, int weekday, int session) {
        this.weeks = weeks;
        this.venue = venue;
        this.weekday = weekday;
        this.session = session;

        // Sessions 1 to 6 map to fixed times; any other session, including 0, yields 0:00 to 0:00.
        this.duration = new Duration(session);
    }

    public Schedule(Weeks weeks, String venue, int weekday, int session, Duration duration) {
        this.weeks = weeks;
        this.venue = venue;
        this.weekday = weekday;
        this.session = session;

        this.duration = duration;
    }

    public int getWeekday() {
        return weekday;
    }

    public int getSession() {
        return session;
    }

    public String getVenue() {
        return venue;
    }

    public Weeks getWeeks() {
        return weeks;
    }

    public Duration getDuration() {
        return duration;
    }

    public boolean isUnscheduled() {
        // Both must be 0; a class with only a weekday or only a session still counts as scheduled.
        return weekday == NA_TIME && session == NA_TIME;
    }
}
