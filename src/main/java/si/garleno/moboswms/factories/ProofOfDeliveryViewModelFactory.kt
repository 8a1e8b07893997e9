/*
 * Lets a ViewModelProvider create the proof-of-delivery heads view model around the given
 * WMSRepository, which a no-argument default factory could not supply.
 */
package si.garleno.moboswms.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.ProofOfDeliveryDocumentHeadsViewModel

/**
 * Builds ProofOfDeliveryDocumentHeadsViewModel, whose only constructor takes the repository.
 */
@Suppress("UNCHECKED_CAST")
class ProofOfDeliveryViewModelFactory(
    private val repository: WMSRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so any requested class gets this view model through an unchecked
     * cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProofOfDeliveryDocumentHeadsViewModel(repository) as T
    }
}
