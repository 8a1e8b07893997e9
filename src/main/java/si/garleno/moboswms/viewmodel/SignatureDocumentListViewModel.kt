/*
 * Keeps a list of document heads for signing that the screen builds itself, with no repository
 * behind it. Each add or remove writes the list back to LiveData so observers redraw. On its first
 * read, documentPositions puts an empty list in place, so observers start from a non-null value.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList

class SignatureDocumentListViewModel : ViewModel() {

    private var job: Job? = null

    val heads = MutableLiveData<ResponseDocumentHeadList?>()

    val documentPositions: LiveData<ResponseDocumentHeadList?> get() {
        // Writing the empty list here already notifies observers. Because setValue is used, this
        // getter must be read on the main thread.
        if (this.heads.value == null) {
            this.heads.value = ResponseDocumentHeadList()
        }

        return this.heads
    }

    private fun <T> MutableLiveData<T>.notifyObserver() {
        this.value = this.value
    }

    fun getCount(): Int {
        return heads?.value?.documentHeadList?.size ?: 0
    }

    fun addDocumentPosition(documentHeadToAdd: ResponseDocumentHead?): LiveData<ResponseDocumentHeadList?> {
        // A null head is ignored, and the LiveData is returned unchanged.
        if (documentHeadToAdd != null) {
            var documentHeadList: ResponseDocumentHeadList = heads.value ?: ResponseDocumentHeadList()
            // If the inner list is null, the add does nothing, but observers are still notified.
            documentHeadList.documentHeadList?.add(documentHeadToAdd)
            heads.value = documentHeadList
            heads.notifyObserver()
        }
        return heads
    }

    fun removeDocumentPosition(documentHeadToRemove: ResponseDocumentHead) {

        // Matched by id, so the entry removed is the stored instance, not necessarily the argument
        // passed in.
        val existingDocument = heads.value?.documentHeadList?.find { it.id == documentHeadToRemove.id }
        if (existingDocument != null) {
            var documentHeadList: ResponseDocumentHeadList = heads.value ?: ResponseDocumentHeadList()
            documentHeadList.documentHeadList?.remove(existingDocument)
            heads.value = documentHeadList
            heads.notifyObserver()
        }

    }


    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

}
