/*
 * Lets a ViewModelProvider create the proof-of-delivery positions view model around the given
 * WMSRepository, which a no-argument default factory could not supply.
 */
package si.garleno.moboswms.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.ProofOfDeliveryDocumentPositionsViewModel

/**
 * Builds ProofOfDeliveryDocumentPositionsViewModel, whose only constructor takes the repository.
 */
@Suppress("UNCHECKED_CAST")
class ProofOfDeliveryPositionsViewModelFactory(
    private val repository: WMSRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so any requested class gets this view model through an unchecked
     * cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProofOfDeliveryDocumentPositionsViewModel(repository) as T
    }
}
