/*
 * Lets a ViewModelProvider create a PickingSearchViewModel that holds the given WMSRepository,
 * which a no-argument default factory could not pass in.
 */
package si.garleno.moboswms.factories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import si.garleno.moboswms.model.repository.WMSRepository
import si.garleno.moboswms.viewmodel.PickingSearchViewModel

/**
 * Builds PickingSearchViewModel, whose only constructor takes the repository.
 */
@Suppress("UNCHECKED_CAST")
class PickingSearchViewModelFactory(
    private val repository: WMSRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so any request returns this view model under an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PickingSearchViewModel(repository) as T
    }
}
