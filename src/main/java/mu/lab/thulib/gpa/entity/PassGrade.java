/*
 * Grades for courses that are not scored numerically. from parses them from either word or letter
 * codes, and getDescription shows them through a string resource. Course.toRealm stores their
 * ordinals, so constant order matters.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;

import mu.lab.thulib.R;

public enum PassGrade {
    Distinction(R.string.passgrade_distinction),
    Pass(R.string.passgrade_pass),
    Fail(R.string.passgrade_fail),
    Exemption(R.string.passgrade_exemption),
    Withdrew(R.string.passgrade_withdrew),
    Incomplete(R.string.passgrade_incomplete),
    Unknown(R.string.passgrade_unknown);
    private int resId;

    PassGrade(int resId) {
        this.resId = resId;
    }

    /**
     * Several spellings map to one grade, e.g. both the word form and "P" give Pass. "***" and
     * anything unrecognised give Unknown, and key must be non-null for the String switch.
     */
    public static PassGrade from(String key) {
        switch (key) {
            case "优秀":
                return Distinction;
            case "通过":
            case "P":
                return Pass;
            case "不通过":
            case "F":
                return Fail;
            case "免修":
            case "免课":
            case "EX":
                return Exemption;
            case "W":
                return Withdrew;
            case "I":
                return Incomplete;
            case "***":
            default:
                return Unknown;
        }

    }

    public String getDescription(Context context) {
        return context.getString(resId);
    }
}
