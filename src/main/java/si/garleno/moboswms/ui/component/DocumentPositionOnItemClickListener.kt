/*
 * Callbacks from ResponseDocumentPosition rows: a tap with its index, plus reports of an inactive
 * or out-of-stock product.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

interface DocumentPositionOnItemClickListener {
    fun onPositionClicked(documentPosition : ResponseDocumentPosition, position : Int)
    fun onProductInactive(documentPosition : ResponseDocumentPosition)
    fun onProductNoStock(documentPosition : ResponseDocumentPosition)
}
