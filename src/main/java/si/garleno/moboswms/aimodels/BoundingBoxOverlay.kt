package si.garleno.moboswms.aimodels

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import si.garleno.moboswms.viewmodel.BoundingBoxData

class BoundingBoxOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var boxesData : List<BoundingBoxData> = listOf()

    private var scale = 1f

    private fun paint(marked: Boolean): Paint {
        val paint = Paint()
        // Marked boxes are drawn green, unmarked ones red.
        paint.color = if(marked) Color.GREEN else Color.RED
        paint.strokeWidth = 6f
        paint.style = Paint.Style.STROKE
        return paint
    }

    // Method to update the list of bounding boxes and trigger a redraw
    fun setBoundingBoxes(boxes: List<BoundingBoxData>, frameWidth: Int, frameHeight:Int) {
        boxesData = boxes
        // Scale frame coordinates so the whole frame fits into the view.
        scale= minOf(width.toFloat() / frameWidth, height.toFloat() / frameHeight)
        invalidate() // Trigger a redraw
    }

    /**
     * Reused on every draw to avoid allocating inside onDraw.
     */
    private val rect = RectF()
    // Override onDraw to handle custom drawing
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw each bounding box on the canvas
        boxesData.forEach {
            with(it.boundingBox) {
                rect.set( xmin*scale, ymin*scale, xmax*scale, ymax*scale )
                canvas.drawRect(rect, paint(it.marked))
            }
        }
    }
}
