package si.garleno.moboswms.aimodels

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.zebra.ai.vision.BBox
import kotlinx.coroutines.tasks.await
import si.garleno.moboswms.viewmodel.BoundingBoxData
import java.util.Locale

class BarcodeDecoder : BaseClass() {

    // Barcode decoder executes on each bbox; no bboxes give no results
    private var decoder : BarcodeScanner? = null

    init { initialize() }

    fun initialize() {
        // data matrix, qr, code 128
        val barcodeOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(
            Barcode.FORMAT_DATA_MATRIX, Barcode.FORMAT_QR_CODE, Barcode.FORMAT_CODE_128
        ).build()
        decoder?.close()
        decoder = BarcodeScanning.getClient(barcodeOptions)
    }

    fun deinitialize() {
        // Until initialize() is called again, execute() returns an empty list.
        decoder?.close()
        decoder = null
    }

    suspend fun execute(bitmap: Bitmap, boundingBoxes: List<BBox>): List<BoundingBoxData> {
        val boxesData = mutableListOf<BoundingBoxData>()
        for (bbox in boundingBoxes) {
            // Boxes from the localizer are enlarged and can reach past the frame, so the crop
            // start is clamped at zero and the size is capped at what remains of the bitmap after
            // the clamped start.
            val eroded = Bitmap.createBitmap(
                bitmap,
                bbox.xmin.toInt().coerceAtLeast(0),
                bbox.ymin.toInt().coerceAtLeast(0),
                (bbox.xmax-bbox.xmin).toInt() .coerceAtMost(bitmap.width - bbox.xmin.toInt().coerceAtLeast(0)),
                (bbox.ymax-bbox.ymin).toInt() .coerceAtMost(bitmap.height - bbox.ymin.toInt().coerceAtLeast(0))
            )
            val inputImage = InputImage.fromBitmap(eroded, 0)

            // A failed decode drops only this box; the remaining boxes are still processed.
            val result = try {
                // Only the first barcode found in each crop is kept. After deinitialize() the
                // decoder is null, so no box yields a result.
                decoder?.process(inputImage)?.await()?.firstOrNull()?.rawValue
            } catch (e: Exception) { // Catching all exceptions is considered bad practice, but not for this case
                null
            }

            result?.let {
                // Locale.ROOT keeps the uppercasing the same on every device locale.
                val code = result.uppercase(Locale.ROOT)
                boxesData.add(BoundingBoxData(bbox, code, false) )
            }
        }
        return boxesData
    }


}
