/*
 * Finds the device's country from its public IP with a GET to an external lookup service, then
 * maps the JSON reply onto CountryIp with Gson. Requests go through one lazily created,
 * process-wide Volley queue.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Model.CountryIp;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ThirdPartyServices extends BaseService {

     public static final String TAG = "ThirdPartyServices";
    /**
     * The lookup URL is fixed and takes no parameters, so the result depends only on the address
     * the request comes from.
     */
    private static  final String GET_LOCATION_BY_IP = "https://api.country.is/";
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two concurrent first calls still create only one queue. It is built
     * from the application context so the static field does not keep an activity alive.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public ThirdPartyServices(Context context) {
        super(context);
    }

    public void detectCountryByIp(ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        // No token or country is sent; the service needs nothing from the app beyond the request
        // itself.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, GET_LOCATION_BY_IP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    objectListener.onObjectReady(new Gson().fromJson(response.toString(), CountryIp.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    objectListener.onFailed("err");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                objectListener.onFailed("err");
            }
        });
        getRequestQueue(context).add(jsonObjectRequest);

    }
}
