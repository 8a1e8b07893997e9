package si.garleno.moboswms.ui.component

import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

/**
 * Equality covers header and components only; headerKey is a body property, outside equals and
 * copy.
 */
data class Group(
    val header: DocumentPositionViewLine,
    val components: List<DocumentPositionViewLine>
) {
    /**
     * Non-null header ids and the header's identity hash, joined with "-".
     */
    val headerKey = listOfNotNull(
        header.id_Order_Position,
        header.id_Product_Original ?: header.id_Product,
        System.identityHashCode(header)
    ).joinToString(separator = "-")
}
