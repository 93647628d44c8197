/*
 * onMeasure falls back to measureSpanned only when the normal measure throws
 * IndexOutOfBoundsException. Spanned text is copied into a SpannableStringBuilder, fixSpans pads
 * spans with spaces one span at a time until a trial measure succeeds, and restoreSpans then
 * removes those spaces one by one, keeping each one without which the measure throws. Every trial
 * goes through measureText, which calls setText, so the view's text is replaced while it is being
 * measured.
 */
package mu.lab.now.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that recovers from an IndexOutOfBoundsException thrown while measuring spanned text
 * by temporarily inserting spaces around the spans, falling back to plain text if that fails.
 */
public class JellyBeanSpanFixTextView extends TextView {
    private static final String TAG = JellyBeanSpanFixTextView.class.getCanonicalName();

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (IndexOutOfBoundsException e) {
            measureSpanned(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureSpanned(int widthMeasureSpec, int heightMeasureSpec) {
        final CharSequence text = getText();
        if (text instanceof Spanned) {
            // The padding and the restore pass both edit this copy; the CharSequence returned by
            // getText is not edited.
            final SpannableStringBuilder spanned = new SpannableStringBuilder(text);
            measureWithSpanFix(spanned, widthMeasureSpec, heightMeasureSpec);
        } else {
            measureString(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureWithSpanFix(SpannableStringBuilder spanned, int widthMeasureSpec, int heightMeasureSpec) {
        SpanFixResult result = fixSpans(spanned, widthMeasureSpec, heightMeasureSpec);
        if (result.found) {
            restoreSpans(widthMeasureSpec, heightMeasureSpec, spanned, result);
        } else {
            measureString(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private SpanFixResult fixSpans(SpannableStringBuilder spanned, int widthMeasureSpec, int heightMeasureSpec) {
        int start;
        int end;
        final List<Object> spacedStart;
        final List<Object> spacedEnd;

        // Padding accumulates across spans, so the trial measure after the k-th span runs with the
        // spaces added for the first k spans.
        final Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
        spacedStart = new ArrayList<>(spans.length);
        spacedEnd = new ArrayList<>(spans.length);
        for (Object span : spans) {
            start = spanned.getSpanStart(span);
            // start is read before any insert and end only after it, so end reflects any shift the
            // first insert caused.
            if (isNotSpaceAt(spanned, start - 1)) {
                // insert space to left of start
                spanned.insert(start, " ");
                spacedStart.add(span);
            }
            end = spanned.getSpanEnd(span);
            if (isNotSpaceAt(spanned, end)) {
                // insert space to right of end
                spanned.insert(end, " ");
                spacedEnd.add(span);
            }
            // The first successful measure ends the loop, leaving later spans unpadded and absent
            // from both lists. Failure is returned when the measure after the last span still
            // throws, or when there are no spans at all, and either way measureWithSpanFix falls
            // back to the plain string.
            try {
                measureText(spanned, widthMeasureSpec, heightMeasureSpec);
                return SpanFixResult.success(spacedStart, spacedEnd);
            } catch (IndexOutOfBoundsException e) {
                continue;
            }
        }
        return SpanFixResult.failure();
    }

    private boolean isNotSpaceAt(CharSequence seq, int index) {
        // Past either end of the text counts as no space, so a span at an end is padded there too.
        return index < 0 || index >= seq.length() || seq.charAt(index) != ' ';
    }

    /**
     * Sets the text and measures it directly with the superclass implementation.
     */
    @SuppressLint("WrongCall")
    private void measureText(CharSequence text, int width, int height) {
        setText(text);
        super.onMeasure(width, height);
    }

    @SuppressLint("WrongCall")
    private void restoreSpans(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder spanned, SpanFixResult result) {
        int index;
        // tells whether the last measurement differs from the final text
        boolean needRecalculateLayout = true;
        // End paddings are removed first, then start paddings. Each removal is followed by a trial
        // measure, and a removal that makes the measure throw is undone by reinserting the space
        // at the same index.
        for (Object span : result.spacedEnd) {
            index = spanned.getSpanEnd(span);
            spanned.delete(index, index + 1);
            try {
                measureText(spanned, widthMeasureSpec, heightMeasureSpec);
            } catch (IndexOutOfBoundsException e) {
                spanned.insert(index, " ");
            }
        }
        for (Object span : result.spacedStart) {
            index = spanned.getSpanStart(span);
            // The padding sits just before the span start, so index - 1 is the inserted space, and
            // reinsertion uses that same position.
            spanned.delete(index - 1, index);
            try {
                measureText(spanned, widthMeasureSpec, heightMeasureSpec);
                needRecalculateLayout = false;
            } catch (IndexOutOfBoundsException e) {
                spanned.insert(index - 1, " ");
                needRecalculateLayout = true;
            }
        }

        // Only the start loop updates the flag, so with no start paddings it stays true and this
        // final measure always runs. After a successful last removal, the text already measured is
        // the final text and this pass is skipped.
        if (needRecalculateLayout) {
            setText(spanned);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void measureString(int widthMeasureSpec, int heightMeasureSpec) {
        // toString drops every span, so this last-resort measure shows the text without its
        // styling.
        measureText(getText().toString(), widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * found is true only for success; the lists are null on failure and are read only after found
     * is checked.
     */
    private static class SpanFixResult {
        public final boolean found;
        public final List<Object> spacedStart;
        public final List<Object> spacedEnd;

        public static SpanFixResult success(List<Object> spacedStart, List<Object> spacedEnd) {
            return new SpanFixResult(true, spacedStart, spacedEnd);
        }

        public static SpanFixResult failure() {
            return new SpanFixResult(false, null, null);
        }

        private SpanFixResult(boolean found, List<Object> spacedStart, List<Object> spacedEnd) {
            this.found = found;
            this.spacedStart = spacedStart;
            this.spacedEnd = spacedEnd;
        }
    }
}
