/*
 * Returns true when a lazy list shows its last item reaching into the bottom strip kept for the
 * FAB, but only once the list has been scrolled.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

class IsAtBottomLambda(
    private val listState: LazyListState,
    private val fabHeightPx: Float,
    private val hasScrolled: State<Boolean>
) : () -> Boolean {
    override fun invoke(): Boolean {
        val layoutInfo = listState.layoutInfo
        val totalItems = layoutInfo.totalItemsCount
        if (totalItems == 0) return false

        val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull() ?: return false
        if (lastVisibleItem.index != totalItems - 1) return false

        val itemBottom = lastVisibleItem.offset + lastVisibleItem.size
        // For example, a viewport end of 1000 and a FAB of 150 give 850, so a last item that ends
        // at 900 counts.
        val viewportBottomWithPadding = layoutInfo.viewportEndOffset - fabHeightPx
        return hasScrolled.value && itemBottom > viewportBottomWithPadding
    }
}
