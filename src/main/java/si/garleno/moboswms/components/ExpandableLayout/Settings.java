/*
 * Holds package-visible expand options; the booleans start false.
 */
package si.garleno.moboswms.components.ExpandableLayout;

public class Settings {
    boolean startExpanded;

    boolean expandWithParentScroll;
    boolean expandScrollTogether;

    /**
     * Per-instance duration, initialised from the shared constant.
     */
    int expandDuration = EXPAND_DURATION;

    static final int EXPAND_DURATION = 300; //300 milliseconds.
}
