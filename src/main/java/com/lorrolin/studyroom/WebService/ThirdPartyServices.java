package com.lorrolin.studyroom.WebService;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Model.CountryIp;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ThirdPartyServices extends BaseService {

     public static final String TAG = "ThirdPartyServices";
    private static  final String GET_LOCATION_BY_IP = "https://api.country.is/";

    public ThirdPartyServices(Context context) {
        super(context);
    }

    public void detectCountryByIp(ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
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
        Volley.newRequestQueue(context).add(jsonObjectRequest);

    }
}
