/*
 * Wraps four backend monetization calls for ad places: listing them, reserving one with coins,
 * getting a payment address for reserving one with money, and completing that money reservation
 * with an authority value. Every method builds a JSON body that always carries the selected
 * country code, the session token and a playStoreVersion flag, then posts it with Volley and turns
 * the reply into listener callbacks. A reply counts as success only when its ErrorCode is 0;
 * otherwise its ErrorMessage goes to onFailed. Parse failures and network errors report the
 * literal "err". Each call builds a fresh Volley request queue from the inherited context instead
 * of sharing one.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.Ad.AdPlaceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonetizationServices extends BaseService{

    public static final String TAG = "MonetizationServices";

    /**
     * Endpoint URLs are rebuilt on every call from Constants.getWebserviceAddress(), so a changed
     * base address takes effect on the next request. The path is appended with no separator of its
     * own, so the base is expected to end with one.
     */
    public static String getGetAdPlaceInfoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "monetization/getAdPlacesInfo";
    }

    public static String getReserveAdPlaceByCoinWebserviceAddress() {
        return Constants.getWebserviceAddress() + "monetization/reserveAdPlaceByCoin";
    }

    public static String getGetIrrPaymentAddressForReservingAdPlaceWebserviceAddress() {
        return Constants.getWebserviceAddress() + "monetization/getIrrPaymentAddressForReservingAdPlace";
    }

    public static String getReserveAdPlaceByIrrWebserviceAddress() {
        return Constants.getWebserviceAddress() + "monetization/reserveAdPlaceByIrr";
    }

    public MonetizationServices(Context context) {
        super(context);
    }

    /**
     * Fetches the list of ad places and hands it to the listener as a List of AdPlaceInfo. It uses
     * the inherited retry policy for reading data, while the three calls below use the one for
     * submitting.
     */
    public void getAdPlacesInfo(ListOfObjectListener listOfObjectListener) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the exception is only printed and the request is still sent with
        // whatever fields were already added.
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("playStoreVersion", true);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetAdPlaceInfoWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // getInt throws JSONException when ErrorCode is missing or not numeric, which
                    // lands in the catch and reports "err" instead of a server message.
                    if (response.getInt("ErrorCode") == 0) {
                        JSONArray jsonArray = response.getJSONArray("Data");
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime, so Gson builds AdPlaceInfo objects rather than maps. The Data
                        // array is turned back into text because Gson parses strings, not org.json
                        // objects.
                        List<AdPlaceInfo> items =
                                gson.fromJson(jsonArray.toString(),
                                        new TypeToken<List<AdPlaceInfo>>() {
                                        }.getType());
                        listOfObjectListener.onObjectsReady(items);
                    } else {
                        listOfObjectListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listOfObjectListener.onFailed("err");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, lost connections and non-2xx statuses all collapse to the same "err"
                // string, so the listener cannot tell them apart from a malformed reply.
                listOfObjectListener.onFailed("err");
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        // Volley delivers the response and error callbacks above on the main thread, so listeners
        // may touch UI directly.
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Reserves placeId for the given number of weeks, paid with coins. Passing null for text, link
     * or imageUrl removes that key in JSONObject.put, so the field is simply absent from the body.
     */
    public void reserveAdPlaceByCoin(String placeId,int weeks, String  adText,String adLink,String adImageUrl, SuccessListenerSimple successListenerSimple) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("placeId", placeId);
            jsonObject.put("weeks", weeks);
            jsonObject.put("text", adText);
            jsonObject.put("link", adLink);
            jsonObject.put("imageUrl", adImageUrl);
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("playStoreVersion", true);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getReserveAdPlaceByCoinWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getInt("ErrorCode") == 0) {
                        successListenerSimple.onSuccess();
                    } else {
                        successListenerSimple.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    successListenerSimple.onFailed("err");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                successListenerSimple.onFailed("err");
            }
        });
        // Uses the base class's submit retry policy, the same one as the other two state-changing
        // calls in this file.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Sends the same ad details as the coin reservation plus successCallbackUrl, and yields the
     * payment address string the server returns in Data.
     */
    public void getIrrPaymentAddressForReservingAdPlace(String placeId, int weeks, String adText, String adLink, String adImageUrl, String successCallbackUrl, StringListener stringListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("placeId", placeId);
            jsonObject.put("weeks", weeks);
            jsonObject.put("text", adText);
            jsonObject.put("link", adLink);
            jsonObject.put("imageUrl", adImageUrl);
            jsonObject.put("callbackUrl", successCallbackUrl);
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("playStoreVersion", true);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetIrrPaymentAddressForReservingAdPlaceWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (response.getInt("ErrorCode") == 0) {
                        // getString converts a non-string Data value to its text form instead of
                        // failing, so only a missing Data reaches the catch.
                        String paymentAddress = response.getString("Data");
                        stringListener.onSuccess(paymentAddress);
                    } else {
                        stringListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stringListener.onFailed("err");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stringListener.onFailed("err");
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }

    /**
     * Completes a money reservation using only the authority value; the place, weeks and ad
     * content go only in the payment-address request, not here.
     */
    public void reserveAdPlaceByIrr(String authority, SuccessListenerErrCode successListenerSimple) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonObject.put("authority", authority);
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("playStoreVersion", true);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getReserveAdPlaceByIrrWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The code is read once so a non-zero server value can be passed to onFailed
                    // along with the message; -1 marks local parse failures and network errors.
                    int errorCode = response.getInt("ErrorCode");
                    if (errorCode == 0) {
                        successListenerSimple.onSuccess();
                    } else {
                        successListenerSimple.onFailed(response.getString("ErrorMessage"), errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    successListenerSimple.onFailed("err", -1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                successListenerSimple.onFailed("err", -1);
            }
        });
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }
}
