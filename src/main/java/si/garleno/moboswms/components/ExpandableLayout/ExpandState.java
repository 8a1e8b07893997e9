package si.garleno.moboswms.components.ExpandableLayout;

/**
 * Int constants for the expand state. PRE_INIT is negative, so it never matches a real state.
 */
class ExpandState {

    //Expand/Collapse is not initialized yet.
    static final int PRE_INIT = -1;

    //Collapsed state.
    static final int CLOSED = 0;

    //Expanded state.
    static final int EXPANDED = 1;

    //Expanding state (from Collapsed to Expanded).
    static final int EXPANDING = 2;

    //Collapsing state (from Expanded to Collapsed).
    static final int CLOSING = 3;
}
