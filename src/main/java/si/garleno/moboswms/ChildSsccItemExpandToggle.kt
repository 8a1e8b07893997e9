package si.garleno.moboswms

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Toggle callback for expanding or collapsing a child SSCC row.
 */
private class ChildSsccItemExpandToggle(
    private val isExpanded: MutableState<Boolean>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Writing the state recomposes whatever reads it, and the tap position is ignored.
        isExpanded.value = !isExpanded.value
    }
}
