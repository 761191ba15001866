/*
 * Common base for the web service classes. It holds the Context, lazily builds a per-instance
 * Volley queue, and offers shared retry policies and an upload timeout. It also declares the
 * callback interfaces that subclass methods report through. AuthServices overrides getRequestQueue
 * with a class-wide queue.
 */
package com.lorrolin.studyroom.WebService;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class BaseService {
    protected static final int PURCHASED_ZP_NO_RESPONSE = -1701;
    protected static final int PURCHASING_ERR = -1700;
    /**
     * Volley's DefaultRetryPolicy takes a timeout in ms, a retry count and a backoff multiplier.
     * These two allow one 15000 ms or 22000 ms attempt with no retry.
     */
    DefaultRetryPolicy retryPolicyForSubmit = new DefaultRetryPolicy(15000, 0, 1f);
    DefaultRetryPolicy retryPolicyForSubmit22Second = new DefaultRetryPolicy(22000, 0, 1f);
    /**
     * Allows two retries. Volley adds timeout times multiplier on each retry, so the attempts wait
     * 15000, 30000 and then 60000 ms.
     */
    DefaultRetryPolicy retryPolicyForRetrieveData = new DefaultRetryPolicy(15000, 2, 1f);

    /**
     * Milliseconds. AuthServices uses it as the OkHttp connect timeout for the photo upload.
     */
    public static final int IMG_VOICE_SEND_TIMEOUT = 30000;
    protected final Context context;
    RequestQueue requestQueue;

    public BaseService(Context context) {
        this.context = context;
    }

    /**
     * Builds a single-attempt policy with the caller's timeout, e.g. 5000 gives one try of 5000
     * ms.
     */
    public DefaultRetryPolicy getRetryPolicyForCheckingServerResponse(int millis) {
        return new DefaultRetryPolicy(millis, 0, 1f);
    }

    /**
     * Lazily created once per service object and not synchronized. It uses the given context
     * directly, unlike the application context used by the subclass queues.
     */
    protected RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public interface StringListener {
        void onSuccess(String string);
        void onFailed(String errMessage);
    }

    public interface BooleanListener {
        void onSuccess(Boolean bool);

        void onFailed(String errMessage);
    }

    public interface PushSuccessListener {
        void onSuccess(int cp, boolean noRank);
        void noNewObject(boolean noRank);
        void onFailed();
    }

    public interface SuccessListener {
        void onSuccess(int pushedObjCount);
        void onFailed();
    }

    public interface SuccessListenerSimple {
        void onSuccess();
        void onFailed(String errMessage);
    }

    /**
     * The payload is typed as Object, so callers cast it; DictionaryServices passes a
     * DictionaryWord.
     */
    public interface ObjectListener {
        void onObjectReady(Object object);
        void onFailed(String errMessage);
    }
    public interface ObjectListenerErrCode {
        void onObjectReady(Object object);
        void onFailed(String errMessage, int errorCode);
    }
    public interface ListOfObjectListener {
        void onObjectsReady(List objects);
        void onFailed(String errMessage);
    }

    public interface SuccessListenerErrCode {
        void onSuccess();
        void onFailed(String errMessage, int errorCode);
    }
}
