/*
 * Wraps the match and competition web API for the app: every public instance method builds a JSON
 * POST body, sends it through Volley on the queue from getRequestQueue(), and answers the caller
 * only through the listener it was given. The static getters compose each endpoint URL from the
 * configured base address. Every response is read as one envelope: ErrorCode 0 means success, with
 * any payload under Data mapped by Gson onto a model class, while any other code forwards the
 * server's ErrorMessage. Malformed envelopes and transport errors both collapse into one localized
 * message taken from the context. The class imposes no call order and keeps no state between
 * calls; token and country are read fresh for each request.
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
import com.lorrolin.studyroom.Model.CompetitorMember;
import com.lorrolin.studyroom.Model.GroupMember;
import com.lorrolin.studyroom.Model.Match.Answer;
import com.lorrolin.studyroom.Model.Match.AnswersSubmitResult;
import com.lorrolin.studyroom.Model.Match.Category;
import com.lorrolin.studyroom.Model.Match.CheckCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.AcceptedRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.MyDataForCompetition;
import com.lorrolin.studyroom.Model.Match.Competitor.RevealRequest;
import com.lorrolin.studyroom.Model.Match.Competitor.RivalCompetitor;
import com.lorrolin.studyroom.Model.Match.DummyTokenAnswer;
import com.lorrolin.studyroom.Model.Match.Match;
import com.lorrolin.studyroom.Model.Match.Question;
import com.lorrolin.studyroom.Model.Match.RoundResults;
import com.lorrolin.studyroom.Model.Match.StartedRound;
import com.lorrolin.studyroom.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything below relies on members inherited from BaseService: the context field used for
 * preferences and string resources, getRequestQueue(), and the retry policy fields attached to
 * some requests. A request that is built but never added to the queue is never sent, so the add
 * call ending each method is what actually starts the network work.
 */
public class MatchServices extends BaseService{
    public static final String TAG = "MatchServices";

    /**
     * Each endpoint getter appends a fixed relative path to Constants.getWebserviceAddress() by
     * plain string concatenation, so the base address has to carry any separating slash. Because
     * the getters call it on every use, a different base address returned later is picked up by
     * the next request built.
     */
    public static String getGetMyMatchesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getMyMatches";
    }

    public static String getGetMatchRoundsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getMatchRounds2";
    }

    public static String getFindRivalWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/findRival";
    }

    public static String getGetCategoriesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getCategories";
    }
    /**
     * Used by getAllCategories, whose Data is an object holding a categories array and a msg
     * string rather than the bare array that getCategories reads from its own endpoint.
     */
    public static String getGetAllCategoriesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getAllCategories3";
    }

    public static String getStartRoundWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/startRound";
    }
    public static String getSetRoundAnswersWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/setRoundAnswers";
    }
    public static String getInviteToMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/invite";
    }
    public static String getInviteToCompetitionWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/inviteCompetition";
    }

    public static String getAcceptInviteMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/acceptInvite";
    }
    public static String getAcceptInviteCompetitionWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/acceptCompetition";
    }

    public static String getCreateQuestionMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/createQuestion3";
    }

    public static String getGetRoundResultsMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getRoundResult2";
    }
    public static String getReportQuestionMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/reportQuestion";
    }

    public static String getGetCompetitorsMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getCompetitors2";
    }
    public static String getGetOneCompetitorDataMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getOneCompetitorData";
    }

    public static String getCheckMyCompetitionsMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/checkMyCompetitions";
    }

    public static String getShowCompleteAnswerMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/showQuestionCompleteAnswer";
    }

    public static String getGetMyDataForCompetitionMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getMyDataForCompetition";
    }
    public static String getFindRivalForCompetitionMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/findRivalForCompetition";
    }
    public static String getRequestToRevealCompetitorInfoMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/requestToRevealCompetitiorInfo";
    }

    public static String getGetRevealRequestsToMeMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getRevealRequestsToMe";
    }
    public static String getGetAcceptedRequestsMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/getAcceptedRequests";
    }

    public static String getAnswerToRevealInfoRequestMatchWebserviceAddress() {
        return Constants.getWebserviceAddress() + "match/answerToRevealInfoRequest";
    }

    /**
     * The context is handed to the base class and read back through the inherited context field.
     * Every method uses it for the saved country code, and the callbacks use it again for the
     * fallback error string after the method has already returned.
     */
    public MatchServices(Context context) {
        super(context);
    }

    /**
     * Fetches the user's match list. Data must be a JSON array, which Gson maps element by element
     * into Match objects and hands to onObjectsReady; an empty array yields an empty list rather
     * than a failure.
     */
    public void getMyMatches(final ListOfObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            // The token is read when the method is called, not when the response arrives, so each
            // request carries whatever value getToken() returns at that moment.
            params.put("token",Constants.getToken());
            // The country code comes from the saved preferences on each call; nearly every method
            // here sends it, with getCategories taking it as an argument instead and
            // setRoundAnswers sending none.
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Passing a non-null JSONObject makes Volley send it as the request body with a JSON
        // content type; the two listeners that follow are the only route by which the result
        // reaches the caller.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetMyMatchesWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when ErrorCode is absent or not numeric,
                            // which lands in the catch below and reports the generic message
                            // instead of a server one.
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the full List<Match> type
                                // at run time, which Gson needs to build Match elements; with a
                                // plain List.class it would produce generic maps instead.
                                List<Match> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Match>>(){}.getType());
                                objectListener.onObjectsReady(list);
                            } else {
                                // getString throws if ErrorMessage is missing, so a failure
                                // envelope without a message also ends in the generic text from
                                // the catch.
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The same localized resource string is used for every local failure
                            // in this class, so the caller cannot tell a malformed envelope from a
                            // lost connection.
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley routes timeouts, missing connectivity and non-2xx HTTP statuses
                        // here; the VolleyError itself is dropped and the caller only gets the
                        // generic message.
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // All calls share the queue returned by getRequestQueue() from the base class.
        getRequestQueue().add(request);
    }

    /**
     * Loads one match by id. Data must be a single JSON object, deserialized to Match. Since the
     * same ObjectListener type receives Match, StartedRound, Question and other classes across
     * these methods, each receiver must know which class its call produces.
     */
    public void getMatchRounds(long matchId, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("matchId",matchId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetMatchRoundsWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                // getJSONObject throws when Data is null or an array, which
                                // reaches the catch and is reported as the generic failure.
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                Match match = gson.fromJson(jsonObject.toString(), Match.class);
                                objectListener.onObjectReady(match);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // No retry policy is set here, so this request keeps the default that JsonObjectRequest
        // gets from Volley.
        getRequestQueue().add(request);
    }

    /**
     * Asks the server for an opponent within the given bounds and stake; on success Data is one
     * Match object, the same shape that getMatchRounds and acceptInvite return.
     */
    public void findRival(int minGrade, int maxGrade, int coin, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            // The grade bounds travel under the keys minAge and maxAge; the server sees these key
            // names, not the parameter names, and nothing here checks that minGrade is at most
            // maxGrade.
            params.put("minAge",minGrade);
            params.put("maxAge",maxGrade);
            params.put("coin",coin);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getFindRivalWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                Match match = gson.fromJson(jsonObject.toString(), Match.class);
                                objectListener.onObjectReady(match);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // retryPolicyForSubmit from the base class replaces the Volley default, so the timeout and
        // retry count for this request follow that shared policy, as they do for invite,
        // inviteCompetition, submitQuestion, reportQuestion, showQuestionCompleteAnswer and both
        // reveal calls that send a change.
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }
    /**
     * Sends a match invitation to one contact. Success carries no payload, so only onSuccess fires
     * and Data is never read.
     */
    public void invite(int contactId, int coin, final SuccessListenerSimple objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("contactId",contactId);
            // The coin amount is sent under the key prize; invite and inviteCompetition both use
            // that key.
            params.put("prize",coin);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getInviteToMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                objectListener.onSuccess();
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Same request as invite plus activityType, but it reports through SuccessListenerErrCode so
     * the caller also receives the numeric server code and can branch on specific errors.
     */
    public void inviteCompetition(int contactId, int coin, int activityType, final SuccessListenerErrCode objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("contactId",contactId);
            params.put("prize",coin);
            params.put("activityType",activityType);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getInviteToCompetitionWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Kept in a local so the code read once can be forwarded together with
                            // the message below.
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode==0) {
                                objectListener.onSuccess();
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"), errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // -1 marks every failure where no server code reaches the caller: a
                            // missing or non-numeric ErrorCode, an ErrorCode read successfully but
                            // followed by a missing ErrorMessage, and, in the error listener, any
                            // transport error. For example, a reply of ErrorCode 3 with no
                            // ErrorMessage arrives as the generic text with -1, not 3.
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server), -1);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server), -1);
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }


    /**
     * Accepts a match invitation by id; on success Data is one Match object, deserialized the same
     * way as in getMatchRounds.
     */
    public void acceptInvite(long inviteId, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("inviteId",inviteId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getAcceptInviteMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                Match match = gson.fromJson(jsonObject.toString(), Match.class);
                                objectListener.onObjectReady(match);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Accepts a competition invitation. Like inviteCompetition it forwards server codes through
     * SuccessListenerErrCode and uses -1 for parse and transport failures, but it keeps Volley's
     * default retry policy rather than retryPolicyForSubmit.
     */
    public void acceptCompetition(long inviteId, final SuccessListenerErrCode objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("inviteId",inviteId);
            params.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getAcceptInviteCompetitionWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            int errorCode = response.getInt("ErrorCode");
                            if (errorCode==0) {
                                objectListener.onSuccess();
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"), errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server), -1);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server), -1);
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Lists categories for an age range. Unlike the other methods the country comes from the
     * argument, so the caller can query a country other than the saved one. Data must be a bare
     * JSON array of Category.
     */
    public void getCategories(int minAge, int maxAge, String country, final ListOfObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("minAge",minAge);
            params.put("maxAge",maxAge);
            params.put("country",country);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetCategoriesWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<Category> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<Category>>(){}.getType());
                                objectListener.onObjectsReady(list);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Callback for getAllCategories, which returns a message string alongside the list; onFailed
     * receives either the server's ErrorMessage or the generic resource string.
     */
    public interface CategoriesListener{
        void onFailed(String errorMessage);
        void onCategoriesReady(List<Category> categories, String successmessage);
    }

    /**
     * Fetches every category for the saved country. Data here is an object, not an array: its
     * categories array is mapped to Category objects and its msg string is passed along unchanged.
     */
    public void getAllCategories(final CategoriesListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetAllCategoriesWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                // Both keys are required: if categories or msg is absent, the
                                // getter throws, the catch reports the generic failure, and no
                                // list is delivered.
                                JSONArray jsonArray = jsonObject.getJSONArray("categories");
                                String msg = jsonObject.getString("msg");
                                Gson gson = new Gson();
                                List<Category> categories = gson.fromJson(jsonArray.toString(), new TypeToken<List<Category>>(){}.getType());
                                objectListener.onCategoriesReady(categories, msg);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Opens a round in a match with the chosen category; Data is mapped to StartedRound and passed
     * to onObjectReady.
     */
    public void startRound(long matchId, long categoryId, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("matchId",matchId);
            params.put("categoryId",categoryId);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getStartRoundWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                StartedRound startedRound = gson.fromJson(jsonObject.toString(), StartedRound.class);
                                objectListener.onObjectReady(startedRound);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // startRound and setRoundAnswers are the only calls given retryPolicyForSubmit22Second
        // from the base class, so any change to that policy affects both.
        request.setRetryPolicy(retryPolicyForSubmit22Second);
        getRequestQueue().add(request);
    }

    /**
     * Callback for setRoundAnswers; on success it receives the AnswersSubmitResult mapped from
     * Data, otherwise the server message or the generic resource string.
     */
    public interface AnswersSubmitListener{
        void onFailed(String errorMessage);
        void onAnswersSubmited(AnswersSubmitResult answersSubmitResult);
    }
    /**
     * Submits the answers for one round. Unlike the other methods, the body is built from a model
     * object rather than put call by put call, and it carries no country key.
     */
    public void setRoundAnswers(long matchId, long roundId, List<Answer> answers, final AnswersSubmitListener objectListener){
        // DummyTokenAnswer bundles the token, the answers list and both ids so Gson can turn them
        // into the request body in one step.
        DummyTokenAnswer dummyTokenAnswer = new DummyTokenAnswer();
        dummyTokenAnswer.setToken(Constants.getToken());
        dummyTokenAnswer.setAnswers(answers);
        dummyTokenAnswer.setMatchId(matchId);
        dummyTokenAnswer.setRoundId(roundId);

        // Starts as null and is only replaced once the Gson output has been parsed back into a
        // JSONObject.
        JSONObject params = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Pretty printing only adds whitespace to the intermediate string; it disappears once
            // the string is parsed into a JSONObject.
            gsonBuilder.setPrettyPrinting();
            // With this filter Gson writes only fields marked @Expose, in DummyTokenAnswer and in
            // each nested Answer, so a field added to either class without the annotation is left
            // out of the request.
            Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();
            // JsonObjectRequest takes a JSONObject, so the Gson string is parsed back; the body
            // keys are therefore whatever names Gson gives the model fields, not hand-written
            // strings as in the other methods.
            params = new JSONObject(gson.toJson(dummyTokenAnswer));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getSetRoundAnswersWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                // The reply is read with a plain Gson instance, so unlike the
                                // request side, @Expose markings play no part in which
                                // AnswersSubmitResult fields are filled.
                                AnswersSubmitResult answersSubmitResult = gson.fromJson(jsonObject.toString(), AnswersSubmitResult.class);
                                objectListener.onAnswersSubmited(answersSubmitResult);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit22Second);
        getRequestQueue().add(request);
    }


    /**
     * Creates a user-written question with four options; on success Data is mapped to Question and
     * passed to onObjectReady. No argument is validated here, so empty strings or any correctIndex
     * value reach the server as given.
     */
    public void submitQuestion(String title,String op0,String op1,String op2,String op3,int categoryId,String categoryTitle,int correctIndex,int timeInMilisec,String completeAnswer,  String reference, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("title",title);
            params.put("op0",op0);
            params.put("op1",op1);
            params.put("op2",op2);
            params.put("op3",op3);
            params.put("categoryId",categoryId);
            // A categoryId of -1 adds categoryTitle as well; any other id sends the id alone and
            // categoryTitle is ignored. For example, categoryId 7 with title History sends only
            // categoryId 7, while -1 with the same title sends both keys.
            if (categoryId==-1)
                params.put("categoryTitle",categoryTitle);
            // The duration goes out in milliseconds under the key timeMs, so a 20 second limit is
            // sent as 20000.
            params.put("timeMs",timeInMilisec);
            params.put("correctIndex",correctIndex);
            params.put("completeAnswer",completeAnswer);
            params.put("reference",reference);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getCreateQuestionMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                Question question = gson.fromJson(jsonObject.toString(), Question.class);
                                objectListener.onObjectReady(question);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }
    /**
     * Fetches the outcome of one round of one match; Data is mapped to RoundResults. It keeps
     * Volley's default retry policy, like most calls here that only fetch data.
     */
    public void getRoundResult(long matchId, long roundId, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("matchId",matchId);
            params.put("roundId",roundId);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetRoundResultsMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                RoundResults question = gson.fromJson(jsonObject.toString(), RoundResults.class);
                                objectListener.onObjectReady(question);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }


    /**
     * Files a text report about one question. It reports through the SuccessListener type from the
     * Interface package, written out in full, not through the SuccessListenerSimple used by
     * invite; both are called with onSuccess and with onFailed taking a message.
     */
    public void reportQuestion(long questionId, String reportText, final com.lorrolin.studyroom.Interface.SuccessListener successListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("questionId",questionId);
            params.put("text",reportText);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getReportQuestionMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }


    /**
     * Returns the user's competitors as GroupMember objects parsed from a Data array; an empty
     * array gives an empty list.
     */
    public void getCompetitors(long skip, long take, final ListOfObjectListener groupsListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetCompetitorsMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<GroupMember> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<GroupMember>>(){}.getType());
                                groupsListener.onObjectsReady(list);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Loads one competitor's profile. A JSON null or absent Data counts as success and reaches the
     * listener as onObjectReady(null), so the caller must handle a null object; any other Data is
     * mapped to CompetitorMember.
     */
    public void getOneCompetitorData(long userId, final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("userId",userId);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetOneCompetitorDataMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                // isNull is true both when Data is missing and when it is JSON
                                // null, so either case skips the getJSONObject call that would
                                // otherwise throw.
                                if (response.isNull("Data")) {
                                    objectListener.onObjectReady(null);
                                } else {
                                    JSONObject jsonObject = response.getJSONObject("Data");
                                    Gson gson = new Gson();
                                    CompetitorMember competitorMember = gson.fromJson(jsonObject.toString(), CompetitorMember.class);
                                    objectListener.onObjectReady(competitorMember);
                                }
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // This call goes through getRequestQueue() from the base class, like the other methods
        // here.
        getRequestQueue().add(request);
    }

    /**
     * Queries the user's competition status; Data must be an object and is mapped to
     * CheckCompetition.
     */
    public void checkCompetitions(final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getCheckMyCompetitionsMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                CheckCompetition competition = gson.fromJson(jsonObject.toString(), CheckCompetition.class);
                                objectListener.onObjectReady(competition);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }

    /**
     * Tells the server to show the full answer for one result id; success has no payload and is
     * signalled by onSuccess alone. It uses retryPolicyForSubmit, as reportQuestion does.
     */
    public void showQuestionCompleteAnswer(long resultId, final com.lorrolin.studyroom.Interface.SuccessListener successListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("resultId",resultId);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getShowCompleteAnswerMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Loads the user's own competition data; Data is mapped to MyDataForCompetition and passed to
     * onObjectReady.
     */
    public void getMyDataForCompetition(final ObjectListener objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetMyDataForCompetitionMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONObject jsonObject = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                MyDataForCompetition myDataForCompetition = gson.fromJson(jsonObject.toString(), MyDataForCompetition.class);
                                objectListener.onObjectReady(myDataForCompetition);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }
    /**
     * Searches for competition rivals. Each boolean is sent as a JSON true or false flag and
     * minStudyHour as an integer; Data must be an array, mapped to RivalCompetitor objects.
     */
    public void findRivalForCompetition(
            boolean sameGender,
            boolean sameMajor,
            boolean sameProvince,
            boolean sameUni,
            boolean sameUniField,
            boolean sameGrade,
            boolean sameSchoolGrade,
            boolean samePurpose,
            int minStudyHour,
            final ListOfObjectListener groupsListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            // sameGender goes out under the key sameSex; the other flags keep their parameter
            // names as keys.
            params.put("sameSex",sameGender);
            params.put("sameMajor",sameMajor);
            params.put("sameProvince",sameProvince);
            params.put("sameUni",sameUni);
            params.put("sameUniField",sameUniField);
            params.put("sameGrade",sameGrade);
            params.put("sameSchoolGrade",sameSchoolGrade);
            params.put("samePurpose",samePurpose);
            // minStudyHour is sent under the key minLast7DaysStudyHour.
            params.put("minLast7DaysStudyHour",minStudyHour);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getFindRivalForCompetitionMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<RivalCompetitor> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RivalCompetitor>>(){}.getType());
                                groupsListener.onObjectsReady(list);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        // The only call here given retryPolicyForRetrieveData; every other request either keeps
        // Volley's default or uses one of the submit policies.
        request.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(request);
    }

    /**
     * Sends a reveal request for one user id and signals success with no payload. The id is an int
     * here while getOneCompetitorData takes a long, so a caller holding a long id has to narrow
     * it.
     */
    public void requestToRevealCompetitiorInfo(int userId, final SuccessListenerSimple objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("userId",userId);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getRequestToRevealCompetitorInfoMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                objectListener.onSuccess();
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }

    /**
     * Lists reveal requests as RevealRequest objects from a Data array; an empty array gives an
     * empty list.
     */
    public void getRevealRequestsToMe(final ListOfObjectListener groupsListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetRevealRequestsToMeMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<RevealRequest> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<RevealRequest>>(){}.getType());
                                groupsListener.onObjectsReady(list);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }
    /**
     * Lists accepted requests as AcceptedRequest objects, parsed the same way as
     * getRevealRequestsToMe.
     */
    public void getAcceptedRequests(final ListOfObjectListener groupsListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getGetAcceptedRequestsMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                JSONArray jsonArray = response.getJSONArray("Data");
                                Gson gson = new Gson();
                                List<AcceptedRequest> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<AcceptedRequest>>(){}.getType());
                                groupsListener.onObjectsReady(list);
                            } else {
                                groupsListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        groupsListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        getRequestQueue().add(request);
    }




    /**
     * Replies to one reveal request. The id goes out under the key requestId and answer is
     * forwarded unchanged as an integer; nothing here restricts its values, so the server alone
     * decides what each value means.
     */
    public void answerToRevealInfoRequest(long revealRequestId, int answer, final SuccessListenerSimple objectListener){
        JSONObject params = new JSONObject();
        try {
            params.put("token",Constants.getToken());
            params.put("requestId",revealRequestId);
            params.put("answer",answer);
            params.put("country",DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getAnswerToRevealInfoRequestMatchWebserviceAddress(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode")==0) {
                                objectListener.onSuccess();
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });
        request.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(request);
    }


}
