/*
 * Holds one customer's orders on a route plan for a delivery screen, and records proof-of-delivery
 * package confirmations as codes are scanned, entered or removed. A load method fetches the orders
 * through the query DAO into a LiveData list and normalises the courier package numbers on the way
 * in. The scan methods then look codes up in that list and update the matching proof-of-delivery
 * row through its DAO. They copy the new count into the list item and store the scanned courier
 * numbers. Every method after loading reads the LiveData value, so a load must have delivered a
 * list first.
 */
package si.garleno.moboswms.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.Locale
import si.garleno.moboswms.LogManager
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseGeneralSetting
import si.garleno.moboswms.room.database.DAO.QueryDao.OrderOfCustomerOnRoutePOJO
import si.garleno.moboswms.room.database.ProofOfDeliveryDatabase

/**
 * As a ViewModel it outlives configuration changes, so the loaded list and the edits made to its
 * items are kept across them.
 */
class FragmentCustomerDeliveryViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared state for all scan methods; its items are changed in place, so observers only learn
     * of changes through notifyObserver.
     */
    var allOrdersOfCustomerOnRoute: MutableLiveData<List<OrderOfCustomerOnRoutePOJO>> = MutableLiveData()

    private fun <T> MutableLiveData<T>.notifyObserver() {
        // Posts the same list again so observers run after an element was changed in place;
        // postValue is asynchronous, so they run later on the main thread.
        this.postValue(this.value)
    }

    /**
     * Returns the same instance as the public property.
     */
    fun getAllOrdersOfCustomerOnRouteObservers(): MutableLiveData<List<OrderOfCustomerOnRoutePOJO>> = allOrdersOfCustomerOnRoute

    companion object {
        fun getCourierPackageNumbers(courierPackageNumbers: String): Set<String> {
            // Splits a semicolon list into a set of trimmed, upper-cased, non-blank entries, e.g.
            // " ab1; ;Cd2;AB1" gives {AB1, CD2}; every membership test against scanned codes uses
            // this form.
            return courierPackageNumbers.split(";").map { it.trim().uppercase(Locale.ROOT) }.filter { it.isNotBlank() }.toSet()
        }
    }

    private fun cleanUpCourierPackageNumbers(courierPackageNumbers: String): String {
        // Uses the same normalisation as getCourierPackageNumbers but keeps a list, so order and
        // duplicates survive: " ab1; ;Cd2;AB1" becomes "AB1;CD2;AB1".
        return courierPackageNumbers.split(";").map { it.trim().uppercase(Locale.ROOT) }.filter { it.isNotBlank() }.joinToString(";")
    }

    /**
     * Loads by route plan and customer code only; the overload below narrows the query by address,
     * postal code and contact.
     */
    fun getAllOrdersForCustomerOnRoute(routePlanId: Int, customerErpCode: String): List<OrderOfCustomerOnRoutePOJO> {
        val orders = ProofOfDeliveryDatabase.getInstance(getApplication()).queryDao.getOrdersForCustomerOnRoute(routePlanId, customerErpCode)

        for (order in orders) {
            // Normalises each stored courier list once at load time so later comparisons with
            // upper-cased sets line up; a null list becomes an empty string.
            order.courier_package_number = cleanUpCourierPackageNumbers(order.courier_package_number?: "")
        }

        // postValue updates the LiveData asynchronously, so the other methods may still read the
        // previous list right after this call; callers that need the data at once use the returned
        // list.
        allOrdersOfCustomerOnRoute.postValue(orders)

        return orders
    }

    fun getAllOrdersForCustomerOnRoute(routePlanId: Int,
                                       customerErpCode: String,
                                       customerAddress: String,
                                       customerPostalCode: String,
                                       customerContact: String): List<OrderOfCustomerOnRoutePOJO> {
        // Runs the same steps as the two-argument overload and passes the extra customer fields
        // through to the DAO query.
        val orders = ProofOfDeliveryDatabase.getInstance(getApplication()).queryDao.getOrdersForCustomerOnRoute(routePlanId,
                                                                                              customerErpCode,
                                                                                              customerAddress,
                                                                                              customerPostalCode,
                                                                                              customerContact)

        for (order in orders) {
            order.courier_package_number = cleanUpCourierPackageNumbers(order.courier_package_number?: "")
        }

        allOrdersOfCustomerOnRoute.postValue(orders)

        return orders
    }

    /**
     * position is an index into the current list; the item's count is replaced, not added to.
     */
    fun setConfirmedPackages(packages: Int, position: Int) {
        // Does nothing when no list has been loaded yet.
        allOrdersOfCustomerOnRoute.value?.get(position)?.packages_confirmed = packages

        allOrdersOfCustomerOnRoute.notifyObserver()
    }

    fun getRealisedNumberOfPackages(): Int {
        // -1 means no list is loaded, which is distinct from 0 for a loaded list with nothing
        // confirmed.
        var returnValue = -1
        val allOrders = this.allOrdersOfCustomerOnRoute.value

        if (allOrders != null) {
            returnValue = 0
            // Sums over all orders, e.g. confirmed counts of 2 and 3 give 5.
            for (order in allOrders) returnValue += order.packages_confirmed
        }

        return returnValue
    }

    fun getRealisedNumberOfOrders(): Int {
        var returnValue = -1
        val allOrders = this.allOrdersOfCustomerOnRoute.value

        if (allOrders != null) {
            // Counts orders whose confirmed count equals the expected package count, e.g. 3 of 3
            // and 1 of 2 give 1; an order expecting 0 with 0 confirmed also counts.
            returnValue = allOrders.count { it.packages_confirmed == it.number_of_packages }
        }

        return returnValue
    }

    //  returns a list of all head items that were confirmed with the scanned code
    fun scannedCodeOrHead(contents: String, generalSetting: ResponseGeneralSetting, packageInputType: Int): List<Int> {
        // Normalises the raw scan through the two CommonFunctions parsers, and all lookups below
        // use the resulting code. The returned values are list indices. The same index can appear
        // twice when a code matches both a head number and that order's courier numbers.
        val priLzFormat = CommonFunctions.parseSiemensHealthcareDiagnostic(contents, getApplication())
        val customCodeNutriss = CommonFunctions.parseNutrisslimCustomCode(priLzFormat)

        // check what treatment the package has received based on the input type
        val packageInputTypeString = when (packageInputType) {
            // The chosen label only goes into the log messages below; any other input type is
            // logged as "UNKNOWN".
            IFC.ProofOfDeliveryPackageInputType.MANUAL -> "ročno dodan"
            IFC.ProofOfDeliveryPackageInputType.SCANNED -> "skeniran"
            IFC.ProofOfDeliveryPackageInputType.PHOTO -> "dodan preko fotografije"
            else -> "UNKNOWN"
        }

        // resulting list of all scanned heads
        val listResult: ArrayList<Int> = ArrayList()

        // list of orders on the route
        val orders = allOrdersOfCustomerOnRoute.value ?: listOf()

        // try to find the scanned value in WMS_head_number and ERP_head_number
        val wmsOrErpHeadNumber = run {
            // Takes the first order whose WMS or ERP head number equals the code exactly; case is
            // not normalised for this match.
            orders.find {
                (it.wms_head_number?.contentEquals(customCodeNutriss) == true) ||
                (it.erp_head_number?.contentEquals(customCodeNutriss) == true)
            }
        }


        var indexOfFoundheadItem = orders.indexOf(wmsOrErpHeadNumber)

        if (wmsOrErpHeadNumber != null && indexOfFoundheadItem != -1) {
            // When courier scanning is mandatory, a head-number match confirms nothing, and only
            // the courier-number path below can count packages.
            if (!generalSetting.isMandatoryScanOfCourierPackageNumberForPod) {
                indexOfFoundheadItem = scannedHead(wmsOrErpHeadNumber, indexOfFoundheadItem)
                listResult.add(indexOfFoundheadItem)
                LogManager.log(
                    getApplication(),
                    "scannedCodeOrHead",
                    "Paket ${wmsOrErpHeadNumber.wms_head_number}$packageInputTypeString s kodo $customCodeNutriss",
                    idDocumentHead = wmsOrErpHeadNumber.documentHeadId,
                    idRoutePlan = wmsOrErpHeadNumber.id_route_plan
                )
            }
        }

        // also try to find the head based on the courier number for the whole head
        // Courier number are setup per package so it could be multiple rows
        // If any row match we execute else continue, user need to scan all packages
        val ordersMultipleOnSameHead = orders.filter {
            // Get a list with all trimmed entries (by ; splitter)
            val courierNumbersTrimmedList = getCourierPackageNumbers(it.courier_package_number ?: "")

            // Several orders can hold the same courier number, and each match is handled
            // separately below.
            courierNumbersTrimmedList.contains(customCodeNutriss)
        }

        ordersMultipleOnSameHead.forEach { item ->
            val indexOfFoundSecondSearch = orders.indexOf(item)
            if (indexOfFoundSecondSearch != -1) {
                // Counts one package for this order; its return value is ignored because
                // completion is judged from the scanned set below.
                scannedCode(customCodeNutriss, item, indexOfFoundSecondSearch)

                // The head counts as confirmed only when every distinct courier number of the
                // order is in its scanned list, e.g. stored "A;B" with scanned "A" is not enough,
                // but scanned "B;A" is.
                val setPackageNumbers = item.courier_package_number?.split(";")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.toSet()

                val setScannedPackageNumbers = item.scanned_courier_package_numbers?.split(";")
                    ?.map { it.trim() }
                    ?.filter { it.isNotEmpty() }
                    ?.toSet()

                // If the whole set is included in the scanned set the head can be confirmed
                if (setScannedPackageNumbers != null && setPackageNumbers != null && setScannedPackageNumbers.containsAll(setPackageNumbers)) {
                    // The head was confirmed
                    listResult.add(indexOfFoundSecondSearch)
                    LogManager.log(
                        getApplication(),
                        "scannedCodeOrHead",
                        "Paket ${item.wms_head_number}$packageInputTypeString s kodo $customCodeNutriss",
                        idDocumentHead = item.documentHeadId,
                        idRoutePlan = item.id_route_plan
                    )
                }
            }
        }

        // Empty when the code matched nothing or only matched orders that still have unscanned
        // courier numbers.
        return listResult
    }

    /**
     * Confirms all packages of the order at once and returns the given index unchanged.
     */
    fun scannedHead(scannedHeadItem: OrderOfCustomerOnRoutePOJO, headItemIndex: Int): Int {
        val documentHeadProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(getApplication()).documentHeadProofOfDeliveryDao
        val documentHeadProofOfDelivery = documentHeadProofOfDeliveryDao.getAllDocumentHeadProofOfDelivery(scannedHeadItem.id_route_plan, scannedHeadItem.documentHeadId)

        // Rows with uploadStatus 1 are left untouched; a missing row still lets the scanned
        // courier list be marked below.
        if (documentHeadProofOfDelivery == null || documentHeadProofOfDelivery.uploadStatus != 1) {
            // Sets the count to the full package number instead of incrementing it.
            documentHeadProofOfDelivery?.packagesConfirmed = scannedHeadItem.number_of_packages

            if (documentHeadProofOfDelivery != null)
                documentHeadProofOfDeliveryDao.update(documentHeadProofOfDelivery)

            // Copies the stored count into the LiveData item so the screen matches the database.
            documentHeadProofOfDelivery?.packagesConfirmed?.let { setConfirmedPackages(it, headItemIndex) }
            print(documentHeadProofOfDelivery?.packagesConfirmed)

            // Once the whole head has been confirmed, mark all its courier numbers as scanned
            scannedHeadItem.scanned_courier_package_numbers = scannedHeadItem.courier_package_number

            // Stored by document head id; every change to a scanned list in memory is also written
            // to the database.
            ProofOfDeliveryDatabase.getInstance(getApplication()).queryDao.updateScannedCourierPackageNumbers(
                scannedHeadItem.documentHeadId,
                scannedHeadItem.scanned_courier_package_numbers
            )
        }

        return headItemIndex
    }

    //  returns the index of the item that had all its packages confirmed, -1 otherwise
    fun scannedCode(contents: String, scannedCodeItem: OrderOfCustomerOnRoutePOJO, codeItemIndex: Int): Int {

        // Uses the same code normalisation as scannedCodeOrHead. The early return means a repeated
        // scan of one code for this order changes nothing.
        val priLzFormat = CommonFunctions.parseSiemensHealthcareDiagnostic(contents, getApplication())
        val customCodeNutriss = CommonFunctions.parseNutrisslimCustomCode(priLzFormat)

        // Return if this code is scanned already on this package
        if (getCourierPackageNumbers(scannedCodeItem.scanned_courier_package_numbers?: "").contains(customCodeNutriss)) return -1

        val documentHeadProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(getApplication()).documentHeadProofOfDeliveryDao
        val documentHeadProofOfDelivery = documentHeadProofOfDeliveryDao.getAllDocumentHeadProofOfDelivery(scannedCodeItem.id_route_plan, scannedCodeItem.documentHeadId)

        // Stays -1 unless this scan brings the count exactly to the expected total.
        var returnFoundIndex = -1

        if (documentHeadProofOfDelivery == null || documentHeadProofOfDelivery.uploadStatus != 1) {

            // Increment by one (per code)
            documentHeadProofOfDelivery?.packagesConfirmed = documentHeadProofOfDelivery?.packagesConfirmed?.plus(1) ?: 1

            // e.g. with 3 packages and 2 confirmed, this scan makes 3 and returns the order's
            // index; a further distinct code would make 4 and return -1.
            if (documentHeadProofOfDelivery?.packagesConfirmed == scannedCodeItem.number_of_packages)
                returnFoundIndex = codeItemIndex

            if (documentHeadProofOfDelivery != null)
                documentHeadProofOfDeliveryDao.update(documentHeadProofOfDelivery)

            // Copies the new count into the list item and notifies observers.
            documentHeadProofOfDelivery?.packagesConfirmed?.let { setConfirmedPackages(it, codeItemIndex) }

            print(documentHeadProofOfDelivery?.packagesConfirmed)

            // Save each scanned code to the entry with scanned courier number
            val scannedString = scannedCodeItem.scanned_courier_package_numbers ?: ""
            // Upper-cased because getCourierPackageNumbers upper-cases the stored entries it is
            // compared with.
            val scannedCodeTrimmed = customCodeNutriss.trim().uppercase(Locale.ROOT)

            if (!getCourierPackageNumbers(scannedString).contains(scannedCodeTrimmed)) {
                // Appends with the ";" separator, or starts the list when it is empty; the stored
                // text keeps the code as parsed.
                scannedCodeItem.scanned_courier_package_numbers = if (scannedString.isNotEmpty()) "$scannedString;$customCodeNutriss" else customCodeNutriss

                ProofOfDeliveryDatabase.getInstance(getApplication()).queryDao.updateScannedCourierPackageNumbers(
                    scannedCodeItem.documentHeadId,
                    scannedCodeItem.scanned_courier_package_numbers
                )
            }
        }

        return returnFoundIndex
    }
    /**
     * Undoes a scan. For each loaded order that lists the code among its courier numbers, it
     * lowers the confirmed count by one and removes the code from the scanned list.
     */
    fun forgetCode(contents: String, generalSetting: ResponseGeneralSetting) {
        val priLzFormat = CommonFunctions.parseSiemensHealthcareDiagnostic(contents, getApplication())
        val customCodeNutriss = CommonFunctions.parseNutrisslimCustomCode(priLzFormat)

        val customCodeNutrissTrimmed = customCodeNutriss.trim().uppercase(Locale.ROOT)

        val foundCodeItems = allOrdersOfCustomerOnRoute.value?.filter {
            getCourierPackageNumbers(it.courier_package_number ?: "").contains(customCodeNutriss)
        } ?: emptyList()

        // Verify the item is still in the list
        foundCodeItems.forEach {
            // Looks the item up again in the current list value and skips it if that list no
            // longer contains it.
            val indexOfItem = allOrdersOfCustomerOnRoute.value?.indexOf(it) ?: -1
            // With mandatory courier scanning off, the count is lowered even when this code was
            // never recorded as scanned for the item.
            if (indexOfItem != -1) {
                // skip if courier scan is mandatory and the code was not scanned for this item
                if (!generalSetting.isMandatoryScanOfCourierPackageNumberForPod || getCourierPackageNumbers(it.scanned_courier_package_numbers ?: "").contains(customCodeNutrissTrimmed)){
                    val documentHeadProofOfDeliveryDao = ProofOfDeliveryDatabase.getInstance(getApplication()).documentHeadProofOfDeliveryDao
                    val documentHeadProofOfDelivery = documentHeadProofOfDeliveryDao.getAllDocumentHeadProofOfDelivery(
                        it.id_route_plan,
                        it.documentHeadId
                    )

                    // Uses the same upload guard as the scan methods, so rows with uploadStatus 1
                    // are never decremented.
                    if (documentHeadProofOfDelivery == null || documentHeadProofOfDelivery.uploadStatus != 1) {

                        // Clamped at 0, so forgetting a code on an order with 0 confirmed leaves
                        // 0.
                        documentHeadProofOfDelivery?.packagesConfirmed = documentHeadProofOfDelivery?.packagesConfirmed?.minus(1)?.coerceAtLeast(0) ?: 0

                        if (documentHeadProofOfDelivery != null)
                            documentHeadProofOfDeliveryDao.update(documentHeadProofOfDelivery)

                        // Copies the lowered count into the list item so observers see it.
                        documentHeadProofOfDelivery?.packagesConfirmed?.let { setConfirmedPackages(it, indexOfItem) }

                        print(documentHeadProofOfDelivery?.packagesConfirmed)

                        // delete the scanned courier package numbers
                        val scannedString = it.scanned_courier_package_numbers ?: ""
                        // Rebuilt from a set, so the rewritten list is upper-cased and
                        // de-duplicated and may change order.
                        var scannedPackageNumbers = getCourierPackageNumbers(scannedString).toMutableSet()

                        if (scannedPackageNumbers.contains(customCodeNutrissTrimmed)) {
                            scannedPackageNumbers.remove(customCodeNutrissTrimmed)
                            it.scanned_courier_package_numbers = scannedPackageNumbers.joinToString(";")

                            ProofOfDeliveryDatabase.getInstance(getApplication()).queryDao.updateScannedCourierPackageNumbers(
                                it.documentHeadId,
                                it.scanned_courier_package_numbers
                            )

                            // Logged only when a code was actually removed from the scanned list.
                            LogManager.log(
                                getApplication(),
                                "forgetCode",
                                "Paket ${it.wms_head_number}",
                                idDocumentHead = it.documentHeadId,
                                idRoutePlan = it.id_route_plan
                            )
                        }
                    }
                }
            }
        }
    }
}
