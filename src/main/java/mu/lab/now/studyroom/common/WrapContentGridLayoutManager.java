/*
 * A GridLayoutManager with the given span count; it adds nothing to the base class's behavior.
 */
package mu.lab.now.studyroom.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of a floor's classrooms.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
