/*
 * Runs a rival-finder screen. On each resume it fetches the user's competition profile, adapts
 * which filter checkboxes show, and fills two lists: incoming reveal requests and accepted
 * requests. The find button checks the profile against the chosen filters, caps the minimum weekly
 * hours at the user's own, runs the search and shows an interstitial ad requested when the screen
 * was created. Tapping a rival offers to send a paid reveal request, and tapping a pending reveal
 * request opens an answer dialog. An accepted request opens a private chat on tap and reopens the
 * answer dialog on long press; every list adapter receives the profile held in
 * myDataForCompetition.
 */
package com.lorrolin.studyroom.Activity.Competition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Activity.BaseActivity;
import com.lorrolin.studyroom.Activity.MoreUserInfoActivity;
import com.lorrolin.studyroom.Activity.PMActivity;
import com.lorrolin.studyroom.Adapter.Competition.AcceptedRequestsRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.Competition.CompetitionUserRecyclerViewAdapter;
import com.lorrolin.studyroom.Adapter.Competition.RevealRequestsRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.AnswerToRevealRequestDialog;
import com.lorrolin.studyroom.Dialog.CustomAlertDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.Helper.PomodoroManager;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.ConstantData.ConstantItem;
import com.lorrolin.studyroom.Model.Match.Competitor.AcceptedRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.InviterOrInvited;
import com.lorrolin.studyroom.Model.Match.Competitor.MyDataForCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.RevealRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.RivalCompetitor;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.request.RequestResultListener;

public class RaqibYabActivity extends BaseActivity {

    RecyclerView competitionUserRecyclerView;
    RecyclerView requestsRecyclerView;
    RecyclerView acceptedRequestsRecyclerView;
    private CheckBox genderCheckBox;
    private CheckBox provinceCheckBox;
    private CheckBox purposeCheckBox;
    private CheckBox uniCheckBox;
    private CheckBox uniFieldCheckBox;
    private CheckBox gradeCheckBox;
    private CheckBox schoolGradeCheckBox;
    private CheckBox schoolMajorCheckBox;
    private EditText minHourLast7DaysEditText;
    private Button findButton;

    private MatchServices matchServices;
    private Context context;
    /**
     * Null until the first profile fetch succeeds. findRivals checks it before searching, and the
     * search and request list adapters are all built with it.
     */
    private MyDataForCompetition myDataForCompetition;
    /**
     * Response id of the interstitial ad requested in onCreate. It stays null if that request
     * fails or ads are removed, and the same id is reused on every Find click.
     */
    private String rewardedResponseId;
    /**
     * Shared handle for the waiting spinner used by the profile load, answering and sending. Each
     * new show overwrites it, so a later call can replace the reference to an earlier spinner
     * before that one is dismissed.
     */
    private AlertDialog waitingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate means that coming back from MoreUserInfoActivity
        // after editing info reloads the filters and both request lists.
        getMyDataForCompetition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raqib_yab);
        context = this;
        matchServices = new MatchServices(context);
        competitionUserRecyclerView = findViewById(R.id.competition_users_recyclerView);
        requestsRecyclerView = findViewById(R.id.requests_recyclerView);
        acceptedRequestsRecyclerView = findViewById(R.id.accepted_requests_recyclerView);
        genderCheckBox = findViewById(R.id.gender_checkBox);
        provinceCheckBox = findViewById(R.id.province_checkBox);
        purposeCheckBox = findViewById(R.id.purpose_checkBox);
        uniCheckBox = findViewById(R.id.uni_checkBox);
        uniFieldCheckBox = findViewById(R.id.uni_field_checkBox);
        gradeCheckBox = findViewById(R.id.grade_checkBox);
        schoolGradeCheckBox = findViewById(R.id.school_grade_checkBox);
        schoolMajorCheckBox = findViewById(R.id.school_major_checkBox);
        minHourLast7DaysEditText = findViewById(R.id.min_pomo_hour_last_7Days_editText);
        findButton = findViewById(R.id.find_button);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search starts first and the ad is shown right after it on the same click,
                // while the search result arrives asynchronously.
                findRivals();
                showInterstitialAd();
            }
        });
        // Requested once per creation so the ad has time to load before Find is pressed.
        requestTapselInterstitialAd();
    }

    private void getMyDataForCompetition() {
        waitingDialog = WaitingDialog.showDialog(context);
        matchServices.getMyDataForCompetition(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                WaitingDialog.dismiss(waitingDialog);
                myDataForCompetition = (MyDataForCompetition) result;
                // A missing or outdated profile shows a snackbar, then opens MoreUserInfoActivity
                // after 2000 ms so the message can be read first. In this branch neither request
                // list is loaded.
                if (myDataForCompetition == null || myDataForCompetition.isInfoOutdated()) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_complete_ur_info_for_rival_finder));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(context, MoreUserInfoActivity.class));
                        }
                    }, 2000);
                } else {

                    // University users get the university filters and lose the school ones.
                    if (myDataForCompetition.hasUniversityEducation()) {
                        uniCheckBox.setVisibility(View.VISIBLE);
                        uniFieldCheckBox.setVisibility(View.VISIBLE);
                        schoolGradeCheckBox.setVisibility(View.GONE);
                        schoolMajorCheckBox.setVisibility(View.GONE);
                    } else if (myDataForCompetition.getEduState() != 2) {
                        // Just school; edu state 2 leaves the checkboxes as they are
                        uniCheckBox.setVisibility(View.GONE);
                        uniFieldCheckBox.setVisibility(View.GONE);
                        schoolGradeCheckBox.setVisibility(View.VISIBLE);
                        schoolMajorCheckBox.setVisibility(myDataForCompetition.hasMajor() ? View.VISIBLE : View.GONE);
                    }

                    ConstantItem purpose = myDataForCompetition.getPurpose();
                    // The purpose filter appears only when a purpose is set and its id isn't -1.
                    // Nothing here hides it again, so otherwise it keeps the visibility the layout
                    // gives it.
                    if (purpose != null && purpose.getId() != -1)
                        purposeCheckBox.setVisibility(View.VISIBLE);
                    gradeCheckBox.setVisibility(myDataForCompetition.isSchoolStudent() ? View.GONE : View.VISIBLE);
                    // Both lists are loaded only after the profile arrives, because their adapters
                    // are built with myDataForCompetition.
                    getRevealRequestss();
                    getAcceptedRequests();
                }
            }

            @Override
            public void onFailed(String message) {
                // On failure only the spinner is dismissed. myDataForCompetition keeps its
                // previous value, and filters and lists stay as they were.
                WaitingDialog.dismiss(waitingDialog);
            }
        });
    }

    private void findRivals() {
        // Repeats the load-time checks and also requires a purpose. Each case picks its own
        // message, but all of them redirect after 2000 ms and abort the search.
        if (myDataForCompetition == null || myDataForCompetition.isInfoOutdated() || myDataForCompetition.getPurpose() == null) {
            if (myDataForCompetition == null) {
                SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_complete_ur_info_for_rival_finder));
            } else if (myDataForCompetition.isInfoOutdated()) {
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_plz_update_your_info));
            } else if (myDataForCompetition.getPurpose() == null) {
                SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_plz_set_your_purpose));
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, MoreUserInfoActivity.class));
                }
            }, 2000);
            return;
        }
        // Each checked filter needs the matching profile field, with 0 meaning an unset school
        // grade. Province is only checked when the country is Iran; elsewhere a checked province
        // box is sent to the server without this check.
        if ((schoolMajorCheckBox.isChecked() && myDataForCompetition.getMajor() == null)
                || (LocaleHelper.isCountryIr() && provinceCheckBox.isChecked() && myDataForCompetition.getProvince() == null)
                || (uniCheckBox.isChecked() && myDataForCompetition.getUniversity() == null)
                || (uniFieldCheckBox.isChecked() && myDataForCompetition.getField() == null)
                || (gradeCheckBox.isChecked() && myDataForCompetition.getGrade() == null)
                || (schoolGradeCheckBox.isChecked() && myDataForCompetition.getSchoolGrade() == 0)) {

            // One shared message covers every missing field, followed by the same delayed redirect
            // as above.
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_complete_ur_info_for_rival_finder));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, MoreUserInfoActivity.class));
                }
            }, 2000);
            return;
        }

        // An empty field gives 0. Non-numeric input is logged and also leaves 0, so the search
        // then runs with no minimum.
        int minDuration = 0;
        try {
            minDuration = minHourLast7DaysEditText.getText().toString().isEmpty() ? 0 : Integer.parseInt(minHourLast7DaysEditText.getText().toString());
        } catch (NumberFormatException e) {
            Log.e("BaseActivity", "findRivals: ", e);
        }

        int last7DaysPomoCountHoursDuration = PomodoroManager.getLast7DaysPomoCountHoursDuration(0);
        // The minimum can't exceed the user's own recent hours. For example, typing 10 with 6
        // hours of own study clamps minDuration to 6 and writes 6 back into the field.
        if (minDuration > last7DaysPomoCountHoursDuration) {
            SnackbarHelper.showSnackbar((Activity) context, getString(R.string.snackbar_text_selected_study_hours_cant_be_more_than_yours));
            minDuration = last7DaysPomoCountHoursDuration;
            minHourLast7DaysEditText.setText(String.valueOf(minDuration));
        }
        // The search keeps its own local reference, since other calls replace the shared field.
        final AlertDialog waitingDialog = WaitingDialog.showDialog(context);
        // Every checkbox state is sent as is, including hidden ones, since visibility doesn't
        // clear the checked state.
        matchServices.findRivalForCompetition(genderCheckBox.isChecked(), schoolMajorCheckBox.isChecked(),provinceCheckBox.isChecked(),
                uniCheckBox.isChecked(), uniFieldCheckBox.isChecked(), gradeCheckBox.isChecked(), schoolGradeCheckBox.isChecked(),
                purposeCheckBox.isChecked(),
                minDuration, new BaseService.ListOfObjectListener() {
                    @Override
                    public void onObjectsReady(List result) {
                        // Dismisses the spinner through the local reference, not the shared field,
                        // so the spinner opened for this search is the one closed.
                        waitingDialog.dismiss();
                        // A new adapter replaces the previous results on each search.
                        CompetitionUserRecyclerViewAdapter adapter = new CompetitionUserRecyclerViewAdapter(result, myDataForCompetition);
                        competitionUserRecyclerView.setAdapter(adapter);
                        adapter.setOnClickListener(new CompetitionUserRecyclerViewAdapter.ClickListener() {
                            @Override
                            public void itemClicked(RivalCompetitor rivalCompetitor) {
                                sendRequestToUser(context, rivalCompetitor);
                            }

                            @Override
                            public void loadMoreClicked(int rivalCompetitorId) {
                            }
                        });
                    }

                    @Override
                    public void onFailed(String message) {
                        waitingDialog.dismiss();
                        // Failure installs an empty adapter, so results from an earlier search
                        // disappear instead of looking current.
                        CompetitionUserRecyclerViewAdapter adapter = new CompetitionUserRecyclerViewAdapter(new ArrayList(), myDataForCompetition);
                        competitionUserRecyclerView.setAdapter(adapter);
                    }
                });
    }

    private void getRevealRequestss() {
        matchServices.getRevealRequestsToMe(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List result) {
                // Built with the current profile. The list is rebuilt from scratch each time this
                // runs, after answering as well as on resume.
                final RevealRequestsRecyclerViewAdapter adapter = new RevealRequestsRecyclerViewAdapter(result, myDataForCompetition);
                requestsRecyclerView.setAdapter(adapter);
                adapter.setOnClickListener(new RevealRequestsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(RevealRequest revealRequest) {
                        // Requests already accepted are ignored here. They are answered again from
                        // the accepted list by long press.
                        if (revealRequest.getAnswer() != RevealRequest.ANSWER_ACCEPTED) {
                            showAnswerToRevealRequestDlg(revealRequest.getId());
                        }
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                // Errors only show the server message; the previous adapter, if any, stays in
                // place.
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void getAcceptedRequests() {
        matchServices.getAcceptedRequests(new BaseService.ListOfObjectListener() {
            @Override
            public void onObjectsReady(List result) {
                final AcceptedRequestsRecyclerViewAdapter adapter = new AcceptedRequestsRecyclerViewAdapter(result, myDataForCompetition);
                acceptedRequestsRecyclerView.setAdapter(adapter);
                adapter.setOnClickListener(new AcceptedRequestsRecyclerViewAdapter.ClickListener() {
                    @Override
                    public void itemClicked(AcceptedRequest acceptedRequest) {
                        // A tap opens a chat with the other side of the accepted request.
                        openPmActivity(acceptedRequest);
                    }

                    @Override
                    public void itemLongClicked(AcceptedRequest acceptedRequest) {
                        // A long press reopens the answer dialog for this request.
                        reviseAnswerToAcceptedRevealRequestDlg(acceptedRequest);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                SnackbarHelper.showSnackbar((Activity) context, message);
            }
        });
    }

    private void openPmActivity(AcceptedRequest acceptedRequest) {
        InviterOrInvited rivalInvitedOrInviter = acceptedRequest.getRivalInvitedOrInviter();
        // Without rival data no chat can be built, so the tap does nothing.
        if (rivalInvitedOrInviter == null) {
            return;
        }
        // The chat contact is built from the rival's id, name, photo and Google photo.
        Chat contactInfo = new Chat(rivalInvitedOrInviter.getId(), rivalInvitedOrInviter.getName(), rivalInvitedOrInviter.getPhoto(), rivalInvitedOrInviter.getGooglePhoto());
        Intent intent = new Intent(context, PMActivity.class);
        // PMActivity receives the contact as the "contactInfo" extra.
        intent.putExtra("contactInfo", contactInfo);
        startActivity(intent);
    }

    /**
     * Lets the user answer a reveal request, given by its id. The answer comes from the dialog
     * itself.
     */
    private void showAnswerToRevealRequestDlg(final long revealRequestId) {
        final AnswerToRevealRequestDialog answerToRevealRequestDialog = new AnswerToRevealRequestDialog(context,
                getString(R.string.dlg_title_answer_to_reveal_request),
                getString(R.string.dlg_desc_answer_to_reveal_request));
        answerToRevealRequestDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared spinner is shown for the answer call and dismissed on both outcomes.
                waitingDialog = WaitingDialog.showDialog(context);
                // The answer is read from the dialog when the positive button is pressed, not when
                // the dialog is created.
                matchServices.answerToRevealInfoRequest(revealRequestId, answerToRevealRequestDialog.getAnswer(), new BaseService.SuccessListenerSimple() {
                    @Override
                    public void onSuccess() {
                        WaitingDialog.dismiss(waitingDialog);
                        SnackbarHelper.showSnackbar((Activity) context, getString(R.string.text_successfully_done));
                        // Both lists are refetched so they reflect the new answer.
                        getRevealRequestss();
                        getAcceptedRequests();
                        // The dialog closes only on success, so after a failure the user can retry
                        // without reopening it.
                        answerToRevealRequestDialog.dismiss();
                    }

                    @Override
                    public void onFailed(String message) {
                        WaitingDialog.dismiss(waitingDialog);
                        SnackbarHelper.showSnackbar((Activity) context, message);
                    }
                });
            }
        });
        answerToRevealRequestDialog.show();
    }

    /**
     * The accepted request is the reveal request of the same id, so its answer is changed the same
     * way.
     */
    private void reviseAnswerToAcceptedRevealRequestDlg(final AcceptedRequest acceptedRequest) {
        showAnswerToRevealRequestDlg(acceptedRequest.getId());
    }

    private void sendRequestToUser(final Context context, final RivalCompetitor rivalCompetitor) {
        // The price 5 appears in the description, the affordability check and the purchase; all
        // three must change together.
        CustomAlertDialog dialog = new CustomAlertDialog(context, getString(R.string.dlg_title_raqib_yab_send_reveal_request),
                getString(R.string.text_dlg_desc_purchase_send_reveal_request, 5),
                context.getString(R.string.text_formal_yes), context.getString(R.string.text_formal_no));
        dialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user can't afford it, the click returns with no request sent and no
                // message shown here.
                if (!PurchaseHelper.isPurchaseAffordable(5))
                    return;

                waitingDialog = WaitingDialog.showDialog(context);
                // The server request goes out first, and the purchase is recorded only after it
                // succeeds, so a failed request charges nothing.
                matchServices.requestToRevealCompetitiorInfo(rivalCompetitor.getId(), new BaseService.SuccessListenerSimple() {
                    @Override
                    public void onSuccess() {
                        waitingDialog.dismiss();
                        // The amount, title, -110 and the "id" text with the rival's id are passed
                        // to the purchase exactly as given.
                        PurchaseHelper.purchaseCustomItem((Activity) context,
                                5,
                                getString(R.string.dlg_title_raqib_yab_send_reveal_request),
                                -110, "id " + rivalCompetitor.getId());
                    }

                    @Override
                    public void onFailed(String message) {
                        waitingDialog.dismiss();
                        SnackbarHelper.showSnackbar((Activity) context, message);
                    }
                });
            }
        });
        dialog.show();
    }

    private void requestTapselInterstitialAd() {
        // No interstitial once ad removal has been purchased.
        if (PurchaseHelper.isAdRemoveEnabled()) return;

        // On success the returned id is stored for showInterstitialAd. Failure is ignored and
        // leaves the stored id as it was.
        Tapsell.requestInterstitialAd(AdHelper.getTapselInterstitialAdZoneId(), (Activity) context, new RequestResultListener() {
            @Override
            public void onSuccess(String s) {
                rewardedResponseId = s;
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Shows the ad requested when the screen opened. Without one (not filled, or ads removed) the
     * id is null, which Tapsell only logs.
     */
    void showInterstitialAd() {
        Tapsell.showInterstitialAd(rewardedResponseId, (Activity) context);
    }
}
