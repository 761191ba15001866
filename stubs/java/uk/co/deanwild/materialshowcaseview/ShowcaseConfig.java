// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served by the registry):
// settings a MaterialShowcaseSequence applies to each of its items.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    private long delay = 0;
    private int shapePadding = -1;

    public ShowcaseConfig() {
    }

    /**
     * Wait in ms before each item of the sequence appears.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    long getDelay() {
        return delay;
    }

    /**
     * Space in px between the target and the edge of the uncovered shape; negative keeps the item's own.
     */
    public void setShapePadding(int shapePadding) {
        this.shapePadding = shapePadding;
    }

    int getShapePadding() {
        return shapePadding;
    }
}
