/*
 * Forwards each invocation unchanged to the wrapped no-argument position callback.
 */
package si.garleno.moboswms.ui.component

private class MiddleColumnClickHandlerAlt(
    private val onPositionClicked: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onPositionClicked()
    }
}
