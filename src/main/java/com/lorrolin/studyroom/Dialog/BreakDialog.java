/*
 * Asks the user to confirm a break and offers to show a rewarded ad during it. Construction starts
 * loading a rewarded ad through Tapsell right away. When the ad loads, its id is stored and
 * `tapselAdsInitialized` is set. On a positive click with the checkbox ticked, the ad is shown at
 * once if it is ready. Otherwise `breakStartedWhenAdNotReady` is set, and the load callback shows
 * the ad when it arrives. Watching the ad to the end adds one coin, and the checkbox state is kept
 * in shared preferences between dialogs.
 */
package com.lorrolin.studyroom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.PersianUtil;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;

public class BreakDialog extends Dialog {
    public static final String TAG = "BreakDialog";

    private final Button cancelButton, okButton;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private CheckBox showRewardedAdCheckBox;
    /**
     * Id returned by the ad request; it stays null until the load callback runs.
     */
    private String tapselRewardedAdId;
    private boolean tapselAdsInitialized;
    /**
     * Set when the user starts the break before the ad has loaded; the load callback checks it and
     * shows the ad late.
     */
    private boolean breakStartedWhenAdNotReady = false;
    private final Context context;

    public BreakDialog(Context context, String title, String description, String btnPositiveText, String btnNegativeText) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        this.context = context;

        setContentView(R.layout.dialog_break);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        titleTextView = (TextView) findViewById(R.id.title_textView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        descriptionTextView.setText(description);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        okButton = (Button) findViewById(R.id.ok_button);
        showRewardedAdCheckBox = (CheckBox) findViewById(R.id.show_rew_ad_checkBox);

        titleTextView.setText(title);
        // The checkbox is hidden where ads are unsupported; initTapselAd and showTapselAd also
        // return early in that case.
        showRewardedAdCheckBox.setVisibility(MarketHelper.isAdNotSupportedOnPackageName() ? View.GONE : View.VISIBLE);
        // Restores the last choice under this preference key and defaults to unticked; each click
        // writes the new state back.
        showRewardedAdCheckBox.setChecked(SharedPrefsHelper.getBoolean("SHOW_REWARDED_AD_ON_BREAK", false));
        showRewardedAdCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefsHelper.putBoolean("SHOW_REWARDED_AD_ON_BREAK", showRewardedAdCheckBox.isChecked());
            }
        });

        // The cast requires an Activity. The ad request starts now so it can load while the user
        // decides.
        initAdPlace((Activity) context);

        // A null positive text keeps the layout's label. A null or empty negative text hides the
        // cancel button.
        if (btnPositiveText != null)
            okButton.setText(btnPositiveText);
        cancelButton.setText(btnNegativeText);
        if (btnNegativeText == null || btnNegativeText.isEmpty())
            cancelButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Default OK only closes the dialog until setOnPositiveButtonClickListenr installs the
        // real handler.
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initAdPlace(Activity context) {
        initTapselAd(context);
    }

    private void initTapselAd(Activity context) {
        if (MarketHelper.isAdNotSupportedOnPackageName()) return;

        Tapsell.requestRewardedAd(AdHelper.getTapselBreakAdZoneId(), context, new RequestResultListener() {
            @Override
            public void onSuccess(String id) {
                tapselAdsInitialized = true;
                // This callback can arrive after the dialog has closed, so the label is updated
                // only while the checkbox is on screen; the argument 1 matches the single coin
                // granted in onRewarded.
                if (showRewardedAdCheckBox.isAttachedToWindow())
                    showRewardedAdCheckBox.setText(PersianUtil.convertToPersianDigitsIfFaLocale(context.getString(R.string.text_show_rewarded_ad_during_break_x_coin,
                            1)));
                tapselRewardedAdId = id;
                // Covers a break started before the ad loaded; the ad is shown through the
                // Activity even if this dialog has already closed.
                if (breakStartedWhenAdNotReady) {
                    showTapselAd(context, tapselRewardedAdId);
                }
            }

            @Override
            public void onFailure() {
                Log.d(TAG, "onFailure: tapsell init failed");
            }
        });
    }

    /**
     * Does nothing when ads are unsupported or the hourly free-coin limit has been reached. The
     * reward adds exactly 1 coin with the rewarded-ad score type. Only the reward callback acts;
     * the others are left empty.
     */
    public void showTapselAd(final Activity context, String tapselRewardedAdId) {
        if (MarketHelper.isAdNotSupportedOnPackageName()) return;

        if (PlantHelper.isLast1HoursGainedFreeCoinsSucceededLimit()) {
            return;
        }

        Tapsell.showRewardedAd(tapselRewardedAdId, context, new AdStateListener.Rewarded() {

            @Override
            public void onRewarded() {
                PlantHelper.addCoin(context.getString(R.string.text_rewarded_ad_view), 1, PlantChange.SCORE_TYPE_COIN_REWARDED_AD_VIEW);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed(AdShowCompletionState adShowCompletionState) {

            }

            @Override
            public void onAdFailed(String s) {

            }

            @Override
            public void onAdImpression() {

            }

        });
    }

    public void setOnPositiveButtonClickListenr(final View.OnClickListener onClickListener) {
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the checkbox ticked, the ad is shown now if it has loaded; otherwise the
                // show is deferred to the load callback through the flag.
                if (showRewardedAdCheckBox.isChecked()) {
                    if (!tapselAdsInitialized)
                        breakStartedWhenAdNotReady = true;
                    else
                        showTapselAd((Activity) context, tapselRewardedAdId);
                }
                // The caller's listener runs after the ad show has been requested and before the
                // dialog closes.
                onClickListener.onClick(v);
                dismiss();
            }
        });
    }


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
        // Skips showing when the owning Activity is finishing, because adding a dialog window to a
        // finishing Activity can fail.
        if (context instanceof Activity)
            if (((Activity) context).isFinishing()) return;
        super.show();
    }
}
