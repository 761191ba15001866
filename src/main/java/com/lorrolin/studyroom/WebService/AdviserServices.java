/*
 * Wraps each adviser endpoint of the remote web service in one client method that sends the
 * session token from Constants, posts the request and reports through a listener. Most calls go
 * through Volley as JSON bodies. Registration and the image and voice uploads are multipart forms
 * sent with OkHttp inside an AsyncTask. Every reply uses one envelope: ErrorCode 0 means success,
 * and the Data field holds an object or array that Gson maps onto a model class. Any other code
 * passes ErrorMessage to onFailed, and network or parse failures also end in onFailed.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.Adviser.AdviseChat;
import com.lorrolin.studyroom.Model.Adviser.AdviseChatAi;
import com.lorrolin.studyroom.Model.Adviser.Advisee;
import com.lorrolin.studyroom.Model.Adviser.Adviser;
import com.lorrolin.studyroom.Model.Adviser.GroupActivityTrend;
import com.lorrolin.studyroom.Model.Adviser.GroupActivityTrendPoint;
import com.lorrolin.studyroom.Model.Adviser.Pm.AdvisePrivateMessage;
import com.lorrolin.studyroom.Model.Adviser.UserTrend;
import com.lorrolin.studyroom.Model.ContactPublicInfo;
import com.lorrolin.studyroom.Model.zp.LastZpPurchasingAdviserPkg;
import com.lorrolin.studyroom.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseService for context, getRequestQueue() and retryPolicyForSubmit, none of which is
 * declared here. Every request method below uses at least one of them.
 */
public class AdviserServices extends BaseService {
    public static final String TAG = "AdviserServices";
    /**
     * Target width in pixels for uploaded bitmaps, with the height following the aspect ratio. For
     * example, a 4000x3000 photo becomes 1000x750. Images narrower than this are enlarged to it as
     * well.
     */
    public static final int RESIZED_IMAGE_WIDTH = 1000;
    /**
     * Page size for getChatMessages and also the multiplier for its skip offset. Changing it
     * shifts which messages every page index returns.
     */
    public static final int MAX_RECORD_MESSAGE = 20;

    /**
     * The context goes to BaseService. Methods here use it for string resources, the country code,
     * the device id and fresh Volley queues.
     */
    public AdviserServices(Context mContext) {
        super(mContext);
    }

    /**
     * Each address getter appends a fixed path to Constants.getWebserviceAddress(). The paths have
     * no leading slash, so the base address must end with one. The request methods call these
     * getters when they build a request, so a changed base takes effect on the next call.
     */
    public static String getRegisterAsAdviserWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/registerAsAdviser";
    }

    public static String getAddPackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/addPackage";
    }

    public static String getEditPackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/editPackage";
    }

    public static String getDeletePackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/deletePackage";
    }

    public static String getGetAllAdvisersWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAllAdvisers";
    }

    public static String getGetAdviserByUserIdWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviserByUserId";
    }

    /**
     * Resolves to the getAdviser2 path, which getAdviser below posts to.
     */
    public static String getGetAdviserWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviser2";
    }

    public static String getGetAdviserPublicDataWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviserPublicData";
    }

    public static String getGetAdviserStudentsWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviserStudents";
    }

    /**
     * Resolves to purchaseAdviserPackage2, which purchaseAdviserPackage posts to.
     */
    public static String getPurchaseAdviserPackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/purchaseAdviserPackage2";
    }

    public static String getCheckForPurchaseAdviserPackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/checkForPurchaseAdviserPackage";
    }

    public static String getReportAdviserWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/reportAdviser";
    }

    public static String getRateAdviserWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/rateAdviser";
    }

    public static String getGetUserTrendWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getUserTrend";
    }

    public static String getSendMessageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/sendMessage";
    }

    public static String getSendMessageToAiAdviserWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/sendMessageToAiAdviser";
    }

    public static String getSendPrivateImageMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "adviser/sendImage";
    }

    public static String getSendPrivateVoiceMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "adviser/sendVoice";
    }

    public static String getGetAdviserChatsWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviserChats";
    }

    public static String getGetAdviseeChatsWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviseeChats";
    }

    public static String getGetAdviseChatWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviseChat";
    }

    public static String getGetChatMessagesWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getChatMessages";
    }

    public static String getGetAdviseeInfoWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviseeInfo";
    }

    public static String getGetAdviserInfoWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getAdviserInfo";
    }

    /**
     * The path differs from the getter name; anyActivePurchasedAdviserPackageExist posts here.
     */
    public static String getCheckForPurchasedAnyActiveAdviserPackageWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/anyActivePurchasedAdviserPackageExist";
    }

    public static String getGetGroupTotalActivityTrendWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getGroupActivityTrend";
    }

    public static String getGetGroupMemberTrendWebServiceAddress() {
        return Constants.getWebserviceAddress() + "adviser/getGroupMemberTrend";
    }

    public static String getHideChatWebserviceAddress() {
        return Constants.getWebserviceAddress() + "adviser/hideChat";
    }

    public static String getDeleteAiMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "adviser/deleteAiMessage";
    }

    /**
     * Uploads the adviser profile as a multipart form on a worker thread and hands the parsed
     * Adviser to objectListener. name and bio must be non-null because isEmpty is called on them.
     * The token travels only in the auth header here, while sendImage and sendVoice also add it as
     * a form field.
     */
    public void registerAsAdviser(String name, String bio, int receivableCapacity, boolean active, boolean isPrivate
            , String number, String email, String cardNumber, Bitmap img, ObjectListener objectListener) {

        // A fresh client is built per call, with a 30 second connect timeout and no automatic
        // retry on connection failure. A dropped connection therefore surfaces once as onFailed
        // rather than resending the form.
        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType MEDIA_TYPE = MediaType.parse("application/json");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The FORM type makes the body multipart/form-data, so text fields and the optional file
        // part travel as separate parts.
        builder.setType(MultipartBody.FORM);

        // An empty name or bio is left out of the form rather than sent blank.
        if (!name.isEmpty()) {
            builder.addFormDataPart("name", name);
        }

        if (!bio.isEmpty()) {
            builder.addFormDataPart("bio", bio);
        }

        // -1 is the sentinel for no capacity, and any other value, including 0, is sent as text.
        // For example, 12 becomes the part value "12".
        if (receivableCapacity != -1) {
            builder.addFormDataPart("capacity", "" + receivableCapacity);
        }

        // Concatenating with "" turns a null number, email or card number into the text null
        // instead of throwing, so these three parts are added on every call.
        builder.addFormDataPart("number", "" + number);

        builder.addFormDataPart("email", "" + email);

        builder.addFormDataPart("cardNumber", "" + cardNumber);

        // The active and isPrivate flags are sent as the text true or false.
        builder.addFormDataPart("active", String.valueOf(active));

        builder.addFormDataPart("isPrivate", String.valueOf(isPrivate));

        // The country code is read from the default shared preferences at call time, so a later
        // change of country affects only later uploads.
        builder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));

        // Without a bitmap the form is sent with no file part at all.
        if (img != null) {

            // resize here
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Scales to RESIZED_IMAGE_WIDTH and keeps the aspect ratio with integer division. For
            // example, a 3000x4001 bitmap gives 1000*4001/3000 = 1333 pixels of height. A width of
            // 0 would make the division throw, so the bitmap must have real dimensions. The final
            // true turns on filtering for smoother scaling.
            Bitmap resized = Bitmap.createScaledBitmap(img, RESIZED_IMAGE_WIDTH, (RESIZED_IMAGE_WIDTH * img.getHeight()) / img.getWidth(), true);
            // Encodes as JPEG at quality 95 into an in-memory stream, so the whole encoded image
            // is held as a byte array before the upload starts.
            resized.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            byte[] byteArray = stream.toByteArray();

            // The part is named file, and its file name comes from the bitmap's hash code plus
            // .jpeg. The name is therefore not a stable identifier across uploads.
            builder.addFormDataPart("file", img.hashCode() + ".jpeg",
                    RequestBody.create(MediaType.parse("application/octet-stream"),
                            byteArray));
        }

        MultipartBody body = builder.build();

        // The request is built once here with the token in an auth header, then executed later on
        // the worker thread.
        final Request request = new Request.Builder()
                .url(getRegisterAsAdviserWebServiceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        // The blocking execute cannot run on the main thread, so it runs in an AsyncTask. Both
        // listener callbacks are therefore invoked on that worker thread, and any UI work in them
        // has to be posted back to the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // FirebasePerfOkHttpClient.execute runs the call synchronously and records it
                    // for Firebase performance monitoring.
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // Reads the whole body as a string. A body that is not JSON, such as an HTML
                    // error page, makes the JSONObject constructor throw and lands in the catch
                    // below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("ErrorCode") == 0) {
                        // success
                        JSONObject data = jsonObject.getJSONObject("Data");
                        // Data must be a JSON object here. Gson fills the Adviser fields whose
                        // names match and leaves the rest at their defaults.
                        Adviser adviser = new Gson().
                                fromJson(data.toString(), Adviser.class);
                        objectListener.onObjectReady(adviser);

                    } else {
                        // The server's message is passed through unchanged for any non-zero
                        // ErrorCode.
                        objectListener.onFailed(jsonObject.getString("ErrorMessage"));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Network and parse failures report an empty message in this method, while the
                    // other methods pass the server-communication string. Callers of
                    // registerAsAdviser need their own fallback text.
                    objectListener.onFailed("");
                }
                return null;
            }
        }.execute();

    }

    /**
     * Creates a package for adviserId and reports only success or failure, with no data returned.
     * Prices, duration and capacity are sent as plain integers, and nothing here checks them
     * against each other, for example whether discountedPrice is below price.
     */
    public void addPackage(int adviserId, String title, String description, int durationDays, int price,
                           int discountedPrice, int capacity, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        // If a put throws, the error is only printed and the request still goes out with the
        // fields added so far. The same pattern is used in every JSON-bodied method below.
        JSONObject params = new JSONObject();
        try {
            // For the Volley calls the token travels inside the JSON body, not in a header.
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
            params.put("title", title);
            params.put("description", description);
            params.put("durationDays", durationDays);
            params.put("price", price);
            params.put("discountedPrice", discountedPrice);
            params.put("capacity", capacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley posts params as the JSON body and delivers both listeners on the main thread, so
        // these callbacks may touch views directly.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getAddPackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing ErrorCode or ErrorMessage key throws JSONException and
                            // falls to the catch below, which reports the generic
                            // server-communication message.
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully added
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts, HTTP error statuses and lack of connectivity all arrive here
                        // with the same generic message. The VolleyError details are not passed
                        // on.
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Uses retryPolicyForSubmit from BaseService. editPackage and deletePackage do not set a
        // policy, so they keep Volley's default.
        jsObjRequest.setRetryPolicy(retryPolicyForSubmit);
        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        // Adding the request to the queue starts it asynchronously, and the method returns before
        // any callback fires.
        queue.add(jsObjRequest);
    }

    /**
     * Sends the same fields as addPackage but keyed by packageId instead of adviserId. Every field
     * is sent on each edit; this method has no partial update.
     */
    public void editPackage(int packageId, String title, String description, int durationDays, int price,
                            int discountedPrice, int capacity, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("packageId", packageId);
            params.put("title", title);
            params.put("description", description);
            params.put("durationDays", durationDays);
            params.put("price", price);
            params.put("discountedPrice", discountedPrice);
            params.put("capacity", capacity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getEditPackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully edited
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Removes the package with packageId. Only success or the server's error message comes back.
     */
    public void deletePackage(int packageId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("packageId", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getDeletePackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully deleted
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Fetches the adviser list for the current token and hands it to the listener as a List of
     * Adviser.
     */
    public void getAllAdvisers(final ListOfObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAllAdvisersWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                // Data must be an array here. An object or a missing key throws
                                // JSONException and ends in onFailed.
                                JSONArray data = response.getJSONArray("Data");

                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so Gson builds Adviser objects rather than maps. An
                                // empty array yields an empty list, not a failure.
                                List<Adviser> list
                                        = new Gson().fromJson(data.toString(), new TypeToken<List<Adviser>>() {
                                }.getType());

                                listener.onObjectsReady(list);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Loads one adviser by id through the getAdviser2 endpoint and returns it as an Adviser.
     */
    public void getAdviser(int id, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                // Gson fills only the fields whose names match the JSON keys.
                                // Fields absent from Data keep their default values.
                                Adviser adviser = new Gson().fromJson(data.toString(), Adviser.class);

                                objectListener.onObjectReady(adviser);

                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Posts the same token and adviserId as getAdviser but to the public data endpoint, and parses
     * the reply into the same Adviser class. Fields the reply omits stay at their defaults.
     */
    public void getAdviserPublicData(int id, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserPublicDataWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                Adviser adviser = new Gson().fromJson(data.toString(), Adviser.class);

                                objectListener.onObjectReady(adviser);

                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Sends only the token, so the adviser is chosen on the server side from the token alone. The
     * result is parsed as an Adviser.
     */
    public void getAdviserByUserId(final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserByUserIdWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                Adviser adviser = new Gson().fromJson(data.toString(), Adviser.class);

                                objectListener.onObjectReady(adviser);

                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Lists an adviser's advisees for a period. firstMomentOfPeriod is sent on every call, while
     * lastMomentOfPeriod is left out when it is -1, so that request has no end bound.
     */
    public void getAdviserStudents(int adviserId, long firstMomentOfPeriod, long lastMomentOfPeriod, boolean justInAppPomos, int activityType,
                                   final ListOfObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);

            params.put("firstMomentOfPeriod", firstMomentOfPeriod);
            if (lastMomentOfPeriod != -1) {
                params.put("lastMomentOfPeriod", lastMomentOfPeriod);
            }
            // justInAppPomos and activityType are passed through unchanged as filters.
            params.put("justInAppPomos", justInAppPomos);
            params.put("activityType", activityType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserStudentsWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONArray data = response.getJSONArray("Data");

                                // Parsed as a List of Advisee through a TypeToken, in the same way
                                // getAllAdvisers parses advisers.
                                List<Advisee> list = new Gson().fromJson(data.toString(), new TypeToken<List<Advisee>>() {
                                }.getType());

                                listener.onObjectsReady(list);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Confirms a payment for package id using the authority and amount saved in
     * lastZpPurchasingAdviserPkg, which must be non-null because its getters are called directly.
     * The ErrorCode decides whether the saved purchase is cleared: every code except -1701 clears
     * it.
     */
    public void purchaseAdviserPackage(final int id, final LastZpPurchasingAdviserPkg lastZpPurchasingAdviserPkg, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("id", id);
            params.put("merchant_id", "YOUR_MERCHANT_ID");
            params.put("authority", lastZpPurchasingAdviserPkg.getAuthority());
            params.put("amount", lastZpPurchasingAdviserPkg.getAmount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getPurchaseAdviserPackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The code is read once and then branched on, because different error
                            // codes need different handling of the saved purchase.
                            int errorCode = response.getInt("ErrorCode");

                            if (errorCode == 0) {
                                // Clearing happens before the callback, so a listener that checks
                                // the saved purchase already finds it gone.
                                SharedPrefsHelper.clearZpLastPurchaseAdviserPackageData();
                                successListener.onSuccess();
                            } else if (errorCode == -1700) {
                                SharedPrefsHelper.clearZpLastPurchaseAdviserPackageData();
                                successListener.onFailed(response.getString("ErrorMessage"));
                            } else if (errorCode == -1701) {
                                // keep the pending purchase data
                                successListener.onFailed(response.getString("ErrorMessage"));
                            } else {
                                SharedPrefsHelper.clearZpLastPurchaseAdviserPackageData();
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply does not clear the saved purchase, and neither
                            // does a network error below. Both cases leave the saved purchase in
                            // place for a later attempt.
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        // Uses the submit retry policy but a brand-new queue from Volley.newRequestQueue instead
        // of getRequestQueue(). Each call therefore starts its own queue and its worker threads.
        jsObjRequest.setRetryPolicy(retryPolicyForSubmit);
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(jsObjRequest);
    }

    /**
     * Asks the server about the purchase for id without sending payment data and without touching
     * the saved purchase. Only ErrorCode 0 reports success; every other code, -1700 included,
     * passes ErrorMessage to onFailed.
     */
    public void checkForPurchaseAdviserPackage(final int id, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getCheckForPurchaseAdviserPackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            int errorCode = response.getInt("ErrorCode");

                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else if (errorCode == -1700) {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        // Like purchaseAdviserPackage, this creates a new queue on every call.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(jsObjRequest);
    }

    /**
     * Sends a free-text report about an adviser, tied to a purchased package id. Success carries
     * no data.
     */
    public void reportAdviser(int adviserId, int purchasedAdviserPackageId, String text, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
            params.put("purchasedAdviserPackageId", purchasedAdviserPackageId);
            params.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getReportAdviserWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Sends a rating and comment for adviserId. The rate is passed as given, with no range check
     * here.
     */
    public void rateAdviser(int adviserId, int rate, String text, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
            params.put("rate", rate);
            params.put("text", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getRateAdviserWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Fetches one user's activity trend for an adviser, over the interval string and period given.
     * Either period bound is left out when it is -1. For example, -1 and -1 send no bounds at all,
     * only the interval and the filter flag.
     */
    public void getUserTrend(int adviserId, long userId, String intervalStr, long firstMomentOfPeriod, long lastMomentOfPeriod, boolean justInAppPomos, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("userId", userId);
            params.put("adviserId", adviserId);
            params.put("interval", intervalStr);
            if (firstMomentOfPeriod != -1) {
                params.put("firstMomentOfPeriod", firstMomentOfPeriod);
            }
            if (lastMomentOfPeriod != -1) {
                params.put("lastMomentOfPeriod", lastMomentOfPeriod);
            }
            params.put("justInAppPomos", justInAppPomos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetUserTrendWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                // Data is an object here and is mapped onto UserTrend, the same
                                // model that getGroupMemberTrend returns.
                                UserTrend userTrend = new Gson().fromJson(data.toString(), UserTrend.class);

                                objectListener.onObjectReady(userTrend);
                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Posts a text message in the chat between adviserId and adviseeId and returns the message
     * object from Data. A replyTo of -1 means the message is not a reply, and the key is then
     * omitted.
     */
    public void sendPrivateMessage(String text, long replyTo, int adviserId, long adviseeId,
                                   final ObjectListener privateMessageListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("text", text);
            params.put("adviserId", adviserId);
            params.put("adviseeId", adviseeId);
            if (replyTo != -1)
                params.put("replyTo", replyTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getSendMessageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully sent

                                JSONObject data = response.getJSONObject("Data");

                                // The reply's Data is parsed into the same AdvisePrivateMessage
                                // type that getChatMessages lists, so the caller can treat sent
                                // and loaded messages alike.
                                AdvisePrivateMessage pm = new Gson().fromJson(data.toString(), AdvisePrivateMessage.class);

                                privateMessageListener.onObjectReady(pm);

                            } else {
                                // error
                                privateMessageListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        // Submit retry policy on the inherited queue, the same as addPackage.
        jsObjRequest.setRetryPolicy(retryPolicyForSubmit);
        // Add the request to the RequestQueue.
        getRequestQueue().add(jsObjRequest);
    }

    /**
     * Works like sendPrivateMessage but takes no adviseeId. Instead it adds the device id and the
     * selected country, read at call time, and returns the message from Data.
     */
    public void sendMessageToAiAdviser(String text, long replyTo, int adviserId,
                                       final ObjectListener privateMessageListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("text", text);
            params.put("adviserId", adviserId);
            params.put("deviceId", Constants.getDeviceUniqueId(context));
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            if (replyTo != -1)
                params.put("replyTo", replyTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getSendMessageToAiAdviserWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully sent

                                JSONObject data = response.getJSONObject("Data");

                                AdvisePrivateMessage pm = new Gson().fromJson(data.toString(), AdvisePrivateMessage.class);

                                privateMessageListener.onObjectReady(pm);

                            } else {
                                // error
                                privateMessageListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        jsObjRequest.setRetryPolicy(retryPolicyForSubmit);
        // Add the request to the RequestQueue.
        getRequestQueue().add(jsObjRequest);
    }

    /**
     * Uploads an image message to the chat of adviserId and adviseeId and returns the stored
     * AdvisePrivateMessage. It uses the same resize, JPEG encoding and worker-thread pattern as
     * registerAsAdviser. The token is sent both as a form field and in the auth header.
     */
    public void sendImage(long replyTo, int adviserId, long adviseeId, Bitmap img,
                          final ObjectListener objectListener) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType MEDIA_TYPE = MediaType.parse("application/json");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The form carries the token as a field, as the JSON calls do in their bodies, in addition
        // to the header added below.
        builder.addFormDataPart("token", Constants.getToken());

        builder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));

        builder.addFormDataPart("adviserId", "" + adviserId);

        builder.addFormDataPart("adviseeId", "" + adviseeId);

        // -1 marks a message that replies to nothing, and the field is then omitted.
        if (replyTo != -1) {
            builder.addFormDataPart("replyTo", "" + replyTo);
        }

        // A null bitmap still sends the form, just without a file part.
        if (img != null) {

            // resize here
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Same scaling as registerAsAdviser. For example, a 1200x1600 bitmap becomes 1000 by
            // 1000*1600/1200 = 1333 pixels.
            Bitmap resized = Bitmap.createScaledBitmap(img, RESIZED_IMAGE_WIDTH, (RESIZED_IMAGE_WIDTH * img.getHeight()) / img.getWidth(), true);
            resized.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            byte[] byteArray = stream.toByteArray();

            builder.addFormDataPart("file", img.hashCode() + ".jpeg",
                    RequestBody.create(MediaType.parse("application/octet-stream"),
                            byteArray));
        }

        MultipartBody body = builder.build();

        final Request request = new Request.Builder()
                .url(getSendPrivateImageMsgWebserviceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        // Callbacks run on the AsyncTask worker thread, unlike the Volley-based methods, whose
        // callbacks arrive on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("ErrorCode") == 0) {
                        JSONObject data = jsonObject.getJSONObject("Data");

                        AdvisePrivateMessage pm = new Gson().fromJson(data.toString(), AdvisePrivateMessage.class);

                        // The reply's Data is parsed the same way as a text message, so image
                        // messages come back as the same model.
                        objectListener.onObjectReady(pm);
                    } else {
                        // error
                        objectListener.onFailed(jsonObject.getString("ErrorMessage"));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Failures here use the generic server-communication string rather than the
                    // empty message used by registerAsAdviser.
                    objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        }.execute();

    }

    /**
     * Uploads a recorded voice file as a message with the same form fields as sendImage. OkHttp
     * reads the file from disk only when the request is written on the worker thread, so the file
     * must still exist then. Its bytes are sent unchanged and labelled audio/m4a.
     */
    public void sendVoice(long replyTo, int adviserId, long adviseeId, File file,
                          final ObjectListener objectListener) {

        final OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType MEDIA_TYPE = MediaType.parse("application/json");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("token", Constants.getToken());

        builder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));

        builder.addFormDataPart("adviserId", "" + adviserId);

        builder.addFormDataPart("adviseeId", "" + adviseeId);

        if (replyTo != -1) {
            builder.addFormDataPart("replyTo", "" + replyTo);
        }

        // A null file sends the form without a file part, in the same way as a null bitmap in
        // sendImage.
        if (file != null) {

            MediaType mediaType = MediaType.parse("audio/m4a");

            // The file name is the File object's hash code plus .m4a, not the name on disk.
            builder.addFormDataPart("file", file.hashCode() + ".m4a",
                    RequestBody.create(mediaType, file));
        }

        MultipartBody body = builder.build();

        final Request request = new Request.Builder()
                .url(getSendPrivateVoiceMsgWebserviceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // Reads and parses the reply exactly as sendImage does. A body that is not
                    // JSON ends in the catch with the generic message.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getInt("ErrorCode") == 0) {
                        JSONObject data = jsonObject.getJSONObject("Data");

                        AdvisePrivateMessage pm = new Gson().fromJson(data.toString(), AdvisePrivateMessage.class);

                        objectListener.onObjectReady(pm);
                    } else {
                        // error
                        objectListener.onFailed(jsonObject.getString("ErrorMessage"));
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        }.execute();

    }

    /**
     * Lists the chats of adviserId as AdviseChat objects. getAdviseeChats returns the same type
     * for the user behind the token.
     */
    public void getAdviserChats(int adviserId, final ListOfObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserChatsWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                // Data must be an array. An empty one produces an empty chat list.
                                JSONArray data = response.getJSONArray("Data");

                                List<AdviseChat> chats
                                        = new Gson().fromJson(data.toString(), new TypeToken<List<AdviseChat>>() {
                                }.getType());

                                listener.onObjectsReady(chats);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Sends only the token and parses the same List of AdviseChat as getAdviserChats.
     */
    public void getAdviseeChats(final ListOfObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviseeChatsWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONArray data = response.getJSONArray("Data");

                                List<AdviseChat> chats
                                        = new Gson().fromJson(data.toString(), new TypeToken<List<AdviseChat>>() {
                                }.getType());

                                listener.onObjectsReady(chats);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Fetches one chat with adviserId, sending the device id and country as sendMessageToAiAdviser
     * does, and maps Data onto AdviseChatAi rather than AdviseChat. adviserId is a long here,
     * while the other methods take an int.
     */
    public void getAdviseChat(long adviserId, final ObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
            params.put("deviceId", Constants.getDeviceUniqueId(context));
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviseChatWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                AdviseChatAi chat
                                        = new Gson().fromJson(data.toString(), AdviseChatAi.class);

                                listener.onObjectReady(chat);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Loads one page of up to MAX_RECORD_MESSAGE messages. pagesSetOfMessageLoaded counts the
     * pages already loaded, so the offset is pages times 20. For example, 0 gives skip 0, and 3
     * gives skip 60, which asks for records 61 to 80 in the order the server returns them.
     */
    public void getChatMessages(int adviserId, long adviseeId, int pagesSetOfMessageLoaded, final ListOfObjectListener listener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviserId);
            params.put("adviseeId", adviseeId);
            params.put("maxRecords", MAX_RECORD_MESSAGE);
            // The offset depends only on the page count passed in. Repeating a count fetches the
            // same page again, and nothing here removes duplicates.
            params.put("skip", pagesSetOfMessageLoaded * MAX_RECORD_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetChatMessagesWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                // A page shorter than MAX_RECORD_MESSAGE, or an empty array,
                                // arrives as a shorter or empty list; the caller decides from its
                                // size whether more pages exist.
                                JSONArray data = response.getJSONArray("Data");

                                List<AdvisePrivateMessage> messages
                                        = new Gson().fromJson(data.toString(), new TypeToken<List<AdvisePrivateMessage>>() {
                                }.getType());

                                listener.onObjectsReady(messages);

                            } else {
                                // error
                                listener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Returns public contact info for adviseeId as ContactPublicInfo. getAdviserInfo returns the
     * same type, keyed by adviserId.
     */
    public void getAdviseeInfo(long adviseeId, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviseeId", adviseeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviseeInfoWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                ContactPublicInfo info = new Gson().fromJson(data.toString(), ContactPublicInfo.class);

                                objectListener.onObjectReady(info);
                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * The parameter named adviser is sent as adviserId, and the reply is mapped to
     * ContactPublicInfo, as in getAdviseeInfo.
     */
    public void getAdviserInfo(int adviser, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("adviserId", adviser);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetAdviserInfoWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                ContactPublicInfo info = new Gson().fromJson(data.toString(), ContactPublicInfo.class);

                                objectListener.onObjectReady(info);
                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Asks whether the user behind the token has any active purchased adviser package, and reports
     * true or false through booleanListener.onSuccess. A reply with ErrorCode 0 but no exist field
     * throws and is reported as a communication error instead of as false.
     */
    public void anyActivePurchasedAdviserPackageExist(final BooleanListener booleanListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getCheckForPurchasedAnyActiveAdviserPackageWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // successfully

                                JSONObject data = response.getJSONObject("Data");

                                // getBoolean also accepts the strings true and false in any case.
                                // Any other value throws and ends in onFailed.
                                if (data.getBoolean("exist")) {
                                    booleanListener.onSuccess(true);
                                } else {
                                    booleanListener.onSuccess(false);
                                }

                            } else {
                                // error
                                booleanListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            booleanListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        booleanListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);
        // This call, like the two purchase methods, builds its own queue instead of using the
        // inherited one.
        queue.add(jsObjRequest);
    }

    /**
     * Fetches a group's activity trend for groupId, with interval, durationDays, activityType and
     * the two filter flags sent as given. Unlike the per-user trends, Data is an array of points,
     * which is wrapped in a GroupActivityTrend before delivery.
     */
    public void getGroupTotalActivitiesTrend(long groupId, String interval, int durationDays, int activityType,
                                             boolean justInAppPomos, boolean justInGroupPomos,
                                             final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("interval", interval);
            params.put("durationDays", durationDays);
            params.put("activityType", activityType);
            params.put("justInAppPomos", justInAppPomos);
            params.put("justInGroupPomos", justInGroupPomos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetGroupTotalActivityTrendWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONArray data = response.getJSONArray("Data");

                                // Each array element becomes a GroupActivityTrendPoint through the
                                // TypeToken, and an empty array gives a trend with no points.
                                List<GroupActivityTrendPoint> points = new Gson().fromJson(data.toString(), new TypeToken<List<GroupActivityTrendPoint>>() {
                                }.getType());

                                // Wrapping the list lets the single-object listener deliver one
                                // model instead of a raw list.
                                GroupActivityTrend groupActivityTrend = new GroupActivityTrend(points);

                                objectListener.onObjectReady(groupActivityTrend);
                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Same request shape as getUserTrend but without adviserId, and the same UserTrend result.
     * Period bounds of -1 are omitted in the same way.
     */
    public void getGroupMemberTrend(long userId, String intervalStr, long firstMomentOfPeriod, long lastMomentOfPeriod, boolean justInAppPomos, final ObjectListener objectListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("userId", userId);
            params.put("interval", intervalStr);
            if (firstMomentOfPeriod != -1) {
                params.put("firstMomentOfPeriod", firstMomentOfPeriod);
            }
            if (lastMomentOfPeriod != -1) {
                params.put("lastMomentOfPeriod", lastMomentOfPeriod);
            }
            params.put("justInAppPomos", justInAppPomos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getGetGroupMemberTrendWebServiceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                JSONObject data = response.getJSONObject("Data");

                                // Parsed into UserTrend, so screens that show getUserTrend results
                                // can show this one unchanged.
                                UserTrend userTrend = new Gson().fromJson(data.toString(), UserTrend.class);

                                objectListener.onObjectReady(userTrend);
                            } else {
                                // error
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });


        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }

    /**
     * Sends a chat's hide flag together with chatId, userId, adviserId and imAdviser, all as
     * given. Passing hide as false sends the same request with the flag cleared. Only success or
     * the server's error message comes back.
     */
    public void hideChat(final long chatId, final long userId, final long adviserId, final boolean imAdviser, final boolean hide, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("chatId", chatId);
            params.put("userId", userId);
            params.put("adviserId", adviserId);
            params.put("imAdviser", imAdviser);
            params.put("hide", hide);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getHideChatWebserviceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        // Uses the default retry policy on the inherited queue.
        getRequestQueue().add(jsObjRequest);
    }

    /**
     * Deletes one message by messageId through the AI message endpoint. The reply carries no data.
     */
    public void deleteAiMessage(long messageId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (com.android.volley.Request.Method.POST, getDeleteAiMessageWebserviceAddress(), params, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                // error
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        // Add the request to the RequestQueue.
        RequestQueue queue = getRequestQueue();
        queue.add(jsObjRequest);
    }
}
