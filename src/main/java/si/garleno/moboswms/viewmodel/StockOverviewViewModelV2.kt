/*
 * Holds the stock overview screen state in a read-only StateFlow; each click handler copies the
 * current state and changes one field to a fixed text.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class StockOverviewViewModelV2: ViewModel() {

    private val _state = MutableStateFlow(StockOverviewViewModelV2State())
    val state: StateFlow<StockOverviewViewModelV2State> = _state.asStateFlow()

    fun onWarehouseClicked () {
        // StateFlow skips values equal to the current one, so repeating this click emits nothing
        // new.
        _state.value = _state.value.copy(warehouseCode="New warehouse Code")
    }

    fun onLocationClicked () {
        _state.value = _state.value.copy(locationCode="New Location Code")
    }

    fun onProductClicked () {
        _state.value = _state.value.copy(itemCode="New Product Code")
    }

}
