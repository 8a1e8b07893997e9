/*
 * Builds the route list for a worker. It reads each route's summary, recomputes the route's
 * signature status from the statuses of its customers and posts the updated list to observers.
 * Route objects are changed in place before posting. Each route costs one extra customer query,
 * and all queries run synchronously on the calling thread.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class FragmentRoutesViewModel(application: Application): AndroidViewModel(application) {

    var allRouteInfo: MutableLiveData<List<QueryDao.RouteInformationPOJO>> = MutableLiveData()

    fun getAllRoutePlansObservers(): MutableLiveData<List<QueryDao.RouteInformationPOJO>> {
        return allRouteInfo
    }

    fun getAllRoutes(workerId: Int) {
        val db: ProofOfDeliveryDatabase = ProofOfDeliveryDatabase.getInstance(getApplication())
        val queryDao: QueryDao = db.queryDao
        val routesInfo: List<QueryDao.RouteInformationPOJO> = queryDao.getRoutesInformation(workerId)
        for (route in routesInfo) {
            val customersOnRoute: List<QueryDao.CustomerOnRoutePOJO> = queryDao.getCustomersOnRoute(route.routePlanId)
            // Routes without customers keep the status that the route query returned.
            if (customersOnRoute.isNotEmpty())
            {
                // Route status is derived from the signature statuses of its customers
                route.signature_status =
                when {
                    // Branch order decides the result: [1009, 1009] gives 1009, [1011, 1011] gives
                    // 1011, [1010, 1011] gives 1010, and [1008, 1008] gives 1008.
                    customersOnRoute.all { customerOnRouteInfo -> customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED }
                        -> IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED

                    customersOnRoute.all { customerOnRouteInfo -> customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED }
                        -> IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED

                    // Fully delivered customers fail this check. A mix of fully and partially
                    // delivered customers therefore falls through to the any branch below, which
                    // yields the same partial status.
                    customersOnRoute.all { customerOnRouteInfo -> (customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED) or
                            (customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED) }
                        -> IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED

                    customersOnRoute.all { customerOnRouteInfo -> customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED }
                        -> IFC.ProofOfDeliveryStatus.POD_UNSIGNED_AND_UNDELIVERED

                    // Catches mixed statuses: any signed customer next to an unsigned one, e.g.
                    // one fully delivered and one unsigned, marks the route partially delivered.
                    // If no customer is signed and they are not all unsigned, the else branch
                    // keeps the stored status.
                    customersOnRoute.any { customerOnRouteInfo -> (customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_FULLY_DELIVERED) or
                            (customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED) or
                            (customerOnRouteInfo.signature_status == IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_UNDELIVERED) }
                        -> IFC.ProofOfDeliveryStatus.POD_SIGNED_AND_PARTIALLY_DELIVERED

                    else -> route.signature_status
                }
            }
        }
        // Posted once after every route has been updated, so observers never receive a partly
        // recomputed list.
        allRouteInfo.postValue(routesInfo)
    }
}
