/*
 * Loads production document heads from the repository into a private MutableLiveData, exposed
 * read-only as heads. Two loaders fill it: outer heads for a worker and ERP setting, or heads for
 * one document. Whichever result arrives last replaces the other, and only the most recently
 * stored job is cancelled on clear.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.Coroutines
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList
import si.garleno.moboswms.model.repository.WMSRepository

class SimpleProductionDocumentHeadsViewModel(private val wmsRepository: WMSRepository) : ViewModel() {

    private var job: Job? = null

    private val _heads = MutableLiveData<ResponseDocumentHeadList>()
    val heads: LiveData<ResponseDocumentHeadList>
        get() = _heads

    fun getAllOuterProductionDocumentHeads(workerId: Int, documentErpSettingId: Int) {
        job = Coroutines.ioThenMain(
            { wmsRepository.getAllOuterProductionDocumentHeads(workerId, documentErpSettingId) },
            {
                _heads.value = it
                // The result was just set directly, so posting it as well can deliver the same
                // list to observers a second time.
                _heads.postValue(it)
            },
        )
    }

    fun getCount(): Int {
        // Returns 0 while nothing is loaded or the list is null.
        return heads?.value?.documentHeadList?.size ?: 0
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }


    fun getProductionDocumentHeads(documentId: Int?) {
        job = Coroutines.ioThenMain(
            { wmsRepository.getProductionDocumentHeads(documentId) },
            {
                _heads.value = it
            },
        )
    }

}
