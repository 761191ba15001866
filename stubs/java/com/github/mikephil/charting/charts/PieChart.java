// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// draws the entries of a PieDataSet as slices (optionally around a hole) with their values, turns by drag with a
// decelerating fling, and a tap selects the slice under the finger, which then sticks out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 * Draws one PieDataSet as slices, each sweeping its value's share of the y sum, starting at
 * mRotationAngle; calcMinMax fills the sweeps and calculateOffsets sets centre and radius, keeping
 * room for the selection shift. drawChart, drawValues and the tap hit test each walk the same
 * sweeps from the rotation angle, so they agree on which slice lies where. A drag turns the pie, a
 * fast release hands on to the per-frame fling runnable, and a short tap selects the slice under
 * the finger, which drawChart then pushes outward by the selection shift.
 */
public class PieChart extends Chart<PieData> {

    private static final int TRANSPARENT_CIRCLE_ALPHA = 100;

    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    /** Sweep of each slice in degrees, before the y animation. */
    private float[] mDrawAngles = new float[0];
    private float mTotal;
    private float mCenterX, mCenterY, mRadius;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mOuterBox = new RectF();
    private final RectF mInnerBox = new RectF();

    private float mDownX, mDownY;
    private boolean mRotating;
    private float mLastTouchAngle;
    private long mLastMoveTime;
    private float mAngularVelocity;
    private long mLastFlingTime;
    private final Runnable mFling = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float seconds = (now - mLastFlingTime) / 1000f;
            mLastFlingTime = now;
            mRotationAngle = normalize(mRotationAngle + mAngularVelocity * seconds);
            // The coefficient is the share of speed kept per 16 ms frame.
            mAngularVelocity *= (float) Math.pow(mDragDecelerationFrictionCoef, seconds / 0.016f);
            invalidate();
            if (Math.abs(mAngularVelocity) > 1f) postOnAnimation(this);
        }
    };

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * True: the values handed to the value formatter are percentages of the whole pie.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    /** The half-transparent ring around the hole. */
    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = normalize(angle);
    }

    /** Whether a drag turns the pie. */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** Whether each slice's label is written on it (below its value). */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /**
     * Between 0 (a fling stops at once) and 1 (it never slows down).
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    @Override
    protected void calcMinMax() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int count = set == null ? 0 : set.getEntryCount();
        mTotal = mData == null ? 0f : mData.getYValueSum();
        mDrawAngles = new float[count];
        for (int i = 0; i < count; i++) {
            mDrawAngles[i] = mTotal > 0 ? set.getEntryForIndex(i).getValue() / mTotal * 360f : 0f;
        }
    }

    @Override
    protected void calculateOffsets() {
        RectF offsets = legendAndExtraOffsets();
        mContentRect.set(offsets.left, offsets.top, getWidth() - offsets.right, getHeight() - offsets.bottom);
        PieDataSet set = mData.getDataSet();
        float shift = set != null ? dp(set.getSelectionShift()) : 0f;
        mCenterX = mContentRect.centerX();
        mCenterY = mContentRect.centerY();
        mRadius = Math.max(0f, Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift);
    }

    private float holeRadius() {
        return mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        if (set == null || mRadius <= 0 || mTotal <= 0 || mDrawAngles.length != set.getEntryCount()) return;
        float inner = holeRadius();
        float angle = mRotationAngle;
        mPath.setFillType(Path.FillType.EVEN_ODD);
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * mPhaseY;
            PieEntry entry = set.getEntryForIndex(i);
            if (sweep > 0f) {
                float outer = mRadius + (isHighlighted(0, i, entry.getValue()) ? dp(set.getSelectionShift()) : 0f);
                float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / outer);
                float start = angle;
                float arc = sweep;
                if (mDrawAngles.length > 1 && sweep > gap) {
                    start += gap / 2f;
                    arc -= gap;
                }
                mOuterBox.set(mCenterX - outer, mCenterY - outer, mCenterX + outer, mCenterY + outer);
                mInnerBox.set(mCenterX - inner, mCenterY - inner, mCenterX + inner, mCenterY + inner);
                mPath.reset();
                if (arc >= 360f) {
                    mPath.addCircle(mCenterX, mCenterY, outer, Path.Direction.CW);
                    if (inner > 0f) mPath.addCircle(mCenterX, mCenterY, inner, Path.Direction.CCW);
                } else if (inner > 0f) {
                    mPath.arcTo(mOuterBox, start, arc, true);
                    mPath.arcTo(mInnerBox, start + arc, -arc);
                    mPath.close();
                } else {
                    mPath.moveTo(mCenterX, mCenterY);
                    mPath.arcTo(mOuterBox, start, arc);
                    mPath.close();
                }
                mSlicePaint.setColor(set.getColor(i));
                canvas.drawPath(mPath, mSlicePaint);
            }
            angle += sweep;
        }
        drawHole(canvas, inner);
        drawValues(canvas, set, inner);
    }

    /**
     * Only the hole and the half-transparent ring are painted here; MPAndroidChart's PieChart can
     * also write a centre text inside the hole, which this stub has no setter for.
     */
    private void drawHole(Canvas canvas, float inner) {
        if (!mDrawHole) return;
        if (Color.alpha(mHoleColor) > 0) {
            mSlicePaint.setColor(mHoleColor);
            canvas.drawCircle(mCenterX, mCenterY, inner, mSlicePaint);
        }
        float ring = mRadius * mTransparentCircleRadiusPercent / 100f;
        if (Color.alpha(mTransparentCircleColor) > 0 && ring > inner) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(Color.alpha(mTransparentCircleColor) * TRANSPARENT_CIRCLE_ALPHA / 255);
            mPath.reset();
            mPath.addCircle(mCenterX, mCenterY, ring, Path.Direction.CW);
            mPath.addCircle(mCenterX, mCenterY, inner, Path.Direction.CCW);
            canvas.drawPath(mPath, mSlicePaint);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float inner) {
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        mValuePaint.setColor(set.getValueTextColor());
        Paint.FontMetrics metrics = mValuePaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float labelRadius = inner > 0f ? (inner + mRadius) / 2f : mRadius * 0.65f;
        float angle = mRotationAngle;
        MPPointF iconsOffset = set.getIconsOffset();
        for (int i = 0; i < mDrawAngles.length; i++) {
            float sweep = mDrawAngles[i] * mPhaseY;
            PieEntry entry = set.getEntryForIndex(i);
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = mCenterX + (float) (labelRadius * Math.cos(middle));
                float y = mCenterY + (float) (labelRadius * Math.sin(middle));
                float value = mUsePercentValues ? entry.getValue() / mTotal * 100f : entry.getValue();
                boolean withLabel = mDrawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty();
                float baseline = y - (metrics.ascent + metrics.descent) / 2f - (withLabel ? lineHeight / 2f : 0f);
                canvas.drawText(formatValue(set.getValueFormatter(), value), x, baseline, mValuePaint);
                if (withLabel) canvas.drawText(entry.getLabel(), x, baseline + lineHeight, mValuePaint);
                Drawable icon = entry.getIcon();
                if (set.isDrawIconsEnabled() && icon != null) {
                    int half = Math.round(dp(8f));
                    int ix = Math.round(x + dp(iconsOffset.x));
                    int iy = Math.round(y + dp(iconsOffset.y));
                    icon.setBounds(ix - half, iy - half, ix + half, iy + half);
                    icon.draw(canvas);
                }
            }
            angle += sweep;
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        PieDataSet set = mData.getDataSet();
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            labels.add(label != null ? label : "");
            colors.add(set.getColor(i));
        }
        if (set.getLabel() != null && !set.getLabel().isEmpty()) {
            labels.add(set.getLabel());
            colors.add(Color.TRANSPARENT);
        }
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int index = (int) h.getX();
        if (set == null || h.getDataSetIndex() != 0 || index < 0 || index >= set.getEntryCount()) return null;
        return set.getEntryForIndex(index);
    }

    private float angleOf(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX)));
    }

    /**
     * The slice under (x, y); the hole and the outside select nothing.
     */
    private Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        if (set == null || mTotal <= 0) return null;
        float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
        if (distance > mRadius + dp(set.getSelectionShift()) || distance < holeRadius()) return null;
        float relative = normalize(angleOf(x, y) - mRotationAngle);
        float end = 0f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            end += mDrawAngles[i];
            if (relative < end) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mFling);
                calculateOffsets();
                mDownX = x;
                mDownY = y;
                mRotating = false;
                mAngularVelocity = 0f;
                mLastTouchAngle = angleOf(x, y);
                mLastMoveTime = SystemClock.uptimeMillis();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mRotating && mRotationEnabled && Math.hypot(x - mDownX, y - mDownY) > mTouchSlop) {
                    mRotating = true;
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mRotating) {
                    float touchAngle = angleOf(x, y);
                    float delta = touchAngle - mLastTouchAngle;
                    if (delta > 180f) delta -= 360f;
                    if (delta < -180f) delta += 360f;
                    long now = SystemClock.uptimeMillis();
                    if (now > mLastMoveTime) mAngularVelocity = delta / ((now - mLastMoveTime) / 1000f);
                    mLastMoveTime = now;
                    mLastTouchAngle = touchAngle;
                    mRotationAngle = normalize(mRotationAngle + delta);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mRotating) {
                    mRotating = false;
                    if (Math.abs(mAngularVelocity) > 10f && mDragDecelerationFrictionCoef > 0f) {
                        mLastFlingTime = SystemClock.uptimeMillis();
                        postOnAnimation(mFling);
                    }
                } else if (Math.hypot(x - mDownX, y - mDownY) < mTouchSlop) {
                    performTapSelection(getHighlightByTouchPoint(x, y));
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mRotating = false;
                return true;
            default:
                return true;
        }
    }
}
