/*
 * Asks the user to rate the app, then routes the rating. A full 5 goes to the Play in-app review
 * flow, and anything lower, with a written comment, goes to the server through `UserServices`. The
 * comment box is shown only for ratings of 4 or less. On the success paths, the caller's positive
 * listener runs and then the dialog closes. Failed checks show a snackbar and leave the dialog
 * open.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class CongratsAlertDialog extends Dialog {

    private final AppCompatRatingBar ratingBar;
    private final EditText userCommentEditText;
    private final TextView writeCommentTextView;
    private final Button cancelButton, okButton;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private Context context;

    public CongratsAlertDialog(Context context, String title, String description, String btnPositiveText, String btnNegativeText) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;

        setContentView(R.layout.dialog_congrats_alert);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = (TextView) findViewById(R.id.title_textView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.ratingBar);
        userCommentEditText = (EditText) findViewById(R.id.user_comment_editText);
        writeCommentTextView = (TextView) findViewById(R.id.write_comment_textView);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);

        titleTextView.setText(title);
        okButton.setText(btnPositiveText);
        cancelButton.setText(btnNegativeText);
        if (btnNegativeText == null || btnNegativeText.isEmpty())
            cancelButton.setVisibility(View.GONE);

        // Hides the comment field and its label above 4 stars; for example 5 hides them and 3
        // shows them.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                userCommentEditText.setVisibility(v > 4 ? View.GONE : View.VISIBLE);
                writeCommentTextView.setVisibility(v > 4 ? View.GONE : View.VISIBLE);
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Checks run in order: a rating is set, the network is up, any VPN is stopped, and only then
     * is the rating routed by value.
     */
    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of 0 means the user has not touched the bar yet.
                if (ratingBar.getRating() == 0) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_plz_set_rating));
                    return;
                }

                if (!NetworkConnectivity.isConnected(context)) {
                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.no_network_connection));
                    return;
                }

                // When the app's own VPN service reports a connection, it is stopped before the
                // store or the server is contacted.
                if (MyVpnService.isVpnConnected())
                    MyVpnService.getInstance().stopService();

                // Only an exact 5 goes to the store review; every other nonzero rating takes the
                // comment path below.
                if (ratingBar.getRating() == 5) {
                    try {
                        if (context == null)
                            context = MainApp.getInstance().getApplicationContext();

                        try {

                            ReviewManager manager = ReviewManagerFactory.create(context);
                            Task<ReviewInfo> request = manager.requestReviewFlow();
                            // The review request runs asynchronously. On failure it falls back to
                            // opening the store page, then still runs the caller's listener and
                            // closes the dialog.
                            request.addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    // We can get the ReviewInfo object
                                    ReviewInfo reviewInfo = task.getResult();
                                    launchReviewFlow(manager, reviewInfo, v, onClickListener);
                                } else {
                                    rateAppLegacy();
                                    onClickListener.onClick(v);
                                    dismiss();
                                }
                            });

                        } catch (Exception e) {
                            // If the review manager cannot be created or queried, a snackbar is
                            // shown and the dialog stays open.
                            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.error_contacting_play_store_for_voting));
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Below 5 stars an empty comment is refused, and the dialog stays open.
                    if (userCommentEditText.getText().toString().isEmpty()) {
                        SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_write_comment_lbl));
                        return;
                    }

                    // The cast drops any fraction, so 3.5 stars is sent as 3. On failure the
                    // dialog stays open, so the user can retry.
                    new UserServices(context).submitUserReview(userCommentEditText.getText().toString(), (int) ratingBar.getRating(), new SuccessListener() {

                                @Override
                                public void onSuccess() {
                                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_your_review_submitted_successfully));

                                    onClickListener.onClick(v);
                                    dismiss();


                                }


                                @Override
                                public void onFailed(String message) {
                                    SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_error_comunicating_server));

                                }
                            }

                    );
                }
            }

        });
    }

    /**
     * Play decides whether a review sheet actually appears, so completion carries no outcome, and
     * the caller's listener runs and the dialog closes in every case.
     */
    private void launchReviewFlow(ReviewManager manager, ReviewInfo reviewInfo, View v, View.OnClickListener onClickListener) {
        Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
        flow.addOnCompleteListener(task -> {
            // No matter the result, continue the app flow.
            onClickListener.onClick(v);
            dismiss();
        });
    }

    /**
     * Tries the store app's market scheme first, and falls back to the web store page when no app
     * handles that intent.
     */
    public void rateAppLegacy() {

        try {
            Intent rateIntent = rateIntentForUrl("market://details");
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            context.startActivity(rateIntent);
        }

    }

    /**
     * Builds "<url>?id=<package name>". NO_HISTORY drops the store screen from the back stack once
     * the user leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
     */
    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, context.getPackageName())));
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }


    /**
     * Wraps the caller's listener so the dialog always closes after it runs.
     */
    public void setOnNegativeButtonClickListenr(final View.OnClickListener onClickListener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing Activity can fail, so in that case the call returns
        // without showing.
        if (context instanceof Activity)
            if (((Activity) context).isFinishing()) return;
        super.show();
    }
}
