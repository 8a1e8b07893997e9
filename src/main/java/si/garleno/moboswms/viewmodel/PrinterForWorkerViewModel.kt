/*
 * Keeps the printer-selection screen state in a StateFlow and one-off snackbar texts in a
 * SharedFlow. Callers report loading, loaded printers and the chosen printer through the on*
 * methods, and each method replaces the state with a changed copy. matchBarcode checks a scanned
 * code against the loaded list.
 */
package si.garleno.moboswms.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import si.garleno.moboswms.domain.response.ResponsePrinter

class PrinterForWorkerViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(PrinterForWorkerUiState())
    val uiState: StateFlow<PrinterForWorkerUiState> = _uiState.asStateFlow()

    /**
     * With one buffer slot, tryEmit never suspends, and a message emitted while that slot is still
     * full is dropped.
     */
    private val _snackbarMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val snackbarMessage: SharedFlow<String> = _snackbarMessage.asSharedFlow()

    fun onLoadingStarted() {
        _uiState.update { it.copy(isLoading = true) }
    }

    fun onLoadingFinished() {
        _uiState.update { it.copy(isLoading = false) }
    }

    fun onPrintersLoaded(list: List<ResponsePrinter>) {
        _uiState.update { it.copy(printerList = list, isLoading = false) }
    }

    fun onCurrentPrinterLoaded(name: String) {
        _uiState.update { it.copy(selectedPrinterName = name) }
    }

    fun onPrinterSelected(name: String) {
        _uiState.update { it.copy(selectedPrinterName = name) }
    }

    fun onPrinterCleared() {
        _uiState.update { it.copy(selectedPrinterName = null) }
    }

    fun matchBarcode(barcode: String): ResponsePrinter? {
        // Returns the first printer whose code equals the trimmed barcode, ignoring case, so "
        // pr01 " matches PR01. Returns null when nothing matches.
        return _uiState.value.printerList.firstOrNull {
            it.code.equals(barcode.trim(), ignoreCase = true)
        }
    }

    fun emitSnackbar(message: String) {
        _snackbarMessage.tryEmit(message)
    }
}
