/*
 * Mutable payment-method record; the id defaults to -1 and the text fields default to empty.
 */
package si.garleno.moboswms.domain.response

class ResponsePaymentMethod {
    var Id: Int = -1
    var Code: String = ""
    var Name: String = ""
    var Cash_on_delivery: Boolean = false
    var Additional_services: String = ""
}
