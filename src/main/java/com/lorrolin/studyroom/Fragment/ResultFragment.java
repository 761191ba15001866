/*
 * Shows how the user's logged pomodoro minutes split up over the period picked in a spinner: a
 * sorted subject list, a pie chart of the largest subjects plus an "Others" slice, and six
 * per-activity averages. The spinner position is saved in shared preferences and drives every
 * refresh. loadRecyclerViewItems re-reads the period bounds from the spinner, then rebuilds the
 * list, the chart data and the averages, so a spinner change and a manually added pomodoro both go
 * through it. Tapping a subject, a slice, the sum or an activity label opens GraphFragment. The
 * screen also runs a one-time showcase, an optional invitation dialog and a banner ad.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Adapter.PomoSubjectRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.AddPomoDialog;
import com.lorrolin.studyroom.Dialog.AdviserRoomInviteDialog;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.AdviserHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PeriodSpinnerHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.WebService.BaseService;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;

import java.util.ArrayList;
import java.util.List;

import soup.neumorphism.NeumorphFloatingActionButton;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Listens for pie slice taps through OnChartValueSelectedListener; setPieChart registers this
 * instance on the chart.
 */
public class ResultFragment extends BaseFragment implements OnChartValueSelectedListener {
    /**
     * Key under which the showcase library records that the two-step guide on this screen has run.
     */
    public static final String RESULT_SHOWCASE_I = "result2";
    /**
     * Set from getActivity() in onCreateView, and cast to Activity for the snackbar and the ad
     * calls.
     */
    private Context context;
    private RecyclerView subjectsRecyclerView;
    private PomoSubjectRecyclerViewAdapter pomoRecyclerViewAdapter;
    private AppCompatSpinner periodSpinner;
    /**
     * Filled by loadRecyclerViewItems inside its posted runnable, and read by setData, which needs
     * it set before it loops.
     */
    private List<PomoSubject> pomoSubjectList;
    private PieChart chart;
    private AppCompatTextView titleTextView, studyTextView, classTextView, workoutTextView, gameTextView, workTextView, sleepTextView,
            studyLblTextView, classLblTextView, workLblTextView, workoutLblTextView, gameLblTextView, sleepLblTextView;
    private NeumorphFloatingActionButton addPomoFab;
    /**
     * Response id of the banner currently held; each successful request replaces it, and onDestroy
     * releases it.
     */
    private String standardBannerResponseId;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_result, container, false);
        subjectsRecyclerView = view.findViewById(R.id.subjects_recyclerView);
        periodSpinner = view.findViewById(R.id.period_spinner);
        chart = view.findViewById(R.id.pieChart);
        subjectsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        titleTextView = view.findViewById(R.id.title_textView);
        addPomoFab = view.findViewById(R.id.add_pomo_Fab);
        studyTextView = view.findViewById(R.id.study_textView);
        classTextView = view.findViewById(R.id.class_textView);
        workoutTextView = view.findViewById(R.id.workout_textView);
        gameTextView = view.findViewById(R.id.game_textView);
        workTextView = view.findViewById(R.id.work_textView);
        sleepTextView = view.findViewById(R.id.sleep_textView);
        studyLblTextView = view.findViewById(R.id.study_lbl_textView);
        classLblTextView = view.findViewById(R.id.class_lbl_textView);
        workLblTextView = view.findViewById(R.id.work_lbl_textView);
        workoutLblTextView = view.findViewById(R.id.workout_lbl_textView);
        gameLblTextView = view.findViewById(R.id.game_lbl_textView);
        sleepLblTextView = view.findViewById(R.id.sleep_lbl_textView);
        setLabelsEmoji();
        // A total count of zero or less counts as first use: the period spinner is hidden and the
        // title text is shown in its place.
        boolean isFirstTime = PomodoroManager.getTotalPomoCount() <= 0;
        periodSpinner.setVisibility(isFirstTime ? View.GONE : View.VISIBLE);
        titleTextView.setVisibility(!isFirstTime ? View.GONE : View.VISIBLE);

        ArrayAdapter mAdapter = new ArrayAdapter(context, R.layout.spinner_item, context.getResources().getStringArray(R.array.period));
        periodSpinner.setAdapter(mAdapter);

        //set last selected position for periodSpinner
        int lastSpinnerSelectedPos = SharedPrefsHelper.getInt("RESULT_FRAG_PERIOD_SPINNER_LAST_POS", 0);
        // The saved position is restored before the listener is attached, so the first load comes
        // from the explicit call below.
        periodSpinner.setSelection(lastSpinnerSelectedPos, false);

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before reloading, so the next onCreateView restores the
                // same period.
                SharedPrefsHelper.putInt("RESULT_FRAG_PERIOD_SPINNER_LAST_POS", position);
                loadRecyclerViewItems();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // It reads the period bounds through PeriodSpinnerHelper from the spinner's current
        // selection.
        loadRecyclerViewItems();  //must be called after periodSpinner init

        // Each emoji label opens GraphFragment with -2 and -2L and an activity index; the index
        // matches the one used for the same activity in setActivitiesValue, e.g. 0 for the study
        // row and 2 for the work row.
        studyLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "📖", 0));
            }
        });
        classLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "👩\u200D🏫", 1));
            }
        });
        workoutLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "🏃\u200D♀️", 3));
            }
        });
        workLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "💼", 2));
            }
        });
        gameLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "🎮", 4));
            }
        });
        sleepLblTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-2, -2L
                        , "😴", 5));
            }
        });

        addPomoFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog doesn't refresh this screen by itself; the positive-button listener
                // set below does that.
                final AddPomoDialog addPomoDialog = new AddPomoDialog(context, getStringSafe(R.string.text_add_pomo));
                addPomoDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addPomoDialog.dismiss();
                        // Reloading makes the new pomodoro show up in the list, the pie chart and
                        // the averages.
                        loadRecyclerViewItems();
                        // The confirmation snackbar is shown for 4000 ms, and only to a logged-in
                        // user.
                        if (Constants.isUserLogedIn())
                            SnackbarHelper.showSnackbar((Activity) context, getStringSafe(R.string.snackbar_msg_manually_added), 4000);
                    }
                });
                addPomoDialog.show();

            }
        });

        // The showcase and the ad request start here, after every view they point at has been
        // found.
        displaySCV();
        requestTapselOrAppodealAd();

        //set activities value textView
        setActivitiesValue(PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner), -1);

        // The chart is styled 200 ms later, once the posted load has most likely set
        // pomoSubjectList, because setPieChart ends by calling setData.
        chart.postDelayed(new Runnable() {
            @Override
            public void run() {
                setPieChart(chart);
            }
        }, 200);

        //check for adviser room dialog
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after the view is created, so the dialog doesn't show while the
                // screen is still being built.
                checkForAdviserRoomInvitationDialog();

            }
        }, 1000);

        return view;
    }

    /**
     * Called once, when loadRecyclerViewItems first creates the adapter; an item click passes 0
     * with the subject id, and the sum row passes -1 and -1L.
     */
    private void setAdapterListener() {
        pomoRecyclerViewAdapter.setOnItemClickListener(new PomoSubjectRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(long pomoId, String title) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(0, pomoId
                        , title, -1));
            }

            @Override
            public void onSumClicked(String title) {
                ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(-1, -1L
                        , title, -1));
            }
        });
    }

    private void setLabelsEmoji() {
        studyLblTextView.setText("📖");
        classLblTextView.setText("👩\u200D🏫");
        workLblTextView.setText("💼");
        workoutLblTextView.setText("🏃\u200D♀️");
        gameLblTextView.setText("🎮");
        sleepLblTextView.setText("😴");
    }

    /**
     * Both bounds are final because the posted runnable captures them. Each row gets the average
     * minutes per day for activity type 0 to 5, formatted by DateUtil.
     */
    private void setActivitiesValue(final long firstTimeMSOfPeriod, final long lastTimeMSOfPeriod) {

        // Posted with a 150 ms delay on studyTextView, so the six values are computed and set on
        // the UI thread after the current work.
        studyTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                studyTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 0)));
                classTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 1)));
                workTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 2)));
                workoutTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 3)));
                gameTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 4)));
                sleepTextView.setText(DateUtil.convertMinuteToTimeFormat(PomodoroManager.getAveragePomoMinutesPerDayByActivityType(firstTimeMSOfPeriod, lastTimeMSOfPeriod, 5)));

            }
        }, 150);

    }

    private void checkForAdviserRoomInvitationDialog() {
        // The invitation is only considered when the app language is Persian.
        if (!LocaleHelper.isLanguageFa())
            return;

        // The check reports back through a callback: a false result and a failure both end without
        // a dialog.
        AdviserHelper.isGoodConditionToInviteUserToAdviserRoom(context, new BaseService.BooleanListener() {
            @Override
            public void onSuccess(Boolean okay) {
                if (!okay) return;
                showDialogForInviteUserToAdviserRoom();
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    private void showDialogForInviteUserToAdviserRoom() {
        String message = getStringSafe(R.string.dlg_desc_invite_user_to_adviser_room);
        AdviserRoomInviteDialog adviserRoomInviteDialog = new AdviserRoomInviteDialog(context, getStringSafe(R.string.text_adviser), message, getStringSafe(R.string.text_ok), getStringSafe(R.string.text_maybe_later));
        // The positive button is given a null listener, so this screen adds no action of its own
        // to it.
        adviserRoomInviteDialog.setOnPositiveButtonClickListenr(null);
        adviserRoomInviteDialog.show();
    }

    /**
     * Posts its work to the RecyclerView's queue, so a call from the spinner listener or the
     * dialog runs after the current event ends.
     */
    private void loadRecyclerViewItems() {
        subjectsRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                // The period bounds are read again from the spinner on each run, so the list
                // always follows the current selection.
                pomoSubjectList = PomodoroManager.getPomoSubjectsInSpecificPeriodSorted(
                        PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner)
                        , PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
                // The adapter and its click listener are created only once; later runs reuse it
                // and only pass in the new list and bounds.
                if (pomoRecyclerViewAdapter == null) {
                    pomoRecyclerViewAdapter = new PomoSubjectRecyclerViewAdapter(pomoSubjectList, PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner), PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
                    setAdapterListener();
                    subjectsRecyclerView.setAdapter(pomoRecyclerViewAdapter);
                }

                pomoRecyclerViewAdapter.refreshItems(pomoSubjectList, PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner), PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
                // The chart and the averages are rebuilt from the same period after the list, so
                // all three views agree.
                setData();
                setActivitiesValue(PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner), PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
            }
        });
    }

    private void displaySCV() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);

        config.setShapePadding(8);

        // Creating the sequence with RESULT_SHOWCASE_I ties its fired state to that key, so the
        // guide stays off once it has run.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), RESULT_SHOWCASE_I);
        sequence.setConfig(config);

        // The first step has an empty title and only a description over the period spinner; the
        // second points at the add FAB.
        sequence.addSequenceItem(ScvSequence.newItemRect(getActivity(), periodSpinner, "",
                getStringSafe(R.string.text_scv_desc_period_spinner_guide),
                getStringSafe(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), addPomoFab
                , getStringSafe(R.string.scv_title_add_pomo_manually)
                , getStringSafe(R.string.scv_desc_add_pomo_manually)
                , getStringSafe(R.string.text_dissmiss_got_it)));

        if (!sequence.hasFired())
            sequence.start();
    }

    /**
     * Sets up the chart's look, touch and legend once and then loads its data;
     * loadRecyclerViewItems only calls setData afterwards.
     */
    private void setPieChart(PieChart pieChart) {
        // With percent values on, the chart turns each slice value into its share of the total
        // before the formatter in setData adds the percent sign.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.TRANSPARENT);

        pieChart.setTransparentCircleColor(Color.TRANSPARENT);
        pieChart.setTransparentCircleRadius(44f);
        // The transparent circle (44) is 2 points wider than the hole (42), but both are drawn in
        // Color.TRANSPARENT.
        pieChart.setHoleRadius(42f);

        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this);

        // Animates the slices in over 1400 ms; calls to setData after this don't start the
        // animation again.
        pieChart.animateY(1400, Easing.EaseInOutQuad);


        // The legend sits outside the pie at the top right, with one entry per row, read right to
        // left.
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setDirection(Legend.LegendDirection.RIGHT_TO_LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(10f);
        l.setXOffset(10f);
        l.setTextColor(ContextCompat.getColor(context, R.color.text_color_light));

        // entry label styling
        pieChart.setDrawEntryLabels(false);
        setData();
    }

    /**
     * Builds up to ten subject slices plus one "Others" slice from the current period. When the
     * period's total is zero, the chart is cleared and shows its no-data text instead.
     */
    private void setData() {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // At most ten subject slices; with "Others" the chart has no more than eleven entries.
        int count = 10;
        // Every percent below is measured against this total, not against the sum of the subjects
        // in the list.
        int totalCumulativeActivitiesPeriod = PomodoroManager.getTotalPomoMinutesExceptSleep(PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner),
                PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
        // With no minutes in the period there is nothing to divide by. The chart is cleared, and
        // this text is what it shows while it has no data.
        if (totalCumulativeActivitiesPeriod == 0) {
            chart.setNoDataText(getStringSafe(R.string.text_snackbar_no_data_to_display));
            chart.clear();
            return;
        } else {
            chart.setVisibility(View.VISIBLE);
        }
        int sum = 0;
        // Stops at the end of the list or after ten subjects, whichever comes first; the break
        // below can end it sooner.
        for (int i = 0; i < Math.min(pomoSubjectList.size(), count); i++) {

            PomoSubject pomoSubject = pomoSubjectList.get(i);
            long value = pomoSubject.getTotalTimeMinute(PeriodSpinnerHelper.getFirstMomentOfPeriod(periodSpinner), PeriodSpinnerHelper.getLastMomentOfPeriod(periodSpinner));
            // Integer division cuts the percent down: with a total of 600, a subject of 17 minutes
            // gives 1700 / 600 = 2.
            long percent = 100 * value / totalCumulativeActivitiesPeriod;
            // After the first two slices, a subject needs at least 3%, after five at least 7%, and
            // after seven at least 12%. Example, total 600 with subjects 300, 150 and 12: i=0
            // gives 50% and i=1 gives 25%, both added; i=2 gives 2%, which is under 3 with i > 1,
            // so the loop ends.
            if ((percent < 3 && i > 1) || (percent < 7 && i > 4) || (percent < 12 && i > 6))
                break;
            entries.add(new PieEntry(value,
                    pomoSubject.getInformalTitle(), pomoSubject));
            sum += value;

        }
        // "Others" takes whatever the added slices leave, 600 - 450 = 150 in the example above.
        // Its PomoSubject has id -1 so that a tap on it is ignored.
        entries.add(new PieEntry(totalCumulativeActivitiesPeriod - sum, getStringSafe(R.string.text_others), new PomoSubject(-1, getStringSafe(R.string.text_others))));


        // The empty label keeps a data set name out of the legend, which then lists only the slice
        // titles.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Three color templates and the holo blue are joined into one list, which the chart uses
        // in order, one color per slice.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Values arrive here already as percentages because of setUsePercentValues;
        // PercentFormatter only adds the sign.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return new PercentFormatter().getFormattedValue(value);
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Each entry's data is a PomoSubject set in setData, so the cast holds for every slice,
     * including "Others".
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        PomoSubject subject = (PomoSubject) e.getData();
        // The "Others" slice has id -1 and opens nothing; any other slice opens that subject's
        // graph, as a list item click does.
        if (subject.getId() == -1) return;
        ((MainActivity) getActivity()).replaceFragment(GraphFragment.newInstance(0, subject.getId()
                , subject.getTitle(), -1));
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Requests a banner only when ad removal isn't enabled and AdHelper selects the Tapsell path;
     * otherwise it does nothing here.
     */
    private void requestTapselOrAppodealAd() {
        if (PurchaseHelper.isAdRemoveEnabled()) return;

        if (!AdHelper.useAppodealSdk()) {
            Tapsell.requestBannerAd(AdHelper.getTapselToolsPageStandardBannerZoneId(), BannerSize.BANNER_468_60, (Activity) context, new RequestResultListener() {
                @Override
                public void onSuccess(@NonNull String s) {
                    // A banner still held from an earlier request is destroyed before its id is
                    // replaced, so this fragment holds one banner at a time.
                    if (standardBannerResponseId != null)
                        Tapsell.destroyBannerAd(standardBannerResponseId);
                    standardBannerResponseId = s;
                    // The new id is kept even when the view is gone; it is then freed in onDestroy
                    // instead of being shown.
                    if (getView() != null) // the page may be left before the ad arrives
                        showStandardBannerAd();
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    void showStandardBannerAd() {
        // The banner container is looked up in the host activity's view tree, not in this
        // fragment's view.
        Tapsell.showBannerAd(standardBannerResponseId, (BannerContainer) ((Activity) context).findViewById(R.id.standardBanner), (Activity) context, new AdStateListener.Banner() {
            @Override
            public void onAdImpression() {

            }

            @Override
            public void onAdFailed(@NonNull String error) {

            }

            // A click on the banner starts a new request, and that request's success destroys the
            // clicked banner.
            @Override
            public void onAdClicked() {
                //request a new banner ad
                requestTapselOrAppodealAd();
            }
        });
    }

    private void destroyAd() {
        Tapsell.destroyBannerAd(standardBannerResponseId);
    }

    @Override
    public void onDestroy() {
        // Releases the banner held in standardBannerResponseId before the fragment finishes being
        // destroyed.
        destroyAd();
        super.onDestroy();
    }
}
