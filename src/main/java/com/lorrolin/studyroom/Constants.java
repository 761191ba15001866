/*
 * Holds process-wide static state: which server, main or backup, web service and media URLs point
 * at, plus the signed-in user, auth token, unseen counts and beta feature flags. setUsedDomainMain
 * picks the server and saves the choice in shared prefs, and every address getter reads that
 * choice at call time, so switching it changes all later URLs. The user and token are loaded
 * lazily from ObjectBox and shared prefs on first read and cached in static fields. saveUser and
 * setToken write both the cache and the store, and signOutUser clears both.
 */
package com.lorrolin.studyroom;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lorrolin.studyroom.Helper.Log;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.BetaFeatures;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.Util.DateUtil;

import io.objectbox.query.Query;

public class Constants {
    public static String BKP_DOMAIN = "http://backup-server.example";
    public static String MAIN_DOMAIN = "https://main-server.example";
    private static String USED_DOMAIN = MAIN_DOMAIN;
    private static String USED_PHOTO_DOMAIN = MAIN_DOMAIN;
    private static String token = "";
    private static User user;
    private static Unseens unseens;
    private static BetaFeatures betaFeatures;
    public static boolean lifeTimeActivated;
    public static boolean lifeTimeActivationChecked;
    public static boolean adRemoveChecked;
    public static boolean adIsRemoved;
    public static boolean premiumDlgShowedOnce;
    public static final String TAG = "Constants";
    static boolean deviceIdPutInShared;

    public static void setUsedDomainMain(boolean mainIsReachable) {
        USED_DOMAIN = mainIsReachable ? MAIN_DOMAIN : BKP_DOMAIN;
        // Media URLs take the port from this prefix and the path from each getter. On backup,
        // getUserPhotoBaseAddress gives BKP_DOMAIN + ":1336/Images/UserPhotos/". On main it gives
        // MAIN_DOMAIN + ":/Images/UserPhotos/".
        USED_PHOTO_DOMAIN = mainIsReachable ? MAIN_DOMAIN + ":" : BKP_DOMAIN + ":1336";
        // Saved so MainApp.onCreate can restore the choice on the next launch. It defaults to true
        // when nothing is stored.
        SharedPrefsHelper.putBoolean("MAIN_SERVER_IS_REACHABLE", mainIsReachable);
        Log.d(TAG, "main is reachable? -" + mainIsReachable);
    }

    public static String getWebserviceAddress() {
        // Uses port 1336 on the current domain and ends with a slash, so callers append relative
        // endpoint paths.
        return getUsedDomain() + ":1336/";
    }

    /**
     * This getter and the backup one below ignore the current choice and always return the fixed
     * server.
     */
    public static String getMainServerWebserviceAddress() {
        return MAIN_DOMAIN + ":1336/";
    }

    public static String getBkpServerWebserviceAddress() {
        return BKP_DOMAIN + ":1336/";
    }

    public static String getUserPhotoBaseAddress() {
        return getPhotosDomain() + "/Images/UserPhotos/";
    }

    public static String getPrivateMsgImageBaseAddress() {
        return getPhotosDomain() + "/Images/Pm/";
    }

    public static String getGroupMsgImageBaseAddress() {
        return getPhotosDomain() + "/Images/Gm/";
    }

    public static String getPrivateMsgVoiceBaseAddress() {
        return getPhotosDomain() + "/Voices/Pm/";
    }

    public static String getAdviserPrivateMsgImageBaseAddress() {
        return getPhotosDomain() + "/Images/AdviserPm/";
    }

    public static String getAdviserPrivateMsgVoiceBaseAddress() {
        return getPhotosDomain() + "/Voices/AdviserPm/";
    }

    public static String getAdviserPhotoBaseAddress() {
        return getPhotosDomain() + "/Images/AdviserPhotos/";
    }

    public static String getGroupPhotoBaseAddress() {
        return getPhotosDomain() + "/Images/GroupPhotos/";
    }

    public static String getMarketPhotoBaseAddress() {
        return getPhotosDomain() + "/Images/Market/";
    }

    public static String getLeitnerPhotoBaseAddress() {
        return getPhotosDomain() + "/Images/Leitner/";
    }

    /**
     * Without a stored value, each call returns a new default object that is not kept, so changes
     * made to it are lost.
     */
    public static BetaFeatures getAccessToBetaFeatures() {
        if (betaFeatures == null) {
            return new BetaFeatures();
        } else {
            return betaFeatures;
        }
    }

    public static int getFirstDayOfWeek() {
        return DateUtil.getFirstDayOfWeek();
    }

    public static String getDeviceModelAndAndroidVersion() {
        String str = Build.MANUFACTURER
                + " " + Build.PRODUCT
                + " " + Build.MODEL
                + " api " + Build.VERSION.SDK_INT;
        Log.d(TAG, "getDeviceModelAndAndroidVersion: " + str);
        return str;
    }

    /**
     * Reads ANDROID_ID until a non-empty value is stored in prefs, then serves the stored copy. A
     * null or empty ID is returned but not stored, so the next call queries Settings again.
     */
    public static String getDeviceUniqueId(Context context) {
        if (!deviceIdPutInShared) {
            String deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (!deviceIdPutInShared && context != null && deviceId != null && !deviceId.isEmpty()) {
                deviceIdPutInShared = true;
                SharedPrefsHelper.putString("DEVICE_UNIQUE_ID", deviceId);
            }
            return deviceId;
        } else {
            return SharedPrefsHelper.getString("DEVICE_UNIQUE_ID");
        }
    }

    public static boolean isTesterUserLogedIn() {
        if (user == null)
            return false;
        return user.isTesterUser();
    }

    public static boolean isRootUserLogedIn() {
        if (user == null)
            return false;
        return user.Id == 7;
    }

    /**
     * Returns -1 when there is no cached or stored user. The gender getter below does the same.
     */
    public static long getUserId() {
        if (Constants.getUser() == null)
            return -1;
        return Constants.getUser().Id;
    }

    public static int getUserGender() {
        if (Constants.getUser() == null)
            return -1;
        return Constants.getUser().getGender();
    }

    /**
     * findUnique returns the single stored User. If none is stored the field stays null, and every
     * call queries again.
     */
    public static User getUser() {
        if (user == null) {
            Query<User> uniqueUserQuery = ObjectBox.get().boxFor(User.class).query().build();
            user = uniqueUserQuery.findUnique();
        }
        return user;
    }

    /**
     * Writes to the database, then the cache, so later getUser calls return this same object.
     */
    public static void saveUser(User user) {
        User.saveUniqueUser(user);
        Constants.user = user;
    }

    public static String getToken() {
        // An empty string marks the token as not loaded, so prefs are read again on every call
        // while it stays empty.
        if (token.equals("")) {
            token = SharedPrefsHelper.getToken();
        }
        // Logs only whether a token exists, never its value.
        Log.d(TAG, "getToken: " + (token.equals("") ? "empty" : "present"));
        return token;
    }

    public static void setToken(String token) {
        Constants.token = token;
        SharedPrefsHelper.saveToken(token);
    }

    public static String getFcmToken() {
        return SharedPrefsHelper.getString(SharedPrefsHelper.FCM_TOKEN_KEY);
    }

    /**
     * Deletes the user row, empties the token in memory and prefs, drops the cached user, then
     * clears every ObjectBox object, so later reads reload from the emptied stores.
     */
    public static void signOutUser() {
        User.removeUser();
        setToken("");
        user = null;
        ObjectBox.get().removeAllObjects();
    }

    public static boolean isUserLogedIn() {
        // Login status depends only on a non-empty token, not on whether a User record exists.
        return !getToken().equals("");
    }

    public static Chat getSupportChatInstance() {
        return new Chat(7, "StudyRoom", "7@265249063.jpeg", "");
    }

    public static Unseens getUnseens() {
        // Created once and kept, so all callers share one instance until setUnseens replaces it.
        if (unseens == null)
            unseens = new Unseens(0);
        return unseens;
    }

    private static String getPhotosDomain() {
        return USED_PHOTO_DOMAIN;
    }

    private static String getUsedDomain() {
        return USED_DOMAIN;
    }

    public static void setAccessToBetaFeatures(BetaFeatures access) {
        Constants.betaFeatures = access;
    }

    public static void setUnseens(Unseens unseens) {
        Constants.unseens = unseens;
    }
}
