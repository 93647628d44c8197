/*
 * Graduate grade item: the constructor sets the graduate flag on. The property line in getDetail
 * shows only whether the course is a degree course, and toRealm marks the stored record as
 * graduate.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;
import android.support.annotation.NonNull;

import mu.lab.thulib.R;

/**
 * 用来存储研究生课程信息。
 */
public class GpaInfoGraduate extends GpaInfo {
    protected GpaInfoGraduate() {
        super();
        setIsGraduate(true);
    }

    // 是不是学位课，在Degree和非Degree里选
    @Override
    @NonNull
    protected String getCoursePropertyString(Context context, String[] strs) {
        // Label strs[3] is followed by one of two fixed strings. Any property other than Degree,
        // including Unknown, gets the negative text.
        StringBuilder description = new StringBuilder();
        description.append(strs[3]);
        if (getCourseProperty() == CourseProperty.Degree) {
            description.append(context.getString(R.string.gpa_isdegreecourse_positive)).append('\n');
        } else {
            description.append(context.getString(R.string.gpa_isdegreecourse_negative)).append('\n');
        }
        return description.toString();
    }

    @Override
    public GpaRealmObject toRealm() {
        GpaRealmObject result = super.toRealm();
        result.setIsGraduate(true);
        return result;
    }
}
