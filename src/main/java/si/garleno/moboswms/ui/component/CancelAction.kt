/*
 * Wraps a cancel callback as a no-argument function that forwards each call.
 */
package si.garleno.moboswms.ui.component

private class CancelAction(private val onCancel: () -> Unit) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
