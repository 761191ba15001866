// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// a RecyclerView whose touch drags move the top card of its CardStackLayoutManager.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Swipes the top card away; does nothing without a CardStackLayoutManager or cards.
     */
    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipe();
        }
    }

    private CardStackLayoutManager cardStackLayoutManager() {
        return getLayoutManager() instanceof CardStackLayoutManager ? (CardStackLayoutManager) getLayoutManager() : null;
    }

    /**
     * Starts a drag once the finger has moved past the touch slop in a direction the manager allows.
     */
    private boolean startsDrag(CardStackLayoutManager manager, MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return Math.hypot(dx, dy) > touchSlop && manager.canDrag(dx, dy);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackLayoutManager();
        // Without a CardStackLayoutManager this stub falls back to plain RecyclerView touch
        // handling, whereas the library's CardStackView accepts no other layout manager and throws
        // IllegalArgumentException from setLayoutManager.
        if (manager == null) return super.onInterceptTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(manager, event)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Here drags are tracked by hand and passed to manager.drag and manager.release, whereas the
     * library's view lets RecyclerView scroll its layout manager and a snap helper settle the
     * card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardStackLayoutManager manager = cardStackLayoutManager();
        if (manager == null) return super.onTouchEvent(event);
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(manager, event)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) manager.drag(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) manager.release(dx, dy);
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) manager.release(0f, 0f);
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
