/*
 * No-op click handler for the overlay, whose clickable only absorbs taps.
 */
package si.garleno.moboswms.ui.component

internal object PreviewOverlayClickAction : () -> Unit {
    override fun invoke() = Unit
}
