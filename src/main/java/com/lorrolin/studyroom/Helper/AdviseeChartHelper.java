/*
 * Builds MPAndroidChart line and pie charts from a user's study trend data and from app-usage
 * records, and turns a period spinner's position into time bounds. drawLineChart configures the
 * axes and their formatters, clears the shared index-to-label map, then hands off to the daily or
 * weekly filler. The filler creates one entry per day or week and stores a label for each index
 * whose value is positive; the x-axis formatter reads those labels back when the chart renders.
 * drawPieChart and the static drawAppsPieChart style a pie chart and then fill it, folding small
 * shares into an "Others" slice. Each instance draw call stores activityType before any filler
 * reads it.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.lorrolin.studyroom.Model.Adviser.TrendPointPairValues;
import com.lorrolin.studyroom.Model.Adviser.UserTrend;
import com.lorrolin.studyroom.Model.Family.UsedAppInfo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One instance wraps one line chart and one pie chart given at construction; the static app-pie
 * methods take their chart as an argument and use no instance state.
 */
public class AdviseeChartHelper {

    public static final String TAG = "ChartHelper";
    private final Context context;
    private LineChart chart;
    private PieChart pieChart;
    private int activityType;

    /**
     * Maps an x index (offset in days or weeks from the first trend point) to its axis label. Only
     * indices with a positive value get a key, so other ticks render an empty label. drawLineChart
     * clears it before every refill.
     */
    HashMap<Integer, String> floatDateHashMap = new HashMap<>();
    private RectF mOnValueSelectedRectF = new RectF();

    /**
     * Keeps references only; nothing is drawn until one of the draw methods is called.
     */
    public AdviseeChartHelper(Context context, LineChart chart, PieChart pieChart) {
        this.context = context;
        this.chart = chart;
        this.pieChart = pieChart;
    }

    /**
     * A tag of "daily" selects the per-day filler and any other value selects the per-week filler.
     * Because the dispatch sits inside the try below, a null tag throws a NullPointerException
     * that is caught and printed, and the chart is then invalidated without new data.
     */
    public void drawLineChart(UserTrend userTrend, String tag, int activityType) {
        this.activityType = activityType;
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                // Resolves the selected entry to screen coordinates using the axis side of the
                // data set it belongs to, then only logs the result.
                MPPointF position = chart.getPosition(e, ((LineData) chart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());

                Log.i("bounds", bounds.toString());
                Log.i("position", position.toString());

                // Returns the pooled point to MPPointF's recycler, so position must not be touched
                // after this line.
                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.getDescription().setEnabled(false);
        // Value text is drawn only while the number of visible entries stays under this limit.
        chart.setMaxVisibleValueCount(43);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        // A granularity of 1 keeps ticks on whole indices, so each tick value casts to an integer
        // key of floatDateHashMap.
        xAxis.setGranularity(1f);
        // The steep rotation and small text let long date labels fit when many days are shown.
        xAxis.setLabelRotationAngle(-70f);
        xAxis.setTextSize(7f);

        // x labels come from the dates recorded for each entry index
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String dateString = "";
                try {
                    // The cast truncates the tick value, for example 3.0 gives key 3. A missing
                    // key returns null, which becomes an empty label.
                    dateString = floatDateHashMap.get((int) value);
                    if (dateString == null) {
                        dateString = "";
                    }
                } catch (Exception e) {

                }
                return dateString;
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Pins the value axis to start at zero whatever the data range is.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String formattedValue;
                try {
                    DecimalFormat df = new DecimalFormat("#.#");
                    // With "#.#" and CEILING, 2.41 becomes "2.5" and 2.0 becomes "2". The result
                    // is then inserted into the hours string resource.
                    df.setRoundingMode(RoundingMode.CEILING);
                    formattedValue = df.format(value);

                } catch (Exception e) {
                    Log.e(TAG, "getFormattedValue: ", e);
                    // If formatting fails, the label falls back to "0" hours rather than breaking
                    // the render.
                    formattedValue = "0";
                }
                return String.format(getString(R.string.text_x_hours), formattedValue);
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.animateY(1500);
        // Clearing here stops labels from a previous daily or weekly draw from lingering at
        // indices the new data leaves unlabelled.
        floatDateHashMap.clear();
        // Exceptions from either filler, including an index error on an empty cumulated list, are
        // printed and swallowed, so invalidate still runs.
        try {
            if (tag.equals("daily")) {
                setLineChartDataDaily(chart, userTrend);
            } else {
                setLineChartDataWeekly(chart, userTrend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        chart.invalidate();
    }

    /**
     * setUsePercentValues makes each slice's drawn value its share of the whole, which the
     * PercentFormatter in setPieChartData then suffixes.
     */
    public void drawPieChart(UserTrend userTrend, int activityType) {
        this.activityType = activityType;
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        // The large left offset leaves space for the vertical legend, which is placed at the left
        // edge outside the pie.
        pieChart.setExtraOffsets(60, 10, 15, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);

        pieChart.setTransparentCircleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(42f);
        pieChart.setTransparentCircleRadius(44f);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        pieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        l.setXOffset(10f);
        l.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));

        // entry label styling
        pieChart.setDrawEntryLabels(false);
        // The data is filled last, after the styling and animation are set, and setPieChartData
        // invalidates the chart itself.
        setPieChartData(userTrend);
    }

    private void setPieChartData(UserTrend userTrend) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The total is the denominator for every slice's percentage. A zero total shows the
        // no-data text and clears the chart, which also avoids division by zero below.
        int total = userTrend.getTotalPomoMinutes();
        if (total == 0) {
            pieChart.setNoDataText(context.getString(R.string.text_chart_no_data_to_view));
            pieChart.clear();
            return;
        }

        List<String> strTags = userTrend.getDistinctSubjects(activityType);
        int miniTagsSum = 0;
        for (int i = 0; i < strTags.size(); i++) {
            String subject = strTags.get(i);

            int tagSum = userTrend.getSubjectDuration(subject, activityType);
            // Integer division truncates. For example, tagSum 7 with total 200 gives 700/200 = 3,
            // so a 3.5% subject is still grouped into Others.
            int percent = tagSum * 100 / total;
            // subjects under 4% are grouped together
            if (percent < 4) {
                miniTagsSum += tagSum;
                continue;
            }
            // The label is the formatted duration, then " :", then the subject. Entry labels are
            // turned off, so this text appears only in the legend.
            entries.add(new PieEntry(tagSum, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, tagSum) + " :" + subject));
        }
        // The Others slice is added only when the grouped subjects sum to more than zero minutes.
        if (miniTagsSum != 0) {
            entries.add(new PieEntry(miniTagsSum, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, miniTagsSum) + " :" + "Others"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        // The three templates plus holo blue form one palette. The data set cycles through it by
        // index when there are more slices than colors.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The value arriving here is already a percentage because of setUsePercentValues,
                // so the formatter only adds the percent suffix.
                return new PercentFormatter().getFormattedValue(value);
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    private void setLineChartDataDaily(LineChart lineChart, UserTrend userTrend) throws Exception {

        ArrayList<Entry> values = new ArrayList<>();
        // A null trend or an empty trend list shows the no-data text and clears the chart instead
        // of building entries.
        if (userTrend == null || userTrend.getTrends().isEmpty()) {
            lineChart.setNoDataText(context.getString(R.string.text_chart_no_data_to_view));
            lineChart.clear();
            return;
        }
        List<TrendPointPairValues> trendPoints = userTrend.getTrendPointsCumulated(activityType);
        // The first and last cumulated points bound the day range. If the list is empty, get(0)
        // throws, and drawLineChart catches it.
        TrendPointPairValues firsTrend = trendPoints.get(0);
        TrendPointPairValues lastTrend = trendPoints.get(trendPoints.size() - 1);
        Calendar firstCal = Calendar.getInstance();
        firstCal.setTime(firsTrend.getDate());
        // Truncating to midnight makes each one-day step land on a day start, and that instant is
        // what getPointCumulated is asked about.
        firstCal.set(Calendar.HOUR_OF_DAY, 0);
        firstCal.set(Calendar.MINUTE, 0);
        firstCal.set(Calendar.SECOND, 0);
        firstCal.set(Calendar.MILLISECOND, 0);

        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.setTime(firstCal.getTime());
        // The range is the day difference plus 2 entries. For example, first and last points on
        // the same day give a difference of 0, which yields indices 0 and 1: the first day and the
        // day after it.
        long countDays = DateUtil.getDateDiff(firsTrend.getDate(), lastTrend.getDate(), TimeUnit.DAYS) + 2;
        for (int i = 0; i < countDays; i++) {
            yesterdayCal.add(Calendar.DAY_OF_YEAR, 1);
            // Each iteration looks up the cumulated value for the day that firstCal currently
            // marks, then advances firstCal at the end of the loop.
            float trendPointSum = userTrend.getPointCumulated(firstCal.getTime(), activityType).value;
            // A BarEntry is used as a plain line Entry with x equal to the day index. The attached
            // icon is not drawn because a newly built data set disables icons.
            Entry trendEntry = new BarEntry(i * 1f, trendPointSum, context.getResources().getDrawable(R.drawable.ic_home_black_24dp));
            values.add(trendEntry);
            // Only days with a positive total get a date label, so empty days leave blank ticks.
            if (trendPointSum > 0)
                floatDateHashMap.put(i, DateUtil.getFormattedDateBasedOnCountry(firstCal.getTime()));
            firstCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        LineDataSet set1;

        // When the chart already has a data set, its values are swapped in place. Both notify
        // calls are needed so the data and the chart recompute their bounds. The styling in the
        // else branch is not reapplied in this path.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(context.getResources().getColor(R.color.text_color));
            set1.setCircleColor(Color.BLACK);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Subject");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(15f, 10f, 0f);

            set1.setColor(context.getResources().getColor(R.color.text_color));
            set1.setCircleColor(Color.GRAY);

            set1.setCircleHoleColor(Color.BLACK);
            set1.setValueTextColor(context.getResources().getColor(R.color.text_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            data.setValueTextSize(10);
            lineChart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
            lineChart.getXAxis().setGridColor(Color.BLACK);
            // The extra bottom space holds the steeply rotated date labels, and the top offset
            // adds room above the plotted values.
            lineChart.setExtraBottomOffset(40);
            lineChart.setExtraTopOffset(80);
            lineChart.getAxisLeft().setGridColor(Color.BLACK);
            lineChart.getAxisLeft().setAxisLineColor(Color.BLACK);
            lineChart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.text_color));
            lineChart.getXAxis().setTextColor(context.getResources().getColor(R.color.text_color));
            lineChart.getXAxis().setAxisLineColor(Color.BLACK);
            lineChart.getXAxis().setGridColor(Color.BLACK);
            // The legend is hidden because there is a single series.
            lineChart.getLegend().setEnabled(false);
            lineChart.animateX(1000);
            lineChart.animateY(1000);

            lineChart.setData(data);
        }
    }

    private void setLineChartDataWeekly(LineChart lineChart, UserTrend userTrend) throws Exception {

        ArrayList<Entry> values = new ArrayList<>();
        if (userTrend == null || userTrend.getTrends().isEmpty()) {
            lineChart.setNoDataText(context.getString(R.string.text_chart_no_data_to_view));
            lineChart.clear();
            return;
        }
        List<TrendPointPairValues> trendPoints = userTrend.getTrendPointsCumulated(activityType);
        TrendPointPairValues firsTrend = trendPoints.get(0);
        // The weekly range starts at the week decoded from the first point's year-week value,
        // truncated to midnight.
        Calendar firstCal = DateUtil.convertYearWeekToCalendarObj(firsTrend.date);
        firstCal.set(Calendar.HOUR_OF_DAY, 0);
        firstCal.set(Calendar.MINUTE, 0);
        firstCal.set(Calendar.SECOND, 0);
        firstCal.set(Calendar.MILLISECOND, 0);

        // Adding 1 counts the current week as well. For example, a first point 3 weeks ago gives 4
        // entries, at indices 0 through 3.
        long weeksCount = DateUtil.howManyWeeksAgoBasedOnYearWeek(firsTrend.date) + 1;
        for (int i = 0; i < weeksCount; i++) {
            // The lookup key is the calendar year, a hyphen and WEEK_OF_YEAR with no zero padding,
            // built from the week that firstCal currently marks.
            String dateText = firstCal.get(Calendar.YEAR) + "-" + firstCal.get(Calendar.WEEK_OF_YEAR);
            float trendPointSum = userTrend.getPointCumulated(dateText, activityType).value;
            Entry trendEntry = new BarEntry(i * 1f, trendPointSum, context.getResources().getDrawable(R.drawable.ic_home_black_24dp));
            values.add(trendEntry);
            if (trendPointSum > 0)
                floatDateHashMap.put(i, DateUtil.howManyWeeksAgoBasedOnYearWeek(context, dateText));
            // Steps to the next week for the following index.
            firstCal.add(Calendar.WEEK_OF_YEAR, 1);
        }

        LineDataSet set1;

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(context.getResources().getColor(R.color.text_color));
            set1.setCircleColor(Color.BLACK);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Subject");

            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(15f, 10f, 0f);

            // This builder differs from the daily one in its gray line color and its 1500 ms
            // animations.
            set1.setColor(Color.GRAY);
            set1.setCircleColor(Color.GRAY);

            set1.setCircleHoleColor(Color.BLACK);
            set1.setValueTextColor(context.getResources().getColor(R.color.text_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            data.setValueTextSize(10);
            lineChart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
            lineChart.getXAxis().setGridColor(Color.BLACK);
            lineChart.setExtraBottomOffset(40);
            lineChart.setExtraTopOffset(80);
            lineChart.getAxisLeft().setGridColor(Color.BLACK);
            lineChart.getAxisLeft().setAxisLineColor(Color.BLACK);
            lineChart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.text_color));
            lineChart.getXAxis().setTextColor(context.getResources().getColor(R.color.text_color));
            lineChart.getXAxis().setAxisLineColor(Color.BLACK);
            lineChart.getXAxis().setGridColor(Color.BLACK);
            lineChart.getLegend().setEnabled(false);
            lineChart.animateX(1500);
            lineChart.animateY(1500);

            lineChart.setData(data);
        }
    }

    /**
     * Applies the same pie styling as drawPieChart to a chart and app list supplied by the caller.
     * Because it is static, it can be used without a helper instance.
     */
    public static void drawAppsPieChart(Context context, PieChart chart, List<UsedAppInfo> usedAppInfos) {
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);

        chart.setExtraOffsets(60, 10, 15, 5);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setHoleRadius(42f);
        chart.setTransparentCircleRadius(44f);

        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        l.setXOffset(10f);
        l.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));

        // entry label styling
        chart.setDrawEntryLabels(false);
        setAppsPieChartData(context, chart, usedAppInfos);

    }

    private static void setAppsPieChartData(Context context, PieChart chart, List<UsedAppInfo> usedAppInfos) {
        // A null or empty list sets the no-data text and returns before any data is set.
        if (usedAppInfos == null || usedAppInfos.isEmpty()) {
            chart.setNoDataText(context.getString(R.string.text_chart_no_data_to_view));
            return;
        }
        // Foreground times are summed as a long, because millisecond totals can exceed the int
        // range.
        long total = 0;
        for (UsedAppInfo usedAppInfo : usedAppInfos) {
            total += usedAppInfo.getForegroundTime();
        }
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The total is rounded to whole minutes. For example, 89,000 ms is about 1.48 and rounds
        // to 1, while 29,000 ms rounds to 0 and hides the chart. The else branch makes a
        // previously hidden chart visible again.
        int totalMinutes = Math.round((float) total / (1000 * 60));
        if (totalMinutes == 0) {
            chart.setVisibility(View.GONE);
            return;
        } else {
            chart.setVisibility(View.VISIBLE);
        }

        int miniTagsSum = 0;
        for (int i = 0; i < usedAppInfos.size(); i++) {
            UsedAppInfo usedAppInfo = usedAppInfos.get(i);

            // Each app is rounded to minutes separately, so the app minutes need not add up to
            // totalMinutes. For example, 2 minutes out of 60 gives 200/60 = 3 after truncation and
            // is grouped into Others.
            int appMinuteSum = Math.round((float) usedAppInfo.getForegroundTime() / (1000 * 60));
            int percent = appMinuteSum * 100 / totalMinutes;
            // apps under 4% are grouped together
            if (percent < 4) {
                miniTagsSum += appMinuteSum;
                continue;
            }
            // App labels use a ": " separator after the duration, unlike the " :" used for subject
            // slices.
            entries.add(new PieEntry(appMinuteSum, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, appMinuteSum) + ": " + usedAppInfo.getName()));
        }
        if (miniTagsSum != 0) {
            entries.add(new PieEntry(miniTagsSum, DateUtil.convertMinuteToCompleteTimeBaseFormat(context, miniTagsSum) + ": " + "Others"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);

        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new PercentFormatter().getFormattedValue(value);
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Maps the spinner position to a start time. 0 is this week, 1 is last week, 2 is today, 3 is
     * yesterday, 4 is the last 7 days, 5 is the last 30 days and 6 is the last 365 days. A null
     * spinner or any other position falls back to this week, so the spinner items must stay in
     * this order.
     */
    public long getFirstMomentOfPeriod(AppCompatSpinner periodSpinner) {

        long firstMomentMillis;

        int itemPosition = 0;
        if (periodSpinner != null)
            itemPosition = periodSpinner.getSelectedItemPosition();
        if (itemPosition == 0) {
            firstMomentMillis = DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
        } else if (itemPosition == 1) {
            firstMomentMillis = DateUtil.getFirstMomentOfLastWeek().getTimeInMillis();
        } else if (itemPosition == 2) {
            firstMomentMillis = DateUtil.getFirstMomentOfToday().getTimeInMillis();
        } else if (itemPosition == 3) {
            firstMomentMillis = DateUtil.getFirstMomentOfYesterday().getTimeInMillis();
        } else if (itemPosition == 4) {
            firstMomentMillis = DateUtil.getMomentOfLast7Days().getTimeInMillis();
        } else if (itemPosition == 5) {
            firstMomentMillis = DateUtil.getMomentOfLast30Days().getTimeInMillis();
        } else if (itemPosition == 6) {
            firstMomentMillis = DateUtil.getFirstMomentOfLast365Days().getTimeInMillis();
        } else {
            firstMomentMillis = DateUtil.getFirstMomentOfThisWeek().getTimeInMillis();
        }

        return firstMomentMillis;
    }

    /**
     * Only position 1 (last week) and position 3 (yesterday) have an end time, which is 1 ms
     * before the start of this week or of today. Every other position, and a null spinner (read as
     * position 0), returns -1. Callers must tell that apart from a real time.
     */
    public long getLastMomentOfPeriod(Spinner periodSpinner) {

        long firstMomentMillis;

        int itemPosition = 0;
        if (periodSpinner != null)
            itemPosition = periodSpinner.getSelectedItemPosition();

        if (itemPosition == 1) {
            firstMomentMillis = DateUtil.getFirstMomentOfThisWeek().getTimeInMillis() - 1;
        } else if (itemPosition == 3) {
            firstMomentMillis = DateUtil.getFirstMomentOfToday().getTimeInMillis() - 1;
        } else {
            return -1;
        }

        return firstMomentMillis;
    }

    /**
     * Lets the anonymous y-axis formatter resolve string resources through the stored context.
     */
    private String getString(int resId) {
        return context.getString(resId);
    }

}
