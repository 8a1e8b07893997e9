/*
 * Renders one row of the SSCC merge list by index, drawing ResponseSscc entries with
 * ChildSsccItem. Selection state is fixed at construction: a row is selected when its Code is in
 * selectedSsccs, a long press hands the SSCC to onEnterSelectionMode, and check changes reach
 * onToggleSelection through SsccMergeToggleListener.
 */
package si.garleno.moboswms

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import si.garleno.moboswms.domain.response.ResponseSscc

internal class SsccMergeItemContent(
    private val items: List<Any>,
    private val selectedSsccs: Set<String>,
    private val isSelectionMode: Boolean,
    private val onEnterSelectionMode: (ResponseSscc) -> Unit,
    private val onToggleSelection: ((String, Boolean) -> Unit)?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val element = items[index]
        // Any other item type composes nothing, so that index renders as an empty row.
        if (element is ResponseSscc) {
            val context = LocalContext.current
            ChildSsccItem(
                childSscc = element,
                context = context,
                modifier = Modifier,
                isSelectionMode = isSelectionMode,
                isSelected = selectedSsccs.contains(element.Code),
                onLongClick = { onEnterSelectionMode(element) },
                onCheckedChange = SsccMergeToggleListener(onToggleSelection, element)
            )
        }
    }
}
