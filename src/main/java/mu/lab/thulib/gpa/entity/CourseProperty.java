/*
 * Classifies a course's property from transcript text and carries an Android string resource for
 * display. from maps the five known words to constants and any other text to Unknown. The degree
 * and non-degree values share the enum with the required and elective kinds, so one field holds
 * either.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;

import mu.lab.thulib.R;

/**
 * Constant order matters, because Course.toRealm stores ordinals and RecordBuilder.fromRealm looks
 * them up by position.
 */
public enum CourseProperty {
    Required(R.string.couresproperty_required),
    Elective(R.string.couresproperty_elective),
    Optional(R.string.courseproperty_optional),
    Degree(R.string.gpa_isdegreecourse_positive),
    NonDegree(R.string.gpa_isdegreecourse_negative),
    Unknown(R.string.courseproperty_unknown);
    /**
     * Resolved by getDescription against the given Context, so the shown text follows that
     * Context's resources.
     */
    private int resId;

    public final static String REQUIRED = "必修";
    public final static String ELECTIVE = "限选";
    public final static String OPTIONAL = "任选";
    public final static String DEGREE   = "是";
    public final static String NON_DEGREE = "否";

    CourseProperty(int resId) {
        this.resId = resId;
    }

    public static CourseProperty from(String key) {
        switch (key) {
            case REQUIRED:
                return Required;
            case ELECTIVE:
                return Elective;
            case OPTIONAL:
                return Optional;
            case DEGREE:
                return Degree;
            case NON_DEGREE:
                return NonDegree;
            default:
                return Unknown;
        }
    }

    public String getDescription(Context context) {
        return context.getString(resId);
    }
}
