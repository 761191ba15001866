package com.lorrolin.studyroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lorrolin.studyroom.Activity.MainActivity;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.User;
import com.lorrolin.studyroom.WebService.AuthServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.StandIns;

/** What the job tests share: the app started as a user starts it, the stand-in server, waiting for answers. */
public final class TestSupport {

    /** Starts the stand-ins (server, third-party hosts) and points the app at them. */
    public static void server() {
        // a device's id, which Robolectric leaves unset (the app sends it with sign-in and uploads)
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        try {
            StandIns.startOwn();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads); fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app's launcher activity, past the first-launch intro. */
    public static MainActivity startMain() {
        // a new process has no timer running and no unseen counts yet: drop what an earlier test left in the singletons
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lorrolin.studyroom.Service.TimerService.class, "timerService", null);
        Constants.setUnseens(null);
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.FIRST_LAUNCH_KEY, false);
        try {
            host.StartApp.createProviders(); // e.g. the ad SDK's initializer, as the process's start creates them
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Clicks a view as a finger can: it must be shown with an area on the screen (a view of no size can't be hit). */
    public static void tap(android.view.View view) {
        android.graphics.Rect area = new android.graphics.Rect();
        assertTrue("not on screen: " + view, view.isShown() && view.getGlobalVisibleRect(area));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for last, and gives it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs in by phone through the app's own AuthServices against the stand-in server, reading the stand-in SMS. */
    public static User signIn(String number) {
        server();
        AuthServices auth = new AuthServices(RuntimeEnvironment.getApplication());
        boolean[] sent = {false};
        auth.sendVerificationCode(number, false, new AuthServices.AuthResponseListener() {
            public void onFailed() {
            }

            public void onSmsAuthType() {
                sent[0] = true;
            }

            public void onPasswordAuthType() {
            }
        });
        waitFor(() -> sent[0]);
        String code = get("ext/sms/" + number).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
        User[] user = {null};
        auth.validateNumber(number, code, new AuthServices.AuthenticationListener() {
            public void onUserAuthenticated(User u, List<Reference> refList) {
                user[0] = u;
            }

            public void onFailed() {
            }
        });
        waitFor(() -> user[0] != null);
        return user[0];
    }

    /** Moves the stand-in network's country (where api.country.is places the device); tests put it back to IR. */
    public static void ipCountry(String code) {
        desk("ext/api.country.is/", "{\"country\":\"" + code + "\"}");
    }

    /** Moves the stand-in's clock forward by the given milliseconds, as though that time had passed on its side. */
    public static void clockForward(long ms) {
        desk("ext/clock", String.valueOf(ms));
    }

    /** PUT to one of the stand-in's desks. */
    private static void desk(String path, String body) {
        try {
            java.net.HttpURLConnection put = (java.net.HttpURLConnection) new URL(StandIns.address() + path).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            put.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            assertTrue(put.getResponseCode() == 200);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** GET from the stand-in server (e.g. the SMS inbox or a served file). */
    public static String get(String path) {
        try (InputStream in = new URL(StandIns.address() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
    /** The activity's fragment of the given type. */
    public static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Answers the image picker the screen started with a small PNG file. */
    public static void pickImage(Activity activity) throws Exception {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity(); // the picker, already taken
        java.io.File file = java.io.File.createTempFile("photo", ".png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** POSTs to the stand-in server as the holder of the token (e.g. another user) and gives the whole answer. */
    public static com.google.gson.JsonObject api(String path, String token, Object... members) {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("token", token);
        for (int i = 0; i < members.length; i += 2) {
            Object v = members[i + 1];
            body.add((String) members[i], v instanceof com.google.gson.JsonElement ? (com.google.gson.JsonElement) v : new com.google.gson.Gson().toJsonTree(v));
        }
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(StandIns.address() + path).openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = http.getInputStream()) {
                return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs the apps and records their use today, the last one used most recently. */
    public static void usedApps(String... packages) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            info.applicationInfo.name = packages[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            for (int interval : new int[]{UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST})
                usage.addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packages[i])
                        .setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 1000 + i).setLastTimeUsed(now - 1000 + i)
                        .setTotalTimeInForeground(60000L * (i + 1)).build());
        }
    }
}
