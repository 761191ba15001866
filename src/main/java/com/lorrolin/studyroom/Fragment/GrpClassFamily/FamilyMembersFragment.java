/*
 * Shows the members of a family group as a two-column grid and draws a line chart of the group's
 * total activity hours per day. reloadData is the single entry point: it reads the activity type
 * from the host FamilyActivity's spinner and the manually-added switch, then always refetches the
 * member list and optionally refetches the chart. Member requests use the period spinner's range,
 * while the chart always asks for a fixed 30-point daily trend. Chart drawing configures axes and
 * formatters, rebuilds floatDateHashMap (x index to label), then fills or updates the single
 * LineDataSet. The host activity must be FamilyActivity, and the fragment must be created through
 * newInstance so the Group argument exists.
 */
package com.lorrolin.studyroom.Fragment.GrpClassFamily;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.GrpClassFamily.ChildDetailActivity;
import com.lorrolin.studyroom.Activity.GrpClassFamily.FamilyActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Adapter.FamilyMembersRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.PeriodSpinnerHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Ads;
import com.lorrolin.studyroom.Model.Adviser.GroupActivityTrend;
import com.lorrolin.studyroom.Model.Adviser.GroupActivityTrendPoint;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.GroupServices;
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

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class FamilyMembersFragment extends BaseFragment {


    /**
     * Showcase identifier constant for the members screen; nothing in this class reads it.
     */
    public final static String GROUP_MEMBERS_SCV_ID = "family_members_scv";


    public final static String TAG = "GroupMembersFragment";
    public final static String GROUP_KEY = "groupId";

    /**
     * Holds the most recent instance built by newInstance; each call overwrites it.
     */
    private static FamilyMembersFragment fragment;
    private Context context;
    private RecyclerView recyclerView;
    private List<GroupMember> groupMembers;
    private GroupServices groupServices;
    /**
     * The group passed through the arguments; onCreate sets it, and every request keys on its id.
     */
    Group group;
    private Switch manuallyTypeSwitch;
    private Spinner periodSpinner;
    private long firstMomentOfPeriod;
    private ImageButton helpImageButton;
    LineChart chart;
    ImageView retryImageView;
    AppCompatSpinner activityTypeSpinner;
    /**
     * Maps an x position on the chart to its axis label, so the X-axis formatter can look labels
     * up by index; cleared before each redraw.
     */
    HashMap<Integer, String> floatDateHashMap = new HashMap<>();
    /**
     * Reused for every value-selected callback so no RectF is allocated per tap.
     */
    private final RectF mOnValueSelectedRectF = new RectF();
    private FamilyMembersRecyclerViewAdapter familyMembersRecyclerViewAdapter;

    /**
     * Factory that stores the Group as a serializable argument; onCreate reads it back under
     * GROUP_KEY, so creating the fragment any other way leaves getArguments null.
     */
    public static FamilyMembersFragment newInstance(Group group) {
        fragment = new FamilyMembersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GROUP_KEY, group);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the group here rather than in onCreateView makes it available before any view or
        // request code runs.
        group = (Group) getArguments().getSerializable(GROUP_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_members, container, false);
        context = getActivity();
        recyclerView = v.findViewById(R.id.members_recyclerView);
        manuallyTypeSwitch = v.findViewById(R.id.type_switch);
        helpImageButton = v.findViewById(R.id.help_imageButton);
        periodSpinner = v.findViewById(R.id.period_spinner);
        chart = v.findViewById(R.id.lineChart);
        retryImageView = v.findViewById(R.id.retry_imageView);
        // Borrows the activity-type spinner owned by the host, so this cast fails if the fragment
        // is attached to any other activity.
        activityTypeSpinner = ((FamilyActivity) requireActivity()).activityType;
        // Initial switch state comes from the group; the checked-change listener is attached only
        // afterwards, so this line does not trigger a reload.
        manuallyTypeSwitch.setChecked(group.getIsShowManuallyAdded());
        retryImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry redraws the chart as well, since either request may have failed.
                reloadData(true);
            }
        });
        periodSpinner.setSelection(0, false);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A period change reloads only the member list, because the chart request does not
                // depend on the period spinner.
                reloadData(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        manuallyTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling manually added activity changes both the member totals and the trend,
                // so the graph is redrawn too.
                reloadData(true);
            }
        });
        helpImageButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displaySCV();
            }
        });
        // Members appear in two columns; the adapter itself is created per load in getGrpMembers.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        groupServices = new GroupServices(context);
        // groupServices must be assigned before this first load, since getGrpMembers uses it
        // immediately.
        reloadData(true);
        return v;
    }

    /**
     * Highlights the manually-added switch with a one-time style showcase that explains it; it is
     * dismissed by any touch and appears after a 100 ms delay.
     */
    private void displaySCV() {
        new MaterialShowcaseView.Builder(((Activity) context))
                .setTarget(this.manuallyTypeSwitch)
                .setDismissText(getStringSafe(R.string.text_dissmiss_got_it))
                .setTitleText(getStringSafe(R.string.scv_title_pomo_type_switch))
                .setDismissOnTouch(true)
                .setContentText(getStringSafe(R.string.scv_desc_pomo_type_switch))
                .setDelay(100)
                .show();
    }

    /**
     * Shared by the retry button, the switch, the period spinner and any outside caller; when
     * views are not yet created it falls back to activity type 0 and hiding manually added
     * entries. drawGraph false skips the chart request, as for period changes.
     */
    public void reloadData(boolean drawGraph) {

        int selectedActivityType = 0;
        if (activityTypeSpinner != null) {
            selectedActivityType = activityTypeSpinner.getSelectedItemPosition();
        }
        boolean hideManuallyAdded = true;
        if (manuallyTypeSwitch != null) {
            // A checked switch means manually added activity is shown, so the hide flag is its
            // inverse.
            hideManuallyAdded = !manuallyTypeSwitch.isChecked();
        }
        getGrpMembers(selectedActivityType, hideManuallyAdded);
        if (drawGraph) {
            reloadGraphData(selectedActivityType, hideManuallyAdded);
        }
    }

    /**
     * Always requests a daily trend of 30 points for the chosen activity type, independent of the
     * period spinner; an empty or missing point list clears the chart and shows the no-data text
     * instead of drawing.
     */
    private void reloadGraphData(int selectedActivityType, boolean hideManuallyAdded) {


        String filter = "daily";
        // get Activity data from server
        AdviserServices adviserServices = new AdviserServices(context);
        int rangeOfFilter = 30;
        adviserServices.getGroupTotalActivitiesTrend(group.getId(), filter, rangeOfFilter, selectedActivityType, hideManuallyAdded, false, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object response) {
                GroupActivityTrend groupActivityTrend = (GroupActivityTrend) response;
                // Covers a null response, a null list and an empty list alike, so
                // drawHorizontalBarChart only ever sees at least one point.
                if (groupActivityTrend == null || groupActivityTrend.getPointList() == null || groupActivityTrend.getPointList().size() == 0) {
                    chart.clear();
                    chart.setNoDataText(getStringSafe(R.string.text_chart_no_data_to_view));
                    return;
                }
                drawHorizontalBarChart(groupActivityTrend, filter);
            }

            @Override
            public void onFailed(String errorMessage) {
                SnackbarHelper.showSnackbar((Activity) context, errorMessage);
            }
        });

    }


    /**
     * Fetches members between the period spinner's first and last moments; the retry view's
     * loading state is set to 0 before the request, 1 on success and 2 on failure.
     */
    private void getGrpMembers(int selectedActivityType, boolean hideManuallyAdded) {
        // get membersList using current group id
        handleRequestloadingAnimation(retryImageView, 0);
        groupServices.getGroupMembers(group.getId(),
                PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner),
                PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner),
                0, hideManuallyAdded, selectedActivityType, false, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List list) {
                        // requireActivity throws if the fragment has been detached by the time the
                        // response arrives; the catch stops processing there instead of crashing.
                        try {
                            handleRequestloadingAnimation(retryImageView, 1);
                            groupMembers = list;
                            ((FamilyActivity) requireActivity()).groupMembersCount = groupMembers == null ? 0 : groupMembers.size();
                            // A new adapter is built for every load, so the click listener must be
                            // reattached right after, as the next lines do.
                            familyMembersRecyclerViewAdapter = new FamilyMembersRecyclerViewAdapter(groupMembers, group.getId(), group.getOwnerId());
                            recyclerView.setAdapter(familyMembersRecyclerViewAdapter);
                            setAdapterItemClickListener();
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        handleRequestloadingAnimation(retryImageView, 2);
                        SnackbarHelper.showSnackbar((Activity) context, errorMessage);
                    }
                });
    }

    /**
     * Requests ads matching the group description, skipped for group type 2 and for groups the
     * current user owns that are not normal groups. The description is normalised first so only
     * words separated by single spaces are sent.
     */
    private void getRelatedInternalAds(long groupId, String groupDesc) {
        if (group.getGroupType() == 2) {
            return;
        } else if (Constants.getUser().isItMyUserId(group.getOwnerId()) && group.isNormalGroup() == false) {
            return;
        }
        groupDesc = groupDesc.replace(".", " ");
        groupDesc = groupDesc.replace(",", " ");
        groupDesc = groupDesc.replace("!", " ");
        groupDesc = groupDesc.replace("?", " ");
        groupDesc = groupDesc.replace(")", " ");
        groupDesc = groupDesc.replace("(", " ");
        // Punctuation was turned into spaces, so runs are collapsed longest first; for example
        // "Math, (algebra)!" becomes "Math   algebra  " and then "Math algebra ".
        groupDesc = groupDesc.replace("    ", " ");
        groupDesc = groupDesc.replace("   ", " ");
        groupDesc = groupDesc.replace("  ", " ");
        groupServices.getRelatedAds(groupId, groupDesc, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                Ads ads = (Ads) object;
                // Uses the adapter from the latest member load; failures are ignored, so the list
                // simply shows no ads.
                familyMembersRecyclerViewAdapter.showAds(ads);
            }

            @Override
            public void onFailed(String errorMessage) {

            }
        });
    }

    /**
     * Returns the list from the last successful load, or null before any load has completed.
     */
    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    /**
     * Wires adapter callbacks: tapping a member opens a private chat, and the detail action opens
     * the child detail screen only when family premium is active, otherwise the purchase dialog.
     */
    private void setAdapterItemClickListener() {
        familyMembersRecyclerViewAdapter.setOnClickListener(new FamilyMembersRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClicked(GroupMember groupMember) {
                // An id of -1 cannot address a chat, so only an error snackbar is shown.
                if (groupMember.getId() == -1) {
                    SnackbarHelper.showSnackbar(getActivity(), "err");
                    return;
                }
                // The chat target is built from the member's id, name and both photo fields and
                // passed to PMActivity under "contactInfo".
                Chat chat = new Chat(groupMember.getId(), groupMember.getName(), groupMember.getPhoto(), groupMember.getGooglePhoto());
                Intent intent = new Intent(getActivity(), PMActivity.class);
                intent.putExtra("contactInfo", chat);
                startActivity(intent);
            }

            @Override
            public void showDetailClicked(GroupMember groupMember) {
                if (!PurchaseHelper.isFamilyPremiumIsEnabledForNow()) {
                    FamilyActivity.showPurchaseDlg(context);
                    return;
                }
                Intent intent = new Intent(context, ChildDetailActivity.class);
                intent.putExtra("groupMember", groupMember);
                startActivity(intent);
            }
        });
    }

    /**
     * Configures the chart's listeners, axes, legend and offsets on every call, then rebuilds the
     * label map and fills the data through the daily or weekly path before invalidating to redraw.
     */
    private void drawHorizontalBarChart(GroupActivityTrend groupActivityTrend, String filter) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                RectF bounds = mOnValueSelectedRectF;
                // Converts the selected entry to pixel coordinates against the axis its dataset
                // depends on; the point comes from the library's pool and is returned by
                // recycleInstance below.
                MPPointF position = chart.getPosition(e, ((LineData) chart.getData()).getDataSetByIndex(h.getDataSetIndex()).getAxisDependency());

                Log.i("bounds", bounds.toString());
                Log.i("position", position.toString());

                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        chart.getDescription().setEnabled(false);
        // Value labels are drawn on points only while at most 43 entries are visible, which a
        // 30-day range stays under.
        chart.setMaxVisibleValueCount(43);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(true);
        xl.setGranularity(1f);
        xl.setLabelRotationAngle(-70f);
        xl.setTextSize(7f);
        // The float x value is truncated to an int key; days with no label in the map get an empty
        // string, so only days with activity are labelled. For example x 3.0 reads key 3.
        xl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String strDate = "";
                try {
                    strDate = floatDateHashMap.get((int) value);
                    if (strDate == null) {
                        strDate = "";
                    }
                } catch (Exception e) {
                }
                return strDate;
            }
        });

        YAxis yl = chart.getAxisLeft();
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(true);
        yl.setAxisMinimum(0f);
        yl.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String strHoursNum = "0";
                try {
                    // Formats hours with at most one decimal, rounding up: 2.31 shows as "2.4" and
                    // 2.0 as "2", then the text is inserted into the localized hours string.
                    final DecimalFormat df = new DecimalFormat("#.#");
                    df.setRoundingMode(RoundingMode.CEILING);
                    strHoursNum = df.format(value);
                } catch (Exception e) {
                    Log.e(TAG, "getFormattedValue: ", e);
                }
                return String.format(getStringSafe(R.string.text_x_hours), strHoursNum);
            }
        });

        YAxis yr = chart.getAxisRight();
        // Only the left axis carries hour labels.
        yr.setEnabled(false) ;
        chart.animateY(1500);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
        legend.setTextColor(context.getResources().getColor(R.color.text_color));

        // Fixed pixel offsets leave room for the rotated date labels at the bottom and the legend
        // at the top.
        chart.setViewPortOffsets(110f, 60f, 40f, 160f);

        // Cleared before filling so labels from the previous trend do not remain at indexes the
        // new data leaves empty.
        floatDateHashMap.clear();
        try {
            if (filter.equals("daily")) {
                setDataDaily(groupActivityTrend);
            } else {
                setDataWeekly(groupActivityTrend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        chart.invalidate();
    }

    /**
     * Builds one entry per calendar day from the first point's date to one day past the last
     * point's date, reading hours for each day from the trend. If getDateDiff reports 3 days
     * between first and last, statCount is 5, giving x positions 0 to 4.
     */
    private void setDataDaily(GroupActivityTrend groupActivityTrend) throws Exception {

        ArrayList<Entry> values = new ArrayList<>();

        List<GroupActivityTrendPoint> pointList = groupActivityTrend.getPointList();
        if (groupActivityTrend == null || pointList.isEmpty())
            return;
        GroupActivityTrendPoint firstPoint = pointList.get(0);
        GroupActivityTrendPoint lastPoint = pointList.get(pointList.size() - 1);
        Calendar repRangeDateFirst = Calendar.getInstance();
        repRangeDateFirst.setTime(firstPoint.getRepresentiveDate());
        Calendar repRangeDateLast = Calendar.getInstance();
        repRangeDateLast.setTime(repRangeDateFirst.getTime());

        long statCount = DateUtil.getDateDiff(firstPoint.getRepresentiveDate(), lastPoint.getRepresentiveDate(), TimeUnit.DAYS) + 2;
        float val;
        for (int i = 0; i < statCount; i++) {
            repRangeDateLast.add(Calendar.DAY_OF_YEAR, 1);
            // repRangeDateFirst is the day being plotted; it is read here and advanced by one day
            // only at the end of the loop body.
            val = (float) groupActivityTrend.getActivityHoursOfDate(repRangeDateFirst.getTime());
            values.add(new BarEntry(i * 1, val, context.getResources().getDrawable(R.drawable.ic_home_black_24dp)));
            // store label of the date for this x position in map
            if (val > 0) {
                // Only days with positive hours get a label, which keeps the rotated X axis
                // readable.
                floatDateHashMap.put(i, DateUtil.getFormattedDateBasedOnCountry(repRangeDateFirst.getTime()));
            }
            repRangeDateFirst.add(Calendar.DAY_OF_YEAR, 1);
        }

        LineDataSet set1;

        // When the chart already holds a dataset, it is reused and only its values and colours are
        // replaced, followed by the two notify calls the library needs to recompute ranges.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(context.getResources().getColor(R.color.text_color));
            set1.setCircleColor(Color.BLACK);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, getStringSafe(R.string.text_chart_members_total_activity_hours));
            // Entries carry a drawable icon, but drawing icons is turned off for this dataset.
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(15f, 10f, 0f);

            set1.setColor(context.getResources().getColor(R.color.text_color));
            set1.setCircleColor(Color.BLACK);
            set1.setCircleHoleColor(Color.BLACK);
            set1.setValueTextColor(context.getResources().getColor(R.color.text_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            data.setValueTextSize(10f);

            // Colours, extra offsets and animation are applied only when the dataset is first
            // created; later reloads keep them.
            chart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
            chart.getXAxis().setGridColor(Color.BLACK);
            chart.setExtraBottomOffset(40f);
            chart.setExtraTopOffset(80f);
            chart.getAxisLeft().setGridColor(Color.BLACK);
            chart.getAxisLeft().setAxisLineColor(Color.BLACK);
            chart.getAxisLeft().setTextColor(context.getResources().getColor(R.color.text_color));
            chart.getXAxis().setTextColor(context.getResources().getColor(R.color.text_color));
            chart.getXAxis().setAxisLineColor(Color.BLACK);
            chart.getXAxis().setGridColor(Color.BLACK);
            chart.getLegend().setEnabled(true);

            chart.animateX(1500);
            chart.animateY(1500);
            // set data
            chart.setData(data);
        }
    }

    /**
     * Weekly counterpart of setDataDaily: starts at the first point's year-week, normalised to
     * midnight, and steps one week per entry up to the current week. If the first point is 4 weeks
     * ago, statCount is 5.
     */
    private void setDataWeekly(GroupActivityTrend groupActivityTrend) throws Exception {

        ArrayList<Entry> values = new ArrayList<>();

        List<GroupActivityTrendPoint> pointList = groupActivityTrend.getPointList();
        if (groupActivityTrend == null || pointList.isEmpty())
            return;
        GroupActivityTrendPoint firstPoint = pointList.get(0);
        Calendar currentDay = DateUtil.convertYearWeekToCalendarObj(firstPoint.getDate());
        currentDay.set(Calendar.HOUR_OF_DAY, 0);
        currentDay.set(Calendar.MINUTE, 0);
        currentDay.set(Calendar.SECOND, 0);
        currentDay.set(Calendar.MILLISECOND, 0);

        long statCount = DateUtil.howManyWeeksAgoBasedOnYearWeek(firstPoint.getDate()) + 1;
        float val;
        for (int i = 0; i < statCount; i++) {
            // Builds a "year-week" key from the calendar so DateUtil can turn it into a
            // relative-week label.
            String strYearWeek = currentDay.get(Calendar.YEAR) + "-" + (currentDay.get(Calendar.WEEK_OF_YEAR));
            val = (float) groupActivityTrend.getActivityHoursOfDate(currentDay.getTime());
            values.add(new BarEntry(i * 1, val, context.getResources().getDrawable(R.drawable.ic_home_black_24dp)));
            // store label of the week for this x position in map
            if (val > 0) {
                floatDateHashMap.put(i, DateUtil.howManyWeeksAgoBasedOnYearWeek(context, strYearWeek));
            }
            // Advancing by WEEK_OF_YEAR keeps the same weekday, so each lookup uses a date one
            // week after the previous one.
            currentDay.add(Calendar.WEEK_OF_YEAR, 1);
        }

        LineDataSet set1;

        // Reuse versus creation follows the same rule as the daily path, with grey styling and the
        // legend disabled.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setColor(context.getResources().getColor(R.color.text_color_light));
            set1.setCircleColor(Color.BLACK);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "Subject");
            set1.setDrawIcons(false);

            // draw dashed line
            set1.enableDashedLine(15f, 10f, 0f);

            set1.setColor(Color.GRAY);
            set1.setCircleColor(Color.GRAY);
            set1.setCircleHoleColor(Color.BLACK);
            set1.setValueTextColor(Color.GRAY);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            data.setValueTextSize(10f);

            chart.setBackgroundColor(context.getResources().getColor(R.color.rv_bg_color));
            chart.getXAxis().setGridColor(Color.BLACK);
            chart.setExtraBottomOffset(40f);
            chart.setExtraTopOffset(80f);
            chart.getAxisLeft().setGridColor(Color.BLACK);
            chart.getAxisLeft().setAxisLineColor(Color.BLACK);
            chart.getAxisLeft().setTextColor(Color.GRAY);
            chart.getXAxis().setTextColor(Color.GRAY);
            chart.getXAxis().setAxisLineColor(Color.BLACK);
            chart.getXAxis().setGridColor(Color.BLACK);
            chart.getLegend().setEnabled(false);

            chart.animateX(1500);
            chart.animateY(1500);
            // set data
            chart.setData(data);
        }
    }


}
