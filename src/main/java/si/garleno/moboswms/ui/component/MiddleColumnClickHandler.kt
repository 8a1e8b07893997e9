/*
 * Forwards each invocation unchanged to the wrapped no-argument position callback.
 */
package si.garleno.moboswms.ui.component

private class MiddleColumnClickHandler(
    private val onPositionClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPositionClicked()
    }
}
