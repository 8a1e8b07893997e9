package si.garleno.moboswms.adapters

// Orders entries by descending display order.
internal object SetDataSetComparator : (FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass, FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass) -> Int {

        /**
         * Returns 1 when the first entry's order is smaller, so higher displayOrder sorts earlier;
         * equal orders give 0.
         */
        override fun invoke(
            fpsbc: FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass,
            fpsbc1: FilterPickingSearchDocumentRecyclerAdapter.FilterPickingSearchBaseClass
        ): Int = if(fpsbc.displayOrder < fpsbc1.displayOrder) 1 else if(fpsbc.displayOrder > fpsbc1.displayOrder) -1 else 0
    }
