// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served by the registry):
// shows its items one after another; progress is stored under the sequence id, so a finished tour has fired.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final PrefsManager prefsManager;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.prefsManager = new PrefsManager(activity, sequenceId);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public boolean hasFired() {
        return prefsManager.hasFired();
    }

    /**
     * Shows the items from the first one not yet dismissed. Does nothing once the sequence has fired.
     */
    public void start() {
        if (prefsManager.hasFired()) return;
        position = prefsManager.getSequenceStatus();
        showNext();
    }

    private void showNext() {
        while (position < items.size()) {
            MaterialShowcaseView item = items.get(position);
            if (config != null) {
                item.setDelay(config.getDelay());
                if (config.getShapePadding() >= 0) item.setShapePadding(config.getShapePadding());
            }
            item.setOnHiddenListener(new Runnable() {
                @Override
                public void run() {
                    position++;
                    prefsManager.setSequenceStatus(position);
                    showNext();
                }
            });
            if (item.show(activity)) return;
            // A single-use item that already fired is skipped.
            item.setOnHiddenListener(null);
            position++;
        }
        prefsManager.setFired();
    }
}
