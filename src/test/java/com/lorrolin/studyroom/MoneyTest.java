/*
 * Exercises coin and VIP purchases, the diamonds page, the store billing screens, verification of
 * payments, price parsing and ad-place reservations under Robolectric. setUp signs out, clears the
 * two cached checks, starts TestSupport.server() and sets the country to IR, so each test begins
 * from the same state. Screen tests click through real activities and then confirm results through
 * started intents, SharedPrefsHelper values, shown text and the ObjectBox ledger of PlantChange
 * rows. Helpers such as until and shows keep both the main looper and the wall clock moving, so
 * timed views like snackbars can appear in turn.
 */
package com.lorrolin.studyroom;

import static com.lorrolin.studyroom.TestSupport.next;
import static com.lorrolin.studyroom.TestSupport.signIn;
import static com.lorrolin.studyroom.TestSupport.startMain;
import static com.lorrolin.studyroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorrolin.studyroom.Activity.AdPlaceReserveActivity;
import com.lorrolin.studyroom.Activity.DiamondActivity;
import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Activity.PurchaseActivity;
import com.lorrolin.studyroom.Activity.PurchaseMkActivity;
import com.lorrolin.studyroom.Activity.PurchasePsActivity;
import com.lorrolin.studyroom.Activity.PurchaseZpActivity;
import com.lorrolin.studyroom.Fragment.ScoreFragment;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Helper.ZpHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.zp.LastZpPayment;
import com.lorrolin.studyroom.Model.zp.ZpVerifyResponse;
import com.lorrolin.studyroom.Util.LocaleUtil;
import com.lorrolin.studyroom.Util.PersianUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Buying coins and VIP, diamonds and invites, and the ad-place reservation. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        // Signing out and clearing the two checked flags makes PurchaseHelper recompute its tiers
        // in each test, instead of reusing results cached by an earlier one.
        Constants.signOutUser();
        Constants.adRemoveChecked = false;
        Constants.lifeTimeActivationChecked = false;
        TestSupport.server();
        country("IR");
    }

    private static void country(String code) {
        // Both the IP country and the saved country preference are set, and commit writes the
        // preference before the test goes on.
        TestSupport.ipCountry(code);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_country", code).commit();
    }

    /** A PlantChange's id is the millisecond it is written: rows written in one millisecond would be one row. */
    private static void nextMillisecond() {
        // Spins until the clock ticks, so the next PlantChange written gets an id of its own.
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) {
            Thread.onSpinWait();
        }
    }

    /** Runs the main looper, with the short delays of spinner selection and layout. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Like TestSupport.waitFor, with the clock running so that a snackbar makes way for the next. */
    private static void until(java.util.function.BooleanSupplier condition) {
        // Gives up after 15 s of wall-clock time; each round advances the looper by 100 ms and
        // sleeps 20 ms of real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a view of the activity shows the text (snackbars included). */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Matches on a substring, and searches the view tree depth first, returning at the first
        // match.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ZpVerifyResponse verified(long refId) {
        // Builds the response through Gson, as it would arrive from JSON, with the given ref id
        // and a code of 100.
        return new Gson().fromJson("{\"code\":100,\"ref_id\":" + refId + "}", ZpVerifyResponse.class);
    }

    @Test
    public void scorePageBuysCoinsThroughTheGatewayWhichAnswersUnpaid() {
        // Fixed numbers are used here; setUp has signed the previous user out.
        signIn("09120000301");
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.score_coin_button).performClick();
        idle();
        ScoreFragment score = (ScoreFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        score.getView().findViewById(R.id.purchase_textView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PurchaseZpActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is built into an activity by hand, keeping the controller so that a
        // return from the gateway can be simulated by pausing and resuming it.
        ActivityController<PurchaseZpActivity> controller = Robolectric.buildActivity(PurchaseZpActivity.class, open).setup();
        PurchaseZpActivity zp = controller.get();
        RecyclerView packages = zp.findViewById(R.id.recyclerView);
        // Waits until the adapter exists and three package rows are laid out as children.
        waitFor(() -> packages.getAdapter() != null && packages.getChildCount() == 3);
        assertTrue(shows(packages, "۲۰۰۰ سکه و ۳۰ روز ویژه"));

        packages.getChildAt(1).performClick(); // 200 coins for 700,000 rials
        // Clicking a package stores the pending payment before the gateway opens, so it can be
        // verified after the return.
        waitFor(() -> SharedPrefsHelper.getLastZpPayment() != null);
        LastZpPayment pending = SharedPrefsHelper.getLastZpPayment();
        assertEquals(700000, pending.getAmount());
        assertEquals(200, pending.getPurchasingCoins());
        Intent pay = shadowOf(zp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The gateway URL ends with the authority stored in the pending payment.
        assertEquals("https://www.zarinpal.com/pg/StartPay/" + pending.getAuthority(), pay.getDataString());

        double coins = PurchaseHelper.getCoinsCount();
        controller.pause().resume(); // back from the gateway, where nobody paid
        // Nobody paid, so verification fails: the error text is shown, the balance is unchanged,
        // and the pending payment is kept for a later attempt.
        until(() -> shows(zp, zp.getString(R.string.text_err_in_purchase)));
        assertEquals(coins, PurchaseHelper.getCoinsCount(), 0);
        assertNotNull("kept to verify again", SharedPrefsHelper.getLastZpPayment());
    }

    @Test
    public void outsideIranWithoutPlayServicesTheDiamondsPageListsInvitesAndShares() {
        signIn("09120000302");
        // Set after sign-in, overriding the IR chosen in setUp.
        country("DE");
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.purchase_coins_textView).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DiamondActivity diamonds = next(main, DiamondActivity.class);
        TextView note = diamonds.findViewById(R.id.note_textView);
        // The note shows a balance of 0 for this new user once the page has loaded.
        waitFor(() -> note.getText().toString().contains("You have 0"));

        diamonds.findViewById(R.id.invite_friends_textView).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // The invite is shared through a chooser; the actual share intent is its EXTRA_INTENT, and
        // its text holds the app's store link.
        Intent chooser = shadowOf(diamonds).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(diamonds.getString(R.string.play_store_app_link)));
    }

    @Test
    public void storeBillingScreensOpenAndAnswerUnpaid() {
        // No sign-in here, so the balance read here is the one the unchanged check at the end
        // compares against.
        double coins = PurchaseHelper.getCoinsCount();
        // the real Play Billing library finds no store: the diamonds page is offered instead
        PurchasePsActivity ps = Robolectric.buildActivity(PurchasePsActivity.class).setup().get();
        until(() -> ps.isFinishing());
        assertEquals(DiamondActivity.class.getName(), shadowOf(ps).getNextStartedActivity().getComponent().getClassName());

        PurchaseMkActivity mk = Robolectric.buildActivity(PurchaseMkActivity.class).setup().get();
        // Each of the other two store screens shows a snackbar asking for its store app to be
        // installed; no coins are credited.
        until(() -> shows(mk, mk.getString(R.string.text_snaclbar_ensure_myket_is_been_installed)));
        PurchaseActivity bazaar = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        until(() -> shows(bazaar, bazaar.getString(R.string.text_snaclbar_ensure_bazaar_is_been_installed)));
        assertEquals(coins, PurchaseHelper.getCoinsCount(), 0);
    }

    @Test
    public void purchaseTiersFollowTheLargestPurchaseAndVipDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 1999 coins is still too few to remove ads.
        PurchaseHelper.addPurchasedCoins(activity, 1999, "{}", 0, 0, "tomans", 0);
        assertFalse(PurchaseHelper.isAdRemoveEnabled());
        assertEquals(1999, PurchaseHelper.getCoinsCount(), 0);

        nextMillisecond();
        // With 2000 more, ads are removed but lifetime activation is not yet on.
        PurchaseHelper.addPurchasedCoins(activity, 2000, "{}", 0, 0, "tomans", 0);
        assertTrue(PurchaseHelper.isAdRemoveEnabled());
        assertFalse(PurchaseHelper.isLifeTimeActivationOfMostFeaturesEnabled());
        // Cleared so that the next check recomputes instead of reusing the false result cached by
        // the check just above.
        Constants.lifeTimeActivationChecked = false;
        nextMillisecond();
        PurchaseHelper.addPurchasedCoins(activity, 5000, "{}", 0, 0, "tomans", 0);
        assertTrue(PurchaseHelper.isLifeTimeActivationOfMostFeaturesEnabled());
        assertFalse(PurchaseHelper.isLifeTimeActivationOfAllFeaturesEnabled());
        assertFalse(PurchaseHelper.isVipEnabledForNow());

        nextMillisecond();
        // The last argument, 30, is the number of VIP days, after which VIP is on and all features
        // are enabled for life.
        PurchaseHelper.addPurchasedCoins(activity, 30, "{}", 0, 0, "tomans", 30);
        assertTrue(PurchaseHelper.isVipEnabledForNow());
        assertTrue(PurchaseHelper.isLifeTimeActivationOfAllFeaturesEnabled());
        // 1999 + 2000 + 5000 + 30 = 9029 coins in all; the weekly plan purchase leaves this total
        // the same.
        assertEquals(1999 + 2000 + 5000 + 30, PurchaseHelper.getCoinsCount(), 0);
        assertTrue(PurchaseHelper.purchaseInfiniteWeeklyPlan()); // the lifetime tier holds it: nothing is charged
        assertEquals(1999 + 2000 + 5000 + 30, PurchaseHelper.getCoinsCount(), 0);
    }

    @Test
    public void aVerifiedPaymentIsCreditedOnceByItsRefIdAndAnUnpaidOneNever() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records 200 coins against a verified payment with ref id 4711, so only that ref id with
        // exactly 200 coins counts as applied; a different ref id or coin count does not.
        PurchaseHelper.addPurchasedCoins(activity, 200, new Gson().toJson(verified(4711)), 70000, 0, "tomans", 0);
        assertTrue(PurchaseHelper.isPurchaseCoinPaymentAppliedToUser(verified(4711), 200));
        assertFalse(PurchaseHelper.isPurchaseCoinPaymentAppliedToUser(verified(4712), 200));
        assertFalse(PurchaseHelper.isPurchaseCoinPaymentAppliedToUser(verified(4711), 30));

        // Restarts the server before the verification call.
        TestSupport.server();
        // Holds which callback ran, so the wait ends on either outcome and the assertion can tell
        // them apart.
        String[] failed = {null, null};
        // the gateway never saw this authority (mistyped): nothing is credited
        ZpHelper.verifyLastPayment(activity, new LastZpPayment(150000, "A00000000000000000000000000000000999", 30, ""), new SuccessListener() {
            public void onSuccess() {
                failed[0] = "credited";
            }

            public void onFailed(String message) {
                failed[0] = "refused";
            }
        });
        waitFor(() -> failed[0] != null);
        assertEquals("refused", failed[0]);
        // The balance stays at the 200 credited above.
        assertEquals(200, PurchaseHelper.getCoinsCount(), 0);
    }

    @Test
    public void storePricesAreParsedWithTheirUnit() {
        // A comma followed by two digits is read as a decimal point, giving 1.99, while in "IRR
        // 120,000" the comma separates thousands, giving 120000.
        assertEquals(1.99f, LocaleUtil.parseEnNumberFromPriceWithAnyUnit("1,99 €"), 0.001);
        assertEquals(4.99f, LocaleUtil.parseEnNumberFromPriceWithAnyUnit("$4.99"), 0.001);
        assertEquals(120000f, LocaleUtil.parseEnNumberFromPriceWithAnyUnit("IRR 120,000"), 0.001);
        assertEquals("€", LocaleUtil.parseUnitFromPriceWithAnyUnit("1,99 €"));
    }

    @Test
    public void profileReservesAnAdPlaceWhichTheServerChargesOrSendsToTheBank() {
        signIn("09120000311");
        MainActivity main = startMain();
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.reserve_ads_textView).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AdPlaceReserveActivity> controller = Robolectric.buildActivity(AdPlaceReserveActivity.class, open).setup();
        AdPlaceReserveActivity reserve = controller.get();
        // Position 2 is the group text ad, at 30 coins a week.
        pick(reserve, 2); // the group text ad: 30 coins a week, text needed
        Spinner weeks = reserve.findViewById(R.id.duration_spinner);
        weeks.setSelection(2);
        idle();
        ((RadioButton) reserve.findViewById(R.id.coin)).performClick();
        idle();
        TextView price = reserve.findViewById(R.id.price_textView);
        // The expected 60 is two weeks at 30; the digits go through PersianUtil so that the check
        // holds whichever locale shows them.
        assertTrue(price.getText().toString().contains(PersianUtil.convertToPersianDigitsIfFaLocale("60")));

        // the text the place needs is left empty: the server refuses and charges nothing
        confirm(reserve);
        // The server's refusal comes back as text on screen; nothing has been charged.
        until(() -> shows(reserve, "The ad's text is needed"));

        ((EditText) reserve.findViewById(R.id.text_editText)).setText("Physics study group, join us");
        confirm(reserve);
        // The text is now given, but this user has no coins on the server, so paying in coins is
        // refused.
        until(() -> shows(reserve, "Not enough coins")); // this user's coins on the server: none

        ((RadioButton) reserve.findViewById(R.id.bank)).performClick();
        idle();
        confirm(reserve);
        // Paying by bank stores the gateway authority, and the gateway URL built from it is
        // opened.
        waitFor(() -> !SharedPrefsHelper.getString("LAST_AD_PLACE_PAYMENT_AUTHORITY").isEmpty());
        String authority = SharedPrefsHelper.getString("LAST_AD_PLACE_PAYMENT_AUTHORITY");
        assertEquals("https://www.zarinpal.com/pg/StartPay/" + authority, shadowOf(reserve).getNextStartedActivity().getDataString());

        controller.pause().resume(); // back from the bank, where nobody paid
        until(() -> shows(reserve, "The payment was not done"));
        // After an unpaid return, the message is shown and the stored authority is cleared.
        assertTrue(SharedPrefsHelper.getString("LAST_AD_PLACE_PAYMENT_AUTHORITY").isEmpty());
    }

    @Test
    public void coinsSyncedToTheServerReserveAnAdPlaceWhoseChargeComesBackToTheScorePage() {
        signIn("09120000312");
        MainActivity main = startMain();
        // coins recorded as the app records a purchase; it pushes them with pomo/saveAll
        PurchaseHelper.addPurchasedCoins(main, 100, "{}", 0, 0, "tomans", 0);
        // Waits until the first ledger row of scoreType 306 has a global id, meaning the server
        // has the coins before the reservation is paid from them.
        waitFor(() -> !ledger(306).get(0).getGlobalId().equals(PlantChange.PLANTCHANGE_IS_NOT_SYNCED));
        main.setBottomNavigationSelectedItemId(R.id.navigation_profile);
        idle();
        main.findViewById(R.id.reserve_ads_textView).performClick();
        AdPlaceReserveActivity reserve = next(main, AdPlaceReserveActivity.class);
        // Position 1 is the home banner, at 60 coins a week less 10%.
        pick(reserve, 1); // the home banner: 60 coins a week less 10%
        ((Spinner) reserve.findViewById(R.id.duration_spinner)).setSelection(1);
        idle();
        ((RadioButton) reserve.findViewById(R.id.coin)).performClick();
        idle();
        confirm(reserve);
        until(() -> shows(reserve, reserve.getString(R.string.text_ad_place_payment_successfully_done)));

        // the score page pulls the server's charge into the ledger
        main.setBottomNavigationSelectedItemId(R.id.navigation_tools);
        idle();
        main.findViewById(R.id.score_coin_button).performClick();
        // Opening the score page pulls the server's charge into the ledger as one row of scoreType
        // -130.
        waitFor(() -> ledger(-130).size() == 1);
        // 60 less 10% is 54, so 100 − 54 = 46 coins remain.
        assertEquals(100 - 54, PurchaseHelper.getCoinsCount(), 0);
        AdPlaceReserveActivity again = Robolectric.buildActivity(AdPlaceReserveActivity.class).setup().get();
        pick(again, 1);
        // A new reservation screen now shows this place as already reserved.
        assertTrue(shows(again, "This ad place is reserved"));
    }

    private static java.util.List<PlantChange> ledger(long scoreType) {
        // All local ledger rows with the given scoreType, in no stated order.
        return ObjectBox.get().boxFor(PlantChange.class).query().equal(PlantChange_.scoreType, scoreType).build().find();
    }

    private static void pick(AdPlaceReserveActivity reserve, int place) {
        Spinner places = reserve.findViewById(R.id.places_spinner);
        // Waits until all three places are loaded before one is selected.
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() == 3);
        places.setSelection(place);
        idle();
    }

    private static void confirm(AdPlaceReserveActivity reserve) {
        reserve.findViewById(R.id.confirm_button).performClick();
        idle();
        // Every confirm goes through a second dialog, whose OK button sends the reservation.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        idle();
    }
}
