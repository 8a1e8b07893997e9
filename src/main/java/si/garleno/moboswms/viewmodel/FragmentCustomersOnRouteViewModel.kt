/*
 * Publishes the customers of one route plan to observers. getAllCustomersOnRoute queries the
 * shared Room database synchronously and posts the list with postValue. Fragments subscribe
 * through the getter, and every load replaces the previous list.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class FragmentCustomersOnRouteViewModel(application: Application): AndroidViewModel(application) {

    var allCustomersOnRouteInfo: MutableLiveData<List<QueryDao.CustomerOnRoutePOJO>> = MutableLiveData()
    fun getAllRoutePlansObservers(): MutableLiveData<List<QueryDao.CustomerOnRoutePOJO>> {
        return allCustomersOnRouteInfo
    }
    fun getAllCustomersOnRoute(routePlanId: Int) {
        val db: ProofOfDeliveryDatabase = ProofOfDeliveryDatabase.getInstance(getApplication())
        val queryDao: QueryDao = db.queryDao
        val customersOnRouteInfo: List<QueryDao.CustomerOnRoutePOJO> = queryDao.getCustomersOnRoute(routePlanId)
        allCustomersOnRouteInfo.postValue(customersOnRouteInfo)
    }
}
