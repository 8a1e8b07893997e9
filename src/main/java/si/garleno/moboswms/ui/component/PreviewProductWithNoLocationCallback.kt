/*
 * Accepts a document position and ignores it, so a missing-location handler can be supplied
 * without any side effect.
 */
package si.garleno.moboswms.ui.component

import si.garleno.moboswms.domain.response.ResponseDocumentPosition

internal object PreviewProductWithNoLocationCallback : (ResponseDocumentPosition) -> Unit {
    override fun invoke(position: ResponseDocumentPosition) {
        // no-op
    }
}
