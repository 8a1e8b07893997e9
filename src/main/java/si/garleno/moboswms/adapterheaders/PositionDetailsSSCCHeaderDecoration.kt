package si.garleno.moboswms.adapterheaders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import si.garleno.moboswms.R
import si.garleno.moboswms.databinding.RvContentPositionDetailsSsccElementBinding

/**
 * Draws a fixed header row (SSCC code and amount titles) over the SSCC list and pushes the first
 * item down by the header's height to make room for it.
 */
class PositionDetailsSSCCHeaderDecoration(context: Context): RecyclerView.ItemDecoration() {
    lateinit var rvParent: RecyclerView
    lateinit var context: Context
    private var firstLayout = true

    /**
     * The context property is set only inside this block, so headerBinding must be touched before
     * context is read.
     */
    val headerBinding: RvContentPositionDetailsSsccElementBinding by lazy {
        this.context = context
        RvContentPositionDetailsSsccElementBinding
            .inflate(LayoutInflater.from(context))
    }

    private fun getHeaderView(): View {
        return headerBinding.root
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // First child view
        val topChild = parent.getChildAt(0)
        rvParent = parent

        // The receiver headerBinding is evaluated before context.getString, so the lazy block has
        // already set context.
        headerBinding.rvContentPositionDetailsSsccElementCode.text = context.getString(R.string.sscc)
        headerBinding.rvContentPositionDetailsSsccElementCount.text = context.getString(R.string.header_amount_title)

        headerBinding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_transparent_blue))
        layoutHeaderView(topChild)
        drawHeaderView(canvas)
    }

    /**
     * Lays out the header according to the current view.
     * Does the first measure of the header view.
     * @param topChild The view at the top of the list,
     * will be used to match the left and right bounds
     */
    private fun layoutHeaderView(topChild: View?) {
        if (null == topChild)
            return

        val widthSpec = MeasureSpec.makeMeasureSpec(topChild.width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        getHeaderView().measure(widthSpec, heightSpec)
        // Pinned at y 0; measuredHeight stays 0 until this first measure.
        getHeaderView().layout(topChild.left, 0, topChild.right, getHeaderView().measuredHeight)

        // Offsets computed before the first measure reserved no space; invalidating once reruns
        // getItemOffsets with the real height.
        if (firstLayout) {
            rvParent.invalidateItemDecorations()
            firstLayout = false
        }
    }

    /**
     * Draws the header on the current canvas
     * @param c The canvas on which we draw our headerBinding
     */
    private fun drawHeaderView(c: Canvas) {
        getHeaderView().draw(c)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapterPosition = parent.getChildAdapterPosition(view)

        // Only adapter position 0 gets the top gap; all other items have zero offsets.
        if (adapterPosition == 0)
            outRect.top = getHeaderView().measuredHeight
        else
            outRect.setEmpty()
    }
}
