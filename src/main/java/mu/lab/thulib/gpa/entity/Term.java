/*
 * Lists the terms of a school year, each tied to a string resource that gives its display name.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;

import mu.lab.thulib.R;

public enum Term {
    Spring(R.string.gpa_term_spring),
    Summer(R.string.gpa_term_summer),
    Autumn(R.string.gpa_term_autumn),
    AllTerm(R.string.gpa_term_all);
    private int resId;

    Term(int resId) {
        this.resId = resId;
    }

    /**
     * Maps a numeric term code to a term: 1 is Autumn, 2 is Spring, 3 is Summer and any other
     * value is AllTerm. This order is not the declaration order, which is the one ordinals and
     * sorting use.
     */
    public static Term from(int id) {
        switch (id) {
            case 1:
                return Autumn;
            case 2:
                return Spring;
            case 3:
                return Summer;
            default:
                return AllTerm;
        }
    }

    public String getDescription(Context c) {
        return c.getString(resId);
    }
}
