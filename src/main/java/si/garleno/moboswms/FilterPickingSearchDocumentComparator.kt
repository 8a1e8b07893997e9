/*
 * Ranks each item 0 or 1 by its view type and compares only the ranks, so items that are not
 * TEXT_EDIT tie and a stable sort keeps their order.
 */
package si.garleno.moboswms

import kotlin.comparisons.compareValues
import si.garleno.moboswms.adapters.FilterPickingSearchDocumentRecyclerAdapter
import si.garleno.moboswms.adapters.FilterPickingSearchDocumentRecyclerAdapter.ViewType

// Orders TEXT_EDIT items before all other view types.
class FilterPickingSearchDocumentComparator<T> : Comparator<T?> {

    override fun compare(o1: T?, o2: T?): Int {
        // Both arguments must be FilterPickingSearchBaseClass; null or any other type throws here.
        // Example: TEXT_EDIT against a different type gives ranks 0 and 1, so the result is -1.
        val first = when ((o1 as FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass).viewType){
            ViewType.TEXT_EDIT -> 0
            else -> 1
        }
        val second = when ((o2 as FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass).viewType){
            ViewType.TEXT_EDIT -> 0
            else -> 1
        }
        return compareValues(first, second)
    }
}
