/*
 * Wraps the server's market endpoints for Leitner card categories: browsing the catalogue, buying
 * a category, loading owned and demo cards, offering notes for sale, rating a category and reading
 * its reviews. Each public method builds a JSON body carrying the user token from Constants and
 * posts it with a Volley JsonObjectRequest. On reply it checks ErrorCode: 0 means the Data field
 * is parsed with Gson and passed to the caller's listener, and any other code sends ErrorMessage
 * to onFailed. Network errors and envelopes missing those keys also end in onFailed. Calls return
 * at once and results arrive later through the listener; getCardsOfPurchasedLeitnerCategory is the
 * one method that also writes into the local ObjectBox store.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorrolin.studyroom.Constants;
import com.lorrolin.studyroom.Helper.DefaultSharedPrefsHelper;
import com.lorrolin.studyroom.Interface.SuccessListener;
import com.lorrolin.studyroom.Model.CustomAdapter.PomodoroAdpter;
import com.lorrolin.studyroom.Model.DummyTokenSellCards;
import com.lorrolin.studyroom.Model.Note;
import com.lorrolin.studyroom.Model.Pomodoro;
import com.lorrolin.studyroom.Model.leitner.LcReview;
import com.lorrolin.studyroom.Model.leitner.LeitnerCard;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategory;
import com.lorrolin.studyroom.Model.leitner.LeitnerCategoryRelations;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from what BaseService holds, so one instance can issue any number of these
 * requests; every method shares the same envelope handling and differs only in endpoint, body
 * fields and how Data is parsed.
 */
public class MarketServices extends BaseService {

    /**
     * Used only as the log tag in the error listeners that also show a toast.
     */
    public static final String TAG = "MatchServices";

    /**
     * Each address getter appends a fixed path to Constants.getWebserviceAddress() on every call,
     * so a change to the base address takes effect on the next request without rebuilding this
     * class.
     */
    public static String getGetLeitnerCategoriesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/getLeitnerCategories";
    }

    public static String getPurchaseLeitnerCategoryWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/purchaseCategory";
    }

    public static String getGetMyPurchasedLeitnerCategoryWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/getMyLeitnerCategories";
    }

    /**
     * The path string is sent to the server exactly as written here, so it must match the server's
     * route character for character.
     */
    public static String getGetPlcCardsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/gePurchasedLeitnerCategoryCards";
    }

    public static String getGetDemoCardsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/geDemoLeitnerCards";
    }

    /**
     * Endpoint for every purchased category with its cards in one reply; getCardsAndCategories
     * reads the leitnerCategories and leitnerCards arrays from its Data.
     */
    public static String getGetLeitnerCardsAndCategoriesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/getAllPurchasedLeitnerCategoriesAndShortcuts";
    }

    /**
     * Same reply shape as the previous endpoint, but the body also names one category, which
     * getCardsAndCategory supplies.
     */
    public static String getGetLeitnerCardsAndCategoryWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/getPurchasedLeitnerCategoryAndShortcuts";
    }

    public static String getRequestToSellLeitnerCardsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "market/requestToSellLeitnerCards";
    }

    public static String getRateLeitnerCategoryWebServiceAddress() {
        return Constants.getWebserviceAddress() + "market/rateLeitnerCategory";
    }

    public static String getGetLeitnerCategoryReviewsWebServiceAddress() {
        return Constants.getWebserviceAddress() + "market/getLeitnerCategoryReviews";
    }

    /**
     * The callbacks below read the inherited context field for string resources and toasts, so the
     * context passed here must still be usable when a reply arrives.
     */
    public MarketServices(Context context) {
        super(context);
    }


    /**
     * Fetches the market catalogue for the user's country and delivers it as one
     * LeitnerCategoryRelations object built from the Data object.
     */
    public void getLeitnerCategories(final BaseService.ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // The country code comes from shared preferences at call time, so the catalogue
            // follows whatever country is selected when the request is made.
            jsonObject.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetLeitnerCategoriesWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getInt throws JSONException when ErrorCode is absent or not numeric,
                            // which routes the reply to the catch below instead of either branch.
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                // Data is re-serialized to a string because Gson parses text, not
                                // org.json objects; fields of Data with no matching field in
                                // LeitnerCategoryRelations are ignored by Gson.
                                LeitnerCategoryRelations leitnerCategoryRelations = new Gson().fromJson(data.toString(), LeitnerCategoryRelations.class);
                                objectListener.onObjectReady(leitnerCategoryRelations);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is valid JSON but lacks the expected keys is reported
                            // to the caller the same way as a network failure.
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, HTTP error codes and unparseable bodies all arrive here from Volley
                // and collapse into one localized message; the VolleyError detail is dropped.
                objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Buys one category by id and returns the purchased LeitnerCategory parsed from the Data
     * object; nothing is stored locally here.
     */
    public void purchaseLeitnerCategories(long catId, final BaseService.ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("catId", catId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getPurchaseLeitnerCategoryWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                LeitnerCategory leitnerCategory = new Gson().fromJson(data.toString(), LeitnerCategory.class);
                                objectListener.onObjectReady(leitnerCategory);
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        // Purchases use the submit retry policy from BaseService; the read-only requests in this
        // class keep Volley's default policy.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        // Unlike the other methods, this one creates a fresh queue from Volley.newRequestQueue on
        // every call instead of using getRequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Lists the categories the user already owns; here Data is an array, so it is read with
     * getJSONArray rather than getJSONObject.
     */
    public void getMyLeitnerCategories(final BaseService.ListOfObjectListener listOfObjectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetMyPurchasedLeitnerCategoryWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONArray data = response.getJSONArray("Data");
                                // The anonymous TypeToken keeps the generic element type, which
                                // Java erases at runtime; with a plain List class Gson would build
                                // maps instead of LeitnerCategory objects.
                                List<LeitnerCategory> leitnerCategoriesList = new Gson().fromJson(data.toString(), new TypeToken<List<LeitnerCategory>>(){}.getType());
                                listOfObjectListener.onObjectsReady(leitnerCategoriesList);
                            } else {
                                listOfObjectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listOfObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listOfObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Loads all cards of one owned category, stores the category and its cards in ObjectBox, and
     * then hands the stored card list to the listener.
     */
    public void getCardsOfPurchasedLeitnerCategory(final long leitnerCategoryShortcutId, final BaseService.ListOfObjectListener listOfObjectListener) {
        // TODO: this get data from server and saves it to database. is this ok? think about changing this. it's tricky
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            // The id sent is the shortcut id, not the category id; the same value is written onto
            // each returned card below.
            jsonObject.put("leitnerCategoryShortcutId", leitnerCategoryShortcutId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetPlcCardsWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                // Data holds two parts, a leitnerCards array and a single
                                // leitnerCategory object; if either key is missing the whole reply
                                // goes to the catch and nothing is stored.
                                JSONObject data = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                List<LeitnerCard> leitnerCardList = gson.fromJson(data.getJSONArray("leitnerCards").toString(), new TypeToken<List<LeitnerCard>>(){}.getType());
                                LeitnerCategory leitnerCategory = gson.fromJson(data.getJSONObject("leitnerCategory").toString(), LeitnerCategory.class);
                                // The category is put before the card loop so that getId() below
                                // is read after the put; when the parsed id is 0, ObjectBox
                                // assigns a new id during the put, and the cards must point at
                                // that id.
                                ObjectBox.get().boxFor(LeitnerCategory.class).put(leitnerCategory);

                                // Links each card to this fetch: the shortcut id passed in by the
                                // caller and the ObjectBox relation target set to the stored
                                // category's id. For example, shortcut 7 and stored category id 12
                                // give every card shortcut 7 and target 12.
                                for (LeitnerCard leitnerCard : leitnerCardList) {
                                    leitnerCard.setLeitnerCategoryShortcut(leitnerCategoryShortcutId);
                                    leitnerCard.getLeitnerCategory().setTargetId(leitnerCategory.getId());
                                }

                                // All cards are written in one put of the list; cards whose ids
                                // already exist in the box are overwritten rather than duplicated.
                                ObjectBox.get().boxFor(LeitnerCard.class).put(leitnerCardList);

                                // The listener receives the same list objects that were just
                                // stored, so their ids and relations match the database.
                                listOfObjectListener.onObjectsReady(leitnerCardList);
                            } else {
                                listOfObjectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listOfObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listOfObjectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }
                });

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches sample cards of a category that may not be owned; nothing is parsed or stored here.
     */
    public void getDemoCardsOfLeitnerCategory(final long leitnerCategoryId, final BaseService.ObjectListener objectListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("leitnerCategoryId", leitnerCategoryId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetDemoCardsWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                // The listener gets the leitnerCards array as a raw JSON string,
                                // so the caller must parse it itself.
                                objectListener.onObjectReady(data.getJSONArray("leitnerCards").toString());
                            } else {
                                objectListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Lets one reply deliver categories and cards together, so the caller can match cards to
     * categories without a second request.
     */
    public interface CardsAndCategoriesListener {
        void onObjectsReady(List<LeitnerCategory> leitnerCategoryList, List<LeitnerCard> leitnerCardList);
        void onFailed(String message);
    }
    /**
     * Sends only the token and receives every purchased category with its cards; unlike
     * getCardsOfPurchasedLeitnerCategory, nothing is written to ObjectBox.
     */
    public void getCardsAndCategories(final CardsAndCategoriesListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetLeitnerCardsAndCategoriesWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                // Both lists are parsed before the listener is called, so a
                                // missing array in Data fails the whole reply instead of
                                // delivering half of it.
                                List<LeitnerCategory> leitnerCategories= gson.fromJson(data.getJSONArray("leitnerCategories").toString(), new TypeToken<List<LeitnerCategory>>(){}.getType());
                                List<LeitnerCard> leitnerCards = gson.fromJson(data.getJSONArray("leitnerCards").toString(), new TypeToken<List<LeitnerCard>>(){}.getType());

                                listener.onObjectsReady(leitnerCategories, leitnerCards);
                            } else {
                                listener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On network failure this method shows a toast with the Volley error text and logs
                // it, then calls onFailed with an empty string, so callers cannot rely on the
                // message being non-empty.
                Toast.makeText(context, "err " + error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed("");
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Same reply handling as getCardsAndCategories, but the body also carries leitnerCatId to
     * limit the result to one category; the response still uses arrays for both parts.
     */
    public void getCardsAndCategory(long leitnerCatId, final CardsAndCategoriesListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("leitnerCatId", leitnerCatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetLeitnerCardsAndCategoryWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONObject data = response.getJSONObject("Data");
                                Gson gson = new Gson();
                                List<LeitnerCategory> leitnerCategories= gson.fromJson(data.getJSONArray("leitnerCategories").toString(), new TypeToken<List<LeitnerCategory>>(){}.getType());
                                List<LeitnerCard> leitnerCards = gson.fromJson(data.getJSONArray("leitnerCards").toString(), new TypeToken<List<LeitnerCard>>(){}.getType());

                                listener.onObjectsReady(leitnerCategories, leitnerCards);
                            } else {
                                listener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "err " + error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed("");
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Offers local notes for sale as a new category with the given title, description and price;
     * the server replies with the cards it accepted, parsed back into Note objects.
     */
    public void requestToSellLeitnerCards(String title, String description, final int price,List<Note> cardList, final BaseService.ListOfObjectListener listener) {

        // The request body is modelled as an object and serialized by Gson instead of being built
        // field by field with JSONObject.put.
        DummyTokenSellCards sellCardRequest= new DummyTokenSellCards();
        sellCardRequest.setToken(Constants.getToken());

        sellCardRequest.setCards(cardList);
        sellCardRequest.setCatTitle(title);
        sellCardRequest.setCatDesc(description);
        sellCardRequest.setPrice(price);

        String requestBody = null;
        JSONObject jsonObject = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setPrettyPrinting();
            // Only fields marked with @Expose in DummyTokenSellCards and in the nested Note
            // objects are written, which keeps unannotated local fields out of the request body.
            Gson gson = gsonBuilder.excludeFieldsWithoutExposeAnnotation().create();

            requestBody = gson.toJson(sellCardRequest);
            // The Gson string is reparsed into a JSONObject because JsonObjectRequest takes a
            // JSONObject body; pretty printing only adds whitespace, which this parse discards.
            jsonObject = new JSONObject(requestBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getRequestToSellLeitnerCardsWebserviceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {

                                GsonBuilder gsonBuilder  = new GsonBuilder();
                                // Registers PomodoroAdpter so that any Pomodoro values inside the
                                // returned notes are read by that adapter instead of Gson's
                                // default reflection.
                                gsonBuilder.registerTypeAdapter(Pomodoro.class, new PomodoroAdpter());
                                Gson gson = gsonBuilder.create();
                                JSONObject data = response.getJSONObject("Data");
                                // The accepted cards are read from the cards array inside Data,
                                // not from Data itself.
                                List<Note> soldNotes = gson.fromJson(data.getJSONArray("cards").toString(), new TypeToken<List<Note>>(){}.getType());

                                listener.onObjectsReady(soldNotes);
                            } else {
                                listener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed success reply here reports the literal text err rather
                            // than the localized communication-error string used elsewhere.
                            listener.onFailed("err");
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        // Like the purchase, the sale request uses the submit retry policy from BaseService.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);

        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Posts a numeric rating and a text review for one category; success carries no data, so the
     * listener gets only onSuccess or onFailed.
     */
    public void rateLeitnerCategory(long leitnerCatId, int rate, String description, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("catId", leitnerCatId);
            jsonObject.put("rate", rate);
            // The review text goes under the key text; a null description is put as a null value,
            // which org.json's put treats as removing the key.
            jsonObject.put("text", description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getRateLeitnerCategoryWebServiceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                successListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
            }
        });

        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches the reviews of one category; Data is an array parsed into LcReview objects.
     */
    public void getLeitnerCatReviews(long leitnerCatId, final ListOfObjectListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", Constants.getToken());
            jsonObject.put("catId", leitnerCatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetLeitnerCategoryReviewsWebServiceAddress(), jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getInt("ErrorCode") == 0) {
                                JSONArray data = response.getJSONArray("Data");
                                List<LcReview> reviewList = new Gson().fromJson(data.toString(), new TypeToken<List<LcReview>>(){}.getType());
                                listener.onObjectsReady(reviewList);
                            } else {
                                listener.onFailed(response.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As in the combined card fetches, a network failure is shown as a toast and
                // logged, and the listener is then called with an empty message.
                Toast.makeText(context, "err " + error, Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onErrorResponse: " + error);
                listener.onFailed("");
            }
        });

        getRequestQueue().add(jsonObjectRequest);
    }
}
