package mu.lab.thulib.gpa.entity;

import android.content.Context;

import mu.lab.thulib.R;

/**
 * The ordinal is persisted by Course.toRealm, so keep the constant order.
 */
public enum PassGrade {
    Distinction(R.StatusResources.passgrade_distinction),
    Pass(R.StatusResources.passgrade_pass),
    Fail(R.StatusResources.passgrade_fail),
    Exemption(R.StatusResources.passgrade_exemption),
    Withdrew(R.StatusResources.passgrade_withdrew),
    Incomplete(R.StatusResources.passgrade_incomplete),
    Unknown(R.StatusResources.passgrade_unknown);
    private int resId;

    PassGrade(int resId) {
        this.resId = resId;
    }

    /**
     * Accepts both Chinese words and letter codes for the same grade. "***" and any unmatched text
     * give Unknown, and a null key throws NullPointerException.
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
