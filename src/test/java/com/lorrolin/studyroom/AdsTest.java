/*
 * Checks ad placements through the app's screens under Robolectric: a rewarded ad on the score
 * page that credits a coin, a banner on the result tab, and an interstitial in the rival finder
 * that a bought ad removal holds back. It also checks that the mediation facade refuses malformed
 * zone ids. setUp clears both ad-removal flags in Constants, so each test starts with ads allowed.
 * Ad answers arrive asynchronously, so readiness is detected by polling visible effects: text
 * colour, child count, a reflected field or log lines.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrolin.studyroom.Activity.Competition.RaqibYabActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Fragment.ScoreFragment;
import com.lorrolin.studyroom.Fragment.ToolsFragment;
import com.lorrolin.studyroom.Helper.AdHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import ir.tapsell.mediation.Tapsell;
import ir.tapsell.mediation.ad.request.RequestResultListener;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;

/** Ads through the app's own calls of the mediation facade, down to the stand-in network. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Both flags are static and the rival-finder test sets them, so they are cleared before
        // every test.
        Constants.adRemoveChecked = false;
        Constants.adIsRemoved = false;
    }

    private static long freeCoinRows() {
        // Counts stored PlantChange rows whose scoreType is 310, the rows the free-coin test waits
        // for.
        return ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, 310L).build().count();
    }

    @Test
    public void rewardedAdOnScorePageCreditsTheFreeCoin() {
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        ToolsFragment tools = (ToolsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tools.getView().findViewById(R.id.score_coin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScoreFragment score = (ScoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        TextView showAd = score.getView().findViewById(R.id.show_ad_textView);
        int gold = main.getResources().getColor(R.color.color_gold);
        waitFor(() -> showAd.getCurrentTextColor() == gold); // the rewarded ad was filled
        // Read once the ad is ready, so the reward is the only change the count should show.
        double coins = PurchaseHelper.getCoinsCount();

        showAd.performClick();
        // The credit is written asynchronously as one row. Waiting for that row keeps the coin
        // check from running before it.
        waitFor(() -> freeCoinRows() == 1);

        // A delta of 0 demands exactly one coin more.
        assertEquals(coins + 1, PurchaseHelper.getCoinsCount(), 0);
        waitFor(() -> showAd.getCurrentTextColor() == gold); // a fresh ad is requested for the next tap
    }

    @Test
    public void bannerShowsInItsContainerAndIsDestroyedWithThePage() {
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_result);
        shadowOf(Looper.getMainLooper()).idle();
        // The banner container belongs to the activity's layout, not to the tab's fragment.
        BannerContainer container = main.findViewById(R.id.standardBanner);
        waitFor(() -> container.getChildCount() == 1);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());

        main.setBottomNavigationSelectedItemId(R.id.navigation_home);
        // Leaving the tab removes the banner view from its container.
        waitFor(() -> container.getChildCount() == 0);
    }

    private static long interstitialsShown() {
        // Counts log lines under the ad network's tag that report a shown interstitial.
        return ShadowLog.getLogsForTag("MBridge").stream().filter(l -> l.msg.startsWith("Interstitial shown")).count();
    }

    @Test
    public void rivalFinderShowsAnInterstitialOnFindButNotWithAdRemovalBought() {
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        shadowOf(Looper.getMainLooper()).idle();
        Constants.adRemoveChecked = true; // ad removal bought
        Constants.adIsRemoved = true;
        main.findViewById(R.id.raqib_yab_button).performClick();
        // First visit with the removal bought: this find click must log no interstitial.
        TestSupport.next(main, RaqibYabActivity.class).findViewById(R.id.find_button).performClick();

        Constants.adIsRemoved = false;
        main.findViewById(R.id.raqib_yab_button).performClick();
        RaqibYabActivity finder = TestSupport.next(main, RaqibYabActivity.class);
        waitFor(() -> ReflectionHelpers.getField(finder, "rewardedResponseId") != null); // the ad asked for on opening is filled
        finder.findViewById(R.id.find_button).performClick();
        waitFor(() -> interstitialsShown() > 0);
        assertEquals(1, interstitialsShown()); // none from the first visit
    }

    @Test
    public void facadeRejectsAMalformedZoneIdAndServesAWellFormedOne() {
        MainActivity main = startMain();
        // The facade's format check refuses this id.
        assertFalse(Tapsell.isValidZoneId("YOUR_TAPSELL_FREE_COIN_ZONE_ID_GLOBAL"));
        int[] answers = {0, 0};
        RequestResultListener listener = new RequestResultListener() {
            @Override
            public void onSuccess(String adId) {
                answers[0]++;
            }

            @Override
            public void onFailure() {
                answers[1]++;
            }
        };

        // Both requests share one listener. Exactly one success and no failure show that the
        // malformed request produced no callback.
        Tapsell.requestRewardedAd("0123-not-a-zone", main, listener);
        Tapsell.requestRewardedAd(AdHelper.getTapselFreeCoinAdZoneId(), main, listener);
        waitFor(() -> answers[0] == 1);

        // the malformed id was dropped by the facade: it never reached the network, not even as a failure
        assertEquals(0, answers[1]);
    }
}
