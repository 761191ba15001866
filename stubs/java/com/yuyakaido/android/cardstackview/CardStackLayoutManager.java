// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by the registry):
// lays out the top card and the next ones stacked under it, moves the top card while it is dragged and swipes it
// away, reporting each step to the CardStackListener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final int VISIBLE_COUNT = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final float STACK_OFFSET_DP = 8f;
    private static final float MAX_ROTATION = 15f;
    /** Share of the card's width (or height) a drag must cover to swipe the card away. */
    private static final float SWIPE_THRESHOLD = 0.3f;

    private final Context context;
    private final CardStackListener listener;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private StackFrom stackFrom = StackFrom.None;
    private boolean canScrollVertical = true;
    private int topPosition = 0;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
        requestLayout();
    }

    /**
     * False keeps the top card from being dragged up or down, so only Left and Right swipes happen by touch.
     */
    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (topPosition > count) topPosition = count;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float stackOffset = STACK_OFFSET_DP * context.getResources().getDisplayMetrics().density;

        // Deepest card first, so the top card is drawn last.
        for (int position = Math.min(count, topPosition + VISIBLE_COUNT) - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int childLeft = left + (availableWidth - width) / 2;
            int childTop = top + (availableHeight - height) / 2;
            layoutDecoratedWithMargins(view, childLeft, childTop, childLeft + width, childTop + height);

            int depth = position - topPosition;
            float scale = 1f - depth * SCALE_STEP;
            // The shifted edge of each lower card shows past the card above it.
            float shift = depth * stackOffset + height * (1f - scale) / 2f;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotation(0f);
            view.setTranslationX(0f);
            view.setTranslationY(stackFrom == StackFrom.Top ? -shift : stackFrom == StackFrom.Bottom ? shift : 0f);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (topPosition < state.getItemCount() && topPosition != appearedPosition) {
            View view = findViewByPosition(topPosition);
            if (view != null) {
                appearedPosition = topPosition;
                listener.onCardAppeared(view, topPosition);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Cards move by drag and swipe, not by RecyclerView scrolling.
        return false;
    }

    /**
     * In the real library, both scroll checks follow its swipe settings, because dragging and
     * swiping there run through RecyclerView scrolling. This stub returns false from both and
     * moves the card by view translation instead. So canScrollVertical here is read only by
     * canDrag, directionOf, drag and release, never by RecyclerView.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    private View topView() {
        return topPosition < getItemCount() ? findViewByPosition(topPosition) : null;
    }

    /**
     * Whether a drag by (dx, dy) should move the top card.
     */
    boolean canDrag(float dx, float dy) {
        if (swiping || topView() == null) return false;
        return canScrollVertical || Math.abs(dx) >= Math.abs(dy);
    }

    private Direction directionOf(float dx, float dy) {
        if (!canScrollVertical || Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Top : Direction.Bottom;
    }

    private float ratioOf(View view, float dx, float dy, Direction direction) {
        boolean horizontal = direction == Direction.Left || direction == Direction.Right;
        float size = (horizontal ? view.getWidth() : view.getHeight()) * SWIPE_THRESHOLD;
        if (size <= 0) return 0f;
        return Math.min(1f, Math.abs(horizontal ? dx : dy) / size);
    }

    void drag(float dx, float dy) {
        View view = topView();
        if (view == null || swiping) return;
        if (!canScrollVertical) dy = 0;
        view.setTranslationX(dx);
        view.setTranslationY(dy);
        view.setRotation(view.getWidth() > 0 ? MAX_ROTATION * dx / view.getWidth() : 0f);
        Direction direction = directionOf(dx, dy);
        listener.onCardDragging(direction, ratioOf(view, dx, dy, direction));
    }

    /**
     * Ends a drag: far enough swipes the card away in the drag's direction, otherwise it springs back.
     */
    void release(float dx, float dy) {
        View view = topView();
        if (view == null || swiping) return;
        if (!canScrollVertical) dy = 0;
        Direction direction = directionOf(dx, dy);
        if (ratioOf(view, dx, dy, direction) >= 1f) {
            swipeAway(view, direction);
        } else {
            view.animate().translationX(0f).translationY(0f).rotation(0f)
                    .setDuration(Duration.Fast.duration).setInterpolator(new DecelerateInterpolator()).start();
            listener.onCardCanceled();
        }
    }

    /**
     * Swipes the top card away as the SwipeAnimationSetting says.
     */
    void swipe() {
        View view = topView();
        if (view == null || swiping) return;
        swipeAway(view, swipeAnimationSetting.getDirection());
    }

    private void swipeAway(final View view, final Direction direction) {
        swiping = true;
        float targetX = 0f;
        float targetY = 0f;
        float distanceX = getWidth() + view.getWidth();
        float distanceY = getHeight() + view.getHeight();
        switch (direction) {
            case Left:
                targetX = -distanceX;
                break;
            case Right:
                targetX = distanceX;
                break;
            case Top:
                targetY = -distanceY;
                break;
            case Bottom:
                targetY = distanceY;
                break;
        }
        float rotation = targetX == 0f ? 0f : Math.signum(targetX) * MAX_ROTATION;
        view.animate().translationX(targetX).translationY(targetY).rotation(rotation)
                .setDuration(swipeAnimationSetting.getDuration())
                .setInterpolator(swipeAnimationSetting.getInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        swiping = false;
                        int position = topPosition;
                        topPosition++;
                        listener.onCardSwiped(direction);
                        listener.onCardDisappeared(view, position);
                        requestLayout();
                    }
                }).start();
    }
}
