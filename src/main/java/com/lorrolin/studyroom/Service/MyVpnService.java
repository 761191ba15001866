/*
 * Sets up a device VPN interface through VpnService.Builder and tears it down on request. Callers
 * start it with connectVpnIfPermissionIsGranted. onStartCommand then either stops the service
 * because of the disconnect extra, or establishes the interface and registers a connectivity
 * receiver. The static isVpnServiceRunning flag and the static context, which is the service
 * itself, are shared across these calls. stopService clears the flag, unregisters the receiver,
 * closes the interface and stops the service. A Wi-Fi connectivity broadcast calls reload, which
 * stops the service and sends a fresh start.
 */
package com.lorrolin.studyroom.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;


import java.io.IOException;
import java.util.List;

/**
 * VPN service that routes all IPv4 and global IPv6 traffic into its interface. Installed packages
 * whose name contains "lorrolin" are excluded.
 */
public class MyVpnService extends VpnService {
    public static final String TAG = "MyVpnService";
    /**
     * Extra key: true asks onStartCommand to stop the VPN instead of connecting.
     */
    public static final String KEY_DISCONNECT_VPN ="dc";
    /**
     * True only between a successful establish and the next stopService. It is static so
     * isVpnConnected can be called without an instance.
     */
    private static boolean isVpnServiceRunning;

    /**
     * Descriptor returned by establish. A non-null value means the tunnel is up, and closing it
     * tears the tunnel down.
     */
    private ParcelFileDescriptor mInterface;
    //Configs
    private static final String VPN_ADDRESS = "10.1.10.1";
    private static final String VPN_ADDRESS6 = "fd00:1:fd00:1:fd00:1:fd00:1"; // IPv6 address prefixed with fd00 to exclude from the internet.
    private static final String VPN_ROUTE = "0.0.0.0";
    private static final String VPN_ROUTE6 = "2000::";// with prefix length 3: all global unicast IPv6 traffic
    private static String VPN_DNS4 = "8.8.8.8";
    private static String VPN_DNS6= "2001:4860:4860::8888";

    VpnService.Builder builder = new VpnService.Builder();
    /**
     * Holds the service itself after onCreate. getInstance casts it, so it returns null before the
     * first onCreate.
     */
    private static Context context;

    public static MyVpnService getInstance(){
        return (MyVpnService) context;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        context=this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared first, so the flag stays false unless establish succeeds below.
        isVpnServiceRunning=false;
        if (intent != null && intent.getBooleanExtra(KEY_DISCONNECT_VPN, false)){
            stopService();
            return START_NOT_STICKY;
        }
        Log.d(TAG, "onStartCommand: before try");
        try {

            // The IPv4 route with prefix 0 covers every address. setBlocking(true) makes reads and
            // writes on the descriptor block.
            builder.setSession("StudyRoom VPN")
                    .addAddress(VPN_ADDRESS, 32)
                    .addAddress(VPN_ADDRESS6, 128)
                    .setMtu(1500)
                    .setBlocking(true)
                    .addRoute(VPN_ROUTE, 0)
                    .addRoute(VPN_ROUTE6, 3); // captures all ipv6 traffic
            List<android.content.pm.ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo app : packages) {
                // Packages with "android" in their name are only logged and do not affect the
                // tunnel.
                if (app.packageName.contains("android"))
                    Log.d(TAG, "Installed package :" + app.packageName);
                // Substring match, so every installed package containing "lorrolin" bypasses the
                // tunnel, not just this app.
                if (app.packageName.contains("lorrolin"))
                    builder.addDisallowedApplication(app.packageName);

            }
            mInterface = builder.establish();

        } catch (Exception e) {
            Log.d(TAG, "onStartCommand: " + e);
            e.printStackTrace();
            // The receiver is not registered yet at this point, so unregisterReceiver in
            // stopService throws and is logged.
            stopService();

        }
        // Without a tunnel (establish() threw or returned null) the service stops.
        if (mInterface == null) {
            stopService();
            return START_NOT_STICKY;
        }
        // The flag is set before the receiver goes in, so a broadcast that triggers reload finds
        // the service marked running.
        isVpnServiceRunning =true;
        registerConnectivityChangeReceiver();
        return START_STICKY;
    }

    private void registerConnectivityChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A system broadcast, so it is registered with the service itself.
        context.registerReceiver(connectivityChangedReceiver, intentFilter);

    }

    /**
     * Returns at once while the flag is set. Otherwise the service starts only when prepare
     * reports consent already given.
     */
    public static void connectVpnIfPermissionIsGranted(Context context) {
        if (isVpnConnected()) return;
        Log.d(TAG, "connectVpnIfPermissionIsGranted: vpnservice");
        if (MyVpnService.isItPossibleToConnectVpn(context)){
            Log.d(TAG, "connectVpnIfPermissionIsGranted: possible");
            Intent vpnService = new Intent(context, MyVpnService.class);
            vpnService.putExtra(MyVpnService.KEY_DISCONNECT_VPN, false);
            context.startService(vpnService);
        }
    }


    public static boolean isItPossibleToConnectVpn(Context context) {
        // VpnService.prepare returns null once the user has consented. Otherwise it returns a
        // consent Intent, which is not launched here.
        Intent intent = VpnService.prepare(context.getApplicationContext());
        return intent == null;
    }

    /**
     * The flag is cleared first, so isVpnConnected reports false even if the later steps throw.
     */
    public void stopService() {
        Log.d(TAG, "stopService: ");
        isVpnServiceRunning=false;
        try {
            context.unregisterReceiver(connectivityChangedReceiver);

        }catch (Exception e){
            Log.e(TAG, "stopService: ",e );
        }
        if (mInterface != null){
            try {
                mInterface.close();
                // The field is nulled only after a successful close.
                mInterface = null;
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        stopSelf();
    }

    private BroadcastReceiver connectivityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Received " + intent);
            // hasExtra is checked first, so the default of 8 is never used. Only a Wi-Fi network
            // type triggers a reload.
            if (intent.hasExtra("networkType"))
            if (intent.getIntExtra("networkType", 8) == ConnectivityManager.TYPE_WIFI) {
                    reload(null, MyVpnService.this);
                }
        }

    };

    /**
     * Acts only when reason is null. stopService clears the flag, so
     * connectVpnIfPermissionIsGranted passes its early return and sends a new start command.
     */
    public void reload(String reason, Context context) {
        if (reason == null) {
            Toast.makeText(context, "reload", Toast.LENGTH_SHORT).show();
            stopService();
            connectVpnIfPermissionIsGranted(context);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: vpnService");
        // stopService runs only when an interface exists, so there is something to close.
        if (mInterface != null) {
            stopService();
            isVpnServiceRunning = false;
        }
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        Log.d(TAG, "onRevoke: vpnService");
        if (mInterface != null) {
            stopService();
            isVpnServiceRunning = false;
        }
        super.onRevoke();
    }

    public static boolean isVpnConnected(){
        return isVpnServiceRunning;
    }

}
