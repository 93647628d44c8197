/*
 * Term of the academic year with a display resource. from maps 1, 2 and 3 to Autumn, Spring and
 * Summer and any other number to All.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;

import mu.lab.thulib.R;

public enum Season {

    /**
     * Declaration order sets how Semester.compareTo ranks terms within a year and which ordinal is
     * stored.
     */
    Autumn(R.string.gpa_term_autumn),
    Spring(R.string.gpa_term_spring),
    Summer(R.string.gpa_term_summer),
    All(R.string.gpa_term_all);
    private int resId;

    Season(int resId) {
        this.resId = resId;
    }

    public static Season from(int i) {
        switch (i) {
            case 1:
                return Autumn;
            case 2:
                return Spring;
            case 3:
                return Summer;
            default:
                return All;
        }
    }

    public String getDescription(Context context) {
        return context.getString(resId);
    }
}
