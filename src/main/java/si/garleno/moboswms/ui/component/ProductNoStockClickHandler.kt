/*
 * Binds one document position to a no-stock callback, giving a no-argument handler that passes
 * that same stored position on every invocation.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

private class ProductNoStockClickHandler(
    private val onProductNoStockClicked: (ResponseDocumentPosition) -> Unit,
    private val documentPosition: ResponseDocumentPosition,
) : () -> Unit {
    override fun invoke() {
        onProductNoStockClicked(documentPosition)
    }
}
