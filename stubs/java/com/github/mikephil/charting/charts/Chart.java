// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, on JitPack only, not served by the registry):
// base of the chart views: holds the data, the legend and the selection, runs the x/y animations, draws the
// no-data text or the chart and its legend, and reports taps that select a value.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private static final float FORM_TO_TEXT_SPACE = 4f;

    protected T mData;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    /** Where the chart itself is drawn, inside the offsets for legend, axes and extra space. */
    protected final RectF mContentRect = new RectF();
    protected final ValueFormatter mDefaultFormatter = new ValueFormatter() {
    };
    protected int mTouchSlop;

    /**
     * Kept only so callers can set it: onDraw never draws it in this stub, unlike MPAndroidChart,
     * which draws an enabled description's text near the chart's bottom right corner.
     */
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLegendLabels = new ArrayList<>();
    private final List<Integer> mLegendColors = new ArrayList<>();
    /** Each row of the legend as {first entry, entry after the last}. */
    private final List<int[]> mLegendRows = new ArrayList<>();
    private float mLegendWidth, mLegendHeight, mLegendRowHeight;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) data.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /**
     * Recomputes the chart's ranges from its data, e.g. after entries were replaced.
     */
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    protected abstract void calcMinMax();

    /**
     * Removes the data; the chart shows the no-data text.
     */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /**
     * Removes every data set but keeps the (now empty) data object.
     */
    public void clearValues() {
        if (mData != null) mData.clearValues();
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Sets the selected values without telling the listener; null clears the selection.
     */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Extra space around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTop = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottom = offset;
    }

    /** Reveals the chart from left to right. */
    public void animateX(int durationMillis) {
        animatePhase(true, durationMillis, null);
    }

    /** Grows the values from zero. */
    public void animateY(int durationMillis) {
        animatePhase(false, durationMillis, null);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animatePhase(false, durationMillis, easing);
    }

    private void animatePhase(final boolean xPhase, int durationMillis, TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator != null ? interpolator : new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (xPhase) mPhaseX = value;
                else mPhaseY = value;
                invalidate();
            }
        });
        if (xPhase) mPhaseX = 0f;
        else mPhaseY = 0f;
        animator.start();
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    protected String formatValue(ValueFormatter formatter, float value) {
        return (formatter != null ? formatter : mDefaultFormatter).getFormattedValue(value);
    }

    protected boolean isHighlighted(int dataSetIndex, float x, float y) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && h.getDataSetIndex() == dataSetIndex && h.getX() == x && h.getY() == y) return true;
        }
        return false;
    }

    protected abstract Entry getEntryForHighlight(Highlight h);

    /**
     * A tap selects h, or clears the selection when h is null or already selected, and tells the listener.
     */
    protected void performTapSelection(Highlight h) {
        if (!mHighlightPerTapEnabled) return;
        Entry entry = h != null ? getEntryForHighlight(h) : null;
        if (entry == null || (mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0]))) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) mSelectionListener.onValueSelected(entry, h);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        calculateOffsets();
        drawChart(canvas);
        drawLegend(canvas);
    }

    /**
     * Sets mContentRect for the current size.
     */
    protected abstract void calculateOffsets();

    protected abstract void drawChart(Canvas canvas);

    /**
     * The label and colour of each legend entry; Color.TRANSPARENT draws no colour form.
     */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    /**
     * Space in px to keep on each side for the extra offsets and a legend drawn outside the chart.
     */
    protected RectF legendAndExtraOffsets() {
        RectF offsets = new RectF(dp(mExtraLeft), dp(mExtraTop), dp(mExtraRight), dp(mExtraBottom));
        layoutLegend();
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mLegendRows.isEmpty()) return offsets;
        float width = mLegendWidth + dp(mLegend.getXOffset());
        float height = mLegendHeight + dp(mLegend.getYOffset());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            offsets.left += width;
        } else if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            offsets.right += width;
        } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            offsets.top += height;
        } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            offsets.bottom += height;
        }
        return offsets;
    }

    private float legendEntryWidth(int index) {
        // Every legend form is drawn as a filled square in this stub, whereas MPAndroidChart draws
        // the legend's or data set's form shape (square by default, but also circle, line or
        // none); here only a transparent colour leaves the form out.
        float form = mLegendColors.get(index) == Color.TRANSPARENT ? 0f : dp(mLegend.getFormSize()) + dp(FORM_TO_TEXT_SPACE);
        return form + mLegendTextPaint.measureText(mLegendLabels.get(index));
    }

    private void layoutLegend() {
        mLegendLabels.clear();
        mLegendColors.clear();
        mLegendRows.clear();
        mLegendWidth = mLegendHeight = 0f;
        if (!mLegend.isEnabled() || mData == null) return;
        collectLegendEntries(mLegendLabels, mLegendColors);
        mLegendTextPaint.setTextSize(dp(mLegend.getTextSize()));
        Paint.FontMetrics metrics = mLegendTextPaint.getFontMetrics();
        mLegendRowHeight = Math.max(metrics.descent - metrics.ascent, dp(mLegend.getFormSize()));
        float maxRowWidth = getWidth() - 2 * dp(mLegend.getXOffset());
        float space = dp(mLegend.getXEntrySpace());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        int rowStart = 0;
        float rowWidth = 0f;
        for (int i = 0; i < mLegendLabels.size(); i++) {
            float width = legendEntryWidth(i);
            // A horizontal legend starts a new row here whenever the next entry would overflow the
            // width, whereas in MPAndroidChart a horizontal legend wraps only when word wrap is
            // enabled on the legend, which is off by default.
            boolean newRow = i > rowStart && (vertical || rowWidth + space + width > maxRowWidth);
            if (newRow) {
                mLegendRows.add(new int[]{rowStart, i});
                mLegendWidth = Math.max(mLegendWidth, rowWidth);
                rowStart = i;
                rowWidth = 0f;
            }
            rowWidth += (i > rowStart ? space : 0f) + width;
        }
        if (rowStart < mLegendLabels.size()) {
            mLegendRows.add(new int[]{rowStart, mLegendLabels.size()});
            mLegendWidth = Math.max(mLegendWidth, rowWidth);
        }
        int rows = mLegendRows.size();
        mLegendHeight = rows * mLegendRowHeight + Math.max(0, rows - 1) * dp(mLegend.getYEntrySpace());
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mLegendRows.isEmpty()) return;
        float xOffset = dp(mLegend.getXOffset());
        float yOffset = dp(mLegend.getYOffset());
        float left;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                left = getWidth() - xOffset - mLegendWidth;
                break;
            case CENTER:
                left = (getWidth() - mLegendWidth) / 2f;
                break;
            default:
                left = xOffset;
        }
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = yOffset;
                break;
            case CENTER:
                top = (getHeight() - mLegendHeight) / 2f;
                break;
            default:
                top = getHeight() - yOffset - mLegendHeight;
        }
        boolean rtl = mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        float formSize = dp(mLegend.getFormSize());
        float formSpace = dp(FORM_TO_TEXT_SPACE);
        float entrySpace = dp(mLegend.getXEntrySpace());
        Paint.FontMetrics metrics = mLegendTextPaint.getFontMetrics();
        mLegendTextPaint.setColor(mLegend.getTextColor());
        float rowTop = top;
        for (int[] row : mLegendRows) {
            float centerY = rowTop + mLegendRowHeight / 2f;
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            // Left to right entries start at the block's left edge, right to left ones at its right edge.
            float x = rtl ? left + mLegendWidth : left;
            for (int i = row[0]; i < row[1]; i++) {
                boolean hasForm = mLegendColors.get(i) != Color.TRANSPARENT;
                float textWidth = mLegendTextPaint.measureText(mLegendLabels.get(i));
                if (rtl) {
                    if (hasForm) {
                        mLegendFormPaint.setColor(mLegendColors.get(i));
                        canvas.drawRect(x - formSize, centerY - formSize / 2f, x, centerY + formSize / 2f, mLegendFormPaint);
                        x -= formSize + formSpace;
                    }
                    mLegendTextPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(mLegendLabels.get(i), x, baseline, mLegendTextPaint);
                    x -= textWidth + entrySpace;
                } else {
                    if (hasForm) {
                        mLegendFormPaint.setColor(mLegendColors.get(i));
                        canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mLegendFormPaint);
                        x += formSize + formSpace;
                    }
                    mLegendTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(mLegendLabels.get(i), x, baseline, mLegendTextPaint);
                    x += textWidth + entrySpace;
                }
            }
            rowTop += mLegendRowHeight + dp(mLegend.getYEntrySpace());
        }
    }
}
