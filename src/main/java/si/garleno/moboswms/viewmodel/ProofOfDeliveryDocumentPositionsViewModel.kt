/*
 * Loads the proof-of-delivery document heads for one route plan into LiveData, and lets the screen
 * drop heads from that list one at a time. The repository call is passed to Coroutines.ioThenMain
 * together with a handler that publishes the result. The job is kept so onCleared can cancel it. A
 * removal changes the stored list in place, then reassigns the same value so observers are told
 * again.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.Coroutines
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList
import si.garleno.moboswms.model.repository.WMSRepository

class ProofOfDeliveryDocumentPositionsViewModel(private val wmsRepository: WMSRepository) : ViewModel() {

    private var job: Job? = null

    val heads = MutableLiveData<ResponseDocumentHeadList>()

    private fun <T> MutableLiveData<T>.notifyObserver() {
        // Reassigning the current value makes LiveData dispatch it again, which is needed after
        // the list inside it was changed in place.
        this.value = this.value
    }

    fun getProofOfDeliveryDocumentHeads(routePlanId: Int?, idStatus: Int?) {
        job = Coroutines.ioThenMain(
            { wmsRepository.getProofOfDeliveryDocumentHeads(routePlanId) },
            {
                // when status 1102 is requested, every returned head is marked with that status
                if (idStatus != 1102) {
                    // Any other status, including null, publishes the result unchanged, even a
                    // null result.
                    heads.value = it
                } else {
                    it?.let {
                        // The heads are changed in place before being published, so observers
                        // never see the original statuses.
                        for (h in it.documentHeadList) {
                            h.id_status = 1102
                        }
                        heads.value = it
                    }
                }
            },
        )
    }

    fun getCount(): Int {
        // Returns 0 before the first load or when the result or its list is null.
        return heads?.value?.documentHeadList?.size ?: 0
    }

    fun removeDocumentPosition(documentHeadToRemove: ResponseDocumentHead) {
        // Matches by id, so another instance with the same id removes the stored one. If nothing
        // matches, observers are not notified.
        val storedHead = heads.value?.documentHeadList?.find { it.id == documentHeadToRemove.id }
        if (storedHead != null) {
            heads.value?.documentHeadList?.remove(storedHead)
            heads.notifyObserver()
        }

    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

}
