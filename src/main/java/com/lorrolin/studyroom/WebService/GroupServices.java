/*
 * Sends the app's group requests to the web service and turns the replies into model objects or
 * failure callbacks. Most methods build a JSON body with the token, often adding the country code
 * from DefaultSharedPrefsHelper. They post it through one Volley queue that is created on first
 * use, then read the reply: ErrorCode 0 means success and Data is parsed with Gson, and any other
 * code passes ErrorMessage to the listener's failure callback. The three image uploads instead
 * build a multipart form with a resized JPEG and run a blocking OkHttp call inside an AsyncTask.
 * Network and parse failures mostly surface as one localized communication-error string.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.Ads;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.GroupMessage;
import com.lorrolin.studyroom.Model.RepliedGroupMessage;
import com.lorrolin.studyroom.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupServices extends BaseService {

    public static final String TAG = "GroupServices";

    /**
     * Page size for getGroupMembers. It is sent as maxRecords and also multiplies the page number
     * into startIndex, so changing it shifts which members every page returns, not only how many.
     */
    public static final int MAX_RECORD_MEMBERS = 10;
    /**
     * Page size for getGroupMessages, used the same way for the skip offset: page 3 asks the
     * server to skip 60 messages and return up to 20.
     */
    public static final int MAX_RECORD_MESSAGE = 20;
    /**
     * Target width for images sent as chat messages by sendImage; the height is derived from it so
     * the aspect ratio is kept.
     */
    public static final int RESIZED_MESSAGE_IMAGE_WIDTH = 1000;
    /**
     * Target width for group photos in createGroupPhoto and editGroupPhoto. Images are scaled to
     * exactly this width whether they start larger or smaller, so a 300-pixel-wide photo is
     * enlarged to 600.
     */
    public static final int RESIZED_IMAGE_WIDTH = 600;

    /**
     * Each endpoint getter appends a fixed path to Constants.getWebserviceAddress() on every call
     * rather than caching the result. The request methods call their getter when they build a
     * request, so they use the base address current at send time.
     */
    public static String getGetPublicGroupsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getPublicGroups";
    }

    public static String getGetMyGroupsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getMyGroups2";
    }

    public static String getCreateGroupWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/createGroup";
    }

    public static String getEditGroupWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/editGroup";
    }

    public static String getJoinGroup_webserviceAddress() {
        return Constants.getWebserviceAddress() + "group/joinGroup";
    }

    public static String getLeaveGroup_webserviceAddress() {
        return Constants.getWebserviceAddress() + "group/leaveGroup";
    }

    public static String getGetGroupMembersWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getGroupMembers7";
    }

    public static String getGetGroupMessagesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getGroupMessages";
    }

    public static String getSendGroupMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/sendMessage";
    }

    public static String getSendGroupImageMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/sendImage";
    }

    public static String getSetLastPomoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/setLastPomo3";
    }

    public static String getCancelLastPomoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/cancelLastPomo2";
    }

    public static String getReportGroupMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/reportGroupMessage";
    }

    public static String getDeleteGroupMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/deleteGroupMessage";
    }

    public static String getHideGroupInPublicWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/hideGroupInPublic";
    }

    public static String getReportGroupWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/reportGroup";
    }

    public static String getKickUserFromGroupWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/kickUserFromGroup";
    }

    public static String getGetMyNewMessagesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getNewMessages";
    }

    public static String getSetGroupMessagesAsSeenWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/setGroupMessagesAsSeen";
    }

    public static String getGetRelatedAdsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getRelatedAds";
    }

    public static String getGetMyGroupsActiveMembersWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/getRandomMyGroupsActiveMembers";
    }

    public static String getReactGroupMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/reactGroupMessage";
    }
    public static String getRequestBlueTickWebserviceAddress() {
        return Constants.getWebserviceAddress() + "group/requestBlueTick";
    }

    /**
     * Volley queue owned by this instance and created on first use. The field is not static, so
     * two GroupServices objects each build their own queue.
     */
    private RequestQueue requestQueue;
    @Override
    protected RequestQueue getRequestQueue() {
        // The queue is created on first use and kept for the life of this instance; every request
        // of this instance goes through it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * The context goes to BaseService. The methods below read the inherited context field to get
     * the country preference and localized error strings, and getRequestQueue uses it to build the
     * Volley queue.
     */
    public GroupServices(Context context) {
        super(context);
    }

    /**
     * Posts the search filters and delivers a list of Group objects through onObjectsReady. Data
     * in the reply must be a JSON array; a missing or non-array Data lands in the JSONException
     * branch instead of either listener path.
     */
    public void getPublicGroups(int groupType, String title, String sort, final int page, final ListOfObjectListener groupsListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("title", title);
            params.put("sort", sort);
            // The country code is read from DefaultSharedPrefsHelper on each call, so a changed
            // selection applies to the next request without a new GroupServices.
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            params.put("groupType", groupType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JsonObjectRequest sends params as the JSON body of a POST and hands the parsed reply
        // object to the listener below.
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetPublicGroupsWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when ErrorCode is missing or not
                            // numeric. That sends the reply to the catch block rather than to
                            // either branch.
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, so Gson builds Group instances rather than generic
                                // maps.
                                List myGroups = gson.fromJson(jsonArray.toString(), new TypeToken<List<Group>>(){}.getType());
                                groupsListener.onObjectsReady(myGroups);
                            } else {
                                // A nonzero ErrorCode passes the server's own message through. The
                                // numeric code is not handed on, because
                                // ListOfObjectListener.onFailed takes only a string here.
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This parse failure reports the literal "err". The transport failure
                            // below, and the matching parse branches of the other methods, report
                            // the localized communication-error string instead.
                            groupsListener.onFailed("err");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for timeouts, connection problems, non-2xx replies and
                        // bodies that are not valid JSON. Callers see the same localized message
                        // for all of them.
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // retryPolicyForRetrieveData comes from BaseService. The list-fetching methods here use
        // it, several posting actions use retryPolicyForSubmit, and the rest leave Volley's
        // default policy.
        request.setRetryPolicy(retryPolicyForRetrieveData);
        // The request goes on the shared queue held in requestQueue.
        getRequestQueue().add(request);
    }

    /**
     * Data in this reply is an object, not an array. Its "groups" array becomes the Group list and
     * its "gm" array the RepliedGroupMessage list, and both go to GroupListener in one call. If
     * either array is missing, the whole reply is reported as a failure with the localized
     * message.
     */
    public void getMyGroups(int groupType, final GroupListener groupsListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupType", groupType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetMyGroupsWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                JSONArray jsonArray = data.getJSONArray("groups");
                                JSONArray repliesJsonArray = data.getJSONArray("gm");
                                Gson gson = new Gson();
                                List myGroups = gson.fromJson(jsonArray.toString(), new TypeToken<List<Group>>(){}.getType());
                                List repliedGroupMessages = gson.fromJson(repliesJsonArray.toString(), new TypeToken<List<RepliedGroupMessage>>(){}.getType());
                                groupsListener.onObjectsReady(myGroups, repliedGroupMessages);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(request);
    }

    /**
     * Callback for getMyGroups. Both lists parsed from one reply arrive in a single onObjectsReady
     * call, so a caller never receives the groups without the replied messages.
     */
    public interface GroupListener {
        void onObjectsReady(List<Group> groups, List<RepliedGroupMessage> repliedGroupMessages);
        void onFailed(String errorMessage);
    }

    /**
     * Uploads a new group as a multipart form and reports either the created Group or the server's
     * message with its ErrorCode to ObjectListenerErrCode. Every flag and number is sent as its
     * String.valueOf text: true becomes "true" and activityType 3 becomes "3". Network and JSON
     * failures are reported with code -1.
     */
    public void createGroupPhoto(final String title
            , final String description
            , final boolean isPrivate
            , final boolean showManuallyAdded
            , final boolean justInGroupActivity
            , final int activityType
            , final Bitmap photo
            , final boolean groupChatActive
            , final int groupType
            , final ObjectListenerErrCode groupObjectListener
    ) {
        // A new OkHttpClient is built for each upload, with a 30-second connect timeout and the
        // other timeouts left at OkHttp's defaults. retryOnConnectionFailure(false) stops OkHttp
        // from repeating the POST by itself after a connection failure.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType.parse("application/json");
        // A FORM-type multipart body lets the text fields and the optional image file travel in
        // one request.
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBuilder.addFormDataPart("token", Constants.getToken());
        requestBuilder.addFormDataPart("title", title);
        requestBuilder.addFormDataPart("description", description);
        requestBuilder.addFormDataPart("isPrivate", String.valueOf(isPrivate));
        requestBuilder.addFormDataPart("showManuallyAdded", String.valueOf(showManuallyAdded));
        requestBuilder.addFormDataPart("justInGroupActivity", String.valueOf(justInGroupActivity));
        requestBuilder.addFormDataPart("activityType", String.valueOf(activityType));
        requestBuilder.addFormDataPart("groupChatActive", String.valueOf(groupChatActive));
        requestBuilder.addFormDataPart("groupType", String.valueOf(groupType));
        requestBuilder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));

        // Without a photo, no file part is added and the request carries only the text fields.
        if (photo != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Scales to 600 pixels wide and keeps the aspect ratio using integer math: 1200 x 900
            // becomes 600 x 450, and 1000 x 333 becomes 600 x 199 because 199800 / 1000 truncates.
            // Multiplying before dividing matters, since height / width alone would truncate to 0
            // for any photo taller than it is wide.
            Bitmap resize = Bitmap.createScaledBitmap(photo, RESIZED_IMAGE_WIDTH, (int) (RESIZED_IMAGE_WIDTH * photo.getHeight() / photo.getWidth()), true);
            // Encodes as JPEG at quality 95 into an in-memory buffer, so the whole encoded image
            // is held as a byte array for the request body.
            resize.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            byte[] imageBytes = baos.toByteArray();
            // The file name is the source bitmap's hash code plus ".jpeg". The bytes are labelled
            // application/octet-stream regardless of that extension.
            requestBuilder.addFormDataPart("file", photo.hashCode() + ".jpeg",
                    RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes));
        }
        RequestBody body = requestBuilder.build();
        // The token travels twice: once as the "token" form field and once in the "auth" header.
        final Request request = new Request.Builder()
                .url(getCreateGroupWebserviceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        // The OkHttp call below blocks, so it runs in an AsyncTask. The listener is invoked from
        // that background thread, not the main thread, so callers have to post back to the main
        // thread before touching views.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // FirebasePerfOkHttpClient.execute performs the same synchronous call as
                    // Call.execute while recording it for Firebase Performance Monitoring.
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    // The body is read as text and parsed whatever the HTTP status, so an error
                    // page that is not JSON ends up in the JSONException branch with code -1.
                    JSONObject JSONresponse = new JSONObject(response.body().string());
                    int errorCode = JSONresponse.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject Data = JSONresponse.getJSONObject("Data");
                        Group group = new Gson().fromJson(Data.toString(), Group.class);
                        groupObjectListener.onObjectReady(group);
                    } else {
                        final String ErrorMessage = JSONresponse.getString("ErrorMessage");
                        groupObjectListener.onFailed(ErrorMessage
                                , errorCode);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server)
                            , -1);
                }
                // The task returns nothing. All results reach the caller through the listener, and
                // onPostExecute is not overridden.
                return null;
            }
        };
        // AsyncTask.execute is meant to be called from the main thread, and a task instance can
        // run only once. A new task is built on every call, so repeated uploads each get their
        // own.
        task.execute();
    }

    /**
     * Same multipart upload as createGroupPhoto, plus groupId, posted to the edit endpoint and
     * without the country field. Its listener is the plain ObjectListener, so failures carry only
     * a message and no error code.
     */
    public void editGroupPhoto(final String title
            , final String description
            , final boolean isPrivate
            , final long groupId
            , final boolean showManuallyAdded
            , final boolean justInGroupActivity
            , final int activityType
            , final Bitmap photo
            , final boolean groupChatActive
            , final int groupType
            , final ObjectListener groupObjectListener
    ) {
        // Unlike createGroupPhoto and sendImage, retryOnConnectionFailure keeps OkHttp's default,
        // so OkHttp may retry a failed connection on its own.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
        MediaType.parse("application/json");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("token", Constants.getToken());
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("description", description);
        builder.addFormDataPart("isPrivate", String.valueOf(isPrivate));
        builder.addFormDataPart("groupId", String.valueOf(groupId));
        builder.addFormDataPart("showManuallyAdded", String.valueOf(showManuallyAdded));
        builder.addFormDataPart("justInGroupActivity", String.valueOf(justInGroupActivity));
        builder.addFormDataPart("activityType", String.valueOf(activityType));
        builder.addFormDataPart("groupChatActive", String.valueOf(groupChatActive));
        builder.addFormDataPart("groupType", String.valueOf(groupType));

        // Passing null sends only the text fields. Otherwise scaling and encoding follow the same
        // 600-pixel rule as createGroupPhoto, for example 800 x 1200 becomes 600 x 900.
        if (photo != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap resize = Bitmap.createScaledBitmap(photo, RESIZED_IMAGE_WIDTH, (int) (RESIZED_IMAGE_WIDTH * photo.getHeight() / photo.getWidth()), true);
            resize.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            byte[] imageBytes = baos.toByteArray();
            builder.addFormDataPart("file", photo.hashCode() + ".jpeg",
                    RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes));
        }
        RequestBody body = builder.build();
        final Request request = new Request.Builder()
                .url(getEditGroupWebserviceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        // Runs on AsyncTask's background thread like createGroupPhoto, so onObjectReady and
        // onFailed are called off the main thread.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    JSONObject JSONresponse = new JSONObject(response.body().string());
                    int errorCode = JSONresponse.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject Data = JSONresponse.getJSONObject("Data");
                        // Data is parsed as one Group object. A Data that is missing or is not an
                        // object makes getJSONObject throw, and the generic message is reported.
                        Group group = new Gson().fromJson(Data.toString(), Group.class);
                        groupObjectListener.onObjectReady(group);
                    } else {
                        final String ErrorMessage = JSONresponse.getString("ErrorMessage");
                        groupObjectListener.onFailed(ErrorMessage);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * Joins the group identified by uniqueStr. No retry policy is set, so Volley's default
     * applies. The shared queue is used for this request.
     */
    public void joinGroup(int groupType, String uniqueStr, final ObjectListenerErrCode groupObjectListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("uniqueStr", uniqueStr);
            params.put("groupType", groupType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getJoinGroup_webserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject JSON_group = response.getJSONObject("Data");
                                Group group = new Gson().fromJson(JSON_group.toString(), Group.class);
                                groupObjectListener.onObjectReady(group);
                            } else {
                                // Server failures keep their ErrorCode for the caller, while parse
                                // and transport failures below use -1, as in createGroupPhoto.
                                groupObjectListener.onFailed(response.getString("ErrorMessage")
                                        , errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server)
                                    , -1);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server)
                                , -1);
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Posts the group id and reports only success or failure. Nothing from Data is read, so a
     * reply needs just ErrorCode, plus ErrorMessage when it fails. No retry policy is set, so
     * Volley's default applies.
     */
    public void leaveGroup(long groupId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getLeaveGroup_webserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Requests one page of members for a time window and a set of filters. Paging is by offset:
     * startIndex is page * MAX_RECORD_MEMBERS, so page 0 asks for records 0 to 9 and page 2 for
     * records 20 to 29. Results arrive as GroupMember objects through ListOfObjectListener.
     */
    public void getGroupMembers(final long groupId
            , final long firstMomentOfPeriod
            , final long lastMomentOfPeriod
            , final int page
            , final boolean justInAppPomos
            , final int activityType
            , final boolean justInGroupActivity
            , final ListOfObjectListener groupsListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("maxRecords", MAX_RECORD_MEMBERS);
            params.put("startIndex", page * MAX_RECORD_MEMBERS);
            params.put("groupId", groupId);
            params.put("justInAppPomos", justInAppPomos);
            params.put("firstMomentOfPeriod", firstMomentOfPeriod);
            params.put("activityType", activityType);
            params.put("justInGroupActivity", justInGroupActivity);
            // -1 marks an open-ended period: the key is left out of the body entirely rather than
            // sent as -1. firstMomentOfPeriod has no such case and is always sent.
            if (lastMomentOfPeriod != -1) {
                params.put("lastMomentOfPeriod", lastMomentOfPeriod);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetGroupMembersWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List users = gson.fromJson(jsonArray.toString(), new TypeToken<List<GroupMember>>(){}.getType());
                                groupsListener.onObjectsReady(users);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(request);
    }

    /**
     * Pages messages with skip = page * MAX_RECORD_MESSAGE; page 1 skips 20 and asks for the next
     * 20. Data must be an array of GroupMessage, and the list is passed on in the order the server
     * returns it.
     */
    public void getGroupMessages(final long groupId, final int page, final ListOfObjectListener groupsListener) {

        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("maxRecords", MAX_RECORD_MESSAGE);
            params.put("skip", page * MAX_RECORD_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetGroupMessagesWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List users = gson.fromJson(jsonArray.toString(), new TypeToken<List<GroupMessage>>(){}.getType());
                                groupsListener.onObjectsReady(users);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(request);
    }

    /**
     * Posts a text message and returns the GroupMessage parsed from Data. A replyTo of -1 omits
     * the field; any other value is sent as replyTo. This request uses the submit retry policy
     * rather than the retrieve one.
     */
    public void sendGroupMessage(final String text, final int replyTo, final long groupId, final int groupType, final ObjectListenerErrCode groupMessageListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("text", text);
            params.put("groupId", groupId);
            params.put("groupType", groupType);
            if (replyTo != -1) {
                params.put("replyTo", replyTo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getSendGroupMessageWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject JSON_group = response.getJSONObject("Data");
                                GroupMessage groupMessage = new Gson().fromJson(JSON_group.toString(), GroupMessage.class);
                                groupMessageListener.onObjectReady(groupMessage);
                            } else {
                                // The server's ErrorCode is handed to the caller unchanged next to
                                // its message.
                                groupMessageListener.onFailed(response.getString("ErrorMessage")
                                        , errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Local failures here are reported as -2, whereas createGroupPhoto and
                            // joinGroup use -1 for the same kinds of failure.
                            groupMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server)
                                    , -2);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server)
                                , -2);
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Sends an image message as a multipart form on the same OkHttp and AsyncTask path as
     * createGroupPhoto, and returns the GroupMessage parsed from Data or a plain failure message.
     * Both listener callbacks run on the background thread.
     */
    public void sendImage(final int replyTo , final long groupId, final Bitmap image, final ObjectListener groupObjectListener) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType.parse("application/json");
        MultipartBody.Builder requestBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        requestBuilder.addFormDataPart("token", Constants.getToken());
        requestBuilder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        // Appending "" gives groupId's decimal text, the same result String.valueOf gives in the
        // other uploads.
        requestBuilder.addFormDataPart("groupId", groupId+"");
        // As in sendGroupMessage, -1 means no reply target and the part is left out.
        if (replyTo != -1) {
            requestBuilder.addFormDataPart("replyTo", replyTo+"");
        }

        // A null image still sends the form, with no file part.
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Message images use the wider 1000-pixel target; a 3000 x 4000 photo becomes 1000 x
            // 1333 after integer truncation of 4000000 / 3000.
            Bitmap resize = Bitmap.createScaledBitmap(image, RESIZED_MESSAGE_IMAGE_WIDTH, (int) (RESIZED_MESSAGE_IMAGE_WIDTH * image.getHeight() / image.getWidth()), true);
            resize.compress(Bitmap.CompressFormat.JPEG, 95, baos);
            byte[] imageBytes = baos.toByteArray();
            requestBuilder.addFormDataPart("file", image.hashCode() + ".jpeg",
                    RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes));
        }
        RequestBody body = requestBuilder.build();
        final Request request = new Request.Builder()
                .url(getSendGroupImageMsgWebserviceAddress())
                .method("POST", body)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
                    JSONObject JSONresponse = new JSONObject(response.body().string());
                    int errorCode = JSONresponse.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject Data = JSONresponse.getJSONObject("Data");
                        GroupMessage groupMessage = new Gson().fromJson(Data.toString(), GroupMessage.class);
                        groupObjectListener.onObjectReady(groupMessage);
                    } else {
                        final String ErrorMessage = JSONresponse.getString("ErrorMessage");
                        groupObjectListener.onFailed(ErrorMessage);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        };
        task.execute();
    }

    /**
     * Posts a duration and an activity type with the country code and reports only success or
     * failure. No retry policy is set, so Volley's default applies.
     */
    public void setLastPomo(int duration, int activityType, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("duration", duration);
            params.put("activityType", activityType);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getSetLastPomoWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * No id is sent; the body carries only the token and the country code. The reply is read for
     * ErrorCode and ErrorMessage alone.
     */
    public void cancelLastPomo(final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getCancelLastPomoWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Sends the message id with two separate ban flags. Unlike the multipart uploads, the booleans
     * go into the body as JSON booleans rather than strings.
     */
    public void reportGroupMessage(long groupMessageId
            , boolean banThisGroupChat
            , boolean banAllGroupChats
            , final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupMessageId", groupMessageId);
            params.put("banThisGroupChat", banThisGroupChat);
            params.put("banAllGroupChats", banAllGroupChats);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getReportGroupMessageWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Sends both the message id and its group id. Success is judged only by ErrorCode, and
     * Volley's default retry policy applies.
     */
    public void deleteGroupMessage(long groupMessageId, long groupId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupMessageId", groupMessageId);
            params.put("groupId", groupId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getDeleteGroupMessageWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Posts the group id with Volley's default retry policy. The reply is read for ErrorCode and
     * ErrorMessage only.
     */
    public void hideGroupInPublic(long groupId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getHideGroupInPublicWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Same body and reply handling as hideGroupInPublic, but retried under retryPolicyForSubmit.
     */
    public void reportGroup(long groupId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getReportGroupWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Sends the target user, the group and the banRejoin flag under the submit retry policy. The
     * result is either success or the server's message.
     */
    public void kickUserFromGroup(long groupId, long userId, boolean banRejoin, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("userId", userId);
            params.put("groupId", groupId);
            params.put("banRejoin", banRejoin);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getKickUserFromGroupWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Listener shape with a raw, untyped List and an int, plus a string failure callback.
     */
    public interface NewMessagesListener {
        void onObjectsReady(List messages, int totalNew);
        void onFailed(String errorMessage);
    }

    /**
     * Sends the ids of the given replied messages for a group. A null or empty list skips the
     * network and calls onSuccess immediately on the caller's thread, before this method returns.
     */
    public void setGroupMessagesAsSeenDeprecated(int groupId, List<RepliedGroupMessage> groupMessages, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        if (groupMessages == null || groupMessages.isEmpty()) {
            successListener.onSuccess(); //no need to call server.
            return;
        }
        // Ids are converted to strings, so messages with ids 5 and 9 are sent as ["5","9"] rather
        // than as numbers.
        List sentIdList = new ArrayList();
        for (RepliedGroupMessage groupMessage: groupMessages) {
            sentIdList.add(String.valueOf(groupMessage.getId()));
        }
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("messages", new JSONArray(sentIdList));
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getSetGroupMessagesAsSeenWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Sends the query text and group id, plus fixed version and country fields, and parses Data as
     * a single Ads object for ObjectListener. A missing or non-object Data produces the generic
     * failure message.
     */
    public void getRelatedAds(long groupId, String query, final ObjectListener objectListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("text", query);
            params.put("groupId", groupId);
            params.put("version", 351);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetRelatedAdsWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject JSON_ad = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                Ads ad = gson.fromJson(JSON_ad.toString(), Ads.class);
                                objectListener.onObjectReady(ad);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Data is an array parsed into GroupMember objects. This method uses the shared queue with
     * Volley's default retry policy.
     */
    public void getRandomMyGroupsActiveMembers(int activityType, final ListOfObjectListener groupsListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            // Only the activity type and the country filter this request; no group id or paging
            // fields are sent.
            params.put("activityType", activityType);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetMyGroupsActiveMembersWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            final int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List myFriends = gson.fromJson(jsonArray.toString(), new TypeToken<List<GroupMember>>(){}.getType());
                                groupsListener.onObjectsReady(myFriends);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * state goes into the body as a JSON boolean next to the reaction id. The reply carries
     * nothing this method reads beyond ErrorCode and ErrorMessage.
     */
    public void reactGroupMessage(long groupMessageId, int reactionId, boolean state, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupMessageId", groupMessageId);
            params.put("reactionId", reactionId);
            params.put("state", state);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getReactGroupMsgWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Posts the group id under the submit retry policy and reports either success or the server's
     * message.
     */
    public void requestBlueTick(long groupId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", Constants.getToken());
            params.put("groupId", groupId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, getRequestBlueTickWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }
}
