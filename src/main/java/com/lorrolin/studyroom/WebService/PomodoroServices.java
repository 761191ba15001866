package com.lorrolin.studyroom.WebService;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Dialog.WaitingDialog;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Helper.NetworkConnectivity;
import com.lorrolin.studyroom.Helper.SnackbarHelper;
import com.lorrolin.studyroom.Model.CustomAdapter.PomodoroAdpter;
import com.lorrolin.studyroom.Model.DummyTokenPomo;
import com.lorrolin.studyroom.Model.Indicator;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Plan;
import com.lorrolin.studyroom.Model.PlanDaily;
import com.lorrolin.studyroom.Model.PlantChange;
import com.lorrolin.studyroom.Model.PomoSubject;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.Todo;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.R;
import com.lorrolin.studyroom.Service.MyVpnService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public call queues one request and returns at once. The caller learns the outcome only
 * through the listener it passed in, never through a return value.
 */
public class PomodoroServices extends BaseService {

    /**
     * Log tag for the debug lines written by the error callbacks and by getAllPlantChanges.
     */
    public static final String TAG = "PomodoroServices";

    /**
     * Stays null until getRequestQueue first runs. Other code should read it only through that
     * method, never directly.
     */
    private RequestQueue requestQueue;

    /**
     * The context goes to BaseService, whose context field these methods use for the queue,
     * toasts, dialogs, string resources and preferences. The delete calls cast it to Activity when
     * the device is offline, so it must be an Activity for those calls.
     */
    public PomodoroServices(Context context) {
        super(context);
    }

    /**
     * Builds the Volley queue from the stored context on the first call and returns that same
     * queue afterwards, so every request from one instance goes through a single queue.
     */
    @Override
    protected RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    /**
     * Each address getter appends a fixed path to Constants.getWebserviceAddress() at call time,
     * so a change to the base address applies to the next request.
     */
    public static String getSaveAllPomodorosWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/saveAll";
    }

    /**
     * getAllObjects posts here, and the reply holds every object type, not only pomodoros.
     */
    public static String getGetAllPomodorosWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/getAll";
    }

    /**
     * Used by getAllPlantChanges.
     */
    public static String getGetAllPlantChangesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/getAllPlantChanges2";
    }

    public static String getDeleteWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/delete";
    }

    public static String getDeletePomoSubjectWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deletePomoSubject";
    }

    /**
     * Used by deletePomo.
     */
    public static String getDeletePomoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deletePomodoro";
    }

    public static String getDeleteIndicatorWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deleteIndicator";
    }

    public static String getDeletePlanWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deletePlan";
    }

    public static String getDeletePlanDailyWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deletePlanDaily";
    }

    public static String getDeleteNoteWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deleteNote";
    }

    public static String getDeleteTodoWebserviceAddress() {
        return Constants.getWebserviceAddress() + "pomo/deleteTodo";
    }


    /**
     * Pushes all nine lists in one POST and delivers the server's returned lists, plus two push
     * times, through listener.onObjectsReady. A Volley error reaches onFailed(true). A non-zero
     * ErrorCode or a reply that fails to parse reaches onFailed(false). Unlike the delete calls,
     * it checks neither connectivity nor VPN and shows no dialog.
     */
    public void saveAll(List<LeitnerCard> leitnerCards, List<Todo> todos, List<Note> notes,
                        List<PlantChange> plantChanges, List<Plan> plans, List<PlanDaily> plansDaily,
                        List<PomoSubject> pomoSubjects, List<Pomodoro> pomodoros, List<Indicator> indicators, ObjectsSavedListener listener) {

        // Gathers the token and every list into one object so Gson can write them as a single JSON
        // body.
        DummyTokenPomo dummyTokenPomo = new DummyTokenPomo();
        dummyTokenPomo.setToken(Constants.getToken());
        dummyTokenPomo.setPomodoros(pomodoros);
        dummyTokenPomo.setPomoSubjects(pomoSubjects);
        dummyTokenPomo.setPlans(plans);
        dummyTokenPomo.setPlansDaily(plansDaily);
        dummyTokenPomo.setPlantChanges(plantChanges);
        dummyTokenPomo.setNotes(notes);
        dummyTokenPomo.setTodos(todos);
        dummyTokenPomo.setLeitnerCards(leitnerCards);
        dummyTokenPomo.setIndicators(indicators);

        JSONObject jsonObject = null;
        try {
            // Pomodoro objects are written by PomodoroAdpter. excludeFieldsWithoutExposeAnnotation
            // means only fields marked @Expose in the model classes are sent, so a new model field
            // needs that annotation to reach the server.
            GsonBuilder gsonb = new GsonBuilder();
            gsonb.registerTypeAdapter(Pomodoro.class, new PomodoroAdpter());
            Gson gson = gsonb.setPrettyPrinting().excludeFieldsWithoutExposeAnnotation().create();
            // JsonObjectRequest takes a JSONObject body, so Gson's text is parsed again by
            // org.json. The pretty-printing whitespace has no effect on the result.
            jsonObject = new JSONObject(gson.toJson(dummyTokenPomo));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getSaveAllPomodorosWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when ErrorCode is absent or not numeric.
                            // Control then goes to the catch, which reports onFailed(false).
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                // The reading Gson also registers PomodoroAdpter, so pomodoros are
                                // rebuilt by the same adapter that wrote them. Unlike the writer
                                // above, this Gson has no @Expose filter.
                                GsonBuilder gsonBuilderPomodoros = new GsonBuilder();
                                gsonBuilderPomodoros.registerTypeAdapter(Pomodoro.class, new PomodoroAdpter());
                                Gson gson = gsonBuilderPomodoros.create();
                                // Data must be an object, and each of the nine arrays below must
                                // be present. getJSONArray throws on a missing key, so one absent
                                // array fails the whole reply and no list is delivered.
                                JSONObject dataObject = response.getJSONObject("Data");
                                List<Pomodoro> pomodoros = gson.fromJson(dataObject.getJSONArray("pomodoros").toString(), new TypeToken<List<Pomodoro>>(){}.getType());
                                List<PomoSubject> pomoSubjects = gson.fromJson(dataObject.getJSONArray("pomoSubjects").toString(), new TypeToken<List<PomoSubject>>(){}.getType());
                                List<Plan> plans = gson.fromJson(dataObject.getJSONArray("plans").toString(), new TypeToken<List<Plan>>(){}.getType());
                                List<PlanDaily> plansDaily = gson.fromJson(dataObject.getJSONArray("plansDaily").toString(), new TypeToken<List<PlanDaily>>(){}.getType());
                                List<PlantChange> plantChanges = gson.fromJson(dataObject.getJSONArray("plantChanges").toString(), new TypeToken<List<PlantChange>>(){}.getType());
                                List<Note> notes = gson.fromJson(dataObject.getJSONArray("notes").toString(), new TypeToken<List<Note>>(){}.getType());
                                List<Todo> todos = gson.fromJson(dataObject.getJSONArray("todos").toString(), new TypeToken<List<Todo>>(){}.getType());
                                // In the reply, Leitner cards come under leitnerCardShortcuts, not
                                // under a key matching the other list names.
                                List<LeitnerCard> leitnerCards = gson.fromJson(dataObject.getJSONArray("leitnerCardShortcuts").toString(), new TypeToken<List<LeitnerCard>>(){}.getType());
                                List<Indicator> indicators = gson.fromJson(dataObject.getJSONArray("indicators").toString(), new TypeToken<List<Indicator>>(){}.getType());
                                // Both times must be present as numbers. prevPushTimeMs reaches
                                // the listener as registerDate, and thisPushTimeMs as the last
                                // argument.
                                long registerDate = dataObject.getLong("prevPushTimeMs");
                                long thisPushTimeMs = dataObject.getLong("thisPushTimeMs");
                                // The argument order differs from the parse order: indicators come
                                // first, pomodoros last, then the two times.
                                listener.onObjectsReady(indicators, leitnerCards, todos, notes, plantChanges, plans, plansDaily, pomoSubjects, pomodoros, registerDate, thisPushTimeMs);
                            } else {
                                // The listener is told before the toast is shown. A missing
                                // ErrorMessage is shown as an empty string.
                                listener.onFailed(false);
                                Toast.makeText(context, "error " + response.optString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is reported exactly like a server-side error, with
                            // networkError false.
                            listener.onFailed(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only Volley-level failures set networkError to true. No toast is shown here,
                // unlike the error path in getAllObjects.
                listener.onFailed(true);
            }
        });

        // Uses BaseService's submit policy, the same one every delete call uses.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Callback for getAllObjects. That method always passes null for leitnerCards, and
     * registerDate carries the reply's pullDateMs.
     */
    public interface ObjectsRetrieveListener {
        void onObjectsReady(List<Indicator> indicators, List<LeitnerCard> leitnerCards, List<Todo> todos, List<Note> notes,
                            List<PlantChange> plantChanges, List<Plan> plans, List<PlanDaily> plansDaily,
                            List<PomoSubject> pomoSubjects, List<Pomodoro> pomodoros, long registerDate);

        /**
         * networkError is true only when Volley itself reported an error. It is false for a
         * non-zero ErrorCode or a reply that did not parse.
         */
        void onFailed(boolean networkError);
    }

    /**
     * Callback for saveAll. registerDate receives the reply's prevPushTimeMs, and thisPushTimeMs
     * receives the field of the same name.
     */
    public interface ObjectsSavedListener {
        void onObjectsReady(List<Indicator> indicators, List<LeitnerCard> leitnerCards, List<Todo> todos, List<Note> notes,
                            List<PlantChange> plantChanges, List<Plan> plans, List<PlanDaily> plansDaily,
                            List<PomoSubject> pomoSubjects, List<Pomodoro> pomodoros, long registerDate, long thisPushTimeMs);

        void onFailed(boolean networkError);
    }

    /**
     * Callback for the seven delete calls. onObjectDeleted runs for ErrorCode 0 and
     * onObjectNotExist for -1500. onFailed runs for any other code, a reply that fails to parse,
     * or a Volley error. When the device is offline, the method returns before sending and none of
     * these runs.
     */
    public interface ObjectDeleteListener {
        void onObjectDeleted();

        void onObjectNotExist();

        void onFailed();
    }

    /**
     * Deletes a subject on the server by its global id, sent under pomoSubjectId. The six delete
     * methods after this one follow the same steps; they differ only in endpoint and id key.
     */
    public void deletePomoSubject(PomoSubject pomoSubject, final ObjectDeleteListener listener) {
        // Connectivity is checked first, and nothing else happens when offline. The snackbar needs
        // the context to be an Activity, because the cast throws otherwise.
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        // A connected VPN is stopped before the request is built, and nothing in this method
        // starts it again, whatever the outcome.
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        // If a put throws, the exception is only printed, and the request still goes out with the
        // keys added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("pomoSubjectId", pomoSubject.getGlobalId());
            // Every request body except saveAll's gets the country code from the default shared
            // preferences.
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown just before queuing. Both callbacks dismiss it as their first step, so every reply
        // or error closes it.
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeletePomoSubjectWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissing before parsing means the dialog closes even when the reply
                        // fails to parse.
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                // The listener hears of the failure before the toast with the
                                // server's message is shown.
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged at debug level only; the user sees no toast on this path,
                // unlike in getAllObjects.
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        // Set before add, because the policy must be on the request before the queue takes it.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same steps as deletePomoSubject. The Pomodoro's global id goes under pomoId to
     * pomo/deletePomodoro.
     */
    public void deletePomo(Pomodoro pomodoro, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("pomoId", pomodoro.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is created only after the offline check and VPN stop, so an offline call
        // never shows it.
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeletePomoWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the listener runs, so a listener that opens its own
                // dialog does not overlap this one.
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same steps as deletePomoSubject. The indicator's global id goes under indicatorId to
     * pomo/deleteIndicator.
     */
    public void deleteIndicator(Indicator indicator, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // Only the global id identifies the indicator; no other indicator field is sent.
            jsonObject.put("indicatorId", indicator.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeleteIndicatorWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same steps as deletePomoSubject, but the plan's global id goes under the key plan rather
     * than a name ending in Id.
     */
    public void deletePlan(Plan plan, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // The server reads this id from the key plan; renaming it here changes what the
            // endpoint receives.
            jsonObject.put("plan", plan.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeletePlanWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts to pomo/deletePlanDaily but sends the id under plan, the same key deletePlan uses.
     * Only the endpoint tells the two requests apart.
     */
    public void deletePlanDaily(PlanDaily planDaily, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // The same key as in deletePlan, so the two bodies have the same shape.
            jsonObject.put("plan", planDaily.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeletePlanDailyWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same steps as deletePomoSubject. The note's global id goes under note to pomo/deleteNote.
     */
    public void deleteNote(Note note, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // Key note carries the id; the note's text is not sent.
            jsonObject.put("note", note.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeleteNoteWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    public void deleteTodo(Todo todo, final ObjectDeleteListener listener) {
        if (!NetworkConnectivity.isConnected(context)) {
            SnackbarHelper.showSnackbar((Activity) context, context.getString(R.string.text_snackbar_no_network_connection));
            return;
        }
        if(MyVpnService.isVpnConnected()){
            MyVpnService.getInstance().stopService();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("todo", todo.getGlobalId());
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog dialog = WaitingDialog.showDialog(context);

        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getDeleteTodoWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        WaitingDialog.dismiss(dialog);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                listener.onObjectDeleted();
                            } else if (errorCode == -1500) {
                                listener.onObjectNotExist();
                            } else {
                                listener.onFailed();
                                // Shown after onFailed, so a listener that finishes the screen
                                // runs before the toast appears.
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                WaitingDialog.dismiss(dialog);
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Sends deviceLastPullDateMs with the token and country, and delivers eight parsed lists and
     * the reply's pullDateMs through ObjectsRetrieveListener. It does no connectivity or VPN check
     * and shows no dialog. Unlike saveAll, it reads no Leitner array and shows a toast on a Volley
     * error.
     */
    public void getAllObjects(long deviceLastPullDateMs, final ObjectsRetrieveListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("deviceLastPullDateMs", deviceLastPullDateMs);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getGetAllPomodorosWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                // Reads with the same adapter setup as saveAll's reply parsing, so
                                // Pomodoro objects are rebuilt the same way in both paths.
                                GsonBuilder gsonBuilderPomodoros = new GsonBuilder();
                                gsonBuilderPomodoros.registerTypeAdapter(Pomodoro.class, new PomodoroAdpter());
                                Gson gson = gsonBuilderPomodoros.create();
                                // Each of the eight arrays below must be present, or getJSONArray
                                // throws and only onFailed(false) is called.
                                JSONObject dataObject = response.getJSONObject("Data");
                                List<Pomodoro> pomodoros = gson.fromJson(dataObject.getJSONArray("pomodoros").toString(), new TypeToken<List<Pomodoro>>(){}.getType());
                                List<PomoSubject> pomoSubjects = gson.fromJson(dataObject.getJSONArray("pomoSubjects").toString(), new TypeToken<List<PomoSubject>>(){}.getType());
                                List<Plan> plans = gson.fromJson(dataObject.getJSONArray("plans").toString(), new TypeToken<List<Plan>>(){}.getType());
                                List<PlanDaily> plansDaily = gson.fromJson(dataObject.getJSONArray("plansDaily").toString(), new TypeToken<List<PlanDaily>>(){}.getType());
                                List<PlantChange> plantChanges = gson.fromJson(dataObject.getJSONArray("plantChanges").toString(), new TypeToken<List<PlantChange>>(){}.getType());
                                List<Note> notes = gson.fromJson(dataObject.getJSONArray("notes").toString(), new TypeToken<List<Note>>(){}.getType());
                                List<Todo> todos = gson.fromJson(dataObject.getJSONArray("todos").toString(), new TypeToken<List<Todo>>(){}.getType());
                                List<Indicator> indicators = gson.fromJson(dataObject.getJSONArray("indicators").toString(), new TypeToken<List<Indicator>>(){}.getType());
                                // pullDateMs from the reply reaches the listener as registerDate.
                                long registerDate = dataObject.getLong("pullDateMs");
                                // null stands in the leitnerCards slot, so any
                                // ObjectsRetrieveListener must accept a null list there.
                                listener.onObjectsReady(indicators, null, todos, notes, plantChanges, plans, plansDaily, pomoSubjects, pomodoros, registerDate);
                            } else {
                                // ErrorCodes -1001 and 401 both sign the user out through
                                // Constants before the failure is reported. Any other non-zero
                                // code only reports it.
                                if(errorCode == -1001){
                                    Constants.signOutUser();
                                }
                                else if(errorCode == 401){
                                    Constants.signOutUser();
                                }

                                // networkError stays false for server-side codes, including the
                                // two that sign the user out.
                                listener.onFailed(false);
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed(false);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures show the shared server-communication toast, are logged, and then
                // reach the listener with networkError true.
                Toast.makeText(context, R.string.text_snackbar_error_comunicating_server, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed(true);
            }
        });

        // Uses the retrieve policy from BaseService, not the submit policy used by saveAll and the
        // deletes.
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonObjectRequest);
    }

    public interface ObjectRetrieveListener {
        void onObjectsReady(PomoSubject pomoSubject);

        void onFailed();
    }

    /**
     * Callback for getAllPlantChanges. It gets the parsed list on ErrorCode 0, and onFailed with
     * no argument for every other outcome, so a network error and a server error look the same to
     * it.
     */
    public interface PlantChangeRetrieveListener {
        void onObjectsReady(List<PlantChange> plantChanges);

        void onFailed();
    }

    /**
     * Sends lastDateMs with the token and country, and reads only the plantChanges array from
     * Data. Like getAllObjects, it signs out on -1001 or 401 and toasts on Volley errors.
     */
    public void getAllPlantChanges(long lastDateMs, final PlantChangeRetrieveListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("lastDateMs", lastDateMs);
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getGetAllPlantChangesWebserviceAddress(),
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The full reply is logged at debug level before any parsing.
                        Log.d(TAG, "onResponse: " + response);
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode == 0) {
                                // A plain Gson with no Pomodoro adapter is enough, because only
                                // PlantChange objects are read here.
                                GsonBuilder gsonBuilderPomodoros = new GsonBuilder();
                                Gson gson = gsonBuilderPomodoros.create();
                                JSONObject dataObject = response.getJSONObject("Data");
                                // A missing plantChanges array throws and ends in onFailed, with
                                // no list delivered.
                                List<PlantChange> plantChanges = gson.fromJson(dataObject.getJSONArray("plantChanges").toString(), new TypeToken<List<PlantChange>>(){}.getType());
                                listener.onObjectsReady(plantChanges);
                            } else {

                                // Sign-out runs before onFailed, matching getAllObjects for the
                                // same two codes.
                                if(errorCode == -1001){
                                    Constants.signOutUser();
                                }
                                else if(errorCode == 401){
                                    Constants.signOutUser();
                                }


                                listener.onFailed();
                                Toast.makeText(context, "error " + response.getString("ErrorMessage"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            listener.onFailed();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same toast and log as getAllObjects; the listener just cannot tell this was a
                // network error.
                Toast.makeText(context, R.string.text_snackbar_error_comunicating_server, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed();
            }
        });

        // No retry policy is set, so Volley's default policy applies to this request, unlike every
        // other request in this class.
        getRequestQueue().add(jsonObjectRequest);
    }
}
