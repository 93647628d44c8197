package mu.lab.thulib.curriculum.entity;

import android.support.annotation.Nullable;

/**
 * Duration contains information about time attributes for a class.
 *
 */
public class Duration {
    /**
     * The start and end points of the class
     */
    private int startHour, startMin, endHour, endMin;

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    /**
     * Set duration of the class by time
     *
     * @param startHour The start hour of the class
     * @param startMin  The start minute of the class
     * @param endHour   The end hour of the class
     * @param endMin    The end minute of the class
     */
    private void setTime(int startHour, int startMin, int endHour, int endMin) {
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
    }

    /**
     * Private so that explicit times can only be created through the validating instance().
     */
    private Duration(int startHour, int startMin, int endHour, int endMin) {
        setTime(startHour, startMin, endHour, endMin);
    }

    /**
     * Hours must be 0–23, minutes 0–59, and the end strictly after the start in minutes. For
     * example, 8:00–9:35 is 480 < 575, which is valid. 9:00–9:00 returns null.
     */
    @Nullable
    public static Duration instance(int startHour, int startMin, int endHour, int endMin) {
        if (startHour < 0 || startHour > 23)
            return null;
        if (endHour < 0 || endHour > 23)
            return null;
        if (startMin < 0 || startMin > 59)
            return null;
        if (endMin < 0 || endMin > 59)
            return null;
        if (endHour * 60 + endMin <= startHour * 60 + startMin)
            return null;

        return new Duration(startHour, startMin, endHour, endMin);
    }

    /**
     * Set duration by the session
     *
     * @param session The session that class occurs in
     */
    public Duration(int session) {
        // Sessions 1–6 map to fixed times. Any other value gives 0:00–0:00, which instance() would
        // reject, so only this constructor produces it.
        switch (session) {
            case 1:
                setTime(8, 0, 9, 35);
                break;
            case 2:
                setTime(9, 50, 12, 15);
                break;
            case 3:
                setTime(13, 30, 15, 5);
                break;
            case 4:
                setTime(15, 20, 16, 55);
                break;
            case 5:
                setTime(17, 5, 18, 40);
                break;
            case 6:
                setTime(19, 20, 21, 45);
                break;

            default:
                setTime(0, 0, 0, 0);
                break;
        }
    }
}
