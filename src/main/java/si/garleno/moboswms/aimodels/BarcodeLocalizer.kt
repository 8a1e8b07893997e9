/*
 * Wraps an asynchronously loaded barcode localizer that finds barcode regions in a bitmap and
 * returns them enlarged by a fifth of their size on every side. The localizer field stays null
 * until loading completes, so execute returns an empty list before then or after deinitialize.
 */
package si.garleno.moboswms.aimodels

import android.graphics.Bitmap
import android.util.Log
import com.zebra.ai.vision.BBox
import com.zebra.ai.vision.Localizer
import java.io.IOException

private const val TAG = "BarcodeLocalizer"
class BarcodeLocalizer : BaseClass()  {

    private var localizer: Localizer? = null

    init {
        initialize()
    }

    fun initialize() {
        // Disposes any earlier localizer so that calling initialize again does not leave one
        // undisposed.
        deinitialize()
        val settings = Localizer.Settings(Localizer.Settings.getModelName(1))
        settings.inferencerOptions.runtimeProcessorOrder = intArrayOf(2)
        settings.inferencerOptions.defaultDims.width = 1280
        settings.inferencerOptions.defaultDims.height = 1280

        try {
            // Loading completes later on the executor; failures are only logged and leave the
            // field null.
            Localizer.getLocalizer(settings, executor)
                .thenAccept { localizerInstance: Localizer ->
                    this.localizer = localizerInstance
                    Log.i(TAG, "BarcodeLocalizer init Success")
                }
                .exceptionally { e: Throwable ->
                    Log.e(TAG, "BarcodeLocalizer init Failed -> ${e.message}")
                    null
                }
        } catch (e : IOException) {
            Log.e(TAG, "BarcodeLocalizer init Failed -> ${e.message}" )
        }
    }

    // Deallocate resources associated with localizer
    fun deinitialize() {
        this.localizer?.dispose()
        this.localizer = null
    }

    // @param currentBitmap input bitmap for barcode localization
    // @return BBox - localized regions containing barcodes of interest, each enlarged by 20% of its size on every side
    fun execute(currentBitmap: Bitmap) : List<BBox> {
        // Blocks the calling thread until detection finishes.
        val boxs = this.localizer?.detect(currentBitmap, executor)?.get()
        boxs?.let { detectedBoxes ->
            val bboxes = mutableListOf<BBox>()
            for (bbox in detectedBoxes) {
                val coef = 0.2f
                val widthOffset = (bbox.xmax - bbox.xmin) * coef
                val heightOffset = (bbox.ymax - bbox.ymin) * coef
                // Boxes are changed in place; for xmin 100 and xmax 200 the offset is 20, giving
                // 80 to 220, which can fall outside the frame.
                bbox.xmin -= widthOffset
                bbox.xmax += widthOffset
                bbox.ymin -= heightOffset
                bbox.ymax += heightOffset
                bboxes.add(bbox)
            }
            return bboxes
        } ?: return listOf()
    }
}
