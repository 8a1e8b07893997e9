/*
 * Screen state whose defaults describe an empty screen that is not loading, with blank text
 * fields.
 */
package si.garleno.moboswms.viewmodel

data class StockOverviewViewModelV2State (
    var warehouseCode: String = "",
    var locationCode: String = "",
    var itemCode: String = "",
    var itemName: String = "",
    var sumAmount: String = "",
    var sumAmountInPack: String = "",
    var sumAmountInPack2: String = "",
    var isEmpty: Boolean = true,
    var isLoading: Boolean = false
)
