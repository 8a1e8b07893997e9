package si.garleno.moboswms.domain.request

/**
 * Every field starts null until the caller assigns it.
 */
class RequestLocationInventory {
    var Barcode: String? = null
    var Weight: Int? = null
    var IdWarehousePickingRoute: Int? = null
    var IdLocationRoot: Int? = null
}
