/*
 * Wraps the server's family endpoints as asynchronous Volley calls that parents and children use
 * to share state, limitations and permissions. Each public method builds a JSON body carrying the
 * stored token, plus call-specific fields and usually the selected country code, and POSTs it to
 * an address made by one of the static getters. It then queues the request on a single
 * RequestQueue that the instance creates lazily. Each reply is read as an envelope: ErrorCode 0
 * means success, and Data, when present, is mapped with Gson into a model object for an
 * ObjectListener. Any other code passes ErrorMessage to onFailed, and transport or parse errors
 * pass one localized message.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.Family.ChildState;
import com.lorrolin.studyroom.Model.Family.OrderedLimitation;
import com.lorrolin.studyroom.Model.Family.UserPermissions;
import com.lorrolin.studyroom.Model.Group;
import com.lorrolin.studyroom.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one request queue, so requests made through the same instance share it, while
 * separate instances each create their own. The context passed to the constructor is used for
 * preferences, string resources and queue creation.
 */
public class FamilyServices extends BaseService{
    /**
     * Log tag for the Log.d calls in the read methods' error listeners; their output appears under
     * this exact string.
     */
    public static final String TAG = "GroupServices";
    public static final int MAX_RECORD_MESSAGE = 20;
    public static final int MAX_RECORD_MEMBERS = 10;
    public static final int RESIZED_IMAGE_WIDTH = 600;
    public static final int RESIZED_MESSAGE_IMAGE_WIDTH = 1000;

    /**
     * Stays null until the first request, when getRequestQueue fills it; afterwards every method
     * of this instance reuses it.
     */
    private RequestQueue requestQueue;



    /**
     * Each address getter appends a fixed path to Constants.getWebserviceAddress() with no
     * separator added, so whether a slash sits between them depends entirely on the base value.
     * Each is evaluated on every call, so a changed base address takes effect on the next request.
     */
    public static String getGenerateInviteCodeWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/generateInviteCode";
    }

    public static String getGetMyFamilyWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/getMyFamily";
    }

    public static String getJoinToFamilyWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/joinToFamily";
    }
    public static String getUpdateChildStateWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/updateChildState";
    }

    public static String getGetChildStateWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/getChildState";
    }
    public static String getSubmitOrderedLimitationWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/submitOrderedLimitation";
    }

    public static String getGetChildOrderedLimitationWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/getChildOrderedLimitation";
    }
    public static String getOrderedLimitationAppliedToChildWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/orderedLimitationAppliedToChild";
    }

    public static String getCancelAlcondForChildWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/cancelAlcondForChild";
    }

    public static String getCheckIfAlcondOrderedToCancelWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/checkIfAlcondOrderedToCancel";
    }

    /**
     * The method name spells "Canceled" but the path sent is "alcondCancelledForChild"; the path
     * string is what reaches the server, so renaming the method does not affect it.
     */
    public static String getAlcondCanceledForChildWebserviceAddress() {
        return Constants.getWebserviceAddress()+"family/alcondCancelledForChild";
    }

    public static String getGetUserPermissionWebServiceAddress() {
        return Constants.getWebserviceAddress()+"family/getUserPermission";
    }

    public static String getPermitUserWebServiceAddress() {
        return Constants.getWebserviceAddress()+"family/permitUser";
    }


    /**
     * Creates the queue on first use from the inherited context, then returns the same queue.
     * Every public method gets its queue through here rather than through the field, which is why
     * the field can start out null.
     */
    @Override
    protected RequestQueue getRequestQueue() {
        if (requestQueue==null){
            requestQueue= Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    /**
     * Only hands the context to the base class; no request is made and no queue is created until a
     * method is called.
     */
    public FamilyServices(Context context) {
        super(context);
    }



    /**
     * Asks the server for a new invite code for the given group and returns the updated Group
     * built from Data. A missing or null Data makes getJSONObject throw, which is caught and
     * reported as the generic communication failure rather than as a null object.
     */
    public void generateNewInviteCode(long groupId, final ObjectListener objectListener){
        JSONObject jsonObject=new JSONObject();
        try {
            // If any put throws, the stack trace is printed and execution continues, so the
            // request still goes out with only the fields added before the failure.
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("groupId", groupId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Volley delivers both listeners on the main thread, so the ObjectListener callbacks run
        // there and can touch UI directly.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getGenerateInviteCodeWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A reply without an integer ErrorCode throws here and ends in the catch
                    // below, so a malformed envelope is always reported as a communication
                    // failure.
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        // Gson maps Data's fields onto Group by matching names. A fresh default
                        // Gson is used, so @Expose marks are not applied when reading.
                        JSONObject data = response.getJSONObject("Data");
                        Gson gson = new Gson();
                        Group group=gson.fromJson(data.toString(), Group.class);

                        objectListener.onObjectReady(group);


                    }else{
                        // The server's own message is passed through unchanged. If ErrorMessage is
                        // absent, getString throws and the catch sends the generic text instead;
                        // for example ErrorCode 3 with no ErrorMessage reaches onFailed as the
                        // localized communication error.
                        objectListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The trace is printed first; then the listener receives the same localized
                    // text as for a network failure, so callers cannot tell the two apart.
                    objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is discarded, so timeouts, HTTP errors and no-connection cases
                // all reach the caller as the same message.
                objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Uses the retry policy inherited from the base class for submits; each write in this
        // class uses it, and getMyFamily uses it too even though it only reads.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        // Adding to the queue starts the request; the method returns at once, and the result
        // arrives only through the listener.
        getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Fetches the caller's family group. Unlike generateNewInviteCode and joinToFamily, this call
     * treats a null Data as a valid result.
     */
    public void getMyFamily(final ObjectListener objectListener){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getGetMyFamilyWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        // With ErrorCode 0 and a null Data, onObjectReady receives null, so
                        // callers must treat null as a successful reply with no group rather than
                        // as an error.
                        if (response.isNull("Data")){
                            objectListener.onObjectReady(null);
                            return;
                        }
                        JSONObject data = response.getJSONObject("Data");
                        Gson gson = new Gson();
                        Group group=gson.fromJson(data.toString(), Group.class);

                        objectListener.onObjectReady(group);


                    }else{
                        objectListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Joins the family identified by uniqueStr and returns the joined Group. Unlike most calls
     * here, it sends no country and sets no retry policy, so Volley's default retry behaviour
     * applies.
     */
    public void joinToFamily(String uniqueStr,final ObjectListener groupObjectListener){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("uniqueStr", uniqueStr);
            // A fixed groupType of 2 is sent with every join; it is a literal in this method and
            // no parameter can change it.
            jsonObject.put("groupType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getJoinToFamilyWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        // Data must be a JSON object here; a null or missing Data throws and
                        // reaches the listener as the generic failure.
                        JSONObject data = response.getJSONObject("Data");
                        Gson gson = new Gson();
                        Group group=gson.fromJson(data.toString(), Group.class);

                        groupObjectListener.onObjectReady(group);


                    }else{
                        groupObjectListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                groupObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Sends the child's current state and reports only success or failure, since no Data is read.
     * The body starts as the Gson serialization of childState, with token and country added on
     * top.
     */
    public void updateChildState(ChildState childState, final SuccessListenerSimple listener) {
        JSONObject jsonObject=null;
        try {
            // excludeFieldsWithoutExposeAnnotation means only fields of ChildState marked @Expose
            // are serialized. A field added to ChildState without that annotation is silently left
            // out of the request.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // If parsing the Gson output fails, jsonObject stays null and the request is built
            // with a null body.
            jsonObject=new JSONObject(gson.toJson(childState));
            // The token and country keys are put after serialization, so they replace any
            // same-named key that came from the ChildState fields.
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getUpdateChildStateWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        // Success is decided by ErrorCode alone; anything else in the reply is
                        // ignored.
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);

    }

    /**
     * Reads one child's state by id and delivers it as a ChildState. Data must be present as an
     * object, otherwise the generic failure is reported.
     */
    public void getChildState(long childId, final ObjectListener listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("childId", childId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getGetChildStateWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        JSONObject data=response.getJSONObject("Data");
                        Gson gson = new Gson();
                        ChildState childState = gson.fromJson(data.toString(), ChildState.class);

                        listener.onObjectReady(childState);

                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the read methods log the VolleyError before reporting, so detailed network
                // errors appear in the log under TAG for these calls alone.
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Reads use the inherited retry policy for data retrieval rather than the one for submits;
        // getChildOrderedLimitation and getUserPermission do the same.
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonObjectRequest);
    }

    public void submitOrderedLimitation(OrderedLimitation orderedLimitation, final SuccessListenerSimple listener) {
        JSONObject jsonObject= null;
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            jsonObject = new JSONObject(gson.toJson(orderedLimitation));
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getSubmitOrderedLimitationWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the limitation ordered for a child, if any. A null Data is a normal outcome and
     * yields null.
     */
    public void getChildOrderedLimitation(long childId, final ObjectListener listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("childId", childId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getGetChildOrderedLimitationWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Declared before the try so that it is still null when Data is null, which lets
                // the single onObjectReady call below cover both the "found" and "none ordered"
                // cases.
                OrderedLimitation orderedLimitation=null;
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        Gson gson = new Gson();
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // either one yields null instead of a failure. A Gson instance is still
                        // created even when it is not used.
                        if (!response.isNull("Data")){
                            JSONObject data=response.getJSONObject("Data");
                            orderedLimitation = gson.fromJson(data.toString(), OrderedLimitation.class);
                        }

                        listener.onObjectReady(orderedLimitation);

                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Tells the server that the limitation with this id has been applied on the child's side. It
     * reports only success or failure.
     */
    public void orderedLimitationAppliedToChild(long orderedLimitationId, final SuccessListenerSimple listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("orderedLimitationId", orderedLimitationId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getOrderedLimitationAppliedToChildWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends both the child id and the alcond id for cancellation. The two long parameters have the
     * same type, so swapping them at a call site still compiles and sends the values under each
     * other's keys.
     */
    public void cancelAlcondForChild(long childId, long alcondId, final SuccessListenerSimple listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("alcondId", alcondId);
            jsonObject.put("childId", childId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getCancelAlcondForChildWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends only the alcond id. The answer is carried by the envelope alone: ErrorCode 0 calls
     * onSuccess, and any other code calls onFailed with the server's message.
     */
    public void checkIfAlcondOrderedToCancel(long alcondId, final SuccessListenerSimple listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("alcondId", alcondId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getCheckIfAlcondOrderedToCancelWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        // No Data is inspected, so a caller that treats onSuccess as "ordered to
                        // cancel" relies entirely on the server choosing ErrorCode 0 for that
                        // case.
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Reports that an alcond has been cancelled. It takes no child id, unlike
     * cancelAlcondForChild.
     */
    public void alcondCancelledForChild(long alcondId, final SuccessListenerSimple listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("alcondId", alcondId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getAlcondCanceledForChildWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Looks up what permitterId allows permitteeId. A null or missing Data gives
     * onObjectReady(null) rather than a failure, as in getChildOrderedLimitation.
     */
    public void getUserPermission(long permitterId, long permitteeId, final ObjectListener listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("permitterId", permitterId);
            jsonObject.put("permitteeId", permitteeId);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getGetUserPermissionWebServiceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Starts as null so that the same onObjectReady call passes either the parsed
                // UserPermissions or null when the server sent no Data.
                UserPermissions userPermissions=null;
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        Gson gson = new Gson();
                        if (!response.isNull("Data")){
                            JSONObject data=response.getJSONObject("Data");
                            userPermissions = gson.fromJson(data.toString(), UserPermissions.class);
                        }

                        listener.onObjectReady(userPermissions);

                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Grants or revokes four separate permissions for one user in a single call. Each boolean is
     * sent as given, so false is sent explicitly rather than left out. The permitter is not passed
     * as a parameter; only the token identifies the caller.
     */
    public void permitUser(long permiteeId, boolean activityTrend, boolean activitiesList, boolean usedApps, boolean lock, final SuccessListenerSimple listener) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // The key is sent as "permiteeId", spelled differently from the "permitteeId" key in
            // getUserPermission. Each string goes to the server exactly as written, so the two
            // keys are not interchangeable.
            jsonObject.put("permiteeId", permiteeId);
            jsonObject.put("activityTrend", activityTrend);
            jsonObject.put("activitiesList", activitiesList);
            jsonObject.put("usedApps", usedApps);
            jsonObject.put("lock", lock);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, getPermitUserWebServiceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    int errorCode=response.getInt("ErrorCode");
                    if (errorCode==0) {
                        listener.onSuccess();
                    }else{
                        listener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });
        // Uses the submit retry policy, like the other write calls; the outcome is reported only
        // through onSuccess or onFailed, with no data returned.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

}
