/*
 * Maps the seven weekdays, Monday first, to their display string resources.
 */
package mu.lab.now.weather;

import mu.lab.now.R;

public enum Weekday {
    Monday(R.string.weekday_monday),
    Tuesday(R.string.weekday_tuesday),
    Wednesday(R.string.weekday_wednesday),
    Thursday(R.string.weekday_thursday),
    Friday(R.string.weekday_friday),
    Saturday(R.string.weekday_saturday),
    Sunday(R.string.weekday_sunday);

    int stringResId;

    Weekday(int stringResId) {
        this.stringResId = stringResId;
    }

    public int getStringResId() {
        return stringResId;
    }

    /**
     * Returns a new array on each call, in declaration order from Monday to Sunday, so a caller
     * may change it without affecting other callers.
     */
    public static Weekday[] allDays() {
        return new Weekday[] {Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday};
    }
}
