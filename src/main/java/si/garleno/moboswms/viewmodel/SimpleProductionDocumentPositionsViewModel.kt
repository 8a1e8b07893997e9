/*
 * Fetches the production document heads for one document id through the repository and publishes
 * them through read-only heads. The count property reads the size of the last loaded list. The
 * fetch job is kept so it is cancelled when the view model is cleared.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.Coroutines
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList
import si.garleno.moboswms.model.repository.WMSRepository

class SimpleProductionDocumentPositionsViewModel(private val wmsRepository: WMSRepository) : ViewModel() {

    private var job: Job? = null

    private val _heads = MutableLiveData<ResponseDocumentHeadList>()
    val heads: LiveData<ResponseDocumentHeadList>
        get() = _heads

    fun getProductionDocumentHeads(documentId: Int?) {
        job = Coroutines.ioThenMain(
            { wmsRepository.getProductionDocumentHeads(documentId) },
            {
                _heads.value = it
            },
        )
    }

    val count: Int
        get() = heads?.value?.documentHeadList?.size ?: 0

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }
}
