/*
 * ViewPager whose touch paging is off by default and can be switched with setScroll.
 */
package mu.lab.now.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollBlocked = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument means blocked: setScroll(true) disables paging and setScroll(false) enables it.
     */
    public void setScroll(boolean scrollBlocked) {
        this.scrollBlocked = scrollBlocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While scrollBlocked is true, touches are neither consumed nor intercepted. The ViewPager
        // handling runs only when it is false.
        if (scrollBlocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while blocked leaves touch sequences to the child pages instead of
        // taking them for paging.
        if (scrollBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
