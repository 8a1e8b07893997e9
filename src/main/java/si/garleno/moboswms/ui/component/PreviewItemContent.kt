/*
 * Renders one row through DocumentPositionsComposable for the stored position list and position.
 * Each of its three position callbacks is one of the no-op preview objects, so clicking favourite
 * status, no stock or missing location does nothing. Location usage is fixed to commission and
 * silo, with dimensions and stock status shown.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList

private class PreviewItemContent(
    private val responseDocumentPositionList: ResponseDocumentPositionList,
    private val responseDocumentPosition: ResponseDocumentPosition,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // The final argument, 11, is passed by position rather than by name, so its meaning
        // depends on the parameter order of DocumentPositionsComposable.
        DocumentPositionsComposable(
            responseDocumentPositionList,
            responseDocumentPosition,
            onFavouriteStatusClicked = PreviewFavouriteStatusCallback,
            onProductNoStockClicked = PreviewProductNoStockCallback,
            onProductWithNoLocationClicked = PreviewProductWithNoLocationCallback,
            allowedLocationUsageType = IFC.AllowedLocationUsageType.COMMISSION_AND_SILO,
            showDimensionsAndStockStatus = true,
            11
        )
    }
}
