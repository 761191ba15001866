/*
 * Shows the user's score, coin count, last sync time and the history of score and coin changes
 * stored in ObjectBox, and offers a rewarded Tapsell video ad that grants a coin. onCreateView
 * binds the views, pulls missing plant changes from the server, restores the last sync date from
 * shared preferences and starts a showcase tour. onResume rebuilds the history list, refreshes the
 * coin count and requests a new rewarded ad. A successful request stores its response id and sets
 * adsInitialized, which showTapselAd checks before showing. The flag is cleared when the ad makes
 * an impression, and a new ad is requested after a reward, a close or a show failure.
 */
package com.lorrolin.studyroom.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrolin.studyroom.Adapter.ScoreRecyclerViewAdapter;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.Log;
import com.lorrolin.studyroom.Helper.MarketHelper;
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.ScvSequence;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Helper.SuitablePaymentActivityHelper;
import com.lorrolin.studyroom.Helper.SyncHelper;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.JalaliCalendar;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.lorrolin.studyroom.WebService.BaseService;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class ScoreFragment extends BaseFragment {
    public static final String TAG = "ScoreFragment";

    /**
     * The hosting Activity, captured in onCreateView; the ad methods cast it to Activity.
     */
    private Context context;
    private RecyclerView scoreRecyclerView;
    private TextView scoreTextView;
    private TextView syncDateTextView;
    private TextView coinTextView;
    private LinearLayout coinContainer;
    private TextView showAdTextView;
    private TextView purchaseTextView;
    private TextView titleTextView;
    /**
     * True only between a successful rewarded-ad request and that ad's impression; while false,
     * showTapselAd shows a snackbar instead of an ad.
     */
    private boolean adsInitialized;
    private boolean unityAdsInited;
    /**
     * Response id from the latest successful request, which Tapsell.showRewardedAd needs to show
     * that ad.
     */
    private String tapselRewardedResponseId;

    @Override
    public void onResume() {
        super.onResume();
        initRecyclerView();
        coinTextView.setText(PurchaseHelper.getCoinsCount() + "");
        initAdPlace((Activity) context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        scoreRecyclerView = view.findViewById(R.id.score_recyclerView);
        scoreTextView = view.findViewById(R.id.score_textView);
        coinTextView = view.findViewById(R.id.coin_textView);
        titleTextView = view.findViewById(R.id.title_textView);
        syncDateTextView = view.findViewById(R.id.sync_date_textView);
        coinContainer = view.findViewById(R.id.coin_container);
        showAdTextView = view.findViewById(R.id.show_ad_textView);
        purchaseTextView = view.findViewById(R.id.purchase_textView);

        titleTextView.setText(R.string.title_score_frag);
        // Formats with one decimal in the default locale; for example 12.345 becomes "12.3". The
        // same string is reused by the score snackbar below.
        String score = String.format("%.1f", PlantHelper.getScore());

        scoreTextView.setText("" + score);

        // The lambda reads the field when tapped, not when created, so it uses the id from the
        // latest request.
        showAdTextView.setOnClickListener(v -> showTapselAd((Activity) context, tapselRewardedResponseId));

        syncDateTextView.setOnClickListener(v -> {
            // Manual sync is only for logged-in users; for anyone else a tap does nothing.
            if (!Constants.isUserLogedIn())
                return;
            // The waiting dialog is dismissed in both the success and the failure callback, so a
            // failed sync cannot leave it open.
            AlertDialog waitingDlg = WaitingDialog.showDialog(context);
            SyncHelper.pullMissingObjectsAndHandlePullLeitner(context, true, new BaseService.SuccessListener() {
                @Override
                public void onSuccess(int arg) {
                    WaitingDialog.dismiss(waitingDlg);
                    // The label shows the current time rather than a value re-read from
                    // preferences.
                    setSyncDateTime(System.currentTimeMillis());
                }

                @Override
                public void onFailed() {
                    WaitingDialog.dismiss(waitingDlg);
                }
            });

        });


        // Runs in the background; the list is rebuilt only when at least one change was pulled.
        SyncHelper.pullMissingPlantChanges(context, new BaseService.SuccessListener() {
            @Override
            public void onSuccess(int count) {
                if (count > 0) {
                    initRecyclerView();
                }
            }

            @Override
            public void onFailed() {

            }
        });

        //Shows an snackbar with Decimal score
        scoreTextView.setOnClickListener(view1 -> SnackbarHelper.showSnackbar(getActivity(), PersianUtil.convertToPersianDigitsIfFaLocale(String.format(getString(R.string.text_snackbar_your_current_score_is_x), score))));


        coinContainer.setOnClickListener(view1 -> {
            SuitablePaymentActivityHelper.openPurchaseActivity(context);
        });

        purchaseTextView.setOnClickListener(view1 -> {
            SuitablePaymentActivityHelper.openPurchaseActivity(context);
        });

        try {
            // A stored 0 means no sync has happened, so the label keeps its layout visibility. If
            // reading or formatting throws, the label is hidden.
            long syncDateMillis = SharedPrefsHelper.getLong(SharedPrefsHelper.LAST_SYNC_DATE, 0L);
            if (syncDateMillis != 0) {
                setSyncDateTime(syncDateMillis);
                syncDateTextView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            syncDateTextView.setVisibility(View.GONE);
        }

/////////////////////////////////////////// SCV //////////////////////////////////////////////////////
        displayShowCaseTour();

        return view;
    }

    /**
     * Joins the Jalali time and a country-based date with " - ", then converts the digits to
     * Persian when the locale is Persian.
     */
    private void setSyncDateTime(long syncDateMillis) {
        syncDateTextView.setText(PersianUtil.convertToPersianDigitsIfFaLocale(JalaliCalendar.getTime(syncDateMillis) + " - " + DateUtil.getFormattedDateBasedOnCountry(syncDateMillis)));
    }

    private void initAdPlace(Activity context) {
        // A Tapsell ad is requested only when AdHelper.useAppodealSdk() returns false; otherwise
        // this method does nothing.
        if (!AdHelper.useAppodealSdk())
            initTapselAd(context);

    }

    private void initTapselAd(Activity context) {
        // For package names without ad support no request is made, so adsInitialized stays false
        // and showTapselAd explains why with a snackbar.
        if (MarketHelper.isAdNotSupportedOnPackageName())
            return;
        // The request is asynchronous. On success the button turns gold and the response id and
        // ready flag are stored; on failure the flag is cleared.
        Tapsell.requestRewardedAd(AdHelper.getTapselFreeCoinAdZoneId(), context, new RequestResultListener() {
            @Override
            public void onSuccess(String s) {
                enableShowAdText();
                tapselRewardedResponseId = s;
                adsInitialized = true;
            }

            @Override
            public void onFailure() {
                adsInitialized = false;
                Log.e(TAG, "onFailure: tapsell init failed");
            }
        });
    }

    /**
     * Checks run in this order: ad not ready (with a separate message for unsupported packages),
     * daily free-coin limit, then one-hour limit. Each failed check shows a snackbar and returns
     * without showing the ad.
     */
    public void showTapselAd(Activity context, String responseId) {
        if (!adsInitialized) {
            if (MarketHelper.isAdNotSupportedOnPackageName()) {
                SnackbarHelper.showSnackbar(context, context.getString(R.string.text_no_ad_for_cafe));
                return;
            }
            android.util.Log.d(TAG, "The rewarded ad wasn't ready yet.");
            SnackbarHelper.showSnackbar(context, context.getString(R.string.text_currently_no_ad));
            return;
        }
        if (PlantHelper.isTodayGainedFreeCoinsSucceededLimit()) {
            SnackbarHelper.showSnackbar(context, context.getString(R.string.text_rewarded_ad_view_limit_succeeded_today));
            return;
        }
        if (PlantHelper.isLast1HoursGainedFreeCoinsSucceededLimit()) {
            SnackbarHelper.showSnackbar(context, context.getString(R.string.text_rewarded_ad_view_limit_succeeded_hour));
            return;
        }
        Tapsell.showRewardedAd(responseId, context, new AdStateListener.Rewarded() {
            @Override
            public void onRewarded() {
                // Grants one coin, recorded with the rewarded-ad score type, then requests the
                // next ad.
                PlantHelper.addCoin(context.getString(R.string.text_rewarded_ad_view), 1, PlantChange.SCORE_TYPE_COIN_REWARDED_AD_VIEW);
                initAdPlace(context);
            }

            @Override
            public void onAdClosed(AdShowCompletionState state) {
                initAdPlace(context);
            }

            @Override
            public void onAdImpression() {
                // Clearing the flag at impression stops a second tap from reusing this response id
                // before the next request succeeds.
                adsInitialized = false;
                disableShowAdText();
            }

            @Override
            public void onAdFailed(String s) {
                initAdPlace(context);
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    private void enableShowAdText() {
        // Fragment.getResources() throws once the fragment is detached, so the colour is read
        // through the view's resources.
        showAdTextView.setTextColor(showAdTextView.getResources().getColor(R.color.color_gold)); // the ad may come after the page is left
    }

    private void disableShowAdText() {
        // The grey colour marks the button as having no ad ready.
        showAdTextView.setTextColor(getResources().getColor(R.color.color_grey_deactive_free_coin));
    }

    /**
     * Loads every PlantChange, newest first by dateMs, and installs a new layout manager and
     * adapter on each call. It is called from onResume and after new plant changes are pulled.
     */
    private void initRecyclerView() {
        //Init RecyclerView
        List<PlantChange> scoreHistoryList = ObjectBox.get().boxFor(PlantChange.class).query().orderDesc(PlantChange_.dateMs).build().find();
        scoreRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        scoreRecyclerView.setAdapter(new ScoreRecyclerViewAdapter(scoreHistoryList));
    }

///////////////////////////////////////////////// Show Case View //////////////////////////////////////////////////////////////
    private void displayShowCaseTour() {

        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        config.setShapePadding(10);
        // The library stores the tour's progress under this id, so a finished tour is not shown
        // again.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "score1");
        sequence.setConfig(config);

        // The tour highlights the title, then the score, then the coin count; each step has a "got
        // it" dismiss text.
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), titleTextView, getString(R.string.text_scv_score_page),
                getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), scoreTextView, getString(R.string.text_scv_title_score),
                String.format(getString(R.string.text_scv_desc_score)),
                getString(R.string.text_dissmiss_got_it)));
        sequence.addSequenceItem(ScvSequence.newItem(getActivity(), coinTextView, getString(R.string.text_scv_title_coin),
                String.format(getString(R.string.text_scv_desc_coin)),
                getString(R.string.text_dissmiss_got_it)));

        sequence.start();

    }
}
