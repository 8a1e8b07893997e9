/*
 * Backs the parcel photo preview. It holds the current photo, finds and decodes barcodes in it,
 * and stores proof-of-delivery images tagged with the codes they contain. runModels reads the
 * bitmap held in currentBitmap, so setBitmap must be called first, and it needs both barcode
 * models or it reports an empty result. imageAutoSave checks, for each document, whether a new
 * photo covers codes not yet photographed. If it does, it saves the photo through saveImage,
 * deletes the older photos it supersedes and adds the codes to scannedCodes, which runModels later
 * uses to mark decoded codes. UI state is exposed as read-only StateFlows backed by private
 * mutable ones.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zebra.ai.vision.BBox
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import si.garleno.moboswms.R
import si.garleno.moboswms.aimodels.BarcodeDecoder
import si.garleno.moboswms.aimodels.BarcodeLocalizer
import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

private const val TAG = "ParcelPhotoPreviewVM"

class FragmentParcelPhotoPreviewViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private var aiSdkInitialized = false

    private var barcodeLocalizer: BarcodeLocalizer? = null
    private var barcodeDecoder: BarcodeDecoder? = null

    /**
     * Starts as a blank 100 x 100 bitmap, so the flow holds a non-null value before setBitmap is
     * first called.
     */
    private val _currentBitmap = MutableStateFlow(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
    val currentBitmap: StateFlow<Bitmap> = _currentBitmap.asStateFlow()

    private val _codesBoundingBoxes = MutableStateFlow(emptyList<BBox>())
    val codesBoundingBoxes: StateFlow<List<BBox>> = _codesBoundingBoxes.asStateFlow()

    private val _scannedCodes = MutableStateFlow(emptySet<String>())
    val scannedCodes: StateFlow<Set<String>> = _scannedCodes.asStateFlow()

    private val _searchCodes = MutableStateFlow(emptySet<String>())
    val searchCodes: StateFlow<Set<String>> = _searchCodes.asStateFlow()

    private val _loadingModels = MutableStateFlow(false)
    val loadingModels: StateFlow<Boolean> = _loadingModels.asStateFlow()

    /**
     * Guards imageAutoSave against overlapping runs: it stays true from the start of a save pass
     * until the whole pass has finished.
     */
    private val _savingImage = MutableStateFlow(false)
    val savingImage: StateFlow<Boolean> = _savingImage.asStateFlow()

    private var executor: Executor = Dispatchers.IO.asExecutor()
    /**
     * Together with cachedValidImages, caches one document's stored images and their parsed codes.
     * The cache is reused only while this id matches, and both fields are cleared after every save
     * so the next check rereads the database.
     */
    private var cachedDocumentId: Int? = null
    private var cachedValidImages: List<Pair<ImageProofOfDeliveryEntity, Set<String>>>? = null
    private val imageProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(application).imageProofOfDeliveryDao

    var isProcessing = false

    /**
     * Releases the barcode models when the view model is destroyed, so their resources do not
     * outlive it.
     */
    override fun onCleared() {
        deinitModels()
        super.onCleared()
    }

    fun initModels(context: Context): Error? {
        if (aiSdkInitialized) return null

        // The device check is evaluated, but models are not loaded here, so an error is always returned
        val isZebraDevice = Build.MANUFACTURER.lowercase(Locale.ROOT).contains("zebra") ||
                Build.BRAND.lowercase(Locale.ROOT).contains("zebra")

        return Error(context.getString(R.string.error_ai_not_supported_on_this_device))
    }

    // Creates the barcode models and clears the loading flag; currently not invoked
    private suspend fun loadModels() {
        barcodeLocalizer = BarcodeLocalizer()
        barcodeDecoder = BarcodeDecoder()
        _loadingModels.value = false
    }

    /**
     * A second call does nothing, because both references are already null. After this, runModels
     * returns an empty result until models exist again.
     */
    fun deinitModels() {
        barcodeLocalizer?.deinitialize()
        barcodeLocalizer = null
        barcodeDecoder?.deinitialize()
        barcodeDecoder = null
    }
    /**
     * Rotates the frame by the given degrees with filtering, so a 90 degree turn of a 640 x 480
     * frame yields a 480 x 640 bitmap.
     */
    fun setBitmap(bitmap: Bitmap, rotation: Int) {
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }

        _currentBitmap.value = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
    }

    /**
     * onDone gets an empty set at once when a model is missing. Otherwise it gets the decoded
     * elements later, on an IO thread rather than the main thread.
     */
    fun runModels(
        onDone: (Set<BoundingBoxData>) -> Unit = {}
    ) {
        val localizer = barcodeLocalizer
        val decoder = barcodeDecoder
        if (localizer == null || decoder == null) {
            Log.e("ParcelPhotoPreviewVM", "Models not initialized; skipping runModels")
            onDone(emptySet())
            return
        }

        // Localisation runs synchronously on the caller's thread, and a null result counts as no
        // boxes. The boxes are published before decoding begins, and the decoder reads them back
        // from codesBoundingBoxes.
        val results = localizer.execute(currentBitmap.value) ?: emptyList()
        _codesBoundingBoxes.value = results

        // The decoder is read again inside the coroutine. If deinitModels ran in between, the
        // coroutine ends without calling onDone.
        viewModelScope.launch(Dispatchers.IO) {
            val dec = barcodeDecoder ?: return@launch
            val localizedList = dec.execute(currentBitmap.value, codesBoundingBoxes.value)
            // An element is marked when its code was already saved or is being searched for. With
            // scanned {A} and search {B}, decoded A and B are marked and C is not.
            localizedList.forEach { element ->
                val isScanned = scannedCodes.value.any { it == element.code }
                val isInSearch = searchCodes.value.any { it == element.code }
                element.marked = isScanned || isInSearch
            }
            onDone(localizedList.toSet())
        }
    }

    /**
     * Handles documentsForCodes one document at a time and stores the photo once for each document
     * that gains coverage. onSave is called once for every code of each stored photo.
     */
    fun imageAutoSave(
        imageBitmap: Bitmap,
        codesInImageArg: Set<String>,
        routePlanId: Int,
        documentsForCodes: Set<Pair<Int, Set<String>>>,
        onSave: (String) -> Unit
    ) {
        // A call made while another save pass is running is dropped, not queued.
        if (_savingImage.value) {
            return
        }

        _savingImage.value = true
        viewModelScope.launch(Dispatchers.IO) {

            // Within this loop, codes keeps the detected codes found in the current document's
            // set, so detected {A, C} and document {A, B} give {A}.
            documentsForCodes.forEach { (documentHeadId, codeInDocument) ->
                val codes = codesInImageArg.filter { detected ->
                    val existsInDocs = documentsForCodes.any {
                        codeInDocument.contains(detected)
                    }
                    existsInDocs
                }.toSet()

                // Stored images whose package text yields no codes are left out, so they are never
                // replaced and never count as coverage.
                val (validExsistingImages, allCodesInImages) = if (
                    cachedDocumentId != documentHeadId || cachedValidImages == null
                ) {
                    val images = imageProofOfDeliveryDao.getAllProofOfDeliveriesImages(
                        routePlanId, documentHeadId
                    )?.mapNotNull { img ->
                        val packageText = img.courierPackageNumber.orEmpty()
                        val codes = FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(packageText)
                        if (codes.isNotEmpty()) img to codes else null
                    }.orEmpty()

                    cachedValidImages = images
                    cachedDocumentId = documentHeadId

                    images to images.flatMap { it.second }.toSet()
                } else {
                    cachedValidImages!! to cachedValidImages!!.flatMap { it.second }.toSet()
                }

                // Existing images whose codes are a strict subset of the new image's codes get replaced
                val imagesWithOnlySubsetCodes = validExsistingImages.filter { (_, imageCodes) ->
                    codes.containsAll(imageCodes) && !imageCodes.containsAll(codes)
                }

                val allExistingInSubset = allCodesInImages.containsAll(codes)
                // The photo is skipped when every code already appears in a stored image and no
                // stored image would be replaced. Stored {A, B} with new {A} is skipped, while
                // stored {A} with new {A, B} is saved and the {A} image deleted. An empty codes
                // set is always skipped.
                if (allExistingInSubset && imagesWithOnlySubsetCodes.isEmpty()) {
                    return@forEach
                }

                // The new image is inserted before the superseded ones are deleted, so those codes
                // keep a stored photo throughout.
                saveImage(imageBitmap, codes, routePlanId, documentHeadId)
                codes.forEach { onSave(it) }

                imagesWithOnlySubsetCodes.forEach { (image, _) ->
                    imageProofOfDeliveryDao.delete(image)
                }
                // The cache is dropped because the insert and deletes just changed this document's
                // images.
                cachedValidImages = null
                cachedDocumentId = null
                _scannedCodes.update { current -> current + codes }
            }
            // Cleared only after every document has been processed, which lets the next auto-save
            // proceed.
            _savingImage.value = false
        }
    }

    /**
     * With documentHeadId given, one row is stored for that document and the list is ignored. With
     * only documentHeadIdsForCustomer, one row is stored per listed document, each with its own
     * JPEG copy. With neither, nothing is stored but feedback still plays. Codes are stored joined
     * with ";" and uploadStatus starts at 0.
     */
    fun saveImage(
        imageBitmap: Bitmap,
        codesInImage: Set<String>,
        routePlanId: Int,
        documentHeadId: Int? = null,
        documentHeadIdsForCustomer: List<Int>? = null
    ) {
        if (documentHeadIdsForCustomer != null && documentHeadId == null) {
            for (documentHeadId in documentHeadIdsForCustomer) {
                val photo = ImageProofOfDeliveryEntity(
                    routePlanId = routePlanId,
                    documentHeadId = documentHeadId,
                    image = bitmapToByteArray(imageBitmap),
                    uploadStatus = 0,
                    courierPackageNumber = codesInImage.joinToString(";")
                )
                imageProofOfDeliveryDao.insert(photo)
            }
        } else if (documentHeadId != null) {
            val photo = ImageProofOfDeliveryEntity(
                routePlanId = routePlanId,
                documentHeadId = documentHeadId,
                image = bitmapToByteArray(imageBitmap),
                uploadStatus = 0,
                courierPackageNumber = codesInImage.joinToString(";")
            )
            imageProofOfDeliveryDao.insert(photo)
        }

        triggerFeedback()
    }

    fun clearScannedCodes() {
        _scannedCodes.value = emptySet()
    }

    private fun bitmapToByteArray(headImage: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // A JPEG quality of 30 out of 100 keeps the stored image blobs small at the cost of
        // detail.
        headImage.compress(
            Bitmap.CompressFormat.JPEG, 30, byteArrayOutputStream
        )
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Plays a 200 ms vibration and the default notification sound after every saveImage call; if
     * no ringtone can be resolved, only the vibration happens.
     */
    private fun triggerFeedback() {
        val context = getApplication<Application>()

        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(
            VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
        )

        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(context, notification)?.play()
    }
}
