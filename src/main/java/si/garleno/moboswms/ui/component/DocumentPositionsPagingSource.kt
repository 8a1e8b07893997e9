/*
 * Serves a list already held in memory to Paging in slices, using item offsets as keys. load turns
 * the key and load size into a range cut off at the list end. Its prev and next keys are the range
 * bounds. getRefreshKey restarts around the anchor.
 */
package si.garleno.moboswms.ui.component

import androidx.paging.PagingSource
import androidx.paging.PagingState

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

class DocumentPositionsPagingSource(
    private val documentPositionList : List<ResponseDocumentPosition>
) : PagingSource<Int, ResponseDocumentPosition>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ResponseDocumentPosition> {
        // The key is an item offset, not a page index: key 40 with loadSize 20 covers items 40 to
        // 59, and a prepend with key 40 covers items 20 to 39.
        val key = params.key ?: 0
        // For a prepend near the start, key 10 with loadSize 20 gives from 0 and to 10, so the
        // page holds fewer items than asked.
        val from = if (params is LoadParams.Prepend) kotlin.math.max(0, key - params.loadSize) else key
        val to = if (params is LoadParams.Prepend) key else from + params.loadSize

        return try {
            // A key past the list size makes subList throw, and that exception becomes the Error
            // result below instead of a crash.
            val subList = documentPositionList.subList(from, kotlin.math.min(to, documentPositionList.size))
            LoadResult.Page(
                data = subList,
                prevKey = if (from > 0) from else null,
                nextKey = if (to < documentPositionList.size) to else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ResponseDocumentPosition>): Int? {
        // Anchor 50 with initialLoadSize 60 gives key 20, so the refreshed range of items 20 to 79
        // is centered on the visible item.
        return state.anchorPosition?.let { kotlin.math.max(0, it - state.config.initialLoadSize / 2) }
    }
}
