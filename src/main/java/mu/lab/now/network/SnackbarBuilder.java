/*
 * Fluent builder: the setters only store values and return this, and build makes the snackbar at
 * the end, so the setters may be called in any order.
 */
package mu.lab.now.network;

import android.support.design.widget.Snackbar;
import android.view.View;

/**
 * Collects a snackbar's text and optional action, then makes it on the given view.
 */
public class SnackbarBuilder {

    private final View view;
    private final int duration;
    /**
     * Zero until setTextRes is called; build passes it to Snackbar.make as a string resource id,
     * so it must be set before build.
     */
    private int textRes;
    private int actionRes;
    private View.OnClickListener action;

    public SnackbarBuilder(View view, int duration) {
        this.view = view;
        this.duration = duration;
    }

    public SnackbarBuilder setTextRes(int textRes) {
        this.textRes = textRes;
        return this;
    }

    public SnackbarBuilder setActionRes(int actionRes, View.OnClickListener action) {
        this.actionRes = actionRes;
        this.action = action;
        return this;
    }

    public Snackbar build() {
        Snackbar snackbar = Snackbar.make(view, textRes, duration);
        // The action is added only when a listener was given; an action resource without a
        // listener is ignored.
        if (action != null) {
            snackbar.setAction(actionRes, action);
        }
        return snackbar;
    }
}
