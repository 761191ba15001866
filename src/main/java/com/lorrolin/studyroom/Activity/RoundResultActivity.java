/*
 * Fetches and lists the per-question results of one match round, using the match and round ids
 * from the intent. The user can report a question from that list. A waiting dialog covers the
 * fetch, and a failure shows the server message and closes the screen. Tapping a result opens a
 * report dialog whose confirm button sends the question id and the typed text to the server. The
 * dialog closes whether the report succeeds or fails.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.ResultRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.ReportQuestionDialog;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.Match.RoundResults;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;

public class RoundResultActivity extends BaseActivity {

    Context context;

    private RecyclerView resultRecyclerView;
    private MatchServices matchServices;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_round_result);
        setRightDirection();

        context = this;

        // Both ids default to -1 when the extra is missing and are passed to the server unchanged.
        long matchId = getIntent().getLongExtra("matchId", -1);
        long roundId = getIntent().getLongExtra("roundId", -1);

        resultRecyclerView = (RecyclerView) findViewById(R.id.result_recyclerView);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        matchServices = new MatchServices(context);

        getRoundResults(matchId, roundId);
    }

    private void getRoundResults(long matchId, long roundId) {
        final AlertDialog waitingDialog = WaitingDialog.showDialog(context);
        matchServices.getRoundResult(matchId, roundId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                WaitingDialog.dismiss(waitingDialog);
                // The result is cast without a null check and wrapped in a new adapter.
                RoundResults roundResults = (RoundResults) object;
                ResultRecyclerViewAdapter resultRecyclerViewAdapter = new ResultRecyclerViewAdapter(roundResults);
                resultRecyclerViewAdapter.setOnItemClickListener(new ResultRecyclerViewAdapter.ItemClickListener() {
                    @Override
                    public void onItemClicked(long questionId) {
                        showReportQuestionDialog(questionId);
                    }
                });
                resultRecyclerView.setAdapter(resultRecyclerViewAdapter);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(waitingDialog);
                SnackbarHelper.showSnackbar((Activity) context, message);
                finish();
            }
        });
    }

    private void showReportQuestionDialog(long questionId) {
        final ReportQuestionDialog reportQuestionDialog = new ReportQuestionDialog(context, getString(R.string.dlg_title_report_wrong_question));
        // The listener captures questionId, so the parameter must stay effectively final.
        reportQuestionDialog.setOnPositiveButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read when the button is clicked, so an empty field sends an empty
                // string.
                matchServices.reportQuestion(questionId, reportQuestionDialog.titleEditText.getText().toString(), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        reportQuestionDialog.dismiss();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // On failure the dialog is dismissed first, and the server's error then
                        // appears as a snackbar on the activity.
                        reportQuestionDialog.dismiss();
                        SnackbarHelper.showSnackbar((Activity) context, errMsg);
                    }
                });
            }
        });
        reportQuestionDialog.show();
    }
}
