/*
 * Shows one advisee's profile header and study-trend charts to an adviser. The adviser id and
 * advisee come in through the fragment arguments. When the view is created, the header is filled
 * first from the advisee record and then refreshed by a profile request. Each selection on the
 * period, activity-type or interval spinner sends a trend request, and the chart helper draws the
 * result as a line chart and a pie chart. A sequence counter makes sure only the newest trend
 * response is drawn.
 */
package com.lorrolin.studyroom.Fragment.adviser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lorrolin.studyroom.Helper.AdviseeChartHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.Model.Adviser.UserTrend;
import com.lorrolin.studyroom.Model.ContactPublicInfo;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.AdviserServices;
import com.lorrolin.studyroom.WebService.BaseService;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the spinner selection listener so that one callback serves all three spinners.
 */
public class AdviseeStatsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    public static final String TAG = "AdviseeStatsFrag";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CircleImageView circleImageView;

    private int adviserId;

    private TextView nameTextView,
            bioTextView,
            activePkgTextView;

    private AppCompatSpinner periodSpinner,
            activityTypeSpinner,
            intervalSpinner;

    private LineChart chart;
    private PieChart pieChart;

    private Context context;
    private Advisee advisee;

    private RequestManager glideRequestManager;

    private AlertDialog waitingDlg;

    private AdviserServices adviserServices;

    private AdviseeChartHelper adviseeChartHelper;

    /**
     * Starts at 0 and is raised by each trend request. Each request keeps its own number, and a
     * success whose number no longer matches this counter is dropped.
     */
    private int trendRequestSeq;

    /**
     * Packs the adviser id and the serializable advisee into the arguments bundle under the keys
     * that onCreate reads back.
     */
    public static AdviseeStatsFragment newInstance(int adviserId, Advisee advisee) {
        AdviseeStatsFragment fragment = new AdviseeStatsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, adviserId);
        args.putSerializable(ARG_PARAM2, advisee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adviserId = getArguments().getInt(ARG_PARAM1);
            advisee = (Advisee) getArguments().get(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_advisee_stats, container, false);
        // The host activity is the context for the services and Glide, and onFailed casts it back
        // to Activity for the snackbar.
        context = getActivity();

        bindViews(root);


        adviserServices = new AdviserServices(context);
        glideRequestManager = Glide.with(context);
        // Fills the header at once with the advisee's name and photo and an empty bio, so it shows
        // something before the profile request returns.
        setAdviseeInfo(advisee.getStudentName(), "", advisee.getPhotoUrl());
        getAdviseeInfo();

        // getUserTrends calls this helper, so it has to exist before any spinner selection is
        // handled.
        adviseeChartHelper = new AdviseeChartHelper(context, chart, pieChart);

        return root;
    }

    /**
     * Reads the interval and the period bounds from the spinners at send time, then numbers the
     * request before handing it to the service.
     */
    private void getUserTrends() {
        String dailyWeekly = getIntervalType();
        final int requestSeq = ++trendRequestSeq;
        adviserServices.getUserTrend(
                adviserId,
                advisee.getStudentId(),
                dailyWeekly,
                adviseeChartHelper.getFirstMomentOfPeriod(periodSpinner),
                adviseeChartHelper.getLastMomentOfPeriod(periodSpinner),
                false,
                new BaseService.ObjectListener() {


                    @Override
                    public void onObjectReady(Object obj) {
                        // The interval is read once, when the request is sent, so the chart uses
                        // the interval that was fetched. The activity type is read again when the
                        // response arrives. Only the latest request is drawn.
                        if (requestSeq != trendRequestSeq) {
                            return;
                        }
                        adviseeChartHelper.drawLineChart((UserTrend) obj, dailyWeekly, getActivityType());
                        adviseeChartHelper.drawPieChart((UserTrend) obj, getActivityType());
                    }

                    @Override
                    public void onFailed(@NonNull String message) {
                        // The failure path does not check the sequence number, so a failure on any
                        // request shows the message and clears the line chart's values. Any
                        // exception thrown while clearing is swallowed.
                        SnackbarHelper.showSnackbar((Activity) context, message);
                        try {
                            chart.clearValues();
                        }
                        catch (Exception e){}
                    }
                });
    }


    /**
     * Requests the public profile by student id and, on success, overwrites the name, bio and
     * photo. On failure, the header keeps the values it was first given.
     */
    private void getAdviseeInfo() {
        adviserServices.getAdviseeInfo(advisee.getStudentId(), new BaseService.ObjectListener() {

            @Override
            public void onObjectReady(Object obj) {
                ContactPublicInfo contactPublicInfo = (ContactPublicInfo) obj;
                setAdviseeInfo(contactPublicInfo.getName(), contactPublicInfo.getBio(), contactPublicInfo.getPhotoUrl());

            }

            @Override
            public void onFailed(@NonNull String message) {

            }
        });
    }

    /**
     * The package title is always taken from the advisee record, whatever the arguments are.
     * Glide's fallback drawable is used when the URL is null, so a null photoUrl shows the person
     * icon.
     */
    private void setAdviseeInfo(String name, String bio, String photoUrl) {
        nameTextView.setText(name);
        bioTextView.setText(bio);
        activePkgTextView.setText(advisee.getPackageTitle());
        glideRequestManager.load(photoUrl)
                .fallback(R.drawable.ic_baseline_person_24)
                .into(circleImageView);
    }

    /**
     * Has to run before setAdviseeInfo, which writes into these views. It also registers this
     * fragment on every spinner.
     */
    void bindViews(View root) {
        circleImageView = root.findViewById(R.id.circleImageView);
        nameTextView = root.findViewById(R.id.name_textView);
        bioTextView = root.findViewById(R.id.bio_textView);
        activePkgTextView = root.findViewById(R.id.active_pkg_textView);
        periodSpinner = root.findViewById(R.id.period_spinner);
        activityTypeSpinner = root.findViewById(R.id.activity_type_spinner);
        intervalSpinner = root.findViewById(R.id.interval_spinner);
        chart = root.findViewById(R.id.horizontalBarChart);
        pieChart = root.findViewById(R.id.pieChart);

        periodSpinner.setOnItemSelectedListener(this);
        activityTypeSpinner.setOnItemSelectedListener(this);
        intervalSpinner.setOnItemSelectedListener(this);

    }

    private String getIntervalType() {

        // Position 0 maps to "daily" and any other position to "weekly"; for example, position 1
        // sends "weekly".
        return intervalSpinner.getSelectedItemPosition() == 0 ? "daily" : "weekly";
    }

    private int getActivityType() {
        // The raw spinner position is passed to the chart helper as the activity type.
        return activityTypeSpinner.getSelectedItemPosition();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending photo load into the view once the view is destroyed.
        glideRequestManager.clear(circleImageView);
    }

    /**
     * A selection on any of the three spinners triggers a fresh trend request, so changing the
     * period, interval or activity type refetches the data.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        getUserTrends();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
