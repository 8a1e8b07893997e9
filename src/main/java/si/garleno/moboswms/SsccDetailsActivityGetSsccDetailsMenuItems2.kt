/*
 * Stateless singleton usable as a () -> Unit callback that does nothing.
 */
package si.garleno.moboswms

internal object SsccDetailsActivityGetSsccDetailsMenuItems2 : () -> Unit {
    override fun invoke() {
    }
}
