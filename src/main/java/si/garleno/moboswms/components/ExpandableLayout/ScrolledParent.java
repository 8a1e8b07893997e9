/*
 * Holds a scrolled ViewGroup with an int count, both package-visible.
 */
package si.garleno.moboswms.components.ExpandableLayout;

import android.view.ViewGroup;

public class ScrolledParent {
    ViewGroup scrolledView;
    int childBetweenParentCount;
}
