/*
 * Callback base whose onRightClicked(position) does nothing unless a subclass overrides it.
 */
package si.garleno.moboswms.domain;

public abstract class SwipeControllerActions {
    public void onRightClicked(int position) {
    }
}
