/*
 * Renders one row of the SSCC overview list by index, picking the composable by the item's runtime
 * type. A GroupedProduct draws its parent and then each child, a ResponseStockProduct draws one
 * SsccItem, a ResponseSscc draws a ChildSsccItem, and any other type draws nothing. Every SsccItem
 * gets a no-op action, a null argument and a remembered state that starts as true.
 */
package si.garleno.moboswms

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct

internal class SsccOverviewItemContent(
    private val items: List<Any>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val element = items[index]
        if (element is GroupedProduct) {
            SsccItem(
                element.parent,
                SsccGroupParentEmptyAction,
                LocalContext.current,
                Modifier,
                null,
                remember { mutableStateOf(value = true) }
            )
            // Computed once per group, so every child row gets the same flag; a group with one
            // child passes false.
            val hasMultipleChildren = element.children.size > 1
            // Child rows are indented 20 dp so they sit under their parent row.
            element.children.forEach { child ->
                SsccItem(
                    child,
                    SsccGroupChildEmptyAction,
                    LocalContext.current,
                    Modifier.padding(start = 20.dp),
                    null,
                    remember { mutableStateOf(value = true) },
                    hasMultipleChildren
                )
            }
        } else if (element is ResponseStockProduct) {
            // A standalone stock product reuses SsccItem with its own no-op action.
            SsccItem(
                element,
                SsccStockProductEmptyAction,
                LocalContext.current,
                Modifier,
                null,
                remember { mutableStateOf(value = true) }
            )
        } else if (element is ResponseSscc) {
            val context = LocalContext.current
            ChildSsccItem(
                childSscc = element,
                context = context,
                modifier = Modifier
            )
        }
    }
}
