/*
 * Loads route plans from the repository into the heads LiveData and lets a plan be removed from
 * the held list by id. The load job is kept so onCleared can cancel it.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import si.garleno.moboswms.Coroutines
import si.garleno.moboswms.domain.response.ResponseRoutePlan
import si.garleno.moboswms.domain.response.ResponseRoutePlanList
import si.garleno.moboswms.model.repository.WMSRepository

class ProofOfDeliveryDocumentHeadsViewModel(private val wmsRepository: WMSRepository) :
    ViewModel() {

    private var job: Job? = null
    val heads: MutableLiveData<ResponseRoutePlanList> = MutableLiveData()

    /**
     * Setting the current value again makes LiveData notify observers after an in-place change,
     * and this must run on the main thread.
     */
    private fun <T> MutableLiveData<T>.notifyObserver() {
        this.value = this.value
    }

    fun getRoutePlans() {
        job = Coroutines.ioThenMain({
            wmsRepository.getRoutePlans()
        }, {
            heads.value = it
            heads.postValue(it)
        })
    }

    fun getCount(): Int {
        return heads.value?.routePlanList?.size ?: 0
    }

    fun removeRoutePlan(planToRemove: ResponseRoutePlan) {
        // Plans are matched by id_route_plan, so a different instance with the same id removes the
        // held plan, and only the first match is removed.
        val foundPlan = this.heads.value?.routePlanList?.find {
            it.id_route_plan == planToRemove.id_route_plan
        }
        if (foundPlan != null) {
            this.heads.value?.routePlanList?.remove(foundPlan)
            heads.notifyObserver()
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.let {
            it.cancel()
        }
    }
}
