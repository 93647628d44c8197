/*
 * Replacement for relative-time-textview's RelativeTimeTextView (not served): shows how long ago
 * a reference time was ("5 minutes ago") and keeps it current while attached to a window.
 */
package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {
    private long referenceTime;
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
        }
    };

    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        // The attributes go to TextView only. This stub does not read the library's own
        // reference-time attribute, so a time is set only through setReferenceTime.
        super(context, attrs);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setReferenceTime(long referenceTime) {
        this.referenceTime = referenceTime;
        update();
    }

    private void update() {
        if (referenceTime > 0) {
            setText(DateUtils.getRelativeTimeSpanString(referenceTime, System.currentTimeMillis(),
                    DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(updater);
        postDelayed(updater, DateUtils.MINUTE_IN_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updater);
        super.onDetachedFromWindow();
    }
}
