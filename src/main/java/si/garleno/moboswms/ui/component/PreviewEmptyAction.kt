/*
 * No-op callback; the preview top bar uses it for back clicks.
 */
package si.garleno.moboswms.ui.component

internal object PreviewEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
