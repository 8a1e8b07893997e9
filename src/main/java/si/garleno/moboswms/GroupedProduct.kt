/*
 * Holds one stock product and its child products; the children list defaults to empty.
 */
package si.garleno.moboswms

import si.garleno.moboswms.domain.response.ResponseStockProduct

data class GroupedProduct(
    val parent: ResponseStockProduct,
    val children: List<ResponseStockProduct> = emptyList()
)
