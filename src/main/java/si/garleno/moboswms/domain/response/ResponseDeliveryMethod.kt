/*
 * Delivery method with its name and carrier id, where -1 means the id is unset.
 */
package si.garleno.moboswms.domain.response

class ResponseDeliveryMethod {
    var Id: Int = -1
    var Name: String = ""
    var Id_delivery_carrier: Int = -1
}
