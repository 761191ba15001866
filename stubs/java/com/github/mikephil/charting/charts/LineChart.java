// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// draws each line data set as a polyline with point circles and values, against an x axis and a left and a right
// y axis (grid, axis lines, formatted labels); a tap selects the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class LineChart extends Chart<LineData> {

    private static final float LABEL_PADDING = 4f;
    /** Least space on each side, so values at the edges stay readable. */
    private static final float MIN_OFFSET = 10f;
    private static final float CIRCLE_RADIUS = 4f;
    private static final float CIRCLE_HOLE_RADIUS = 2f;
    private static final float MAX_HIGHLIGHT_DISTANCE = 40f;
    /**
     * One fixed colour in this stub, unlike MPAndroidChart, where each data set has its own
     * highlight colour (this same value by default) and can turn highlighting off.
     */
    private static final int HIGHLIGHT_COLOR = Color.rgb(255, 187, 115);

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private int mMaxVisibleCount = 100;
    private boolean mDrawGridBackground = false;
    private boolean mCustomViewPortOffsets = false;
    private final RectF mViewPortOffsets = new RectF();

    private float mXMin, mXMax, mLeftMin, mLeftMax, mRightMin, mRightMax;
    private float[] mXLabels = new float[0];
    private float[] mLeftLabels = new float[0];
    private float[] mRightLabels = new float[0];

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mDownX, mDownY;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Values are written next to the points only while the chart has fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        // This stand-in has no zoom gestures: the chart always shows its whole range.
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Fixed space in px around the drawing area, replacing the space computed for axes, legend and extra offsets.
     */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomViewPortOffsets = true;
        mViewPortOffsets.set(left, top, right, bottom);
    }

    /**
     * Where the entry is drawn, in px; give the point back with MPPointF.recycleInstance.
     */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) return null;
        calculateOffsets();
        return MPPointF.getInstance(xPx(e.getX()), yPx(e.getY(), axis));
    }

    @Override
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMin == mXMax) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        float[] left = axisRange(mAxisLeft, mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mLeftMin = left[0];
        mLeftMax = left[1];
        float[] right = axisRange(mAxisRight, mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        mRightMin = right[0];
        mRightMax = right[1];
        mXLabels = mXAxis.computeLabelValues(mXMin, mXMax);
        mLeftLabels = mAxisLeft.computeLabelValues(mLeftMin, mLeftMax);
        mRightLabels = mAxisRight.computeLabelValues(mRightMin, mRightMax);
    }

    /**
     * The data's range with 10% room above (and below, unless the minimum is fixed).
     */
    private static float[] axisRange(YAxis axis, float min, float max) {
        boolean customMin = axis.isAxisMinCustom();
        if (customMin) min = axis.getAxisMinimum();
        if (max < min) max = min;
        float range = max - min;
        if (range == 0f) {
            max += 1f;
            if (!customMin) min -= 1f;
            range = max - min;
        }
        return new float[]{customMin ? min : min - range * 0.1f, max + range * 0.1f};
    }

    private float xPx(float x) {
        return mContentRect.left + (x - mXMin) / (mXMax - mXMin) * mContentRect.width();
    }

    private float yPx(float y, YAxis.AxisDependency axis) {
        float min = axis == YAxis.AxisDependency.LEFT ? mLeftMin : mRightMin;
        float max = axis == YAxis.AxisDependency.LEFT ? mLeftMax : mRightMax;
        return mContentRect.bottom - (y - min) / (max - min) * mContentRect.height();
    }

    private void useLabelPaint(AxisBase axis) {
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
    }

    private float maxLabelWidth(YAxis axis, float[] values) {
        useLabelPaint(axis);
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, mLabelPaint.measureText(formatValue(axis.getValueFormatter(), value)));
        }
        return width;
    }

    /**
     * Height the rotated x labels need below (or above) the drawing area.
     */
    private float xLabelsHeight() {
        useLabelPaint(mXAxis);
        Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float height = textHeight;
        for (float value : mXLabels) {
            float width = mLabelPaint.measureText(formatValue(mXAxis.getValueFormatter(), value));
            height = Math.max(height, (float) (Math.abs(width * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
        }
        return height;
    }

    @Override
    protected void calculateOffsets() {
        if (mCustomViewPortOffsets) {
            mContentRect.set(mViewPortOffsets.left, mViewPortOffsets.top,
                    getWidth() - mViewPortOffsets.right, getHeight() - mViewPortOffsets.bottom);
            return;
        }
        RectF offsets = legendAndExtraOffsets();
        float padding = dp(LABEL_PADDING);
        if (mAxisLeft.isEnabled()) offsets.left += maxLabelWidth(mAxisLeft, mLeftLabels) + 2 * padding;
        if (mAxisRight.isEnabled()) offsets.right += maxLabelWidth(mAxisRight, mRightLabels) + 2 * padding;
        if (mXAxis.isEnabled()) {
            float height = xLabelsHeight() + 2 * padding;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) offsets.bottom += height;
            else offsets.top += height;
        }
        float min = dp(MIN_OFFSET);
        mContentRect.set(Math.max(offsets.left, min), Math.max(offsets.top, min),
                getWidth() - Math.max(offsets.right, min), getHeight() - Math.max(offsets.bottom, min));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mContentRect.width() <= 0 || mContentRect.height() <= 0) return;
        if (mDrawGridBackground) {
            mFillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContentRect, mFillPaint);
        }
        drawGridAndAxisLines(canvas);

        canvas.save();
        float circle = dp(CIRCLE_RADIUS);
        canvas.clipRect(mContentRect.left - circle, mContentRect.top - circle,
                mContentRect.right + circle, mContentRect.bottom + circle);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) drawDataSet(canvas, i, sets.get(i));
        drawHighlights(canvas);
        canvas.restore();

        if (mData.getEntryCount() < mMaxVisibleCount) {
            for (ILineDataSet set : sets) drawValues(canvas, set);
        }
        drawAxisLabels(canvas);
    }

    private void drawGridAndAxisLines(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setPathEffect(null);
        mLinePaint.setStrokeWidth(dp(0.7f));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(mXAxis.getGridColor());
            for (float value : mXLabels) {
                float x = xPx(value);
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
            }
        }
        drawYGrid(canvas, mAxisLeft, mLeftLabels);
        drawYGrid(canvas, mAxisRight, mRightLabels);

        mLinePaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mXAxis.getAxisLineColor());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContentRect.bottom : mContentRect.top;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContentRect.left, mContentRect.top, mContentRect.left, mContentRect.bottom, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(mContentRect.right, mContentRect.top, mContentRect.right, mContentRect.bottom, mLinePaint);
        }
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] labels) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        mLinePaint.setColor(axis.getGridColor());
        for (float value : labels) {
            float y = yPx(value, axis.getAxisDependency());
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
        }
    }

    /** Entries shown by the x animation. */
    private int visibleCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    /**
     * Always draws straight segments with a 1dp stroke, 4dp circles and 2dp holes, unlike
     * MPAndroidChart, where the data set's line width, circle radius, whether circles and holes
     * are drawn, line mode (cubic, stepped), fill and visibility all apply.
     */
    private void drawDataSet(Canvas canvas, int index, ILineDataSet set) {
        int count = visibleCount(set);
        if (count == 0) return;
        YAxis.AxisDependency axis = set.getAxisDependency();
        mPath.reset();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX());
            float y = yPx(e.getY() * mPhaseY, axis);
            if (i == 0) mPath.moveTo(x, y);
            else mPath.lineTo(x, y);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setColor(set.getColor(0));
        float[] dash = set.getDashPattern();
        mLinePaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dp(dash[0]), dp(dash[1])}, dp(dash[2])));
        canvas.drawPath(mPath, mLinePaint);
        mLinePaint.setPathEffect(null);

        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX());
            float y = yPx(e.getY() * mPhaseY, axis);
            mFillPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, dp(CIRCLE_RADIUS), mFillPaint);
            mFillPaint.setColor(set.getCircleHoleColor());
            canvas.drawCircle(x, y, dp(CIRCLE_HOLE_RADIUS), mFillPaint);
            Drawable icon = e.getIcon();
            if (set.isDrawIconsEnabled() && icon != null) {
                int half = Math.round(dp(8f));
                icon.setBounds(Math.round(x) - half, Math.round(y) - half, Math.round(x) + half, Math.round(y) + half);
                icon.draw(canvas);
            }
        }
    }

    /**
     * Called for every data set in this stub, whereas MPAndroidChart skips sets that are hidden or
     * have value drawing turned off.
     */
    private void drawValues(Canvas canvas, ILineDataSet set) {
        mLabelPaint.setTextSize(dp(set.getValueTextSize()));
        mLabelPaint.setColor(set.getValueTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        int count = visibleCount(set);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = xPx(e.getX());
            float y = yPx(e.getY() * mPhaseY, set.getAxisDependency());
            if (x < mContentRect.left - 1 || x > mContentRect.right + 1) continue;
            canvas.drawText(formatValue(set.getValueFormatter(), e.getY()), x, y - dp(CIRCLE_RADIUS + 3f), mLabelPaint);
        }
    }

    private void drawHighlights(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1f));
        mLinePaint.setColor(HIGHLIGHT_COLOR);
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = h == null ? null : mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            float x = xPx(h.getX());
            float y = yPx(h.getY() * mPhaseY, set.getAxisDependency());
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mLinePaint);
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mLinePaint);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        float padding = dp(LABEL_PADDING);
        if (mXAxis.isEnabled()) {
            useLabelPaint(mXAxis);
            Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
            float angle = mXAxis.getLabelRotationAngle();
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float anchorY = bottom ? mContentRect.bottom + padding : mContentRect.top - padding;
            for (float value : mXLabels) {
                if (value < mXMin || value > mXMax) continue;
                String text = formatValue(mXAxis.getValueFormatter(), value);
                float x = xPx(value);
                canvas.save();
                canvas.translate(x, anchorY);
                if (angle == 0f) {
                    mLabelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, 0, bottom ? -metrics.ascent : -metrics.descent, mLabelPaint);
                } else {
                    // The text ends (or, turned clockwise, starts) at the tick and hangs away from the chart.
                    canvas.rotate(angle);
                    mLabelPaint.setTextAlign((angle < 0) == bottom ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(text, 0, -(metrics.ascent + metrics.descent) / 2f, mLabelPaint);
                }
                canvas.restore();
            }
        }
        drawYLabels(canvas, mAxisLeft, mLeftLabels, mContentRect.left - padding, Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, mRightLabels, mContentRect.right + padding, Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] labels, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        useLabelPaint(axis);
        mLabelPaint.setTextAlign(align);
        Paint.FontMetrics metrics = mLabelPaint.getFontMetrics();
        for (float value : labels) {
            float y = yPx(value, axis.getAxisDependency());
            canvas.drawText(formatValue(axis.getValueFormatter(), value), x, y - (metrics.ascent + metrics.descent) / 2f, mLabelPaint);
        }
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        if (mData == null) return null;
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) return e;
        }
        return null;
    }

    /**
     * The point nearest to the touch, if it is close enough.
     */
    private Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        Highlight nearest = null;
        float best = dp(MAX_HIGHLIGHT_DISTANCE);
        List<ILineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            ILineDataSet set = sets.get(s);
            for (int i = 0; i < visibleCount(set); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = (float) Math.hypot(xPx(e.getX()) - touchX, yPx(e.getY() * mPhaseY, set.getAxisDependency()) - touchY);
                if (distance <= best) {
                    best = distance;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return nearest;
    }

    /**
     * Only a tap is handled in this stub; MPAndroidChart's line chart also drags, pinch-zooms and
     * double-tap-zooms by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < mTouchSlop) {
                    calculateOffsets();
                    performTapSelection(getHighlightByTouchPoint(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
