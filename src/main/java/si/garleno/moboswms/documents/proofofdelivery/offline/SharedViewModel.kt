/*
 * Holds a signature bitmap in a view model that screens can share.
 */
package si.garleno.moboswms.documents.proofofdelivery.offline

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

class SharedViewModel: ViewModel() {
    var signatureData: Bitmap? = null
}
