/*
 * Undergraduate grade item: it sets the graduate flag off, and toRealm marks the stored record as
 * not graduate. getDetail describes its property with label strs[2] followed by the property's own
 * localized description.
 */
package mu.lab.thulib.gpa.entity;

import android.content.Context;
import android.support.annotation.NonNull;

public class GpaInfoUndergraduate extends GpaInfo {
    protected GpaInfoUndergraduate() {
        super();
        setIsGraduate(false);
    }

    @Override
    @NonNull
    protected String getCoursePropertyString(Context context, String[] strs) {
        StringBuilder description = new StringBuilder();
        description.append(strs[2]).append(getCourseProperty().getDescription(context)).append('\n');
        return description.toString();
    }

    @Override
    public GpaRealmObject toRealm() {
        GpaRealmObject result = super.toRealm();
        result.setIsGraduate(false);
        return result;
    }
}
