/*
 * Immutable screen state: the loaded printers, the chosen printer name and whether loading runs.
 */
package si.garleno.moboswms.viewmodel

import si.garleno.moboswms.domain.response.ResponsePrinter

data class PrinterForWorkerUiState(
    val printerList: List<ResponsePrinter> = emptyList(),
    val selectedPrinterName: String? = null,
    val isLoading: Boolean = false
)
