// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served by the registry):
// a full-window overlay that dims everything except the target (a circle or a rectangle around it) and shows the
// title, content and dismiss texts next to it. With singleUse(id) it shows only once per id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class MaterialShowcaseView extends View {

    private static final int MASK_COLOR = Color.argb(221, 0, 0, 0);
    private static final int DISMISS_COLOR = Color.rgb(255, 193, 7);
    /** Single-use ids on screen now, so a second showcase with the same id is not stacked on the first. */
    private static final Set<String> showingIds = new HashSet<>();

    private View target;
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence dismissText;
    private boolean dismissOnTouch;
    private boolean rectangleShape;
    private long delay;
    private int shapePadding;
    private String singleUseId;
    private PrefsManager prefsManager;
    private Runnable onHiddenListener;
    private boolean shown;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint dismissPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF targetRect = new RectF();
    private final RectF dismissRect = new RectF();
    private final int[] location = new int[2];

    public MaterialShowcaseView(Context context) {
        super(context);
        init();
    }

    public MaterialShowcaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialShowcaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        shapePadding = Math.round(10 * density);
        maskPaint.setColor(MASK_COLOR);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextSize(22 * density);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        contentPaint.setColor(Color.WHITE);
        contentPaint.setTextSize(16 * density);
        dismissPaint.setColor(DISMISS_COLOR);
        dismissPaint.setTextSize(18 * density);
        dismissPaint.setTypeface(Typeface.DEFAULT_BOLD);
        setClickable(true);
    }

    /**
     * Lets every showcase id show again.
     */
    public static void resetAll(Context context) {
        PrefsManager.resetAll(context);
    }

    void setTarget(View target) {
        this.target = target;
        invalidate();
    }

    void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        invalidate();
    }

    void setContentText(CharSequence contentText) {
        this.contentText = contentText;
        invalidate();
    }

    void setDismissText(CharSequence dismissText) {
        this.dismissText = dismissText;
        invalidate();
    }

    void setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
    }

    void setRectangleShape(boolean rectangleShape) {
        this.rectangleShape = rectangleShape;
        invalidate();
    }

    void setDelay(long delay) {
        this.delay = delay;
    }

    void setShapePadding(int shapePadding) {
        this.shapePadding = shapePadding;
        invalidate();
    }

    void singleUse(String showcaseId) {
        singleUseId = showcaseId;
        prefsManager = new PrefsManager(getContext(), showcaseId);
    }

    void setOnHiddenListener(Runnable onHiddenListener) {
        this.onHiddenListener = onHiddenListener;
    }

    /**
     * Adds the overlay to the activity's window after the delay. Returns false when a single-use id already fired
     * or is on screen.
     */
    boolean show(final Activity activity) {
        if (prefsManager != null && prefsManager.hasFired()) return false;
        if (shown) return true;
        if (singleUseId != null && !showingIds.add(singleUseId)) return false;
        shown = true;
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!shown || getParent() != null) return;
                if (activity.isFinishing()) {
                    release();
                    return;
                }
                // The overlay is added at once and shows fully from its first frame, unlike the
                // library, whose showcase fades in by default.
                root.addView(MaterialShowcaseView.this,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delay);
        return true;
    }

    private void release() {
        shown = false;
        if (singleUseId != null) showingIds.remove(singleUseId);
    }

    /**
     * Removes the overlay and records a single-use id as fired.
     */
    void hide() {
        if (!shown) return;
        release();
        // The overlay is removed at once, unlike the library, whose showcase fades out by default
        // before it leaves the window.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (prefsManager != null) prefsManager.setFired();
        if (onHiddenListener != null) onHiddenListener.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window went away without a dismissal: the showcase may show again later.
        if (shown) release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;

        // The target's bounds in this view's coordinates.
        boolean hasTarget = target != null && target.isAttachedToWindow();
        if (hasTarget) {
            target.getLocationInWindow(location);
            float left = location[0];
            float top = location[1];
            getLocationInWindow(location);
            left -= location[0];
            top -= location[1];
            targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        } else {
            targetRect.set(width / 2f, height / 2f, width / 2f, height / 2f);
        }

        // Half the height of the uncovered shape.
        float shapeHalfHeight = rectangleShape
                ? targetRect.height() / 2f + shapePadding
                : (float) Math.hypot(targetRect.width(), targetRect.height()) / 2f + shapePadding;
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, width, height, Path.Direction.CW);
        if (hasTarget) {
            if (rectangleShape) {
                maskPath.addRect(targetRect.left - shapePadding, targetRect.top - shapePadding,
                        targetRect.right + shapePadding, targetRect.bottom + shapePadding, Path.Direction.CCW);
            } else {
                maskPath.addCircle(targetRect.centerX(), targetRect.centerY(), shapeHalfHeight, Path.Direction.CCW);
            }
        }
        canvas.drawPath(maskPath, maskPaint);

        // The texts go below the target when it is in the upper half, otherwise above it.
        int margin = Math.round(24 * density);
        int textWidth = Math.max(1, width - 2 * margin);
        StaticLayout title = layout(titleText, titlePaint, textWidth);
        StaticLayout content = layout(contentText, contentPaint, textWidth);
        StaticLayout dismiss = layout(dismissText, dismissPaint, textWidth);
        int gap = Math.round(12 * density);
        int blockHeight = height(title) + height(content) + height(dismiss) + 2 * gap;
        float y;
        if (targetRect.centerY() < height / 2f) {
            y = targetRect.centerY() + shapeHalfHeight + margin;
        } else {
            y = targetRect.centerY() - shapeHalfHeight - margin - blockHeight;
        }
        y = Math.max(margin, Math.min(y, height - margin - blockHeight));

        y = drawLayout(canvas, title, margin, y) + (title != null ? gap : 0);
        y = drawLayout(canvas, content, margin, y) + (content != null ? gap : 0);
        if (dismiss != null) {
            dismissRect.set(margin, y, margin + dismiss.getWidth(), y + dismiss.getHeight());
            drawLayout(canvas, dismiss, margin, y);
        } else {
            dismissRect.setEmpty();
        }
    }

    private static StaticLayout layout(CharSequence text, TextPaint paint, int width) {
        if (TextUtils.isEmpty(text)) return null;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build();
    }

    private static int height(StaticLayout layout) {
        return layout == null ? 0 : layout.getHeight();
    }

    private static float drawLayout(Canvas canvas, StaticLayout layout, float x, float y) {
        if (layout == null) return y;
        canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restore();
        return y + layout.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dismissOnTouch || dismissRect.contains(event.getX(), event.getY())) {
                performClick();
                hide();
            }
        }
        // The overlay keeps touches from reaching the screen below it.
        return true;
    }

    public static class Builder {

        private final Activity activity;
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            showcaseView.setTitleText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.setContentText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.setDismissText(text);
            return this;
        }

        /**
         * True: a touch anywhere dismisses. False: only a touch on the dismiss text does.
         * Takes effect at once, also on a showcase already shown.
         */
        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.setDismissOnTouch(dismissOnTouch);
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.setRectangleShape(true);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            showcaseView.setDelay(delayMillis);
            return this;
        }

        /**
         * Shows this showcase only until it is dismissed once under this id.
         */
        public Builder singleUse(String showcaseId) {
            showcaseView.singleUse(showcaseId);
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            showcaseView.show(activity);
            return showcaseView;
        }
    }
}
