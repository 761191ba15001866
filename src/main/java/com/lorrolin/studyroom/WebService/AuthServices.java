/*
 * Talks to the auth endpoints of the web service: requesting a verification code or a password
 * reset, validating a number, logging in with a password or a Google token, and uploading profile
 * data with an optional photo. Each JSON call builds its body from the arguments plus the country,
 * device id and device model, posts it on one class-wide Volley queue and reads the Data object
 * when ErrorCode is 0. Successful validation and logins store the token and user in Constants
 * before notifying the listener. saveUserInfoPhoto later reads Constants.getToken() for its auth
 * header and runs over OkHttp on an AsyncTask instead of Volley.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.EncryptCodeHelper;
import com.lorrolin.studyroom.Model.ConstantData.Reference;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.User;
import com.google.common.reflect.TypeToken;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthServices extends BaseService {

    public static final String TAG = "AuthServices";
    /**
     * Uploaded photos are scaled to this width, and their height is scaled by the same factor.
     */
    public static final int RESIZED_IMAGE_WIDTH = 600;

    /**
     * This static field hides BaseService's instance field of the same name, so all AuthServices
     * objects share one queue.
     */
    private static RequestQueue requestQueue;

    /**
     * Each endpoint getter rebuilds its address from Constants.getWebserviceAddress() on every
     * call, so a changed base address applies to the next request.
     */
    public static String getAuthSendVerificationCode() {
        return Constants.getWebserviceAddress() + "auth/sendVerifCode";
    }

    public static String getAuthValidateNumber() {
        return Constants.getWebserviceAddress() + "auth/validateNumber";
    }

    public static String getLoginWithGoogleWebserviceAddress() {
        return Constants.getWebserviceAddress() + "auth/loginWithGoogle";
    }

    public static String getLoginWithPassWebserviceAddress() {
        return Constants.getWebserviceAddress() + "auth/login";
    }

    public static String getAuthSaveUserInfo() {
        return Constants.getWebserviceAddress() + "auth/saveUserInfo";
    }

    public static String getAuthSaveUserInfoPhoto() {
        return Constants.getWebserviceAddress() + "auth/saveUserInfoPhoto";
    }

    public static String getForgotPasswordWebserviceAddress() {
        return Constants.getWebserviceAddress() + "auth/forgotPassword";
    }

    public AuthServices(Context context) {
        super(context);
    }

    /**
     * Replaces the per-instance queue from BaseService with a class-wide one. The class lock makes
     * concurrent first calls create only one queue, and the application context keeps the static
     * queue from pinning an Activity.
     */
    @Override
    protected RequestQueue getRequestQueue() {
        synchronized (AuthServices.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            return requestQueue;
        }
    }

    /**
     * Starts login for a phone number. The server's authType picks the follow-up callback, and an
     * authType other than 0 or 1 produces no callback at all.
     */
    public void sendVerificationCode(String number, boolean playServiceInstalled, final AuthResponseListener authResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("deviceId", Constants.getDeviceUniqueId(context));
            jsonObject.put("device", Constants.getDeviceModelAndAndroidVersion());

            // The value is fixed at true, so playStoreVersion is always true in this body.
            boolean isPlayStoreVersion = true;
            jsonObject.put("playStoreVersion", isPlayStoreVersion);
            jsonObject.put("hasPlayServices", playServiceInstalled);
            jsonObject.put("ver", 351);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException while filling the body is only printed, so the request goes out with
        // whatever fields were put before the failure.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,
                getAuthSendVerificationCode(),
                jsonObject,
                response -> {
                    try {
                        if (response.getInt("ErrorCode") == 0) {
                            // authType 0: SMS code, 1: password
                            if (response.getJSONObject("Data").getInt("authType") == 0)
                                authResponseListener.onSmsAuthType();
                            else if (response.getJSONObject("Data").getInt("authType") == 1)
                                authResponseListener.onPasswordAuthType();
                        } else {
                            // onFailed runs before the toast. optString returns an empty string
                            // when ErrorMessage is absent, so an empty toast shows rather than an
                            // exception.
                            authResponseListener.onFailed();
                            Toast.makeText(context, response.optString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        authResponseListener.onFailed();
                    }
                },
                error -> {
                    // Volley delivers both listeners on the main thread, so a Toast can be shown
                    // here directly.
                    Toast.makeText(context, "err " + error, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onErrorResponse: " + error);
                    authResponseListener.onFailed();
                });

        // One attempt waits up to 60000 ms with zero retries. A timeout therefore reaches the
        // error listener after a single try.
        getRequestQueue().add(jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f)));
    }

    /**
     * Only authType 0 is acted on. A server error, a JSON error or a Volley error calls onFailed.
     */
    public void forgotPassword(String number, final AuthResponseListener authResponseListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("deviceId", Constants.getDeviceUniqueId(context));

            boolean isPlayStoreVersion = true;
            jsonObject.put("playStoreVersion", isPlayStoreVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getForgotPasswordWebserviceAddress(), jsonObject, response -> {
                    try {
                        if (response.getInt("ErrorCode") == 0) {
                            if (response.getJSONObject("Data").getInt("authType") == 0) {
                                authResponseListener.onSmsAuthType();
                            }
                        } else {
                            // getString throws when ErrorMessage is missing. The toast is then
                            // skipped, and the catch still calls onFailed exactly once.
                            Toast.makeText(context, response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            authResponseListener.onFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        authResponseListener.onFailed();
                    }
                }, error -> {
                    Toast.makeText(context, "err " + error, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "onErrorResponse: " + error);
                    authResponseListener.onFailed();
                });

        getRequestQueue().add(jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f)));
    }

    /**
     * Checks the code the user received. Unlike the two login methods, a non-zero ErrorCode here
     * calls onFailed without showing the server's message.
     */
    public void validateNumber(String number, String verifCode, final AuthenticationListener authenticationListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("verifCode", verifCode);
            jsonObject.put("fcmToken", Constants.getFcmToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("device", Constants.getDeviceModelAndAndroidVersion());
            jsonObject.put("deviceId", Constants.getDeviceUniqueId(context));

            boolean isPlayStoreVersion = true;
            jsonObject.put("playStoreVersion", isPlayStoreVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getAuthValidateNumber(), jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                jsonObject = jsonObject.getJSONObject("Data");
                                String token = jsonObject.getString("token");
                                // The token is stored before user and refs are parsed. A
                                // JSONException after this line leaves the new token in Constants
                                // while the listener receives onFailed.
                                Constants.setToken(token);
                                User user = new Gson().fromJson(jsonObject.getJSONObject("user").toString(), User.class);
                                // The refs array is decoded with Guava's TypeToken, whose
                                // getType() gives Gson the full List<Reference> type.
                                List<Reference> refList = new Gson().fromJson(jsonObject.getJSONArray("refs").toString(),
                                        new TypeToken<List<Reference>>() {
                                        }.getType());
                                // The user is saved before the listener runs, so code reacting to
                                // onUserAuthenticated can already read it from Constants.
                                Constants.saveUser(user);
                                authenticationListener.onUserAuthenticated(user, refList);
                            } else {
                                authenticationListener.onFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            authenticationListener.onFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError jsonObject) {
                        Toast.makeText(context, "err " + jsonObject, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse: " + jsonObject);
                        authenticationListener.onFailed();
                    }
                });

        // No retry policy is set here, so the request uses Volley's default policy rather than the
        // 60000 ms one above.
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * As in loginWithPassword, a server error, parse error or network error ends in onFailed.
     */
    public void loginWithGoogle(String clientId, String gToken, final AuthenticationListener authenticationListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientId", clientId);
            jsonObject.put("gToken", gToken);
            jsonObject.put("fcmToken", Constants.getFcmToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("deviceId", Constants.getDeviceUniqueId(context));
            jsonObject.put("device", Constants.getDeviceModelAndAndroidVersion());

            boolean isPlayStoreVersion = true;
            jsonObject.put("playStoreVersion", isPlayStoreVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getLoginWithGoogleWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                jsonObject = jsonObject.getJSONObject("Data");
                                String token = jsonObject.getString("token");
                                Constants.setToken(token);
                                User user = new Gson().fromJson(jsonObject.getJSONObject("user").toString(), User.class);
                                List<Reference> refList = new Gson().fromJson(jsonObject.getJSONArray("refs").toString(),
                                        new TypeToken<List<Reference>>() {
                                        }.getType());
                                Constants.saveUser(user);
                                authenticationListener.onUserAuthenticated(user, refList);
                            } else {
                                // If ErrorMessage is absent, getString throws, the toast is
                                // skipped and the catch calls onFailed.
                                Toast.makeText(context, jsonObject.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                                authenticationListener.onFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            authenticationListener.onFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError jsonObject) {
                        Toast.makeText(context, "err " + jsonObject, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse: " + jsonObject);
                        authenticationListener.onFailed();
                    }
                });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same response handling as loginWithGoogle; only the credentials in the body differ.
     */
    public void loginWithPassword(String number, String password, final AuthenticationListener authenticationListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number", number);
            jsonObject.put("password", password);
            jsonObject.put("fcmToken", Constants.getFcmToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("deviceId", Constants.getDeviceUniqueId(context));
            jsonObject.put("device", Constants.getDeviceModelAndAndroidVersion());

            boolean isPlayStoreVersion = true;
            jsonObject.put("playStoreVersion", isPlayStoreVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getLoginWithPassWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                jsonObject = jsonObject.getJSONObject("Data");
                                String token = jsonObject.getString("token");
                                Constants.setToken(token);
                                User user = new Gson().fromJson(jsonObject.getJSONObject("user").toString(), User.class);
                                List<Reference> refList = new Gson().fromJson(jsonObject.getJSONArray("refs").toString(),
                                        new TypeToken<List<Reference>>() {
                                        }.getType());
                                Constants.saveUser(user);
                                authenticationListener.onUserAuthenticated(user, refList);
                            } else {
                                Toast.makeText(context, jsonObject.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                                authenticationListener.onFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            authenticationListener.onFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError jsonObject) {
                        Toast.makeText(context, "err " + jsonObject, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "onErrorResponse: " + jsonObject);
                        authenticationListener.onFailed();
                    }
                });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Every String argument must be non-null, because isEmpty() is called on each one. Empty
     * strings, and -1 for gender or referenceId, leave that form field out.
     */
    public void saveUserInfoPhoto(String password, String name, String birthYear, String bio, int gender,
                                  String introducerInviteCode, int referenceId, Bitmap selectedPhotoBitmap, final UserInfoObjectListener objectListener) {
        // A fresh client is built on every call. Only the connect timeout is raised to 30000 ms,
        // and a failed connection is not retried.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(IMG_VOICE_SEND_TIMEOUT, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType.parse("application/json");

        // FORM type sends the fields as multipart/form-data parts, so text fields and the photo
        // can travel in one body.
        MultipartBody.Builder multibodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (gender != -1) {
            multibodyBuilder.addFormDataPart("gender", String.valueOf(gender));
        }
        if (!birthYear.isEmpty()) {
            multibodyBuilder.addFormDataPart("birthYear", birthYear);
        }
        if (!name.isEmpty()) {
            multibodyBuilder.addFormDataPart("name", name);
        }
        if (!bio.isEmpty()) {
            multibodyBuilder.addFormDataPart("bio", bio);
        }
        // country is the only profile-related field that is always sent.
        multibodyBuilder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        if (!introducerInviteCode.isEmpty()) {
            // long values are sent as they are, short invite codes are decoded to the introducer's id
            if (introducerInviteCode.length() > 10) {
                multibodyBuilder.addFormDataPart("introducer", introducerInviteCode);
            } else {
                long introducerId = EncryptCodeHelper.codeToId(introducerInviteCode);
                // When codeToId returns -1, no introducer part is added at all.
                if (introducerId != -1) {
                    multibodyBuilder.addFormDataPart("introducer", String.valueOf(introducerId));
                }
            }
        }
        if (referenceId != -1) {
            multibodyBuilder.addFormDataPart("referenceId", String.valueOf(referenceId));
        }
        // dateMs depends only on the code being non-empty, so it is sent even when the introducer
        // was left out above.
        if (!introducerInviteCode.isEmpty()) {
            multibodyBuilder.addFormDataPart("dateMs", String.valueOf(System.currentTimeMillis()));
        }

        multibodyBuilder.addFormDataPart("device", Constants.getDeviceModelAndAndroidVersion());
        multibodyBuilder.addFormDataPart("deviceId", Constants.getDeviceUniqueId(context));

        boolean isPlayStoreVersion = true;
        // The boolean goes out as the text "true".
        multibodyBuilder.addFormDataPart("playStoreVersion", String.valueOf(isPlayStoreVersion));

        if (!password.isEmpty()) {
            multibodyBuilder.addFormDataPart("password", password);
        }

        if (selectedPhotoBitmap != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Multiplying before dividing keeps integer precision. For example, a 1000x750 photo
            // gives 750*600/1000 = 450, so it becomes 600x450.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(selectedPhotoBitmap, RESIZED_IMAGE_WIDTH, selectedPhotoBitmap.getHeight() * RESIZED_IMAGE_WIDTH / selectedPhotoBitmap.getWidth(), true);
            // The image is JPEG-encoded at quality 95 into the in-memory buffer, and those bytes
            // become the file part.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, buffer);
            byte[] encodedFileAsBytes = buffer.toByteArray();
            // The file name comes from the original bitmap's hashCode plus .jpeg, and the bytes
            // are labelled application/octet-stream.
            multibodyBuilder.addFormDataPart("file", selectedPhotoBitmap.hashCode() + ".jpeg", RequestBody.create(MediaType.parse("application/octet-stream"), encodedFileAsBytes));
        }
        RequestBody body = multibodyBuilder.build();
        final Request request = new Request.Builder()
                .url(getAuthSaveUserInfoPhoto())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();
        // A one-element array lets the anonymous AsyncTask store the body text, since captured
        // locals must be effectively final.
        final String[] bodyStr = new String[1];

        // The blocking OkHttp call must stay off the main thread. Both listener methods are called
        // from doInBackground, so they run on the worker thread, and UI work inside them has to be
        // posted to the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs the call synchronously through Firebase Performance's wrapper, which
                    // records network metrics around OkHttp's execute.
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // string() reads and consumes the whole response body, so it can be read only
                    // once.
                    bodyStr[0] = response.body().string();
                    JSONObject jsonObject = new JSONObject(bodyStr[0]);
                    if (jsonObject.getInt("ErrorCode") == 0) {
                        // The user object sits under Data.user, and plantChange is nested inside
                        // that same user object.
                        jsonObject = jsonObject.getJSONObject("Data").getJSONObject("user");
                        PlantChange plantChange = new Gson().fromJson(jsonObject.getJSONObject("plantChange").toString(), PlantChange.class);
                        User user = new Gson().fromJson(jsonObject.toString(), User.class);
                        Constants.saveUser(user);
                        objectListener.onObjectReady(user, plantChange);
                    } else {
                        objectListener.onFailed(jsonObject.getString("ErrorMessage"));
                    }

                    return null;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // IO and parse failures pass an empty message, while server errors pass the
                    // server's ErrorMessage text.
                    objectListener.onFailed("");
                    return null;
                }
            }
        }.execute();
    }

    /**
     * Callback for validateNumber, loginWithGoogle and loginWithPassword.
     */
    public interface AuthenticationListener {
        void onUserAuthenticated(User user, List<Reference> refList);

        void onFailed();
    }

    /**
     * Callback for sendVerificationCode and forgotPassword. The authType in the response selects
     * onSmsAuthType or onPasswordAuthType.
     */
    public interface AuthResponseListener {
        void onFailed();

        void onSmsAuthType();

        void onPasswordAuthType();
    }

    public interface UserInfoObjectListener {
        void onFailed(String errMessage);

        void onObjectReady(User user, PlantChange plantChange);
    }

}
