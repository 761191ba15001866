/*
 * Tracks coins and paid or trial features entirely through PlantChange records stored in
 * ObjectBox. Spending writes a record with a negated price and a negative scoreType tag, crediting
 * writes a positive coin amount, and the coin balance is the sum over all records. Feature checks
 * count records by tag, often only within a time window measured from each record's dateMs, and
 * several also pass when the lifetime or VIP checks do. Purchase methods first return true if the
 * feature is already active, then test the balance, then store the charge. Two checks cache their
 * answers in static flags on Constants, and crediting coins clears the ad-removal flag so the next
 * check queries again.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PlantChange_;
import com.lorrolin.studyroom.Model.zp.ZpVerifyResponse;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Util.DateUtil;
import com.lorrolin.studyroom.Util.PersianUtil;
import com.google.gson.Gson;

import java.util.List;

public class PurchaseHelper {
    public static final String TAG = "PurchaseHelper";

    /**
     * Prices are in coins; the purchase methods store them negated, so getCoinsCount drops by
     * exactly this amount.
     */
    public static final int PRICE_PLAN_INFINITY = 20;
    public static final int PRICE_VPN_ACTIVATION = 40;
    public static final int PRICE_VOICE_ACTIVATION_6_MONTH = 20;
    public static final int PRICE_IMAGE_ACTIVATION_6_MONTH = 15;
    public static final int PRICE_APP_LOCKER_ACTIVATION_6_MONTH = 40;
    public static final int PRICE_BG_SOUND_ACTIVATION_6_MONTH = 30;
    public static final int PRICE_PARENTING_ACTIVATION_3_MONTH = 400;
    public static final int PRICE_SEND_REVEAL_REQUEST = 5;
    public static final int PRICE_FORGIVE_CANCEL_POMO = 1;
    /**
     * Coins charged per point of penalty score; getPenaltiOfMinusScore multiplies a score by it
     * and rounds down.
     */
    public static final float EACH_MINUS_SCORE_NEEDS_COIN_TO_FORGIVE = 0.3f;

    /**
     * Loads every record whose gainedCoin equals the amount, parses each record's extra as
     * ZpVerifyResponse JSON and returns true on the first record whose refId matches the given
     * response; an empty result gives false.
     */
    public static boolean isPurchaseCoinPaymentAppliedToUser(ZpVerifyResponse verifyResponse, int amount){
        List<PlantChange> list = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.gainedCoin, amount)
                .build().find();
        // A record whose extra fails to parse, or parses to null and then throws on getRefId, is
        // logged and skipped, so only a readable matching record can make the result true.
        for (PlantChange change : list){
            try {
                Gson gson = new Gson();
                ZpVerifyResponse zpVerifyResponse = gson.fromJson(change.getExtra(), ZpVerifyResponse.class);
                if (zpVerifyResponse.getRefId() == verifyResponse.getRefId()){
                    return true;
                }
            }catch (Exception e){
                Log.e(TAG, "isPurchaseCoinPaymentAppliedToUser: ");
            }
        }
        return false;
    }
    /**
     * Same as the full overload with scoreType fixed at 306.
     */
    public static boolean addPurchasedCoins(Context context, final int purchasesCount, String extra, float priceIfPurchased, int priceUnitIfPurchased, String priceUnitStrIfPurchased, int daysToExtend){
        return addPurchasedCoins(context, purchasesCount, 306, extra, priceIfPurchased, priceUnitIfPurchased, priceUnitStrIfPurchased, daysToExtend);
    }
    /**
     * Credits coins by storing one record with purchasesCount as a positive amount, a localized
     * title containing that count, the price details, the raw extra and a VIP end date pushed
     * forward by daysToExtend. It returns true on every path that completes.
     */
    public static boolean addPurchasedCoins(Context context, final int purchasesCount, int scoreType, String extra, float priceIfPurchased, int priceUnitIfPurchased, String priceUnitStrIfPurchased, int daysToExtend){
        // Clears the ad-removal cache before storing, so the next isAdRemoveEnabled call counts
        // records again and can see this credit if it reaches 2000 coins.
        Constants.adRemoveChecked = false;
        // The title is formatted from a localized template with the count, then passed through
        // PersianUtil for its digits.
        PlantChange purchase = new PlantChange(PersianUtil.convertToPersianDigitsIfFaLocale(String.format(
                getString(R.string.text_purchasing_x_coin),
                purchasesCount)),  purchasesCount, 0, PlantHelper.getScore(), scoreType);
        purchase.setPriceIfPurchased(priceIfPurchased);
        purchase.setPriceUnitIfPurchased(priceUnitIfPurchased);
        purchase.setPriceUnitStrIfPurchased(priceUnitStrIfPurchased);
        purchase.setExtra(extra);
        purchase.extendVipEndDateMs(daysToExtend);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        // Syncing is managed through SyncHelper only after the record has been stored.
        SyncHelper.managePeriodicallySyncing(context);
        return true;
    }
    /**
     * Ad removal holds when any single record has gainedCoin of at least 2000; a logged-in tester
     * always gets false, before the cache is read or set.
     */
    public static boolean isAdRemoveEnabled(){
        if (Constants.isTesterUserLogedIn()){
            return false;
        }
        // The first call sets adRemoveChecked and keeps its answer in adIsRemoved; later calls
        // return that answer until something clears the flag, as addPurchasedCoins does.
        if (Constants.adRemoveChecked){
            return Constants.adIsRemoved;
        }else {
            Constants.adRemoveChecked = true;
        }
        boolean res = false;
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .greaterOrEqual(PlantChange_.gainedCoin, 2000L)
                .build().count();
        if (count>0){
            res = true;
        }
        Constants.adIsRemoved = res;
        return res;
    }
    /**
     * True when any record has gainedCoin of 5000 or more, or any record's vipEndDateMs lies after
     * the current time. The answer is cached in Constants on the first call, so the time
     * comparison is made once and reused while lifeTimeActivationChecked stays set.
     */
    public static boolean isLifeTimeActivationOfMostFeaturesEnabled(){
        if (Constants.lifeTimeActivationChecked){
            return Constants.lifeTimeActivated;
        }else {
            Constants.lifeTimeActivationChecked = true;
        }
        boolean res = false;
        long count1 = ObjectBox.get().boxFor(PlantChange.class).query()
                .greaterOrEqual(PlantChange_.gainedCoin, 5000L)
                .build().count();
        if (count1>0){
            res = true;
        }else {
            long count2 = ObjectBox.get().boxFor(PlantChange.class).query()
                    .greater(PlantChange_.vipEndDateMs, System.currentTimeMillis())
                    .build().count();
            if (count2>0){
                res=true;
            }
        }
        Constants.lifeTimeActivated = res;
        return res;
    }
    /**
     * Same test as the most-features check but with a 20000-coin threshold and no caching, so it
     * queries on every call; a current VIP period also makes it true.
     */
    public static boolean isLifeTimeActivationOfAllFeaturesEnabled(){
        boolean res = false;
        long count1 = ObjectBox.get().boxFor(PlantChange.class).query()
                .greaterOrEqual(PlantChange_.gainedCoin, 20000L)
                .build().count();
        if (count1>0){
            res = true;
        }else {
            long count2 = ObjectBox.get().boxFor(PlantChange.class).query()
                    .greater(PlantChange_.vipEndDateMs, System.currentTimeMillis())
                    .build().count();
            if (count2>0){
                res=true;
            }
        }
        return res;
    }
    /**
     * True while at least one record's vipEndDateMs is later than now, compared on each call.
     */
    public static boolean isVipEnabledForNow(){
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .greater(PlantChange_.vipEndDateMs, System.currentTimeMillis())
                .build().count();
        if (count>0){
            return true;
        }
        return false;
    }
    /**
     * Infinite plans have no expiry: one -105 record at any date, or the lifetime check, makes
     * this true.
     */
    public static boolean isInfinitePlansPurchased(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -105L)
                .build().count();
        if (count>0){
            return true;
        }
        return false;
    }
    /**
     * Like isInfinitePlansPurchased, using the -106 tag written by purchaseVpnActivation.
     */
    public static boolean isVPNActivationPurchased(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -106L)
                .build().count();
        if (count>0){
            return true;
        }
        return false;
    }
    /**
     * Returns true without charging when already owned, false when the balance is below
     * PRICE_PLAN_INFINITY, and otherwise stores a -20 coin record tagged -105, which the check
     * above then finds. It shows no message on either outcome.
     */
    public static boolean purchaseInfiniteWeeklyPlan(){
        if (isInfinitePlansPurchased()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_PLAN_INFINITY)){
            return false;
        }
        PlantChange purchase = new PlantChange(getString(R.string.text_activating_unlimiting_plans),  -PRICE_PLAN_INFINITY, 0, PlantHelper.getScore(), -105);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        return true;
    }
    public static boolean purchaseVpnActivation(){
        if (isVPNActivationPurchased()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_VPN_ACTIVATION)){
            return false;
        }
        PlantChange purchase = new PlantChange(getString(R.string.text_activating_auto_disconnect_net),  -PRICE_VPN_ACTIVATION, 0, PlantHelper.getScore(), -106);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        return true;
    }
    /**
     * An active voice feature returns true at no cost; too few coins shows a purchase-coin
     * snackbar for 5000 ms and returns false; otherwise a -20 record tagged -107 is stored, which
     * isVoiceActivationEnabled counts while its dateMs is within the last 186 days.
     */
    public static boolean purchaseVoiceActivation(Activity activity){
        if (isVoiceActivationEnabled()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_VOICE_ACTIVATION_6_MONTH)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_voice_pm_activation_6_month),  -PRICE_VOICE_ACTIVATION_6_MONTH, 0, PlantHelper.getScore(), -107);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Same flow as purchaseVoiceActivation with price 15 and tag -108, read back by
     * isImageActivationEnabled.
     */
    public static boolean purchaseImageActivation(Activity activity){
        if (isImageActivationEnabled()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_IMAGE_ACTIVATION_6_MONTH)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_img_msg_activation_6_month),  -PRICE_IMAGE_ACTIVATION_6_MONTH, 0, PlantHelper.getScore(), -108);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Free one-time trial: returns true if a trial is running; once any -112 record exists, even
     * one older than the 31-day window, it returns false with no message; otherwise it stores a
     * zero-coin record tagged -112.
     */
    public static boolean purchaseAppLockerDemoActivation(Activity activity){
        if (isAppLockerDemoEnabled()){
            return true;
        }
        if (isAppLockerDemoHasBeenEnabledInThePast()){
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_app_locker_activation_demo_1_month),  0, 0, PlantHelper.getScore(), -112);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Paid counterpart with price 40 and tag -113; the first check also passes during the free
     * trial, so while a trial runs nothing is charged and true is returned.
     */
    public static boolean purchaseAppLockerActivation(Activity activity){
        if (isAppLockerActivationEnabled()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_APP_LOCKER_ACTIVATION_6_MONTH)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_app_locker_activation_6_month),  -PRICE_APP_LOCKER_ACTIVATION_6_MONTH, 0, PlantHelper.getScore(), -113);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Same one-time trial flow as the app-locker demo, using tag -114.
     */
    public static boolean purchaseBgSoundDemoActivation(Activity activity){
        if (isBgSoundDemoEnabled()){
            return true;
        }
        if (isBgSoundDemoHasBeenEnabledInThePast()){
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_bg_sound_activation_demo_1_month),  0, 0, PlantHelper.getScore(), -114);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Same paid flow with price 30 and tag -115; a running -114 trial also counts as active here.
     */
    public static boolean purchaseBgSoundActivation(Activity activity){
        if (isBgSoundActivationEnabled()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_BG_SOUND_ACTIVATION_6_MONTH)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_bg_sound_activation_6_month),  -PRICE_BG_SOUND_ACTIVATION_6_MONTH, 0, PlantHelper.getScore(), -115);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * One-time trial with tag -117, read by isFamilyPremiumDemoEnabled and
     * isFamilyPremiumDemoHasBeenEnabledInThePast.
     */
    public static boolean purchaseParentingDemoActivation(Activity activity){
        if (isFamilyPremiumDemoEnabled()){
            return true;
        }
        if (isFamilyPremiumDemoHasBeenEnabledInThePast()){
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_remove_parenting_limitations_for_1_month_demo),  0, 0, PlantHelper.getScore(), -117);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Paid flow with price 400 and tag -116; isFamilyPremiumIsEnabledForNow counts such a record
     * for 93 days and also passes for the 20000-coin lifetime, a VIP period or a running trial.
     */
    public static boolean purchaseParentingActivation(Activity activity){
        if (isFamilyPremiumIsEnabledForNow()){
            return true;
        }
        if (!isPurchaseAffordable(PRICE_PARENTING_ACTIVATION_3_MONTH)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_remove_parenting_limitations_for_3_month),  -PRICE_PARENTING_ACTIVATION_3_MONTH, 0, PlantHelper.getScore(), -116);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Generic spend with a caller-chosen tag and extra; there is no already-owned check, so every
     * call that passes the balance test charges again, and a shortfall returns false without any
     * message.
     */
    public static boolean purchaseCustomItem(Activity activity, int coinsCount, String itemName, int plantChangeScoreType, String extra){
        if (!isPurchaseAffordable(coinsCount)){
            return false;
        }
        PlantChange purchase = new PlantChange(itemName,  -coinsCount, 0, PlantHelper.getScore(), plantChangeScoreType);
        purchase.setExtra(extra);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_successfully_done));
        return true;
    }
    /**
     * Turns the penalty record's gained score into a coin price with getPenaltiOfMinusScore, then
     * forgives it at that price.
     */
    public static boolean forgiveInactivityPenalty(Activity activity, String penaltiTitle, PlantChange plantPenalti){
        return forgivePenalty(activity, penaltiTitle, plantPenalti, getPenaltiOfMinusScore(plantPenalti.getGainedScore()));
    }
    /**
     * Charges penaltiAmount as a record tagged -206 and only then removes the penalty record
     * through PlantHelper, so a shortfall returns early with both the balance and the penalty
     * unchanged.
     */
    public static boolean forgivePenalty(Activity activity, String penaltiTitle, PlantChange plantPenalti, int penaltiAmount){
        if (!isPurchaseAffordable(penaltiAmount)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(penaltiTitle,  -penaltiAmount, 0, PlantHelper.getScore(), -206);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        PlantHelper.removePlantChange(plantPenalti);
        SnackbarHelper.showSnackbar(activity, activity.getString(R.string.text_snackbar_your_penalti_is_forgiven)+"\uD83D\uDE09");
        return true;
    }
    /**
     * Affordability is tested against penalty minus 2 while the full penalty is charged: a balance
     * of 8 with a penalty of 10 passes 8 >= 8 and stores -10, leaving -2. No success message is
     * shown.
     */
    public static boolean payConditionalAppLockerPenalty(Activity activity, int penalty){
        if (!isPurchaseAffordable(penalty-2)){
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
        PlantChange purchase = new PlantChange(activity.getString(R.string.text_app_locker_cancel_conditional_restrictions),  -penalty, 0, PlantHelper.getScore(), -207);
        ObjectBox.get().boxFor(PlantChange.class).put(purchase);
        return true;
    }
    /**
     * Multiplies in float by 0.3, floors, then drops the sign: a minusScore of -7 gives -2.1,
     * floor -3, result 3, while +7 gives 2.1, floor 2, result 2.
     */
    public static int getPenaltiOfMinusScore(float minusScore){
        return (int) Math.abs(Math.floor(minusScore*EACH_MINUS_SCORE_NEEDS_COIN_TO_FORGIVE));
    }
    /**
     * Compares the full coin balance, decimals included, with an integer price; equal counts as
     * affordable, so a balance of 20 buys a 20-coin item.
     */
    public static boolean isPurchaseAffordable(int purchasesCount){
        return getCoinsCount()>=purchasesCount;
    }
    /**
     * Same test, but a shortfall also shows the purchase-coin snackbar for 5000 ms.
     */
    public static boolean isPurchaseAffordableShowSbMsg(Activity activity, int purchasePrice){
        if (isPurchaseAffordable(purchasePrice)) {
            return true;
        }else {
            SnackbarHelper.showSnackbarActionPurchaseCoin(activity,
                    activity.getString(R.string.text_snackbar_coin_is_not_enough),
                    5000);
            return false;
        }
    }
    /**
     * Lifetime activation, or any -108 record whose dateMs is after the moment DateUtil gives for
     * 186 days ago.
     */
    public static boolean isImageActivationEnabled(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long timeBefore186Days = DateUtil.getMomentOfXDaysAgo(186).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -108L)
                .greater(PlantChange_.dateMs, timeBefore186Days )
                .build()
                .count();
        if (count>0){
            return true;
        }
        return false;
    }
    public static boolean isVoiceActivationEnabled(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long timeBefore186Days = DateUtil.getMomentOfXDaysAgo(186).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -107L)
                .greater(PlantChange_.dateMs, timeBefore186Days )
                .build()
                .count();
        if (count>0){
            return true;
        }
        return false;
    }
    /**
     * The trial window reaches 31 days back from now and is compared with each -112 record's
     * dateMs; no lifetime check applies to trials.
     */
    public static boolean isAppLockerDemoEnabled(){
        long timeBefore30Days = DateUtil.getMomentOfXDaysAgo(31).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -112L)
                .greater(PlantChange_.dateMs, timeBefore30Days )
                .build()
                .count();
        return count>0;
    }
    /**
     * Counts -112 records at any date, so a trial that has ended still blocks a new one.
     */
    public static boolean isAppLockerDemoHasBeenEnabledInThePast(){
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -112L)
                .build()
                .count();
        return count>0;
    }
    /**
     * Lifetime activation or a -113 record within the last 186 days; trials are not counted here.
     */
    public static boolean isAppLockerEnabledWithPurchase(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long timeBefore186Days = DateUtil.getMomentOfXDaysAgo(186).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -113L)
                .greater(PlantChange_.dateMs, timeBefore186Days )
                .build()
                .count();
        if (count>0){
            return true;
        }
        return false;
    }
    /**
     * Active during either the free trial or a paid period.
     */
    public static boolean isAppLockerActivationEnabled(){
        if (isAppLockerDemoEnabled()){
            return true;
        }
        if (isAppLockerEnabledWithPurchase()){
            return true;
        }
        return false;
    }
    /**
     * Same 31-day window as the app-locker trial, for tag -114.
     */
    public static boolean isBgSoundDemoEnabled(){
        long timeBefore30Days = DateUtil.getMomentOfXDaysAgo(31).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -114L)
                .greater(PlantChange_.dateMs, timeBefore30Days )
                .build()
                .count();
        return count>0;
    }
    public static boolean isBgSoundDemoHasBeenEnabledInThePast(){
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -114L)
                .build()
                .count();
        return count>0;
    }
    /**
     * Like isAppLockerEnabledWithPurchase, for tag -115.
     */
    public static boolean isBgSoundEnabledWithPurchase(){
        if (isLifeTimeActivationOfMostFeaturesEnabled()){
            return true;
        }
        long timeBefore186Days = DateUtil.getMomentOfXDaysAgo(186).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -115L)
                .greater(PlantChange_.dateMs, timeBefore186Days )
                .build()
                .count();
        if (count>0){
            return true;
        }
        return false;
    }
    public static boolean isBgSoundActivationEnabled(){
        if (isBgSoundDemoEnabled()){
            return true;
        }
        if (isBgSoundEnabledWithPurchase()){
            return true;
        }
        return false;
    }
    /**
     * Checks in order the 20000-coin lifetime or VIP test, the trial, then a -116 record within 93
     * days; the first hit returns true.
     */
    public static boolean isFamilyPremiumIsEnabledForNow(){
        if (isLifeTimeActivationOfAllFeaturesEnabled()){
            return true;
        }
        if (isFamilyPremiumDemoEnabled()){
            return true;
        }
        long timeBefore93Days = DateUtil.getMomentOfXDaysAgo(93).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -116L)
                .greater(PlantChange_.dateMs, timeBefore93Days )
                .build()
                .count();
        if (count>0){
            return true;
        }
        return false;
    }
    public static boolean isFamilyPremiumDemoEnabled(){
        long timeBefore30Days = DateUtil.getMomentOfXDaysAgo(31).getTimeInMillis();
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -117L)
                .greater(PlantChange_.dateMs, timeBefore30Days )
                .build()
                .count();
        return count>0;
    }
    public static boolean isFamilyPremiumDemoHasBeenEnabledInThePast(){
        long count = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.scoreType, -117L)
                .build()
                .count();
        return count>0;
    }
    /**
     * The balance is the sum of gainedCoin over non-decimal records plus gainedCoinDec over
     * decimal ones: records of +50 and -20 with one decimal record of 0.5 give 30.5.
     */
    public static double getCoinsCount(){
        // whole-coin and decimal-coin entries are stored in separate fields
        int sumInteger = (int) ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.isDecimal, false)
                .build()
                .property(PlantChange_.gainedCoin)
                .sum();
        double sumDecimals = ObjectBox.get().boxFor(PlantChange.class).query()
                .equal(PlantChange_.isDecimal, true)
                .build()
                .property(PlantChange_.gainedCoinDec)
                .sumDouble();
        return sumInteger+sumDecimals;
    }

    /**
     * Reads strings from MainApp's locale resources, so methods that get no Activity can still
     * build localized titles.
     */
    private static String getString(int idRes) {
        return MainApp.getLocaleResource().getString(idRes);
    }
}
