/*
 * Triggers loading of more data when a list stops scrolling at its end. onScrolled records the
 * visible-child count, item count and first visible position from a LinearLayoutManager, and
 * onScrollStateChanged reads those saved values once scrolling goes idle and calls the subclass's
 * loadMore.
 */
package si.garleno.moboswms.SupportClasses

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerOnScrollListener: RecyclerView.OnScrollListener() {
    var mVisibleItemCount = 0
    var mTotalItemCount = 0
    var mFirstVisibleItem = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // For example, first visible 18 with 3 visible children and 20 items gives 21 >= 20, so
        // loadMore runs. The fields start at zero, so an idle event before any onScrolled also
        // passes (0 + 0 >= 0). A first position of -1 from an empty list is skipped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && (mFirstVisibleItem + mVisibleItemCount >= mTotalItemCount) && (mFirstVisibleItem >= 0)) {
            loadMore()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // With any other layout manager, the fields keep their last values.
        val layoutManager: LinearLayoutManager? =
            if (recyclerView.layoutManager is LinearLayoutManager) recyclerView.layoutManager as LinearLayoutManager?
            else null

        if (layoutManager != null) {
            mVisibleItemCount = recyclerView.childCount
            mTotalItemCount = layoutManager.itemCount
            mFirstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        }
    }

    abstract fun loadMore()
}
