/*
 * Wraps the chat endpoints of the study-room web service. Each public method builds a request
 * carrying the session token from Constants and posts it to the address from one of the static
 * getters below. It then reports the outcome to a caller-supplied listener. Text and JSON calls go
 * through Volley's JsonObjectRequest on the queue from getRequestQueue(), while image and voice
 * uploads build an OkHttp multipart request and run it inside an AsyncTask. Every response is read
 * the same way: ErrorCode 0 means success, any other code forwards the server's ErrorMessage, and
 * parse or transport failures become one generic localized error string.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.Chat;
import com.lorrolin.studyroom.Model.ContactPublicInfo;
import com.lorrolin.studyroom.Model.Message.PrivateMessage;
import com.lorrolin.studyroom.Model.Message.SpecialMsgAnswer;
import com.lorrolin.studyroom.Model.Support.SupportAnswers;
import com.lorrolin.studyroom.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state of its own beyond what BaseService holds; the token and base address are read
 * from Constants at the moment each request is built, so a changed token applies to the next call
 * without recreating this object.
 */
public class MessageServices extends BaseService {

    public static final int RESIZED_IMAGE_WIDTH = 600;
    /**
     * Page size for getChatMessages: sent as maxRecords and also multiplied by the page index to
     * compute how many records the server should skip.
     */
    public static final int MAX_RECORD_MESSAGE = 20;
    public static final int MAX_RECORD_MEMBERS = 10;
    public static final String TAG = "GroupServices";
    public MessageServices(Context context) {
        super(context);
    }

    /**
     * Each address getter concatenates a fixed path onto Constants.getWebserviceAddress() on every
     * call rather than caching the result, so a changed base address is picked up by the next
     * request.
     */
    public static String getGetMyChatsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/getMyChats";
    }

    public static String getGetChatMessagesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/getChatMessages2";
    }

    public static String getSendPrivateMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/sendMessage2";
    }

    public static String getSendPrivateImageMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/sendImage";
    }

    public static String getSendPrivateVoiceMsgWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/sendVoice";
    }

    public static String getBlockUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/blockUser";
    }

    public static String getReportUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/reportUser";
    }

    public static String getMuteChatUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/muteUser";
    }

    public static String getHideChatUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/hideChat";
    }

    public static String getDeleteMyMessageWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/deleteMyMessage";
    }

    public static String getGetContactInfoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/getContactInfo";
    }

    public static String getSetSpecialMsgAnswerWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/setSpecialMsgAnswer";
    }

    public static String getGetPotentialAnswersWebserviceAddress() {
        return Constants.getWebserviceAddress() + "message/getPotentialAnswers";
    }

    /**
     * Fetches the caller's chat list; on ErrorCode 0 the Data array is mapped to a List of Chat
     * and handed to onObjectsReady, otherwise onFailed receives either the server message or the
     * generic communication error.
     */
    public void getMyChats(final ListOfObjectListener chatsListener) {
        JSONObject requestBody = new JSONObject();
        try {
            // If put throws, the exception is only printed and the request is still sent, carrying
            // whatever fields were added before the failure.
            requestBody.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetMyChatsWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when ErrorCode is absent or not numeric;
                            // that lands in the catch below, so a malformed reply becomes the
                            // generic error rather than a crash.
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonObject = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the element type List of
                                // Chat at runtime, which Gson needs because a plain List.class
                                // would lose the generic argument to erasure.
                                List<Chat> list = gson.fromJson(jsonObject.toString(), new TypeToken<List<Chat>>() {
                                }.getType());
                                chatsListener.onObjectsReady(list);

                            } else {
                                // getString throws if ErrorMessage is missing, which also routes
                                // to the catch and replaces the server text with the generic
                                // string.
                                String errorMsg = response.getString("ErrorMessage");
                                chatsListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures and transport failures share this one localized
                            // message, so the listener cannot tell them apart.
                            chatsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                // Volley calls this for timeouts, connection errors and non-success HTTP statuses,
                // after its retry policy has given up.
                chatsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Read-only calls use retryPolicyForRetrieveData, while message sends and answers below
        // use retryPolicyForSubmit.
        jsonArrayRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Loads one page of messages for a contact; page is a zero-based index, so page 0 asks for the
     * first 20 records and page 3 sends skip 60 and gets records 61 to 80, in whatever order the
     * server returns them.
     */
    public void getChatMessages(int contactId, int page, final ListOfObjectListener groupsListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("contactId", contactId);
            requestBody.put("maxRecords", MAX_RECORD_MESSAGE);
            // skip is computed in int arithmetic from the page index, so callers advance page by
            // one per load rather than passing a record offset.
            requestBody.put("skip", page*MAX_RECORD_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetChatMessagesWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONArray jsonObject = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                // The Data array is mapped to PrivateMessage objects with the same
                                // TypeToken technique used for chats.
                                List<PrivateMessage> list = gson.fromJson(jsonObject.toString(), new TypeToken<List<PrivateMessage>>() {
                                }.getType());
                                groupsListener.onObjectsReady(list);

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                groupsListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonArrayRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Sends a text message to a contact and returns the stored PrivateMessage from Data; unlike
     * the other calls, failures carry a numeric code through ObjectListenerErrCode so callers can
     * branch on the server's ErrorCode.
     */
    public void sendPrivateMessage(String text, int replyTo, int contactId, final ObjectListenerErrCode privateMessageListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("text", text);
            requestBody.put("contactId", contactId);
            // replyTo of -1 means "not a reply": the field is then left out of the body entirely
            // rather than sent as -1.
            if (replyTo != -1)
                requestBody.put("replyTo", replyTo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getSendPrivateMessageWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                PrivateMessage message = gson.fromJson(jsonObject.toString(), PrivateMessage.class);
                                privateMessageListener.onObjectReady(message);

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                // Non-zero server codes are passed through unchanged alongside the
                                // server's message.
                                privateMessageListener.onFailed(errorMsg,errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -2 is reported for local JSON parse failures and, below, for Volley
                            // transport errors, instead of a code taken from the server.
                            privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server),-2);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                privateMessageListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server),-2);
            }
        });
        jsonArrayRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Uploads an image message as multipart form data; the scaling and JPEG compression run
     * synchronously on the calling thread before the network work is handed to an AsyncTask, and
     * the listener receives the PrivateMessage built from Data.
     */
    public void sendImage(final int replyTo, final int contactId, Bitmap imageBitmap, final ObjectListener imageMsgListener) {
        // A fresh client is built for each upload with a 30 second connect timeout; with
        // retryOnConnectionFailure off, a failed connection is reported through onFailed instead
        // of being retried silently by OkHttp.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType mediaType = MediaType.parse("application/json");

        // FORM type makes each addFormDataPart a multipart/form-data field; the token, country
        // code and contactId travel as text fields in the body.
        MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multibuilder.addFormDataPart("token", Constants.getToken());
        // The country code comes from default shared preferences through DefaultSharedPrefsHelper,
        // read with this service's Context.
        multibuilder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        multibuilder.addFormDataPart("contactId", "" + contactId);
        // Same -1 convention as sendPrivateMessage: no replyTo field is added when the message is
        // not a reply.
        if (replyTo != -1) {
            multibuilder.addFormDataPart("replyTo", "" + replyTo);
        }
        // With a null bitmap the request is still sent, just without a file part.
        if (imageBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image is scaled to 1000 pixels wide with the height kept in proportion using
            // integer division; a 3000 by 2000 source becomes 1000 by 666, since 2000 * 1000 /
            // 3000 truncates 666.67 to 666.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(imageBitmap, 1000, imageBitmap.getHeight() * 1000 / imageBitmap.getWidth(), true);
            // JPEG at quality 95 is written into an in-memory stream, so the whole compressed
            // image is held as a byte array before upload.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            byte[] by = stream.toByteArray();
            // The part's file name is built from the bitmap object's hash code plus a .jpeg
            // suffix, and the bytes are labelled as a generic octet stream.
            multibuilder.addFormDataPart("file", imageBitmap.hashCode() + ".jpeg", RequestBody.create(MediaType.parse("application/octet-stream"), by));
        }
        MultipartBody multipartBody = multibuilder.build();
        // Besides the token form field, the token is also sent in an auth header on the request.
        Request request = new Request.Builder().url(getSendPrivateImageMsgWebserviceAddress())
                .method("POST", multipartBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        // Executes the blocking call off the calling thread; the listener is invoked directly from
        // doInBackground, so it runs on the AsyncTask worker thread and any UI work in it must be
        // posted to the main thread by the listener.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Call call = client.newCall(request);
                    // FirebasePerfOkHttpClient.execute runs the call synchronously while recording
                    // it for Firebase Performance Monitoring, so this line blocks until the
                    // response headers arrive or an IOException is thrown.
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);
                    // string() reads the entire body into memory and closes it; a body that is not
                    // valid JSON makes the next line throw JSONException, which becomes the
                    // generic error.
                    String responseString = response.body().string();
                    JSONObject responseFile = new JSONObject(responseString);
                    int errorCode = responseFile.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject jsonObject = responseFile.getJSONObject("Data");
                        Gson gson = new Gson();
                        PrivateMessage message = gson.fromJson(jsonObject.toString(), PrivateMessage.class);
                        imageMsgListener.onObjectReady(message);
                    } else {
                        String errorMsg = responseFile.getString("ErrorMessage");
                        imageMsgListener.onFailed(errorMsg);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    // Connection failures, timeouts and malformed replies all end here with the
                    // same localized message.
                    imageMsgListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        };
        // execute() queues the task on AsyncTask's default serial executor, so uploads started
        // through it run one after another with other tasks started the same way.
        asyncTask.execute();
    }

    /**
     * Uploads a recorded voice file as a multipart form, following the same fields, threading and
     * response handling as sendImage but sending the file as is without any conversion.
     */
    public void sendVoice(final int replyTo, final int contactId, File voiceFile, final ObjectListener imageMsgListener) {
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30_000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build();
        MediaType mediaType = MediaType.parse("application/json");

        MultipartBody.Builder multibuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multibuilder.addFormDataPart("token", Constants.getToken());
        multibuilder.addFormDataPart("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        multibuilder.addFormDataPart("contactId", "" + contactId);
        if (replyTo != -1) {
            multibuilder.addFormDataPart("replyTo", "" + replyTo);
        }
        // A null file sends the request with only the text fields.
        if (voiceFile != null) {
            MediaType voiceType = MediaType.parse("audio/m4a");
            // The request body wraps the File itself, and OkHttp reads it only when the body is
            // written during the background call, so the file must still exist and be readable
            // until the upload finishes; the part name uses File.hashCode, which derives from the
            // path.
            multibuilder.addFormDataPart("file", voiceFile.hashCode() + ".m4a", RequestBody.create(voiceType, voiceFile));
        }
        MultipartBody multipartBody = multibuilder.build();
        Request request = new Request.Builder().url(getSendPrivateVoiceMsgWebserviceAddress())
                .method("POST", multipartBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("auth", Constants.getToken())
                .build();

        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Call call = client.newCall(request);
                    // Blocks the worker thread until the upload response arrives; a response whose
                    // body is not JSON falls into the catch below.
                    okhttp3.Response response = FirebasePerfOkHttpClient.execute(call);
                    String responseString = response.body().string();
                    JSONObject responseFile = new JSONObject(responseString);
                    int errorCode = responseFile.getInt("ErrorCode");
                    if (errorCode == 0) {
                        JSONObject jsonObject = responseFile.getJSONObject("Data");
                        Gson gson = new Gson();
                        PrivateMessage message = gson.fromJson(jsonObject.toString(), PrivateMessage.class);
                        // As in sendImage, success and failure callbacks are both delivered on the
                        // AsyncTask worker thread.
                        imageMsgListener.onObjectReady(message);
                    } else {
                        String errorMsg = responseFile.getString("ErrorMessage");
                        imageMsgListener.onFailed(errorMsg);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    imageMsgListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }
                return null;
            }
        };
        // Shares the default serial executor with sendImage, so a voice upload started right after
        // an image upload waits for it to finish.
        asyncTask.execute();
    }

    /**
     * Blocks or unblocks a contact depending on the block flag; success carries no data, so the
     * listener only receives onSuccess or a failure message.
     */
    public void blockUser(long contactId, boolean block, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("contactId", contactId);
            requestBody.put("block", block);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getBlockUserWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                // Any Data field in the reply is ignored; ErrorCode 0 alone counts
                                // as success.
                                successListener.onSuccess();

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                successListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // No retry policy is set here, so this request uses Volley's default retry policy rather
        // than one of the BaseService policies.
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Reports a contact to the server; the reply is handled exactly as in blockUser, with only
     * ErrorCode and ErrorMessage read.
     */
    public void reportUser(long contactId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("contactId", contactId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getReportUserWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                successListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Like blockUser, this request keeps Volley's default retry policy.
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Fetches a contact's public profile and maps the Data object to ContactPublicInfo before
     * handing it to onObjectReady.
     */
    public void getContactPublicInfo(int contactId, final ObjectListener listener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("contactId", contactId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetContactInfoWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                // Gson fills only the fields whose JSON names match
                                // ContactPublicInfo; unmatched keys in Data are skipped.
                                ContactPublicInfo contact = gson.fromJson(jsonObject.toString(), ContactPublicInfo.class);
                                listener.onObjectReady(contact);

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                listener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonArrayRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Records the user's answer to a special message; specialMsgId, optionId and yesNoAnswer are
     * sent exactly as given, with no sentinel value stripped, and the server's resulting
     * SpecialMsgAnswer is returned.
     */
    public void setSpecialMsgAnswer(long specialMsgId, long optionId, int yesNoAnswer, final ObjectListener listener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("specialMsgId", specialMsgId);
            requestBody.put("optionId", optionId);
            requestBody.put("yesNoAnswer", yesNoAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getSetSpecialMsgAnswerWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                // The Data object is mapped to SpecialMsgAnswer, so the listener
                                // receives the server's stored answer rather than the values sent.
                                SpecialMsgAnswer specialMsgAnswer = gson.fromJson(jsonObject.toString(), SpecialMsgAnswer.class);
                                listener.onObjectReady(specialMsgAnswer);

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                listener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Uses the submit retry policy, like sendPrivateMessage.
        jsonArrayRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Mutes or unmutes a chat by chat id according to the mute flag; only ErrorCode decides
     * success.
     */
    public void muteChat(long chatId, boolean mute, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("chatId", chatId);
            requestBody.put("mute", mute);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getMuteChatUserWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                successListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Sent with Volley's default retry policy, as are the other success-only calls.
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Hides or unhides a chat by chat id according to the hide flag; the reply handling matches
     * muteChat.
     */
    public void hideChat(long chatId, boolean hide, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("chatId", chatId);
            requestBody.put("hide", hide);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getHideChatUserWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                successListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Asks the server to delete one message by id; success is signalled through onSuccess with no
     * returned data.
     */
    public void deleteMyMessage(long messageId, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("messageId", messageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getDeleteMyMessageWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                successListener.onSuccess();

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                successListener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // This request goes on the shared queue from getRequestQueue(), like the other requests.
        getRequestQueue().add(jsonArrayRequest);
    }

    /**
     * Asks the server for candidate answers to a support question; text, keyword and searchDays
     * are sent as given, with the number of days bounding the server-side search, and the Data
     * object is mapped to SupportAnswers.
     */
    public void getPotentialAnswers(String text, String keyword, int searchDays, final BaseService.ObjectListener listener) {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", Constants.getToken());
            requestBody.put("text", text);
            requestBody.put("keyword", keyword);
            requestBody.put("searchDays", searchDays);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getGetPotentialAnswersWebserviceAddress(), requestBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                // A single SupportAnswers object is expected in Data rather than
                                // an array, so a reply whose Data is a list makes getJSONObject
                                // throw and yields the generic error.
                                SupportAnswers answers = gson.fromJson(jsonObject.toString(), SupportAnswers.class);
                                listener.onObjectReady(answers);

                            } else {
                                String errorMsg = response.getString("ErrorMessage");
                                listener.onFailed(errorMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Treated as a read, so it uses the retrieve-data retry policy.
        jsonArrayRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonArrayRequest);
    }

}
