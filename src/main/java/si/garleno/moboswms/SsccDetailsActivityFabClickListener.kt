/*
 * Implements the floating action button callback with an empty body, so a press has no effect.
 */
package si.garleno.moboswms

import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces

internal class SsccDetailsActivityFabClickListener() : DocumentPositionInterfaces.FabClickListener {
    override fun onFabClickListener() {
    }
}
