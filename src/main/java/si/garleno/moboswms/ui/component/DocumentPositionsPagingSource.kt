package si.garleno.moboswms.ui.component

import androidx.paging.PagingSource
import androidx.paging.PagingState

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

class DocumentPositionsPagingSource(
    private val documentPositionList : List<ResponseDocumentPosition>
) : PagingSource<Int, ResponseDocumentPosition>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ResponseDocumentPosition> {
        // The key is a page index, not an item offset: key 2 with loadSize 20 covers items 40 to
        // 59.
        val key = params.key ?: 0
        val from = key * params.loadSize
        val to = from + params.loadSize

        return try {
            // min clamps the last page. A start past the list end throws, and that becomes
            // LoadResult.Error.
            val subList = documentPositionList.subList(from, kotlin.math.min(to, documentPositionList.size))
            LoadResult.Page(
                data = subList,
                prevKey = if (key > 0) key - 1 else null,
                nextKey = if (to < documentPositionList.size) key + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ResponseDocumentPosition>): Int? {
        return state.anchorPosition
    }
}
