/*
 * Mutable holder for a document's name and its integer status, which starts at -1.
 */
package si.garleno.moboswms.domain

class SimpleProductionDocument {
    var documentName: String = ""
    var documentStatus: Int = -1
}
