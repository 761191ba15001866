/*
 * Checks whether the device and the app's servers can be reached, by local network state, raw
 * socket connects, HTTP connects and a race between a main and a backup server check. The two
 * static flags hold the state of the latest race, and handleServerResponding's listener reads them
 * back to pick a domain. Only a true isIrIp result leads to the race, which is retried with longer
 * timeouts, and the choice is stored through Constants.setUsedDomainMain.
 */
package com.lorrolin.studyroom.Helper;

import android.content.Context;
import android.net.ConnectivityManager;

import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.WebService.UserServices;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;

public class NetworkConnectivity {
    public static final String TAG ="NetworkConnectivity";
    /**
     * Main server result of the latest race: -1 pending, 1 reachable, 0 failed; bkpIsReachable
     * uses the same codes for the backup.
     */
    static int mainIsReachable = -1;
    static int bkpIsReachable = -1;

    public static boolean isConnected(Context context){

            boolean connected = false;

            try {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // If getSystemService gives null, the call on cm throws and the catch returns
                // false, so a missing service reads the same as having no active network.
                connected = cm.getActiveNetworkInfo() != null &&
                        cm.getActiveNetworkInfo().isConnected();
                return connected;
            } catch (NullPointerException e) {
                return connected;
            }
    }

    public  static boolean isHostAvailable(String hostname, int port, int timeout){
        InetAddress inetAddress;
        try (Socket socket = new Socket()) {
            // A failed name lookup or a connect that runs past timeout milliseconds throws
            // IOException and gives false; the try block closes the socket either way.
            inetAddress = InetAddress.getByName(hostname);
            SocketAddress address = new InetSocketAddress(inetAddress, port);

            socket.connect(address, timeout);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static boolean isAvailable(String url) {
        try {
            final URL obj = new URL(url);
            final HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());

            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            // Only the connection is made and no response is read, so any HTTP status counts as
            // available; a bad URL or a connect over 3000 ms gives false.
            con.connect();
            con.disconnect();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Exception", e);
            return false;
        }
    }


    public static void isServerResponding(Context context, int timeout, SuccessListener successListener) {
        // Both flags are reset so that results from an earlier race can't decide this one.
        mainIsReachable = -1;
        bkpIsReachable = -1;
        new UserServices(context).isServerResponding(true, timeout, new SuccessListener() {
            @Override
            public void onSuccess() {
                mainIsReachable = 1;
                // The first success wins: if the backup already succeeded, it has already
                // reported, so no second onSuccess is sent.
                if (bkpIsReachable != 1) {
                    successListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                mainIsReachable = 0;
                // Failure is reported only once both checks have failed. For example, if main
                // fails while backup is still -1, nothing is sent; backup's later onFailed sees
                // main at 0 and reports.
                if (bkpIsReachable == 0) {
                    successListener.onFailed(error);
                }
            }
        });

        new UserServices(context).isServerResponding(false, timeout, new SuccessListener() {
            @Override
            public void onSuccess() {
                bkpIsReachable = 1;
                if (mainIsReachable != 1) {
                    successListener.onSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                bkpIsReachable = 0;
                if (mainIsReachable == 0) {
                    successListener.onFailed(error);
                }
            }
        });
    }

    public static void handleServerResponding(Context context, int retry , SuccessListener successListener) {
        LocaleHelper.isIrIp(context, new LocaleHelper.CountryDetected() {
            @Override
            public void onSuccess(boolean isIr) {
                Log.d(TAG,"isIr? -" + isIr);
                // When the callback gives false, the race is skipped and the main domain is used
                // directly.
                if (!isIr) {
                    if(successListener != null){
                        successListener.onSuccess();
                    }
                    Constants.setUsedDomainMain(true);
                } else {
                    // Each retry calls handleServerResponding again, which repeats the isIrIp
                    // lookup before starting another thread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // the timeout grows with each retry
                                isServerResponding(context, retry * 2000 + 4000, new SuccessListener() {
                                    @Override
                                    public void onSuccess() {
                                        android.util.Log.d(TAG,"onSuccess: main: " + mainIsReachable + " bkp: " + bkpIsReachable);
                                        // onSuccess can fire before the slower check has finished,
                                        // so main is preferred whenever it reads 1; if neither
                                        // flag reads 1 and retry is below 2, a new round starts.
                                        if (mainIsReachable == 1) {
                                            Constants.setUsedDomainMain(true);
                                            if (successListener != null) {
                                                successListener.onSuccess();
                                            }
                                        } else if (bkpIsReachable == 1) {
                                            Constants.setUsedDomainMain(false);
                                            if (successListener != null) {
                                                successListener.onSuccess();
                                            }
                                        } else if (retry < 2) {
                                            handleServerResponding(context, retry + 1, successListener);
                                        }
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        android.util.Log.d(TAG,"onFaild: main: " + mainIsReachable + " bkp: " + bkpIsReachable);

                                        // retry < 2 allows at most three rounds (0, 1, 2) before
                                        // the failure is passed on.
                                        if (retry < 2) {
                                            handleServerResponding(context, retry + 1, successListener);
                                        } else if (successListener != null) {
                                            successListener.onFailed(error);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                android.util.Log.d(TAG,"onFaild: main: " + mainIsReachable + " bkp: " + bkpIsReachable);
                                // An exception while starting the race is handled like a failed
                                // round, but the final failure carries an empty message.
                                if (retry >= 2) {
                                    if (successListener != null) {
                                        successListener.onFailed("");
                                    }
                                } else {
                                    handleServerResponding(context, retry + 1, successListener);
                                }

                                android.util.Log.e(TAG, "Exception", e);
                            }
                        }
                    }.start();

                }
            }
        });
    }
}
