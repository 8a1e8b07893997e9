/*
 * Fetches picking documents matching a filter from the repository into the heads LiveData, either
 * replacing the held list or appending to it. getFilteredOrders suspends until the load ends, so
 * count then gives the new size, and clear resets heads to a fresh container.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.Coroutines
import si.garleno.moboswms.domain.request.RequestPickingSearchFilter
import si.garleno.moboswms.domain.response.ResponsePickingDocumentList
import si.garleno.moboswms.model.repository.WMSRepository

class PickingSearchViewModel(private val wmsRepository: WMSRepository) : ViewModel() {

    private var job: Job? = null

    var heads: MutableLiveData<ResponsePickingDocumentList> = MutableLiveData()

    suspend fun getFilteredOrders(
        filterData: RequestPickingSearchFilter?,
        add: Boolean
    ) {
        // join() makes this call suspend until the job from ioThenMain completes, so callers can
        // read heads or count right after it returns.
        Coroutines.ioThenMain({
            wmsRepository.getFilteredOrders(filterData)
        }, {
            // Appending needs both an existing value and add set. For example, 20 held documents
            // plus 10 loaded gives 30; otherwise the list is replaced.
            if (this.heads.value != null && add) {
                it?.responsePickingDocumentList?.let { loadedDocuments ->
                    heads.value?.responsePickingDocumentList?.addAll(
                        loadedDocuments
                    )
                }
                // The list was changed in place, so the same object is posted again to make
                // observers fire.
                this.heads.postValue(this.heads.value)
            } else {
                val response = ResponsePickingDocumentList()
                // A null response or null list adds nothing, which leaves the new container as
                // constructed.
                it?.responsePickingDocumentList?.let { loadedDocuments ->
                    response.responsePickingDocumentList?.addAll(
                        loadedDocuments
                    )
                }
                this.heads.value = response
            }
        }).join()
    }

    val count: Int
        get() = heads.value?.responsePickingDocumentList?.size ?: 0

    fun clear() {
        this.heads.value = ResponsePickingDocumentList()
    }

    override fun onCleared() {
        super.onCleared()
        job?.let {
            it.cancel()
        }
    }
}
