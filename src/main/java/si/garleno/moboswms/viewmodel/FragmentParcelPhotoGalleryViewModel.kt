/*
 * Gives the photo gallery access to stored proof-of-delivery images. Both getImages overloads read
 * synchronously through the image DAO, filtering by route plan alone or by route plan and document
 * head. deleteImage starts the removal in viewModelScope and returns without waiting for it.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import si.garleno.moboswms.room.database.DAO.ImageProofOfDeliveryDao
import si.garleno.moboswms.room.database.Entities.ImageProofOfDeliveryEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class FragmentParcelPhotoGalleryViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Resolved once at construction from the shared database instance and reused by every read and
     * delete.
     */
    private val imageProofOfDeliveryDao: ImageProofOfDeliveryDao =
        ProofOfDeliveryDatabase.getInstance(application).imageProofOfDeliveryDao

    fun getImages(routePlanId: Int): List<ImageProofOfDeliveryEntity>{
        return imageProofOfDeliveryDao.getAllProofOfDeliveriesImages(routePlanId)
    }
    fun getImages(routePlanId: Int, documentHeadId: Int): List<ImageProofOfDeliveryEntity>{
        return imageProofOfDeliveryDao.getAllProofOfDeliveriesImages(routePlanId, documentHeadId)
    }

    fun deleteImage(image: ImageProofOfDeliveryEntity){
        viewModelScope.launch {
            imageProofOfDeliveryDao.delete(image)
        }
    }

}
