/*
 * Runs one round of a match quiz. It asks the server to start a round for the match and category
 * in the intent, then shows the returned questions one at a time with a countdown bar. A question
 * ends when an option is tapped, it is skipped, the screen pauses or the timer runs out. The
 * answer entry at the current index records the chosen option and the time spent, and after a
 * one-second delay the next question loads. After the last question, or when the activity is
 * destroyed early, the collected answers are sent to the server once. The advancing and
 * answersSubmitted flags keep these paths from advancing twice or submitting twice.
 */
package com.lorrolin.studyroom.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.OptionListRecyclerViewAdapter;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.Match.Answer;
import com.lorrolin.studyroom.Model.Match.AnswersSubmitResult;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Match.Option;
import com.lorrolin.studyroom.Model.Match.Question;
import com.lorrolin.studyroom.Model.Match.StartedRound;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.MatchServices;

import java.util.ArrayList;
import java.util.List;

public class QuestionActivity extends AppCompatActivity {
    public static final String TAG = "QuestionActivity";
    public static final String ARG_MATCH = "match";
    public static final String ARG_CATEGORY_ID = "categoryId";
    private RecyclerView optionsRecyclerView;
    private TextView noTextView, questionTextView;
    private Activity activity;
    private OptionListRecyclerViewAdapter optionListRecyclerViewAdapter;
    private Match match;
    private long categoryId;
    /**
     * Holds one entry per question in the same order, indexed by questionIndex.
     */
    private List<Answer> answerList;
    private List<Question> questions;
    private int questionIndex = 0;
    private ProgressBar remainingTimeProgressBar;
    private CountDownTimer countDownTimer;
    private boolean unityAdsInited;
    private StartedRound startedRound;
    MatchServices matchServices;
    private long questionShowTimeMs;
    private Button skipButton;
    private AlertDialog waitingDlg;
    /**
     * A shared handler for the delayed advance, so onDestroy can cancel any pending step.
     */
    private final Handler handler = new Handler();
    /**
     * True from the moment a question ends until the next one is loaded; while it is set, further
     * skips are ignored.
     */
    private boolean advancing;
    /**
     * Set before the request is sent, so later calls such as the one in onDestroy send nothing
     * more.
     */
    private boolean answersSubmitted;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending advances and the timer are stopped first, so no question loads after
        // destruction. Any answers not yet sent are submitted after that.
        handler.removeCallbacksAndMessages(null);
        if (countDownTimer != null)
            countDownTimer.cancel();
        dismissProgressDialog();
        setRoundAnswers();
    }

    private void dismissProgressDialog() {
        if (waitingDlg != null && waitingDlg.isShowing())
            WaitingDialog.dismiss(waitingDlg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        activity = this;
        match = (Match) getIntent().getSerializableExtra(ARG_MATCH);
        categoryId = getIntent().getLongExtra(ARG_CATEGORY_ID, -1);
        matchServices = new MatchServices(activity);

        optionsRecyclerView = (RecyclerView) findViewById(R.id.options_recyclerView);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        noTextView = (TextView) findViewById(R.id.no_textView);
        questionTextView = (TextView) findViewById(R.id.question_textView);
        remainingTimeProgressBar = (ProgressBar) findViewById(R.id.remaining_time_progressBar);

        skipButton = (Button) findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipQuestion();
            }
        });
        getData();
    }

    private void skipQuestion() {
        // Does nothing before questions arrive or while an advance is pending. Only the time from
        // display to now is recorded, so a skipped question keeps its initial option value.
        if (questions != null && questions.size() > 0 && !advancing) {
            long timeSpent = System.currentTimeMillis() - questionShowTimeMs;
            answerList.get(questionIndex).setTimeMs(timeSpent);
            countDownTimer.cancel();
            nextQuestion();
        }
    }

    private void nextQuestion() {
        advancing = true;
        // The one-second pause comes before the index moves. With five questions, index 4 is the
        // last, so the delay leads to submission instead of a load. advancing then stays true and
        // later skips are ignored.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (questionIndex < questions.size() - 1) {
                    questionIndex++;
                    loadQuestion();
                } else {
                    QuestionActivity.this.setRoundAnswers();
                }
            }
        }, 1000);
    }

    private void setRoundAnswers() {
        // There is nothing to send until a round has started, and only one submission ever goes
        // out.
        if (startedRound == null || answersSubmitted)
            return;
        answersSubmitted = true;
        waitingDlg = WaitingDialog.showDialog(activity);
        matchServices.setRoundAnswers(match.getId(), startedRound.getId(), answerList, new MatchServices.AnswersSubmitListener() {
            @Override
            public void onAnswersSubmited(AnswersSubmitResult answersSubmitResult) {
                WaitingDialog.dismiss(waitingDlg);
            }

            @Override
            public void onFailed(String message) {
                WaitingDialog.dismiss(waitingDlg);
                finish();
                SnackbarHelper.showSnackbar(activity, message);
            }
        });
    }

    private void loadQuestion() {
        // Clearing the flag here lets the newly shown question be skipped again.
        advancing = false;
        final Question question = questions.get(questionIndex);
        noTextView.setText((questionIndex + 1) + "/" + questions.size());
        questionShowTimeMs = System.currentTimeMillis();
        questionTextView.setText(question.getTitle().trim());
        remainingTimeProgressBar.setMax(question.getTimeMs());
        // The bar's maximum is the question's time limit, and each 200 ms tick sets it to the time
        // left. With a 10000 ms limit, the bar reads about 7000 three seconds in.
        countDownTimer = new CountDownTimer(question.getTimeMs(), 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTimeProgressBar.setProgress((int) millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // A timeout records the full time limit as the time spent.
                answerList.get(questionIndex).setTimeMs(question.getTimeMs());
                nextQuestion();
            }
        };
        countDownTimer.start();
        optionListRecyclerViewAdapter = new OptionListRecyclerViewAdapter(question.getOptions()
                , !isOptionNumberIsReferredInAnswerOrOptions(question));
        optionsRecyclerView.setAdapter(optionListRecyclerViewAdapter);
        optionListRecyclerViewAdapter.setOnItemClickListener(new OptionListRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(long optionId) {
                countDownTimer.cancel();
                long timeSpent = System.currentTimeMillis() - questionShowTimeMs;
                answerList.get(questionIndex).setOptionId(optionId);
                answerList.get(questionIndex).setTimeMs(timeSpent);
                nextQuestion();
            }
        });
    }

    private boolean isOptionNumberIsReferredInAnswerOrOptions(Question question) {
        // Returns true when the complete answer or any option text contains one of the listed
        // words, two Unicode-escaped ones or the English forms. These are case-sensitive substring
        // matches, and a null complete answer just moves on to the options.
        String c = question.getCompleteAnswer();
        if (c != null &&
                (c.contains("\u06af\u0632\u06cc\u0646") || c.contains("\u06af\u0632\u064a\u0646") || c.contains("option") || c.contains("Option") || c.contains("number") || c.contains("Number") || c.contains("no") || c.contains("No"))) {
            return true;
        }
        for (Option option : question.getOptions()) {
            if (option.getText().contains("\u06af\u0632\u06cc\u0646") || option.getText().contains("\u06af\u0632\u064a\u0646") || option.getText().contains("option") || option.getText().contains("Option") || option.getText().contains("number") || option.getText().contains("Number") || option.getText().contains("no") || option.getText().contains("No")) {
                return true;
            }
        }
        return false;
    }

    private void getData() {
        waitingDlg = WaitingDialog.showDialog(activity, getString(R.string.dlg_msg_retrieving_match_data));
        matchServices.startRound(match.getId(), categoryId, new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object object) {
                WaitingDialog.dismiss(waitingDlg);
                if (object == null)
                    return;

                startedRound = (StartedRound) object;
                questions = startedRound.getQuestions();
                questionIndex = 0;
                answerList = new ArrayList<>();
                for (Question q : questions) {
                    // Each answer starts with -1 and 0 as its last two values, and these remain
                    // for any question never reached.
                    answerList.add(new Answer(match.getId(), startedRound.getId(), q.getId(), -1, 0));
                }
                loadQuestion();
            }

            @Override
            public void onFailed(String message) {
                // On failure the activity finishes at once, and the waiting dialog is dismissed
                // two seconds later.
                finish();
                SnackbarHelper.showSnackbar(activity, message);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitingDialog.dismiss(waitingDlg);
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen counts as skipping the current question, with the time spent so far
        // recorded.
        skipQuestion();
    }
}
