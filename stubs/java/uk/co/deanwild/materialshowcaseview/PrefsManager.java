// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served by the registry):
// remembers in SharedPreferences how far a showcase id has got, so single-use items and sequences show only once.
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    static final int SEQUENCE_NEVER_STARTED = 0;
    static final int SEQUENCE_FINISHED = -1;

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS = "status_";

    private final Context context;
    private final String showcaseId;

    public PrefsManager(Context context, String showcaseId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.showcaseId = showcaseId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    boolean hasFired() {
        return getSequenceStatus() == SEQUENCE_FINISHED;
    }

    void setFired() {
        setSequenceStatus(SEQUENCE_FINISHED);
    }

    /**
     * Number of sequence items already dismissed, or SEQUENCE_FINISHED.
     */
    int getSequenceStatus() {
        return prefs(context).getInt(STATUS + showcaseId, SEQUENCE_NEVER_STARTED);
    }

    void setSequenceStatus(int status) {
        prefs(context).edit().putInt(STATUS + showcaseId, status).apply();
    }

    /**
     * Forgets this id, so its showcase shows again.
     */
    public void resetShowcase() {
        prefs(context).edit().remove(STATUS + showcaseId).apply();
    }

    /**
     * Forgets every id.
     */
    static void resetAll(Context context) {
        prefs(context).edit().clear().apply();
    }
}
