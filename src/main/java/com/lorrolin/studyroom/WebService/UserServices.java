/*
 * Wraps the account-related web service endpoints as asynchronous calls. Each public request
 * method builds a JSON body from its arguments plus app state (the login token, the selected
 * country code, device details), then POSTs it through the shared Volley queue from
 * getRequestQueue(). Every reply is read as an envelope: "ErrorCode" 0 means success, and "Data"
 * then holds an object or an array that Gson turns into a model. Otherwise the caller gets the
 * server's "ErrorMessage" or a fixed text. Results reach the caller only through its listener, and
 * the two slider-item calls also replace the locally stored slider items in ObjectBox.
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
import com.lorrolin.studyroom.Helper.PlantHelper;
import com.lorrolin.studyroom.Helper.PurchaseHelper;
import com.lorrolin.studyroom.Helper.SharedPrefsHelper;
import com.lorrolin.studyroom.Model.BetaFeatures;
import com.lorrolin.studyroom.Model.BgSound;
import com.lorrolin.studyroom.Model.CoinsPackage;
import com.lorrolin.studyroom.Model.ConstantData.ConstantData;
import com.lorrolin.studyroom.Model.ConstantData.SliderItem;
import com.lorrolin.studyroom.Model.ConstantData.UninstallReason;
import com.lorrolin.studyroom.Model.DiamondText;
import com.lorrolin.studyroom.Model.UnbanGmCheckResult;
import com.lorrolin.studyroom.Model.Unseens;
import com.lorrolin.studyroom.Model.UserInfo;
import com.lorrolin.studyroom.ObjectBox;
import com.lorrolin.studyroom.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets context, getRequestQueue() and the retry policies from BaseService. Each call is
 * fire-and-forget: the method returns once the request is queued, and exactly one listener
 * callback follows later, from either the response or the error handler.
 */
public class UserServices extends BaseService {
    public static final String TAG = "AdviceServices";

    /**
     * Each address is rebuilt on every call from Constants.getWebserviceAddress(), so a change to
     * that base address applies to the next request without re-creating this object.
     */
    public static String getSubmitReviewWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/submitUserReview";
    }

    public static String getGetDiamondsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getUsersDiamonds";
    }

    public static String getMuteNotifUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/muteNotif";
    }

    public static String getDisableChatUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/disableChat";
    }

    public static String getGetConstUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getConstants";
    }
    public static String getGetUserOtherInfoUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getUserOtherInfo";
    }
    public static String getSetUserOtherInfoUserWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/setUserOtherInfo";
    }

    /**
     * Used by getUnseensAndSliderItems, whose reply carries both the unseen counters and the
     * slider items.
     */
    public static String getGetUnseensWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getUnseens4";
    }

    public static String getHasAccessToBetaFeaturesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/hasAccessToBetaFeatures2";
    }

    public static String getGetBgSoundsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getBgSounds";
    }
    public static String getGetUninstallReasonWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getUninstallReasons";
    }
    public static String getSubmitUninstallReasonWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/submitUninstallReason";
    }
    /**
     * Chosen instead of the plain uninstall-reason endpoint when submitUninstallReason is called
     * with deleteAccount true.
     */
    public static String getSubmitUninstallReasonAndDelAccountWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/submitUninstallReasonDelAcc";
    }
    public static String getGetSliderItemsWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getSliderItems";
    }
    public static String getGetCoinPackagesWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/getCoinsPackages";
    }
    public static String getCheckForUnbanGmWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/checkForUnbanGm";
    }
    public static String getPayCoinsAndUnbanGmWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/payCoinsAndUnbanGm";
    }
    public static String getCheckForUnbanPmWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/checkForUnbanPm";
    }
    public static String getPayCoinsAndUnbanPmWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/payCoinsAndUnbanPm";
    }
    public static String getDoubleGroupAndCompetitionCountWebserviceAddress() {
        return Constants.getWebserviceAddress() + "user/doubleGroupAndCompetitionCount";
    }

    /**
     * Built from the fixed main-server base rather than the current base, so isServerResponding
     * can probe this server whichever one is currently selected.
     */
    public static String getIsServerRespondingWebserviceAddressMainServer() {
        return Constants.getMainServerWebserviceAddress() + "user/isServerResponding";
    }

    /**
     * Backup-server counterpart of the address above, also independent of the current base
     * address.
     */
    public static String getIsServerRespondingWebserviceAddressBkpServer() {
        return Constants.getBkpServerWebserviceAddress() + "user/isServerResponding";
    }

    /**
     * The context passed here is later used to read string resources, the selected country from
     * default shared preferences, and the device id.
     */
    public UserServices(Context context) {
        super(context);
    }

    /**
     * Sends a rating and free text along with device model, device id, plant score, coin count and
     * app version, so the review arrives with that context attached. Success needs ErrorCode 0 and
     * a "Data" object. Every failure path reports an empty message, so the caller has to supply
     * its own text.
     */
    public void submitUserReview(final String text, int rating, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("text", text);
            jsonBody.put("rating", rating);
            jsonBody.put("device", Constants.getDeviceModelAndAndroidVersion());
            jsonBody.put("deviceId", Constants.getDeviceUniqueId(context));
            // The value is cast to int before sending. If getScore returns a fractional value such
            // as 12.9, the server receives 12.
            jsonBody.put("score", (int) PlantHelper.getScore());
            jsonBody.put("coin", PurchaseHelper.getCoinsCount());
            // The version goes out as a fixed string literal. getCoinsPackages sends its own app
            // version as a plain int under the same key.
            jsonBody.put("appVersion", "351 - 5.3.1.6");
            // The userId key is added only when a user object exists. A review sent before login
            // therefore still goes out, identified by deviceId alone.
            if (Constants.getUser() != null)
                jsonBody.put("userId", Constants.getUser().Id);
        } catch (JSONException e) {
            // If put fails, the request is still sent below, carrying only the keys added before
            // the failure.
            e.printStackTrace();
        }
        // The JSON body is sent as a POST. Volley invokes exactly one of the two listeners below
        // for the request.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getSubmitReviewWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // getInt also accepts a numeric string such as "0". If the key is
                            // absent, it throws and control goes to the catch below.
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // The payload is not used, but fetching it still matters: a
                                // success reply without a "Data" object throws here and ends in
                                // onFailed("") instead of onSuccess.
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                successListener.onSuccess();
                            } else {
                                // If a failing reply has no "ErrorMessage", getString throws, and
                                // the catch reports an empty message instead.
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply is reported with an empty message, the same text
                            // used for network errors below.
                            successListener.onFailed("");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts, connection errors and HTTP error statuses all end here once
                        // the retry policy is used up.
                        successListener.onFailed("");
                    }

                });
        // Uses the submit retry policy from BaseService, as the other write-style calls here do.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        // Queuing returns at once; the outcome reaches successListener later.
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the user's diamond data with the login token and hands the caller a DiamondText
     * built from the "Data" object.
     */
    public void getDiamonds(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetDiamondsWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                                // Gson maps the keys of "Data" onto DiamondText fields. Keys it
                                // does not match are ignored, and fields absent from the reply
                                // keep their default values.
                                DiamondText diamondText = new Gson().fromJson(dataJsonObject.toString(), DiamondText.class);
                                objectListener.onObjectReady(diamondText);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure here reports the literal "err", not the localized
                            // server-error string used for network failures just below.
                            objectListener.onFailed("err");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network-level failure is reported with the localized "error
                        // communicating with server" text.
                        objectListener.onFailed(context.getString(R.string.text_snackbar_error_comunicating_server));
                    }

                });
        // No retry policy is set, so the request keeps the default that Volley gives every
        // request.
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Each flag is a tri-state int: -1 leaves that key out of the body, 1 sends true, and any
     * other value sends false. For example, mutePm 1 with muteGm -1 sends only {token,
     * mutePm:true}, while muteGm 0 or 2 would add muteGm:false.
     */
    public void muteNotif(int mutePm, int muteGm, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());

            // Leaving a key out, rather than sending false, lets one call change a single setting.
            if (mutePm != -1)
                jsonBody.put("mutePm", mutePm == 1);
            if (muteGm != -1)
                jsonBody.put("muteGm", muteGm == 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getMuteNotifUserWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        // Queued on the queue from getRequestQueue(), as disableChat is. The other methods use
        // the same shared queue.
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the token and the chat-disable flag. The caller learns only success, or failure with a
     * message.
     */
    public void disableChat(boolean disableChat, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());

            jsonBody.put("disableChat", disableChat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getDisableChatUserWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the app's server-side constants for the selected country and hands the caller a
     * ConstantData object parsed from "Data".
     */
    public void getConstants(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            // The country code comes from the default shared preferences. Most calls in this class
            // send it, so replies can differ per country.
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetConstUserWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                // The whole "Data" object is parsed in one step into ConstantData.
                                ConstantData constantData = new Gson().fromJson(dataJsonObject.toString(), ConstantData.class);

                                objectListener.onObjectReady(constantData);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        // The only call here using the retrieve-data retry policy. The other reads keep Volley's
        // default or use the submit policy.
        jsonObjectRequest.setRetryPolicy(retryPolicyForRetrieveData);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Reads the profile details that setUserMoreInfo writes, returning them to the caller as a
     * UserInfo parsed from "Data".
     */
    public void getUserMoreInfo(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetUserOtherInfoUserWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                // Gson fills UserInfo from the keys of "Data". Fields absent from
                                // the reply keep their default values.
                                UserInfo userInfo = new Gson().fromJson(dataJsonObject.toString(), UserInfo.class);

                                objectListener.onObjectReady(userInfo);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }
    /**
     * Sends each profile field as the int code the caller passes. No range or consistency checks
     * are made here, so any value, including 0 or -1, reaches the server unchanged.
     */
    public void setUserMoreInfo(int province, int eduState, int schoolGrade, int major, int grade, int field, int university, int purpose, String purposeText, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            jsonBody.put("province", province);
            jsonBody.put("eduState", eduState);
            jsonBody.put("schoolGrade", schoolGrade);
            jsonBody.put("major", major);
            jsonBody.put("grade", grade);
            jsonBody.put("field", field);
            jsonBody.put("university", university);
            jsonBody.put("purpose", purpose);
            // With org.json, putting a null value removes the key. A null purposeText therefore
            // sends no "purposeText" key at all, rather than a JSON null.
            jsonBody.put("purposeText", purposeText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getSetUserOtherInfoUserWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // As in submitUserReview, a success reply lacking a "Data" object
                                // is treated as a failure, because this lookup throws.
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        // Writes use the submit retry policy from BaseService.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Fetches the unseen counters and, in the same reply, the slider items. The counters go to the
     * listener as an Unseens object, while the slider items are saved into the ObjectBox store and
     * are not passed to the listener.
     */
    public void getUnseensAndSliderItems(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            // The app version and flavor are sent as fixed literals with the token.
            jsonBody.put("version", 351);
            jsonBody.put("flavor", "ps");
            // Reports whether the main server was last found reachable, read from shared
            // preferences. It is true when the flag was never stored.
            jsonBody.put("mainServer", SharedPrefsHelper.getBoolean("MAIN_SERVER_IS_REACHABLE", true));
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetUnseensWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                // Unseens is parsed from the whole "Data" object. Its
                                // "sliderItems" array is also read separately just below.
                                Unseens unseens = new Gson().fromJson(dataJsonObject.toString(), Unseens.class);
                                // If "sliderItems" is absent or not an array, this throws before
                                // the stored items are touched. The old slider items then stay in
                                // place and the listener gets onFailed.
                                List<SliderItem> sliderItems = new Gson().fromJson(dataJsonObject.getJSONArray("sliderItems").toString(), new TypeToken<List<SliderItem>>() {
                                }.getType());
                                Box<SliderItem> box = ObjectBox.get().boxFor(SliderItem.class);
                                // Clearing the box before putting replaces the whole set, so items
                                // the server no longer returns do not linger locally. An empty
                                // array leaves the store empty.
                                box.removeAll();
                                box.put(sliderItems);
                                // The listener is called only after the new slider items are
                                // stored, so a caller that reads the box from this callback sees
                                // the fresh set.
                                objectListener.onObjectReady(unseens);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Refreshes only the stored slider items for the selected country, replacing the box contents
     * the same way getUnseensAndSliderItems does.
     */
    public void getSliderItems(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetSliderItemsWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                List<SliderItem> sliderItems = new Gson().fromJson(dataJsonObject.getJSONArray("sliderItems").toString(), new TypeToken<List<SliderItem>>() {
                                }.getType());
                                Box<SliderItem> box = ObjectBox.get().boxFor(SliderItem.class);
                                box.removeAll();
                                box.put(sliderItems);
                                // The listener receives null, so callers must read the slider
                                // items from the ObjectBox store rather than from the callback
                                // argument.
                                objectListener.onObjectReady(null);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Asks whether this user may use beta features. The answer comes back to the caller as a
     * BetaFeatures object parsed from "Data".
     */
    public void hasAccessToBetaFeatures(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getHasAccessToBetaFeaturesWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                // Gson fills BetaFeatures from "Data". Flags absent from the reply
                                // keep their default values.
                                BetaFeatures betaFeatures = new Gson().fromJson(dataJsonObject.toString(), BetaFeatures.class);

                                objectListener.onObjectReady(betaFeatures);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Lists the background sounds for the selected country. The request body holds only the
     * country code, without a token, and the result arrives through onObjectsReady as a List of
     * BgSound.
     */
    public void getBgSounds(final ListOfObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetBgSoundsWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // Here "Data" must be a JSON array. An object or absent value
                                // throws, and the listener gets onFailed.
                                JSONArray dataJsonArray = jsonObject.getJSONArray("Data");
                                // The TypeToken keeps the generic element type, so Gson builds
                                // BgSound elements. A plain List class would give untyped maps.
                                List<BgSound> bgSoundsList = new Gson().fromJson(dataJsonArray.toString(), new TypeToken<List<BgSound>>() {
                                }.getType());

                                objectListener.onObjectsReady(bgSoundsList);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Lists the uninstall reasons offered for the selected country. As with getBgSounds, only the
     * country code is sent and "Data" must be an array.
     */
    public void getUninstallReason(final ListOfObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetUninstallReasonWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONArray dataJsonArray = jsonObject.getJSONArray("Data");
                                List<UninstallReason> uninstallReasons = new Gson().fromJson(dataJsonArray.toString(), new TypeToken<List<UninstallReason>>() {
                                }.getType());

                                objectListener.onObjectsReady(uninstallReasons);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Reports why the user is leaving, with the same device, score, coin and version details as a
     * review. When deleteAccount is true, it goes to the delete-account endpoint. Both failure
     * paths report an empty message, as submitUserReview does.
     */
    public void submitUninstallReason(final String text, int selectedItemIndex, boolean deleteAccount, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            // The caller's selectedItemIndex is sent under the key "reasonId" exactly as given.
            jsonBody.put("reasonId", selectedItemIndex);
            jsonBody.put("text", text);
            jsonBody.put("device", Constants.getDeviceModelAndAndroidVersion());
            jsonBody.put("deviceId", Constants.getDeviceUniqueId(context));
            jsonBody.put("score", (int) PlantHelper.getScore());
            jsonBody.put("coin", PurchaseHelper.getCoinsCount());
            // The flag is sent in the body as well as choosing the endpoint below, so the two
            // always agree for a single call.
            jsonBody.put("deleteAccount", deleteAccount);
            jsonBody.put("appVersion", "351 - 5.3.1.6");
            jsonBody.put("token", Constants.getToken());
            // userId is added only when a user object exists. The token is sent either way, just
            // above.
            if (Constants.getUser() != null)
                jsonBody.put("userId", Constants.getUser().Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, deleteAccount true posts to the endpoint ending in
        // submitUninstallReasonDelAcc, and false posts to submitUninstallReason.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, deleteAccount? getSubmitUninstallReasonAndDelAccountWebserviceAddress(): getSubmitUninstallReasonWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // A success reply without a "Data" object throws here and is
                                // reported as a failure with an empty message.
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");

                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            successListener.onFailed("");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        successListener.onFailed("");
                    }

                });
        // This call, like the other writes, uses the submit retry policy.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Lists the coin packages for sale, sending the country, the app version as an int, and the
     * token. The packages come back through onObjectsReady as a List of CoinsPackage parsed from
     * the "Data" array.
     */
    public void getCoinsPackages(final ListOfObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
            // The version is sent here as the number 351, while the review and uninstall calls
            // send a descriptive string under the same key.
            jsonBody.put("appVersion", 351);
            jsonBody.put("token", Constants.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getGetCoinPackagesWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONArray dataJsonArray = jsonObject.getJSONArray("Data");
                                List<CoinsPackage> coinsPackages = new Gson().fromJson(dataJsonArray.toString(), new TypeToken<List<CoinsPackage>>() {
                                }.getType());

                                objectListener.onObjectsReady(coinsPackages);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Asks the server about a group-message ban and returns the reply to the caller as an
     * UnbanGmCheckResult parsed from "Data".
     */
    public void checkForUnbanGm(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getCheckForUnbanGmWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                                // Gson fills the result fields from "Data". Absent fields keep
                                // their default values.
                                UnbanGmCheckResult unbanGmCheckResult = new Gson().fromJson(dataJsonObject.toString(), UnbanGmCheckResult.class);

                                objectListener.onObjectReady(unbanGmCheckResult);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        // This read uses the submit retry policy, unlike most reads in this class.
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Requests that coins be paid to lift the group-message ban. The body carries only the token
     * and the country, with no amount. Nothing here requires checkForUnbanGm to be called first;
     * the caller decides the order.
     */
    public void payCoinsAndUnbanGm(final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getPayCoinsAndUnbanGmWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                // Success carries no payload, so the caller must refresh coin
                                // counts or ban state through other calls.
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * The private-message counterpart of checkForUnbanGm. It sends the same body to its own
     * endpoint and parses the reply into the same UnbanGmCheckResult type.
     */
    public void checkForUnbanPm(final ObjectListener objectListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getCheckForUnbanPmWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("Data");
                                // The private-message reply is read with the group-message result
                                // class, so both replies are expected to share one shape.
                                UnbanGmCheckResult unbanPmCheckResult = new Gson().fromJson(dataJsonObject.toString(), UnbanGmCheckResult.class);

                                objectListener.onObjectReady(unbanPmCheckResult);
                            } else {
                                objectListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * The private-message counterpart of payCoinsAndUnbanGm: the same body and response handling,
     * but a different endpoint.
     */
    public void payCoinsAndUnbanPm(final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getPayCoinsAndUnbanPmWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Sends which limits to double and the price the caller passes. Either flag may be false, and
     * both values go out as given. The caller is told only success, or failure with a message.
     */
    public void doubleGroupAndCompetitionCount(boolean doubleGroup, boolean doubleCompetition, int price, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("token", Constants.getToken());
            jsonBody.put("doubleGroup",doubleGroup);
            jsonBody.put("doubleCompetition",doubleCompetition);
            // The price is sent exactly as the caller passes it. No check is made here that it is
            // positive or matches the chosen options.
            jsonBody.put("price",price);
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getDoubleGroupAndCompetitionCountWebserviceAddress(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        jsonObjectRequest.setRetryPolicy(retryPolicyForSubmit);
        getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * Probes either the main or the backup server, picked by isMainServer. tryCount is handed to
     * BaseService to build the retry policy for this attempt. Only a reply with ErrorCode 0 calls
     * onSuccess.
     */
    public void isServerResponding(boolean isMainServer, int tryCount, final com.lorrolin.studyroom.Interface.SuccessListener successListener) {
        JSONObject jsonBody = new JSONObject();
        try {
            // The chosen server is named in the body as well as in the URL below.
            jsonBody.put("mainServer", isMainServer);
            jsonBody.put("country", DefaultSharedPrefsHelper.getSelectedCountryNameCode(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL comes from the fixed main or backup base, never from the currently selected base
        // address.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, isMainServer ? getIsServerRespondingWebserviceAddressMainServer() : getIsServerRespondingWebserviceAddressBkpServer(), jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (jsonObject.getInt("ErrorCode") == 0) {
                                successListener.onSuccess();
                            } else {
                                successListener.onFailed(jsonObject.getString("ErrorMessage"));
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
        // The retry policy for this probe depends on tryCount, so repeated probes can each be
        // given their own timing by BaseService.
        jsonObjectRequest.setRetryPolicy(getRetryPolicyForCheckingServerResponse(tryCount));
        // The probe result comes back asynchronously through successListener, like every other
        // call in this class.
        getRequestQueue().add(jsonObjectRequest);
    }
}
