/*
 * Reports whether a lazy list has moved away from its very top position.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.lazy.LazyListState

class HasScrolledLambda(private val listState: LazyListState) : () -> Boolean {
    override fun invoke(): Boolean {
        return listState.firstVisibleItemIndex > 0 ||
                listState.firstVisibleItemScrollOffset > 0
    }
}
