/*
 * Replacement for swipemenu-recyclerview's SwipeMenuLayout (not served): a row whose content
 * (child @id/smContentView) slides right to uncover a menu on its left (@id/smMenuViewLeft).
 * A horizontal drag moves the content; let go past half the menu's width and it opens. A tap
 * that doesn't drag past the touch slop clicks the row.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeMenuLayout extends FrameLayout {
    private View contentView;
    private View leftMenu;
    private float downX;
    private float startTranslation;
    private boolean dragging;
    private final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.smContentView);
        leftMenu = findViewById(R.id.smMenuViewLeft);
        // This stub needs both children and knows only the left menu. The library also looks up a
        // right menu (@id/smMenuViewRight), which this stub neither finds nor opens.
        if (contentView == null || leftMenu == null) {
            throw new IllegalArgumentException("SwipeMenuLayout needs children @id/smContentView and @id/smMenuViewLeft");
        }
    }

    private int menuWidth() {
        return leftMenu.getWidth();
    }

    public void smoothOpenLeftMenu() {
        contentView.animate().translationX(menuWidth()).start();
    }

    public void smoothCloseLeftMenu() {
        contentView.animate().translationX(0).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = Math.abs(event.getX() - downX) > touchSlop;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = dragging || Math.abs(event.getX() - downX) > touchSlop;
                float x = startTranslation + event.getX() - downX;
                contentView.setTranslationX(Math.max(0, Math.min(menuWidth(), x)));
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                // Falls through: the content settles open or shut.
            case MotionEvent.ACTION_CANCEL:
                if (contentView.getTranslationX() > menuWidth() / 2f) {
                    smoothOpenLeftMenu();
                } else {
                    smoothCloseLeftMenu();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
