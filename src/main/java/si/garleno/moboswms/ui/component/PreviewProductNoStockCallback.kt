/*
 * Accepts a document position and ignores it, so a no-stock handler can be supplied without any
 * side effect.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

internal object PreviewProductNoStockCallback : (ResponseDocumentPosition) -> Unit {
    override fun invoke(position: ResponseDocumentPosition) {
        // no-op
    }
}
