/*
 * A stateless function object compares two filter picking search entries by their displayOrder
 * field alone, so it can drive a sort.
 */
package si.garleno.moboswms.adapters

// Orders entries by descending display order.
internal object SetDataSetComparator : (FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass, FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass) -> Int {

        /**
         * For displayOrder 5 against 3 this returns -1, so the 5 entry comes first; equal values
         * return 0.
         */
        override fun invoke(
            first: FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass,
            second: FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass
        ): Int = if(first.displayOrder < second.displayOrder) 1 else if(first.displayOrder > second.displayOrder) -1 else 0
    }
