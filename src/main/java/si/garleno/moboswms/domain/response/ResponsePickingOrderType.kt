/*
 * Pairs an order id, which defaults to -1, with its order text.
 */
package si.garleno.moboswms.domain.response

class ResponsePickingOrderType {
    var OrderId: Int = -1
    var OrderText: String = ""
}
