package si.garleno.moboswms

import androidx.compose.ui.geometry.Offset

/**
 * Long click callback for a child SSCC row.
 */
private class ChildSsccItemLongClick(
    private val onLongClick: (() -> Unit)?,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // A null callback makes the long press do nothing, and the press offset is ignored.
        onLongClick?.invoke()
    }
}
