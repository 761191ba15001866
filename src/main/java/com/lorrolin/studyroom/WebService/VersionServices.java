/*
 * Asks the backend for the latest app version and returns it to the listener as an AppVersion. The
 * body carries the selected country, a fixed version number, the token and the playStoreVersion
 * flag. The reply's Data object is mapped with Gson only when ErrorCode is 0. Requests share one
 * lazily built static queue.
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
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.AppVersion;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionServices extends BaseService{

     public static final String TAG = "VersionServices";

    private static RequestQueue requestQueue;

    /**
     * Lazily creates this class's own queue once, from the application context; it is separate
     * from the queues held by the other service classes.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static String getGetLastVersionWebserviceAddress() {
        return Constants.getWebserviceAddress() + "version/getLastVer";
    }

    public VersionServices(Context context) {
        super(context);
    }

    public void getLastAppVersion(ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            // The version sent is a fixed literal, not one read from the installed package at
            // runtime.
            jsonObject.put("version", 351);
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("playStoreVersion", true);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetLastVersionWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A non-zero ErrorCode passes the server's ErrorMessage through. A missing
                    // ErrorCode, Data or ErrorMessage throws JSONException and reports "err".
                    if (response.getInt("ErrorCode") == 0) {
                        JSONObject jsonObject1 = response.getJSONObject("Data");
                        objectListener.onObjectReady(new Gson().fromJson(jsonObject1.toString(), AppVersion.class));
                    } else {
                        objectListener.onFailed(response.getString("ErrorMessage"));
                    }
                } catch (JSONException e) {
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
