/*
 * Fetches the advice list for the user's selected country from the web service and delivers it
 * through AdviceListener callbacks. getAll builds a JSON body, posts it on a lazily created
 * class-wide Volley queue, and its response listener decodes the Data object with Gson before
 * calling the listener.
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
import com.lorrolin.studyroom.Model.Advice;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviceServices extends BaseService {

    public static final String TAG = "AdviceServices";

    /**
     * Static, so every AdviceServices instance shares this queue. It is separate from
     * BaseService's per-instance field and from the queues of the other service classes.
     */
    private static RequestQueue requestQueue;

    public AdviceServices(Context context) {
        super(context);
    }

    public static String getGetAllAdvicesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "advice/getAll";
    }

    /**
     * Posts the selected country code and hands back the advice list, count and last advice date.
     * A non-zero ErrorCode, a missing field or any network error ends in onFailed. All calls
     * share one request queue.
     */
    public void getAll(final AdviceListener adviceListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If the put fails, the exception is only printed and the request is still sent
            // without a country.
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, getGetAllAdvicesWebserviceAddress(), jsonObject, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // The listener reuses the jsonObject name for the Data object, so
                                // every later read comes from Data.
                                jsonObject = jsonObject.getJSONObject("Data");
                                // A TypeToken subclass keeps the generic List<Advice> type for
                                // Gson, which it could not get from a plain class literal.
                                List<Advice> adviceList = new Gson().fromJson(jsonObject.getJSONArray("advices").toString(),
                                        new TypeToken<List<Advice>>() {
                                        }.getType());
                                // getInt and getLong throw JSONException when count or
                                // lastAdviceDate is missing, and the catch then routes that to
                                // onFailed.
                                adviceListener.onAdvicesReady(adviceList, jsonObject.getInt("count"), jsonObject.getLong("lastAdviceDate"));
                            } else {
                                adviceListener.onFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            adviceListener.onFailed();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError jsonObject) {
                        // The parameter named jsonObject is the VolleyError. It covers timeouts,
                        // lost connections and HTTP error statuses alike.
                        adviceListener.onFailed();
                    }
                });
        getRequestQueue(context).add(jsonObjectRequest);
    }

    /**
     * Synchronized, so two threads racing on the first call still create one queue. The
     * application context keeps the static queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public interface AdviceListener {
        void onAdvicesReady(List<Advice> adviceList, int count, long lastAdviceDate);

        void onFailed();
    }
}
