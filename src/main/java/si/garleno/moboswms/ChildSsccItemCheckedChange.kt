/*
 * Forwards each checked-state change to an optional callback; when that callback is null, the
 * change is dropped.
 */
package si.garleno.moboswms

/**
 * Checked-change callback for the checkbox.
 */
private class ChildSsccItemCheckedChange(
    private val onCheckedChange: ((Boolean) -> Unit)?
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        onCheckedChange?.invoke(isChecked)
    }
}
