/*
 * Loads delivery data for one document from the Room database and publishes it through LiveData
 * that fragments observe. Each loader gets the shared database instance and runs a DAO query
 * synchronously on the calling thread. It then posts the result with postValue, so it may run off
 * the main thread while observers still receive values on the main thread. Package numbers come
 * from the customer's orders on the route, not from the document positions.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import si.garleno.moboswms.room.database.DAO.QueryDao
import si.garleno.moboswms.room.database.Entities.DocumentPositionEntity
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

class FragmentCustomerDeliveryDetailsViewModel(application: Application): AndroidViewModel(application) {

    var allDetailsForDocument: MutableLiveData<List<DocumentPositionEntity>> = MutableLiveData()
    fun getAllDetailsForDocumentObservers(): MutableLiveData<List<DocumentPositionEntity>> {
        return allDetailsForDocument
    }
    /**
     * Every call replaces the observed value with the positions of documentHeadId, so observers
     * see only the most recently requested document.
     */
    fun getAllDetailsForDocument(documentHeadId: Int) {
        val db: ProofOfDeliveryDatabase = ProofOfDeliveryDatabase.getInstance(getApplication())
        val queryDao: QueryDao = db.queryDao
        val detailsDocument = queryDao.getDocumentPositionsFromDocumentHead(documentHeadId)
        allDetailsForDocument.postValue(detailsDocument)
    }

    var allPackageNumbersForDocument: MutableLiveData<List<String>> = MutableLiveData()
    fun getAllPackageNumbersForDocumentObservers(): MutableLiveData<List<String>> {
        return allPackageNumbersForDocument
    }
    fun getAllPackageNumbersForDocument(routePlanId: Int, documentHeadId: Int, customerErpCode: String,
                                        customerAddress: String?, customerPostalCode: String?,
                                        customerContact: String?): List<String> {
        val db: ProofOfDeliveryDatabase = ProofOfDeliveryDatabase.getInstance(getApplication())
        val queryDao: QueryDao = db.queryDao
        // The full-address overload is used only when address, postal code and contact are all
        // present. If any of them is null, the query matches on route plan and ERP code alone.
        val orders = if ((customerAddress != null) and (customerPostalCode != null) and (customerContact != null))
            queryDao.getOrdersForCustomerOnRoute(routePlanId, customerErpCode, customerAddress!!, customerPostalCode!!, customerContact!!)
        else
            queryDao.getOrdersForCustomerOnRoute(routePlanId, customerErpCode)
        val documentHeadIdFilteredOrders = orders.filter { it.documentHeadId == documentHeadId }
        // A null package number becomes an empty string before it is split, so every order of the
        // document goes through the splitter.
        val packageNumbers = documentHeadIdFilteredOrders.map { order -> (order.courier_package_number?: "") }.flatMap { order ->
            FragmentCustomerDeliveryViewModel.getCourierPackageNumbers(order) }
        // Blank pieces are dropped and the rest trimmed, e.g. split results [" X1 ", "", "  "]
        // become ["X1"]. The same list is both posted to observers and returned to the caller.
        val packageNumbersFiltered = packageNumbers.filter { !it.isNullOrBlank() }.map {it.trim()}
        allPackageNumbersForDocument.postValue(packageNumbersFiltered)
        return packageNumbersFiltered
    }
}
