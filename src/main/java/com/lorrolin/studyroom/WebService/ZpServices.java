/*
 * Talks directly to a payment gateway's v4 REST API. sendRequest and sendRequest2 open a payment
 * and return an authority string, and verifyPayment confirms a payment by authority and amount.
 * Both request variants send the merchant id, a callback deep link under the app's scheme,
 * metadata built from two caller values, the amount and a description; they differ only in the
 * callback path and in how the description is formed. Replies are read from a data object first
 * and from an errors object otherwise. Local and network failures report code -1 with an empty
 * message, and all calls share one lazily created static queue.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Model.ZpMetadata;
import com.lorrolin.studyroom.Model.zp.ZpVerifyResponse;
import com.lorrolin.studyroom.R;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZpServices extends BaseService {

    public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    public static final String ZP_REQUEST_WEBSERVICE_ADDRESS = "https://api.zarinpal.com/pg/v4/payment/request.json";
    public static final String ZP_VERIFY_WEBSERVICE_ADDRESS = "https://api.zarinpal.com/pg/v4/payment/verify.json";
    public static final String PAYMENT_ADDRESS = "https://www.zarinpal.com/pg/StartPay/";
    public static final String TAG = "ZpServices";

    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public ZpServices(Context context) {
        super(context);
    }

    /**
     * Opens a payment whose callback deep link ends in purchase; the description is sent
     * unchanged.
     */
    public void sendRequest(int amount, String description, String param1, String param2, ZpRequestListener zpRequestListener) {
        JSONObject jsonObject = new JSONObject();
        JSONArray metadataJsonArray = new JSONArray();
        JSONObject metadataJsonObject = new JSONObject();
        try {
            // Gson serializes ZpMetadata to a JSON string, and that string, not a nested object,
            // becomes the only element of the metadata array.
            metadataJsonArray.put(new Gson().toJson(new ZpMetadata(param1, param2)));
            jsonObject.put("merchant_id", MERCHANT_ID);
            jsonObject.put("callback_url", context.getString(R.string.app_pkg_name_third_part)+"://purchase");
            jsonObject.put("metadata", metadataJsonArray);
            jsonObject.put("amount", amount);
            jsonObject.put("description", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ZP_REQUEST_WEBSERVICE_ADDRESS, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    // Code 100 is the only value treated as success and the only case that yields
                    // an authority. Any other code found in data is reported with an empty
                    // message.
                    if (data != null && data.length() != 0) {
                        int code = data.getInt("code");
                        if (code == 100) {
                            zpRequestListener.onSuccess(data.getString("authority"));
                        } else {
                            zpRequestListener.onFailed(code, "");
                        }
                    } else {
                        // When data is empty, the code and message come from the errors object; if
                        // errors is missing, the catch reports -1.
                        JSONObject error = null;
                        if ((error = response.getJSONObject("errors")) != null) {
                            zpRequestListener.onFailed(error.getInt("code"), error.getString("message"));
                        } else {
                            zpRequestListener.onFailed(-1, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    zpRequestListener.onFailed(-1, "");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                zpRequestListener.onFailed(-1, "");
            }
        });
        getRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Same as sendRequest, except that it uses the apda callback path and builds the description
     * from a trimmed text plus the user id.
     */
    public void sendRequest2(int amount, String description, String param1, String param2, ZpRequestListener zpRequestListener) {
        JSONObject jsonObject = new JSONObject();
        JSONArray metadataJsonArray = new JSONArray();
        JSONObject metadataJsonObject = new JSONObject();
        try {
            metadataJsonArray.put(new Gson().toJson(new ZpMetadata(param1, param2)));
            jsonObject.put("merchant_id", MERCHANT_ID);
            jsonObject.put("callback_url", context.getString(R.string.app_pkg_name_third_part)+"://apda");
            jsonObject.put("metadata", metadataJsonArray);
            jsonObject.put("amount", amount);
            // The text is capped at 450 characters, then a space and the user id are added. For
            // example, a 600-character description keeps its first 450 characters, while a
            // 20-character one is kept whole.
            jsonObject.put("description", description.substring(0, Math.min(description.length(), 450))+ " " + Constants.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ZP_REQUEST_WEBSERVICE_ADDRESS, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data != null && data.length() != 0) {
                        int code = data.getInt("code");
                        if (code == 100) {
                            zpRequestListener.onSuccess(data.getString("authority"));
                        } else {
                            zpRequestListener.onFailed(code, "");
                        }
                    } else {
                        JSONObject error = null;
                        if ((error = response.getJSONObject("errors")) != null) {
                            zpRequestListener.onFailed(error.getInt("code"), error.getString("message"));
                        } else {
                            zpRequestListener.onFailed(-1, "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    zpRequestListener.onFailed(-1, "");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                zpRequestListener.onFailed(-1, "");
            }
        });
        getRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Confirms a payment by its authority and amount. The amount is sent exactly as passed in.
     */
    public void verifyPayment(String authority, int amount, ZpVerifyListener zpVerifyListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchant_id", MERCHANT_ID);
            jsonObject.put("authority", authority);
            jsonObject.put("amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ZP_VERIFY_WEBSERVICE_ADDRESS, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing or non-object data field throws JSONException here and goes to the
                    // outer catch with -1.
                    JSONObject jsonObject = response.getJSONObject("data");
                    try{
                        // If Gson cannot map data, the inner catch reads the code and message from
                        // errors instead. If errors is also missing, that JSONException escapes to
                        // the outer catch.
                        ZpVerifyResponse zpVerifyResponse = new Gson().fromJson(jsonObject.toString(), ZpVerifyResponse.class);
                        zpVerifyListener.onSuccess(zpVerifyResponse);

                    }catch(Exception e)
                    {
                        JSONObject errors = response.getJSONObject("errors");
                        zpVerifyListener.onFailed(errors.getInt("code"),errors.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    zpVerifyListener.onFailed(-1, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                zpVerifyListener.onFailed(-1, "");
            }
        });
        getRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Callback for a payment request. onSuccess gets the authority from data. onFailed gets the
     * gateway code with its message, empty when the code came from data, or -1 with an empty
     * message for parse and network failures.
     */
    public interface ZpRequestListener {
        void onSuccess(String authority);

        void onFailed(int code, String message);

    }

    /**
     * Callback for verification. onSuccess receives the whole data object mapped to
     * ZpVerifyResponse without any code check here, so checking the payment status is left to the
     * listener.
     */
    public interface ZpVerifyListener {
        void onSuccess(ZpVerifyResponse zpVerifyResponse);

        void onFailed(int code, String message);

    }
}
