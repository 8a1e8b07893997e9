package si.garleno.moboswms.domain.response

/**
 * Every field may be null, so check each before use.
 */
class ResponseLastScannedLocation {
    var LocationId: Int? = null
    var Barcode: String? = null
    var Weight: Int? = null
}
