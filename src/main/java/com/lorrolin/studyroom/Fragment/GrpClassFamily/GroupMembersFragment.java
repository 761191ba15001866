/*
 * Shows a group's members with their activity for a chosen period and, for groups that are not
 * normal groups, a 30-day line chart of total activity hours. onCreateView connects the period
 * spinner, the manual-entries switch and a retry icon to reloadData. reloadData reads three
 * filters: the activity type and the just-in-group switch, both taken from the host GroupActivity,
 * and the manual switch. It passes them to the member request and, when asked, to the chart
 * request. A member result replaces the RecyclerView adapter, then attaches the click and
 * load-more listener and starts an ad lookup whose callbacks write into that adapter. The chart
 * code fills floatDateHashMap with x-position labels that the x-axis formatter reads back, and
 * onDestroy releases the banner id saved when a Tapsell ad arrives.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.GroupActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Adapter.GroupMembersRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Fragment.BaseFragment;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.PeriodSpinnerHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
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

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.request.RequestResultListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class GroupMembersFragment extends BaseFragment {
    public static final String GROUP_MEMBERS_SCV_ID = "group_members_scv";
    public static final String TAG = "GroupMembersFragment";
    /**
     * Bundle key under which newInstance stores the Serializable Group and onCreate reads it back.
     */
    public final static String GROUP_KEY = "groupId";
    /**
     * Holds the instance most recently built by newInstance; each call overwrites it.
     */
    private static GroupMembersFragment fragment;
    private GroupServices groupServices;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Set in onCreate from the arguments; the requests, the owner check for ads and the chart
     * permission check all read it.
     */
    Group group;
    private Switch manuallyTypeSwitch;
    private ImageButton helpImageButton;
    private Spinner periodSpinner;
    private GroupMembersRecyclerViewAdapter groupMembersRecyclerViewAdapter;
    private String standardBannerResponseId;

    LineChart chart;
    /**
     * Maps an integer x position on the chart to its date label. Only points with positive hours
     * get an entry, so the x-axis formatter shows an empty label for days without activity.
     */
    HashMap<Integer, String> floatDateHashMap = new HashMap<>();
    ImageView retryImageView;
    private Animation vibrateAnim;
    /**
     * Both widgets belong to the host GroupActivity and are fetched in onCreateView. Until then
     * they are null, which is why the readers below fall back to defaults.
     */
    AppCompatSpinner activityTypeSpinner;
    SwitchCompat inGroupActivitiesSwitchCompat;
    /**
     * One RectF shared by every chart selection callback instead of a new one per tap.
     */
    private final RectF mOnValueSelectedRectF = new RectF();
    private long firstMomentOfPeriod;

    /**
     * The only shown way to supply the group argument that onCreate expects.
     */
    public static GroupMembersFragment newInstance(Group group) {
        fragment = new GroupMembersFragment();

        Bundle args = new Bundle();
        args.putSerializable(GROUP_KEY, group);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments bundle written by newInstance; the group must be present before
        // onCreateView, because every request built there uses it.
        group = (Group) getArguments().getSerializable(GROUP_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_members, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.members_recyclerView);
        manuallyTypeSwitch = view.findViewById(R.id.type_switch);
        helpImageButton = view.findViewById(R.id.help_imageButton);
        periodSpinner = view.findViewById(R.id.period_spinner);
        chart = view.findViewById(R.id.lineChart);
        retryImageView = view.findViewById(R.id.retry_imageView);
        // The casts require the hosting activity to be a GroupActivity.
        activityTypeSpinner = ((GroupActivity) requireActivity()).activityType;
        inGroupActivitiesSwitchCompat = ((GroupActivity) requireActivity()).justInGroupActivitiesSwitchCompat;
        // Applied before the change listener is attached below, so this initial state does not
        // fire an extra reload.
        manuallyTypeSwitch.setChecked(group.getIsShowManuallyAdded());

        vibrateAnim = AnimationUtils.loadAnimation(context, R.anim.vibrate_anim);
        retryImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads both the member list and the chart.
                reloadData(true);
            }
        });

        // Period
        periodSpinner.setSelection(0, false);
        // Restores the period the user last picked. The first setSelection resets the spinner to
        // position 0, then the saved position is applied, both without animation.
        int lastSelectedPosition = SharedPrefsHelper.getInt("GROUPS_PERIOD_SPINNER_LAST_POS", 0);
        periodSpinner.setSelection(lastSelectedPosition, false);
        // The vibrate animation plays only when a period other than the first was restored.
        if (lastSelectedPosition != 0) {
            periodSpinner.startAnimation(vibrateAnim);
        }

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A period change reloads only the member list. The chart request uses a fixed
                // 30-day daily window and never reads this spinner. The new position is saved for
                // the next onCreateView.
                reloadData(false);
                SharedPrefsHelper.putInt("GROUPS_PERIOD_SPINNER_LAST_POS", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        manuallyTypeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch feeds isAutoEntries into both the member and chart requests, so both
                // are reloaded.
                reloadData(true);
            }
        });

        helpImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displaySCV();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupServices = new GroupServices(context);
        // The first load is started here, after groupServices exists, because getGrpMembers
        // dereferences it.
        reloadData(true);

        return view;
    }

    /**
     * Shows a one-time-style showcase overlay pointing at the manual-type switch, with a 100 ms
     * delay before it appears.
     */
    private void displaySCV() {
        new MaterialShowcaseView.Builder((Activity) context)
                .setTarget(manuallyTypeSwitch)
                .setDismissText(context.getString(R.string.text_dissmiss_got_it))
                .setTitleText(getString(R.string.scv_title_pomo_type_switch))
                .setDismissOnTouch(true)
                .setContentText(getString(R.string.scv_desc_pomo_type_switch))
                .setDelay(100).show();
    }

    /**
     * Gathers the current filter values once and passes the same values to the list and chart
     * requests. Missing widgets fall back to activity type 0, adviser mode off and auto entries
     * on. The auto filter is the inverse of the switch: when the switch is checked, manual entries
     * are shown and isAutoEntriesFilter is false.
     */
    public void reloadData(boolean isReloadGraph) {
        int activityType = activityTypeSpinner != null ? activityTypeSpinner.getSelectedItemPosition() : 0;
        boolean isAdviserListMode = inGroupActivitiesSwitchCompat != null ? inGroupActivitiesSwitchCompat.isChecked() : false;
        boolean isAutoEntriesFilter = manuallyTypeSwitch == null || manuallyTypeSwitch.isChecked() == false;
        getGrpMembers(
                activityType
                , isAutoEntriesFilter
                , isAdviserListMode);
        if (isReloadGraph) {
            reloadGraphData(
                    activityType
                    , isAutoEntriesFilter
                    , isAdviserListMode);
        }
    }

    /**
     * Normal groups never show the chart. Other groups request a "daily" trend over 30 units for
     * the group, with the same filters as the list.
     */
    private void reloadGraphData(
            int activityType
            , boolean isAutoEntries
            , boolean isJustAdviserFeature) {
        if (group.isNormalGroup()) {
            chart.setVisibility(View.GONE);
        } else {
            String period = "daily";
            new AdviserServices(context).getGroupTotalActivitiesTrend(group.getId(), period, 30
                    , activityType
                    , isAutoEntries
                    , isJustAdviserFeature
                    , new BaseService.ObjectListener() {
                        @Override
                        public void onObjectReady(Object result) {
                            GroupActivityTrend groupActivityTrend = (GroupActivityTrend) result;
                            // A null trend, a null point list or an empty point list all hide the
                            // chart instead of drawing an empty one.
                            if (groupActivityTrend == null
                                    || groupActivityTrend.getPointList() == null
                                    || groupActivityTrend.getPointList().size() == 0) {
                                // Chart Error
                                chart.setVisibility(View.GONE);
                            } else {
                                chart.setVisibility(View.VISIBLE);
                                drawHorizontalBarChart(groupActivityTrend, period);
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // On failure, the server message is shown and the chart is hidden, so
                            // a stale chart from an earlier load does not remain visible.
                            SnackbarHelper.showSnackbar((Activity) context, message);
                            chart.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Asks for the first page (offset 0) of members between the spinner's period bounds. The retry
     * icon animation is driven with state 0 before the request, 1 on success and 2 on failure.
     */
    private void getGrpMembers(
            int activityType
            , boolean isAutoEntries, boolean isJustAdviserFeature) {
        handleRequestloadingAnimation(retryImageView, 0);
        groupServices.getGroupMembers(group.getId()
                , PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner)
                , PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner), 0
                , isAutoEntries
                , activityType
                , isJustAdviserFeature
                , new BaseService.ListOfObjectListener() {
                            @Override
                            public void onObjectsReady(List objects) {
                                handleRequestloadingAnimation(retryImageView, 1);
                                // A fresh adapter is built on every reload, which drops earlier
                                // load-more pages and shown ads. The click listener therefore has
                                // to be reattached each time, and the ad lookup runs only after
                                // the adapter field is set, because its callbacks write into it.
                                groupMembersRecyclerViewAdapter = new GroupMembersRecyclerViewAdapter(context, objects, group.getId(), group.getOwnerId());
                                recyclerView.setAdapter(groupMembersRecyclerViewAdapter);
                                setAdapterItemClickListener();
                                getRelatedInternalAds(group.getId(), group.getTitle());
                            }

                            @Override
                            public void onFailed(String message) {
                                handleRequestloadingAnimation(retryImageView, 2);
                                SnackbarHelper.showSnackbar((Activity) context, message);
                            }
                        }
        );


    }

    /**
     * The related-ads lookup runs when the current user is not the group owner, or when the group
     * is a normal group. The title is turned into a space-separated query: punctuation becomes
     * spaces, then runs of four, three and two spaces are shortened in that order. For example,
     * "Math!  (Exam)" becomes "Math    Exam " after the replacements, and the four-space step
     * turns it into "Math Exam ".
     */
    private void getRelatedInternalAds(long groupId, String title) {
        if (Constants.getUser().isItMyUserId(group.getOwnerId()) == false
                || group.isNormalGroup()) {
            title = title.replace(".", " ")
                    .replace(",", " ")
                    .replace("!", " ")
                    .replace("?", " ")
                    .replace(")", " ")
                    .replace("(", " ")
                    .replace("    ", " ")
                    .replace("   ", " ")
                    .replace("  ", " ");
            // Internal ads are shown in the list when the server returns them. Any failure falls
            // back to an SDK banner.
            groupServices.getRelatedAds(groupId, title, new BaseService.ObjectListener() {
                        @Override
                        public void onObjectReady(Object result) {
                            Ads ads = (Ads) result;
                            groupMembersRecyclerViewAdapter.showAds(ads);
                        }

                        @Override
                        public void onFailed(String message) {
                            requestTapselOrAppodealAd();
                        }
                    }

            );
        }
    }

    /**
     * Does nothing when ad removal has been purchased. A Tapsell banner is requested only when
     * AdHelper says the Appodeal SDK is not in use, and a failed Tapsell request is ignored.
     */
    private void requestTapselOrAppodealAd() {
        if (PurchaseHelper.isAdRemoveEnabled()) return;

        if (AdHelper.useAppodealSdk() == false) {
            Tapsell.requestBannerAd(AdHelper.getTapselToolsPageStandardBannerZoneId(),
                    BannerSize.BANNER_468_60, (Activity) context, new RequestResultListener() {
                        @Override
                        public void onSuccess(String response) {
                            // The response id is kept so onDestroy can destroy this banner.
                            standardBannerResponseId = response;
                            groupMembersRecyclerViewAdapter.showTapselAds(response);
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
        }
    }

    private void setAdapterItemClickListener() {
        groupMembersRecyclerViewAdapter.setOnClickListener(new GroupMembersRecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClicked(GroupMember sr) {
                // A member id of -1 only shows an error snackbar. Any other member opens
                // PMActivity with the member wrapped as a Chat.
                if (sr.getId() == -1) {
                    SnackbarHelper.showSnackbar(getActivity(), "err");
                } else {
                    Chat contactInfo = new Chat(sr.getId(), sr.getName(), sr.getPhoto(), sr.getGooglePhoto());
                    Intent intent = new Intent(getActivity(), PMActivity.class);
                    intent.putExtra("contactInfo", contactInfo);
                    // Whether the private-message screen may show the member's chart depends on
                    // the group type and its verification.
                    intent.putExtra("showChart", isAuthorizedSeeUserChart());
                    startActivity(intent);
                }
            }

            @Override
            public void loadMoreClicked(int clickedPosition) {
                int activityType = activityTypeSpinner != null ? activityTypeSpinner.getSelectedItemPosition() : 0;
                boolean isAdviserListMode = inGroupActivitiesSwitchCompat != null ? inGroupActivitiesSwitchCompat.isChecked() : false;
                groupServices.getGroupMembers(group.getId()
                        , PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner)
                        , PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner), clickedPosition
                                , !manuallyTypeSwitch.isChecked()
                                , activityType
                                , isAdviserListMode
                        , new BaseService.ListOfObjectListener() {
                            @Override
                            public void onObjectsReady(List objects) {
                                groupMembersRecyclerViewAdapter.loadMoreItems(objects);
                            }

                            @Override
                            public void onFailed(String message) {
                            }
                        }
                );
            }
        });
    }

    /**
     * Member charts are allowed only for groups that are both not normal and verified.
     */
    private boolean isAuthorizedSeeUserChart() {
        return !group.isNormalGroup() && group.isVerified();
    }

    //region Chart
    private void drawHorizontalBarChart(GroupActivityTrend groupActivityTrend, String period) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null)
                    return;

                // Computes the pixel position of the selected entry on its axis and logs it with
                // the shared rect. The MPPointF is then returned to the library's pool with
                // recycleInstance, so it must not be used after that.
                RectF bounds = mOnValueSelectedRectF;
                MPPointF position = chart.getPosition(e, ((LineData) chart.getData()).getDataSetByIndex(h.getDataSetIndex())
                        .getAxisDependency());

                Log.i("bounds", bounds.toString());
                Log.i("position", position.toString());

                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        chart.getDescription().setEnabled(false);
        // Value labels on points are drawn only while fewer than 43 entries are visible.
        chart.setMaxVisibleValueCount(43);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        // A granularity of 1 keeps x labels on whole positions, which are the integer keys of
        // floatDateHashMap.
        xAxis.setGranularity(1f);
        xAxis.setLabelRotationAngle(-70);
        xAxis.setTextSize(7);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String result = "";
                try {
                    result = floatDateHashMap.get((int) value);
                    if (result == null)
                        result = "";
                } catch (Exception e) {

                }
                return result;
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);
        // Hours cannot be negative, so the left axis starts at zero.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String result = "0";
                try {
                    String pattern = "#.#";
                    DecimalFormat decimalFormat = new DecimalFormat(pattern);
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    result = decimalFormat.format(value);
                } catch (Exception e) {
                    Log.e(TAG, "getFormattedValue: ", e);
                }
                return String.format(getString(R.string.text_x_hours), result);
            }
        });

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.animateY(1500);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        l.setTextColor(getResources().getColor(R.color.text_color));

        // Fixed pixel offsets, with the largest at the bottom, leave room for the x labels rotated
        // by -70 degrees.
        chart.setViewPortOffsets(110f, 60f, 40f, 160f);
        // Cleared before the builders refill it, so labels from a previous draw cannot attach to
        // new positions.
        floatDateHashMap.clear();

        try {
            if (period.equals("daily")) {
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
     * Builds one entry per calendar day, starting at the first point's date. days is the day
     * difference between the first and last points plus 2. For example, if getDateDiff returns 29,
     * there are 31 entries at x 0 to 30, and the last one is the day after the last point. tmpCal
     * advances one day per iteration, and each y value is the group's hours on that date.
     */
    private void setDataDaily(GroupActivityTrend groupActivityTrend) throws Exception {
        ArrayList<Entry> values = new ArrayList<>();
        List<GroupActivityTrendPoint> activityTrendPoints = groupActivityTrend.getPointList();
        if (groupActivityTrend != null && !activityTrendPoints.isEmpty()) {

            GroupActivityTrendPoint fisrtPoint = activityTrendPoints.get(0);
            GroupActivityTrendPoint lastPoint = activityTrendPoints.get(activityTrendPoints.size() - 1);
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTime(fisrtPoint.getRepresentiveDate());
            Calendar tmpCal2 = Calendar.getInstance();
            tmpCal2.setTime(tmpCal.getTime());
            long days = DateUtil.getDateDiff(fisrtPoint.getRepresentiveDate(), lastPoint.getRepresentiveDate(), TimeUnit.DAYS) + 2;
            float yValue;
            for (int i = 0; i < days; i++) {
                tmpCal2.add(Calendar.DAY_OF_YEAR, 1);
                yValue = groupActivityTrend.getActivityHoursOfDate(tmpCal.getTime());
                values.add(new BarEntry(
                        i * 1f
                        , yValue
                        , getResources().getDrawable(R.drawable.ic_home_black_24dp)));
                // Only days with activity get an x-axis label, formatted according to the country
                // setting.
                if (yValue > 0) {
                    floatDateHashMap.put(i, DateUtil.getFormattedDateBasedOnCountry(tmpCal.getTime()));
                }
                tmpCal.add(Calendar.DAY_OF_YEAR, 1);
            }


            // When the chart already has a dataset, its values and colors are replaced in place
            // and both the data and the chart are notified. The other styling set earlier is kept.
            // Otherwise, a new dashed dataset and the chart's colors, offsets, legend and
            // animations are set up before setData.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setColor(getResources().getColor(R.color.text_color));
                set1.setCircleColor(Color.BLACK);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset
                LineDataSet set1 = new LineDataSet(values, getString(R.string.text_chart_members_total_activity_hours));
                set1.setDrawIcons(false);
                set1.enableDashedLine(15f, 10f, 0f);
                set1.setColor(getResources().getColor(R.color.text_color));
                set1.setCircleColor(Color.BLACK);
                set1.setCircleHoleColor(Color.BLACK);
                set1.setValueTextColor(getResources().getColor(R.color.text_color));
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);
                data.setValueTextSize(10f);
                chart.setBackgroundColor(getActivity().getResources().getColor(R.color.rv_bg_color));
                chart.getXAxis().setGridColor(Color.BLACK);
                chart.setExtraBottomOffset(40f);
                chart.setExtraTopOffset(80f);
                chart.getAxisLeft().setGridColor(Color.BLACK);
                chart.getAxisLeft().setAxisLineColor(Color.BLACK);
                chart.getAxisLeft().setTextColor(getResources().getColor(R.color.text_color));
                chart.getXAxis().setTextColor(getResources().getColor(R.color.text_color));
                chart.getXAxis().setAxisLineColor(Color.BLACK);
                chart.getXAxis().setGridColor(Color.BLACK);

                chart.getLegend().setEnabled(true);
                chart.animateX(1500);
                chart.animateY(1500);
                chart.setData(data);
            }
        }

    }

    /**
     * Builds one entry per week. The first point's date is a year-week value converted to a
     * Calendar, and its time is set to midnight. weeks is how many weeks ago that year-week was,
     * plus 1. For example, a first point 3 weeks ago gives 4 entries at x 0 to 3, ending at the
     * current week.
     */
    private void setDataWeekly(GroupActivityTrend groupActivityTrend) throws Exception {
        ArrayList<Entry> values = new ArrayList<>();
        List<GroupActivityTrendPoint> activityTrendPoints = groupActivityTrend.getPointList();
        if (groupActivityTrend != null && !activityTrendPoints.isEmpty()) {
            String yearWeek;
            long weeks;
            float yValue;
            GroupActivityTrendPoint firstPoint = activityTrendPoints.get(0);
            Calendar cal = DateUtil.convertYearWeekToCalendarObj(firstPoint.getDate());
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            weeks = DateUtil.howManyWeeksAgoBasedOnYearWeek(firstPoint.getDate()) + 1;
            for (int i = 0; i < weeks; i++) {
                // The year and WEEK_OF_YEAR string is passed to DateUtil to build the relative
                // week label for weeks with positive hours.
                yearWeek = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.WEEK_OF_YEAR);
                yValue = groupActivityTrend.getActivityHoursOfDate(cal.getTime());
                values.add(new BarEntry(
                        i * 1f
                        , yValue
                        , getResources().getDrawable(R.drawable.ic_home_black_24dp)));
                if (yValue > 0) {
                    floatDateHashMap.put(i, DateUtil.howManyWeeksAgoBasedOnYearWeek(context, yearWeek));
                }
                cal.add(Calendar.WEEK_OF_YEAR, 1);
            }

            // The update path and the create path mirror the daily builder, with gray styling and
            // the legend disabled.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(values);
                set1.setColor(getResources().getColor(R.color.text_color_light));
                set1.setCircleColor(Color.BLACK);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                // create a dataset
                LineDataSet set1 = new LineDataSet(values, "Subject");
                set1.setDrawIcons(false);
                set1.enableDashedLine(15f, 10f, 0f);
                set1.setColor(Color.GRAY);
                set1.setCircleColor(Color.GRAY);
                set1.setCircleHoleColor(Color.BLACK);
                set1.setValueTextColor(Color.GRAY);
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);
                data.setValueTextSize(10f);
                chart.setBackgroundColor(getActivity().getResources().getColor(R.color.rv_bg_color));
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
                chart.setData(data);
            }
        }

    }

    //endregion

    @Override
    public void onDestroy() {
        // Releases the Tapsell banner whose id was saved in requestTapselOrAppodealAd, before the
        // fragment itself is destroyed.
        Tapsell.destroyBannerAd(standardBannerResponseId);
        super.onDestroy();
    }
}
