/*
 * Action that does nothing when called, for places expecting a no-argument callback.
 */
package si.garleno.moboswms

internal object ChildSsccItemEmptyAction1: () -> Unit {
    override fun invoke() {
    }
}
