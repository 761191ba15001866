/*
 * Looks up an English word in a public dictionary API and hands the first entry, parsed into
 * DictionaryWord with Gson, to an ObjectListener. The keyword is percent-encoded onto the base
 * address and the GET goes through a class-wide Volley queue. Every failure path reports "Not
 * Found".
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Model.Dictionary.DictionaryWord;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryServices extends BaseService {

    public static final String TAG = "DictionaryServices";
    /**
     * The keyword is appended directly after the trailing slash of this base address.
     */
    public static final String DIC_API_ADD = "https://api.dictionaryapi.dev/api/v2/entries/en/";

    private static RequestQueue requestQueue;

    public DictionaryServices(Context context) {
        super(context);
    }

    /**
     * Synchronized, so concurrent first calls create a single queue. The application context keeps
     * the static queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void get(String keyword, final BaseService.ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest
                (Request.Method.GET, DIC_API_ADD + Uri.encode(keyword), null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            // A null or empty array is treated the same as no match.
                            if (jsonArray != null && jsonArray.length() != 0) {
                                // Only the first entry is used, and any further entries in the
                                // array are ignored.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                DictionaryWord dictionaryWord = new Gson().fromJson(jsonObject.toString(), DictionaryWord.class);
                                objectListener.onObjectReady(dictionaryWord);
                            } else {
                                objectListener.onFailed("Not Found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed("Not Found");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError jsonObject) {
                        // Every Volley error, whether an HTTP error status, a timeout or no
                        // connection, reports the same "Not Found" text, so callers cannot tell
                        // these cases apart.
                        objectListener.onFailed("Not Found");
                    }
                });
        getRequestQueue(context).add(jsonArrayRequest);
    }
}
