/*
 * Draws a line chart of study hours per day or per week, for one subject, for all subjects summed,
 * or for one activity type, with an optional second line for the chosen indicator, and fills a
 * list of pomodoros and indicators. onCreate reads the arguments, and onCreateView wires two
 * spinners whose selections call drawHorizontalBarChart. That method sets up the axes and calls
 * setData, which splits the span from the first to the last pomodoro into day or week intervals
 * and queries hours and indicator values for each. The x-axis labels are read back from
 * floatDateHashMap, which setData rebuilds on each run. The selected indicator title, its hash and
 * its first Indicator are shared between the spinner listener and the per-interval queries.
 */
package com.lorrolin.studyroom.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.PomoDetailRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.AddIndicatorDialog;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Model.Comparator.SortPomoIndicator;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Indicator_;
import com.lorrolin.studyroom.Model.PomoIndicatorRvaItem;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Pomodoro_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import io.objectbox.Box;
import io.objectbox.query.PropertyQuery;
import io.objectbox.query.QueryBuilder;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also listens for taps on chart points; drawHorizontalBarChart registers it with the chart each
 * time it runs.
 */
public class GraphFragment extends BaseFragment implements OnChartValueSelectedListener {

    /**
     * These two values match the positions of intervalSpinner, because the selected position is
     * passed on directly as the interval type.
     */
    public static final int INTERVAL_DAILY = 0;
    public static final int INTERVAL_WEEKLY = 1;
    public static final String TAG = "GraphFragment";
    /**
     * Maps an interval's x index to that interval's start date. Only intervals with more than zero
     * hours get an entry, so the x-axis formatter leaves every other index unlabelled.
     */
    HashMap<Integer, Date> floatDateHashMap = new HashMap<>();

    LineChart chart;
    private long pomoSubjectId;
    private String subjectTitle;

    public static final String ARG_PARAM4 = "param4";


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private int graphType;

    /**
     * The keys are used out of order: param3 holds the activity type and param4 holds the graph
     * type, and onCreate reads them back with the same pairing.
     */
    public static GraphFragment newInstance(int graphType, long pomoSubjectId, String subjectTitle,int activityType) {
        GraphFragment fragment = new GraphFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, pomoSubjectId);
        args.putString(ARG_PARAM2, subjectTitle);
        args.putInt(ARG_PARAM3, activityType);
        args.putInt(ARG_PARAM4, graphType);
        fragment.setArguments(args);
        return fragment;
    }

    public GraphFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay in place: subject id 0, a null title, activity type
        // 0 and graph type 0, which is GRAPH_TYPE_ONE_POMO_SUBJECT.
        if (getArguments() != null) {
            pomoSubjectId = getArguments().getLong(ARG_PARAM1);
            subjectTitle = getArguments().getString(ARG_PARAM2);
            activityType=getArguments().getInt(ARG_PARAM3);
            graphType = getArguments().getInt(ARG_PARAM4);
        }
    }

    /**
     * -1 means no indicator title is selected, and setData then builds no indicator series.
     * Otherwise this holds String.hashCode of the title, which is compared with
     * Indicator_.titleHashCode in the queries.
     */
    private int selectedIndicatorTitleHashCode = -1;
    private final RectF mOnValueSelectedRectF = new RectF();
    private String selectedIndicatorTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Context con = getActivity();


        // This must be assigned before any chart drawing, because the hour queries in
        // getPomodorosHourCountByPomoSubjectId and getPomodorosHourCountByActivityType run on this
        // box.
        pomodoroBox = ObjectBox.get().boxFor(Pomodoro.class);

        View view = inflater.inflate(R.layout.fragment_graph, container, false);

        chart = view.findViewById(R.id.horizontalBarChart);
        intervalSpinner = view.findViewById(R.id.interval_spinner);
        recyclerView = view.findViewById(R.id.recyclerView);
        addIndicatorTextView = view.findViewById(R.id.add_indicator_textView);
        indicatorSpinner = view.findViewById(R.id.indicator_type_spinner);

        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(subjectTitle);

        // Position 1 is INTERVAL_WEEKLY, so the chart starts in weekly mode. The listener is
        // attached further down, and the chart itself is drawn only from the spinner listeners.
        intervalSpinner.setSelection(1);

        String[] distinctTitles = PomodoroManager.getAllDistinctTitlesOfIndicators(pomoSubjectId,activityType);
        ArrayAdapter<String> titleAdapter = new ArrayAdapter<>(con, R.layout.item_spinner_small_size, distinctTitles);
        indicatorSpinner.setAdapter(titleAdapter);
        indicatorSpinner.setSelection(0, false);

        // With no titles, the hash stays -1 and firstIndicatorForSelectedTitle stays null, so only
        // the hours line is drawn.
        if (distinctTitles.length != 0) {
            selectedIndicatorTitleHashCode = distinctTitles[0].hashCode();
            selectedIndicatorTitle = distinctTitles[0];
            firstIndicatorForSelectedTitle = PomodoroManager.getFirstIndicator(selectedIndicatorTitle,
                    pomoSubjectId,activityType);
        }

        indicatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The title, its hash and its first Indicator are refreshed together, because
                // getIndicatorAvgOrSum uses the hash to filter rows and the first Indicator to
                // pick sum or average.
                selectedIndicatorTitle = (String) parent.getSelectedItem();
                selectedIndicatorTitleHashCode = selectedIndicatorTitle.hashCode();
                firstIndicatorForSelectedTitle = PomodoroManager.getFirstIndicator(selectedIndicatorTitle, pomoSubjectId
                ,activityType);

                // Redraws with the interval currently chosen, so changing the indicator keeps
                // daily or weekly mode.
                drawHorizontalBarChart(chart, intervalSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is passed on as INTERVAL_DAILY or INTERVAL_WEEKLY.
                drawHorizontalBarChart(chart, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // For a single-subject graph, the add button follows the subject's last activity type. The
        // other graph types use the activityType argument instead.
        int acType = PomodoroManager.getLastActivityTypeForPomoSubjectId(pomoSubjectId);
        //show add indicator tv
        if (graphType==GRAPH_TYPE_ONE_POMO_SUBJECT){
            // The button is shown for activity types 0, 1 and 3 and gone for every other value.
            addIndicatorTextView.setVisibility(acType==0 ?View.VISIBLE :acType==1?View.VISIBLE: acType == 3 ? View.VISIBLE : View.GONE);
        }else {
            addIndicatorTextView.setVisibility(activityType==0 ?View.VISIBLE :activityType==1?View.VISIBLE: activityType == 3 ? View.VISIBLE : View.GONE);
            // INVISIBLE keeps the spinner's layout space while it is hidden. This check runs only
            // for graph types other than the single subject.
            indicatorSpinner.setVisibility(distinctTitles.length == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        addIndicatorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (graphType ==GRAPH_TYPE_ONE_POMO_SUBJECT){
                    // The dialog receives the same activity type that decided whether the button
                    // was shown.
                    showAddIndicatorDlg(acType, con);
                }else {
                    showAddIndicatorDlg(activityType, con);
                }
            }
        });


        // The list is filled 1500 ms after the view is created, separately from the chart, which
        // is drawn by the spinner listeners.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRecyclerView();
            }
        }, 1500);

        return view;
    }

    private void loadRecyclerView() {
        // The adapter receives both the pomodoro list and the indicator list, chosen by graph type
        // in the two helpers below.
        PomoDetailRecyclerViewAdapter pomoDetailRecyclerViewAdapter = new PomoDetailRecyclerViewAdapter(getAllPomosByActivityType(), getAllIndicators());
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setAdapter(pomoDetailRecyclerViewAdapter);
    }

    RecyclerView recyclerView;

    /**
     * The dialog title is the string resource with the subject title inserted. On a positive
     * click, the list is reloaded and only setData is run again, so the axis formatters keep the
     * interval type captured by the last drawHorizontalBarChart call.
     */
    private void showAddIndicatorDlg(int acType, Context con) {
        AddIndicatorDialog dialog = new AddIndicatorDialog(con, String.format(getString(R.string.dlg_title_add_indicator), subjectTitle), pomoSubjectId, acType, null);
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRecyclerView();
                setData(intervalSpinner.getSelectedItemPosition());
                chart.invalidate();
            }
        });
        dialog.show();
    }


    /**
     * Every graph type except GRAPH_TYPE_ONE_ACTIVITY_TYPE queries by pomoSubjectId. For a single
     * activity type, the value -1 yields an empty list and so no rows.
     */
    private List<Pomodoro> getAllPomosByActivityType() {
        if (graphType != GRAPH_TYPE_ONE_ACTIVITY_TYPE) {
            return PomodoroManager.getAllPomos(pomoSubjectId, -1, false);
        } else {
            if (activityType != -1)
                return PomodoroManager.getAllPomosByActivityType(activityType, -1, false);
            else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Chooses its source exactly as getAllPomosByActivityType does, so the two lists given to the
     * adapter always cover the same scope.
     */
    private List<Indicator> getAllIndicators() {
        if (graphType != GRAPH_TYPE_ONE_ACTIVITY_TYPE) {
            return PomodoroManager.getAllIndicators(pomoSubjectId, -1, false);
        } else {
            if (activityType != -1)
                return PomodoroManager.getAllIndicatorsByActivityType(activityType, -1, false);
            else {
                return new ArrayList<>();
            }
        }
    }

    /**
     * Subject ->  0  (GRAPH_TYPE_ONE_POMO_SUBJECT)
     * SUM -> -1 (GRAPH_TYPE_SUM)
     * One activity type -> -2 (GRAPH_TYPE_ONE_ACTIVITY_TYPE); with activity type -1 no data is shown
     */
    public static final int GRAPH_TYPE_ONE_POMO_SUBJECT = 0;
    public static final int GRAPH_TYPE_SUM = -1;
    public static final int GRAPH_TYPE_ONE_ACTIVITY_TYPE = -2;

    /**
     * Assigned in onCreateView and read by the per-interval hour queries.
     */
    private Box<Pomodoro> pomodoroBox;

    /**
     * Sets up a LineChart: x labels from interval dates, hour labels on the left axis, and a
     * legend at the bottom. It then fills the data through setData. The intervalType parameter is
     * captured by the x-axis formatter, so each call installs a new formatter for the current
     * mode.
     */
    private void drawHorizontalBarChart(LineChart mChart, int intervalType) {
        mChart.setOnChartValueSelectedListener(this);
        mChart.getDescription().setEnabled(false);
        // if more than 43 entries are displayed in the chart, no values will be drawn
        mChart.setMaxVisibleValueCount(43);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGranularity(1f); // one label step per interval
        xAxis.setLabelRotationAngle(-70f);
        xAxis.setTextSize(7f);
        // The x value is cut to an int and looked up in floatDateHashMap, so x = 3.0 reads key 3.
        // Indices that have no entry return an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String formattedDate = "";
                try {
                    int intValue = (int) value;
                    Date date = floatDateHashMap.get(intValue);
                    if (date == null) return "";
                    formattedDate = "";
                    // Daily labels are formatted dates, and weekly labels are how many weeks ago
                    // the date lies.
                    if (intervalType == INTERVAL_DAILY) {
                        formattedDate = DateUtil.getFormattedDateBasedOnCountry(date);
                    } else if (intervalType == INTERVAL_WEEKLY) {
                        formattedDate = DateUtil.howManyWeeksAgoStr(getContext(), date);
                    }

                    if (date == null)
                        formattedDate = "";
                } catch (Exception ignored) {
                }
                return formattedDate;
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // A DecimalFormat of "#.#" with CEILING rounds up to one decimal, so 1.23 becomes "1.3"
        // and 2.0 becomes "2". The text is then put into the text_x_hours string.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String formatted = "0";
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#");
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    formatted = decimalFormat.format(value);
                } catch (Exception e) {
                    Log.e(TAG, "getFormattedValue: ", e);
                }
                return String.format(getString(R.string.text_x_hours), formatted);
            }
        });

        // The right axis is hidden, although the indicator set is plotted against it, so the
        // indicator's scale has no labels.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);


        // add a nice and smooth animation
        mChart.animateY(800);

        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setTextColor(getResources().getColor(R.color.text_color));//change color of label type

        // set data
        setData(intervalType);

        mChart.invalidate();
    }

    /**
     * Builds one hours point per interval from the first to the last pomodoro, plus indicator
     * points where a value exists, and either refills the chart's current sets or replaces them.
     * With no pomodoros it returns early and leaves the chart's previous data in place.
     */
    private void setData(int intervalType) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();//indicator

        List<Pomodoro> pomodoroList = getPomodoroList();
        if (pomodoroList == null || pomodoroList.isEmpty()) {
            return;
        }

        // The first and last elements are used as the ends of the range, so the order of the list
        // returned by PomodoroManager decides the span.
        Pomodoro pomo_first = pomodoroList.get(0);
        Pomodoro pomo_last = pomodoroList.get(pomodoroList.size() - 1);

        float pomoHourCount;
        long diffInDays = 0;
        Calendar startDate = Calendar.getInstance();
        if (intervalType == INTERVAL_DAILY) {
            // Two intervals are added to the day difference, so if getDateDiff returns 2, the loop
            // runs 4 times, one day each from the first finish day onward.
            diffInDays = DateUtil.getDateDiff(new Date(pomo_first.getFinishTime()), new Date(pomo_last.getFinishTime()), TimeUnit.DAYS) + 2;
            startDate.setTime(new Date(pomo_first.getFinishTime()));


            // The start is cut back to midnight so that each daily interval covers whole calendar
            // days.
            startDate.set(Calendar.HOUR_OF_DAY, 0);
            startDate.set(Calendar.MINUTE, 0);
            startDate.set(Calendar.SECOND, 0);
            startDate.set(Calendar.MILLISECOND, 0);

        } else if (intervalType == INTERVAL_WEEKLY) {
            diffInDays = DateUtil.howManyWeeksExistBetween2Moments(pomo_first.getFinishTime(), pomo_last.getFinishTime());
            // In weekly mode the loop count is the number of weeks between the two moments, and
            // the start is the first moment of the first pomodoro's week.
            startDate = DateUtil.getFirstMomentOfTheWeek(pomo_first.getFinishTime());
        }

        Calendar endDate = Calendar.getInstance();
        endDate.setTime(startDate.getTime());
        // The indices are rebuilt from 0 on every run, so old labels must be cleared first.
        floatDateHashMap.clear();

        // endDate is always one step ahead of startDate, so each pass queries the interval from
        // startDate to endDate and then moves both forward by the same step.
        for (int i = 0; i < diffInDays; i++) {

            if (intervalType == INTERVAL_DAILY) {
                endDate.add(Calendar.DAY_OF_YEAR, 1);
            } else if (intervalType == INTERVAL_WEEKLY) {
                endDate.add(Calendar.DAY_OF_YEAR, 7);
            }

            pomoHourCount = getPomodorosHourCount(startDate, endDate);
            // The x value is the loop index, and the chart shows dates only through
            // floatDateHashMap. The icon is not drawn, because newly built sets turn icons off.
            yVals1.add(new BarEntry(((float) i) * 1, pomoHourCount, getResources().getDrawable(R.drawable.ic_home_black_24dp)));

            if (selectedIndicatorTitleHashCode != -1) {
                float indicatorValue = getIndicatorAvgOrSum(selectedIndicatorTitleHashCode, startDate, endDate);
                // NaN from getIndicatorAvgOrSum means the interval gets no indicator point. The
                // line then skips it instead of dropping to zero.
                if (!Float.isNaN(indicatorValue))
                    yVals2.add(new BarEntry(((float) i) * 1, indicatorValue, getResources().getDrawable(R.drawable.ic_home_black_24dp)));
            }
            if (pomoHourCount > 0) {
                floatDateHashMap.put(i, startDate.getTime());
            }

            if (intervalType == INTERVAL_DAILY) {
                startDate.add(Calendar.DAY_OF_YEAR, 1);
            } else if (intervalType == INTERVAL_WEEKLY) {
                startDate.add(Calendar.DAY_OF_YEAR, 7);
            }
        }


        // When the chart already holds the same number of sets, only the existing sets are
        // refilled, not rebuilt. Otherwise the sets are rebuilt, so the indicator set is added or
        // dropped as needed.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() == (yVals2.isEmpty() ? 1 : 2)) {

            // In this branch only the values and colours are refreshed. The first set keeps its
            // old label.
            LineDataSet set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0);
            set1.setValues(yVals1);
            //update
            set1.setColor(getResources().getColor(R.color.text_color));//change color of line
            set1.setCircleColor(Color.BLACK);
            if (!yVals2.isEmpty()) {
                // The second set carries the indicator values and is relabelled with the newly
                // selected title.
                set1 = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(1);//data indicator
                if (set1 != null) {
                    set1.setValues(yVals2);
                    set1.setColor(getResources().getColor(R.color.text_color_red));//change color of line
                    set1.setCircleColor(Color.RED);
                    set1.setLabel(selectedIndicatorTitle);
                }
            }

            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals1, subjectTitle);
            set1.setDrawIcons(false);
            set1.enableDashedLine(15f, 10f, 0f);
            set1.setColor(getResources().getColor(R.color.text_color));//change color of line label

            set1.setCircleColor(Color.GRAY);
            set1.setCircleHoleColor(Color.BLACK);
            set1.setValueTextColor(getResources().getColor(R.color.text_color));//change color of values
            set1.setAxisDependency(YAxis.AxisDependency.LEFT); // plot against the left y axis


            LineDataSet set2 = null;
            if (!yVals2.isEmpty()) {
                // create a dataset for indicator
                set2 = new LineDataSet(yVals2, selectedIndicatorTitle);
                set2.setDrawIcons(false);
                set2.enableDashedLine(15f, 12f, 0f);
                set2.setColor(getResources().getColor(R.color.text_color_red));//change color of line label

                set2.setCircleColor(Color.RED);
                set2.setCircleHoleColor(Color.BLACK);
                set2.setValueTextColor(getResources().getColor(R.color.text_color));//change color of values
                set2.setAxisDependency(YAxis.AxisDependency.RIGHT); // plot against the right y axis

            }

            ArrayList<ILineDataSet> sets = new ArrayList<>();
            sets.add(set1);
            if (set2 != null) {
                sets.add(set2);
            }

            // Value text size applies to both sets. The styling below is applied only when the
            // sets are rebuilt, not when they are refilled.
            LineData data = new LineData(sets);
            data.setValueTextSize(10f);


            chart.setBackgroundColor(getActivity().getResources().getColor(R.color.rv_bg_color));
            chart.getXAxis().setGridColor(Color.BLACK);
            chart.setExtraBottomOffset(40f);
            chart.setExtraTopOffset(80f);
            chart.getAxisLeft().setGridColor(Color.BLACK);//grid line color of leftside bottom label
            chart.getAxisLeft().setAxisLineColor(Color.BLACK);//axis color of y
            chart.getAxisLeft().setTextColor(getResources().getColor(R.color.text_color));//axis text color of y
            chart.getAxisRight().setGridColor(Color.BLACK);//grid line color of rightside
            chart.getAxisRight().setAxisLineColor(Color.BLACK);//axis color of y
            chart.getAxisRight().setTextColor(getResources().getColor(R.color.text_color));//axis text color of y

            chart.getXAxis().setTextColor(getResources().getColor(R.color.text_color));//axis text color of x
            chart.getXAxis().setTextSize(8f);//axis value text size of x

            chart.getXAxis().setAxisLineColor(Color.BLACK);//axis color of x
            chart.getXAxis().setGridColor(Color.BLACK);//grid line column
            chart.getLegend().setEnabled(true);

            // set data
            chart.animateX(800);
            chart.animateY(600);
            // The data is set after the animations are requested. The caller invalidates the chart
            // afterwards.
            chart.setData(data);
        }
    }

    /**
     * Uses the same graph-type dispatch as the list helpers. For a single activity type, the value
     * -1 gives 0 hours in every interval.
     */
    private float getPomodorosHourCount(Calendar startDate, Calendar endDate) {
        if (graphType != GRAPH_TYPE_ONE_ACTIVITY_TYPE) {
            return getPomodorosHourCountByPomoSubjectId(startDate, endDate);
        } else {
            if (activityType != -1)
                return getPomodorosHourCountByActivityType(startDate, endDate);
            else {
                return 0f;
            }
        }
    }

    /**
     * Sums pomoDurationMinute over the interval and divides by 60 to get hours, so 90 minutes
     * becomes 1.5. In GRAPH_TYPE_SUM no subject filter applies, and rows with activity types 4 and
     * 5 are left out.
     */
    private float getPomodorosHourCountByPomoSubjectId(Calendar startDate, Calendar endDate) {
        float sum = 0;
        if (graphType == GRAPH_TYPE_SUM) {
            sum = pomodoroBox.query()
                    .between(Pomodoro_.finishTime, startDate.getTimeInMillis(), endDate.getTimeInMillis())
                    .notEqual(Pomodoro_.activityType, 5L)
                    .notEqual(Pomodoro_.activityType, 4L)
                    .build()
                    .property(Pomodoro_.pomoDurationMinute)
                    .sum();
        } else {
            sum = pomodoroBox.query()
                    .equal(Pomodoro_.pomoSubjectId, pomoSubjectId)
                    .between(Pomodoro_.finishTime, startDate.getTimeInMillis(), endDate.getTimeInMillis())
                    .build()
                    .property(Pomodoro_.pomoDurationMinute)
                    .sum();
        }
        return sum / 60;
    }

    /**
     * Like the subject query, but filtered by this fragment's activityType. The result is again
     * minutes divided by 60.
     */
    private float getPomodorosHourCountByActivityType(Calendar startDate, Calendar endDate) {
        float sum = 0;
        sum = pomodoroBox.query()
                .equal(Pomodoro_.activityType, this.activityType)
                .between(Pomodoro_.finishTime, startDate.getTimeInMillis(), endDate.getTimeInMillis())
                .build()
                .property(Pomodoro_.pomoDurationMinute)
                .sum();
        return sum / 60;
    }

    AppCompatSpinner indicatorSpinner, intervalSpinner;
    TextView addIndicatorTextView;
    /**
     * Set from the arguments in onCreate. It keeps 0 when no arguments are given.
     */
    private int activityType = 0;

    /**
     * Filters indicators by title hash and subject id, and also by activity type when the subject
     * id is -1 or -2. It then reads normalizedValue within the interval. A summable first
     * indicator gives the sum, with 0 turned into NaN so the interval gets no point. Otherwise it
     * gives the average.
     */
    private float getIndicatorAvgOrSum(int indicatorTitleHash, Calendar startDate, Calendar endDate) {
        QueryBuilder<Indicator> queryBuilder = ObjectBox.get()
                .boxFor(Indicator.class)
                .query();
        queryBuilder.equal(Indicator_.titleHashCode, indicatorTitleHash)
                .equal(Indicator_.pomoSubjectId, pomoSubjectId);
        if (pomoSubjectId == -1L || pomoSubjectId == -2L) {
            queryBuilder.equal(Indicator_.activityType, activityType);
        }
        PropertyQuery indicatorPropertyQuery = queryBuilder
                .between(Indicator_.dateTime, startDate.getTimeInMillis(), endDate.getTimeInMillis())
                .build()
                .property(Indicator_.normalizedValue);

        double sumOrAvg = 0;
        // When no first indicator has been found, the average branch is used.
        if (firstIndicatorForSelectedTitle != null) {
            if (firstIndicatorForSelectedTitle.isSummable()) {
                sumOrAvg = (float) indicatorPropertyQuery.sumDouble();
                if (sumOrAvg == 0)
                    return Float.NaN;
                return (float) sumOrAvg;
            }
        }
        sumOrAvg = indicatorPropertyQuery.avg();

        return (float) sumOrAvg;
    }

    private List<PomoIndicatorRvaItem> getPomoIndicatorList() {
        List<Pomodoro> pomodoroList = getPomodoroList();
        List<Indicator> indicatorList = getIndicatorList();

        List<PomoIndicatorRvaItem> mergedList = new ArrayList<>();

        for (Pomodoro pomodoro : pomodoroList) {
            mergedList.add(new PomoIndicatorRvaItem(pomodoro));
        }
        for (Indicator indicator : indicatorList) {
            mergedList.add(new PomoIndicatorRvaItem(indicator));
        }

        Collections.sort(mergedList, new SortPomoIndicator());
        return mergedList;
    }

    /**
     * Returns the list setData spans, chosen like getAllPomosByActivityType. For a single activity
     * type with -1, it returns an empty list, so setData returns early.
     */
    private List<Pomodoro> getPomodoroList() {
        List<Pomodoro> pomodoroList = new ArrayList<>();
        if (graphType != GRAPH_TYPE_ONE_ACTIVITY_TYPE) {
            pomodoroList = PomodoroManager.getAllPomos(pomoSubjectId, -1, false);
        } else {
            if (activityType != -1)
                pomodoroList = (PomodoroManager.getAllPomosByActivityType(activityType, -1, false));
        }
        return pomodoroList;
    }

    private List<Indicator> getIndicatorList() {
        List<Indicator> indicatorList = new ArrayList<>();
        if (graphType != GRAPH_TYPE_ONE_ACTIVITY_TYPE) {
            indicatorList = PomodoroManager.getAllIndicators(pomoSubjectId, -1, true);
        } else {
            if (activityType != -1)
                indicatorList = (PomodoroManager.getAllIndicatorsByActivityType(activityType, -1, true));
        }
        return indicatorList;
    }

    /**
     * Decides between sum and average in getIndicatorAvgOrSum. It is set in onCreateView and again
     * on each indicator selection.
     */
    private Indicator firstIndicatorForSelectedTitle;

    /**
     * Works out the screen position of the tapped entry against the axis of its own data set, logs
     * it, and then hands the MPPointF back to the library's pool.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        MPPointF position = chart.getPosition(e, ((LineData) chart.getData()).getDataSetByIndex
                (h.getDataSetIndex()).getAxisDependency());


        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        // After recycling, the point belongs to the pool again, so position must not be read past
        // this line.
        MPPointF.recycleInstance(position);
    }

    /**
     * Clearing a selection needs no work, because onValueSelected keeps no state.
     */
    @Override
    public void onNothingSelected() {

    }

}
