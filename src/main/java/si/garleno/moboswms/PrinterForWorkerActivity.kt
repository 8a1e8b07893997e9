/*
 * Shows the signed-in worker's assigned printer, lets the worker pick another printer from a list
 * or by scanning a barcode, and saves the choice on the server. When the activity is created it
 * starts two requests, one for the worker's current printer and one for the printer list. Both
 * answers feed the view model, whose uiState drives the Compose screen and whose snackbarMessage
 * flow is shown as snackbars. Selecting or clearing a printer updates the view model first and
 * only then sends the change; if the server rejects it, the name shown before is put back. Scans
 * are received only between onResume and onPause.
 */
package si.garleno.moboswms

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponsePrinter
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.ApplicationScaffold
import si.garleno.moboswms.ui.component.TopBar
import si.garleno.moboswms.ui.component.isSearchViewExpandedState
import si.garleno.moboswms.ui.component.searchTextState
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import si.garleno.moboswms.viewmodel.PrinterForWorkerViewModel
import java.util.Locale

class PrinterForWorkerActivity : ComponentActivity() {

    private val viewModel: PrinterForWorkerViewModel by viewModels()

    // no-op item click listener
    private val _noOpMenuListener =
        object : DocumentPositionInterfaces.MenuItemClickListener {
            override fun onMenuItemClickListener(item: ActionItem) {}
        }

    /**
     * Reads the saved language before calling super, so that resources such as stringResource
     * resolve in that locale. A missing preference or the value "default" falls back to the device
     * language; a stored code such as "de" becomes Locale("de").
     */
    override fun attachBaseContext(base: Context) {
        val prefs =
            PreferenceManager.getDefaultSharedPreferences(base)
        var languagePref = prefs.getString("pref_header_language", Locale.getDefault().language)!!
        if (languagePref == "default") languagePref = Locale.getDefault().language
        val context: Context = ContextWrapper.wrap(base, Locale(languagePref))
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The two requests run at the same time and may finish in either order. Only fetchPrinters
        // marks the screen as loading.
        fetchWorkerPrinter()
        fetchPrinters()

        setContent {
            val uiState by viewModel.uiState.collectAsState()
            val snackbarHostState = remember { SnackbarHostState() }

            // Keyed on Unit, so the collector starts once when the content enters composition and
            // is not restarted on recomposition.
            LaunchedEffect(Unit) {
                viewModel.snackbarMessage.collect { message ->
                    snackbarHostState.showSnackbar(message)
                }
            }

            MobosWMSTheme(true) {
                Surface(modifier = Modifier.fillMaxSize()) {
                    ApplicationScaffold(
                        topBar = {
                            TopBar(
                                title = stringResource(R.string.action_add_printer_for_worker),
                                emptyList(),
                                onMenuClickListener = _noOpMenuListener,
                                onBackClicked = { onBackPressedDispatcher.onBackPressed() },
                                searchTextState = searchTextState,
                                isSearchViewExpandedState = isSearchViewExpandedState
                            )
                        },
                        floatingActionBar = { },
                        {
                            // If the session has no worker, the name is an empty string.
                            PrinterForWorkerContent(
                                workerName = Session.getWorker(this)?.full_name ?: "",
                                printerList = uiState.printerList,
                                selectedPrinterName = uiState.selectedPrinterName,
                                isLoading = uiState.isLoading,
                                onPrinterSelected = { printer ->
                                    selectPrinter(printer)
                                },
                                onClearPrinter = {
                                    clearPrinter()
                                }
                            )
                        },
                        snackbarHostState = snackbarHostState
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and clearing in onPause means scans are delivered only while this
        // screen is in the foreground.
        BarcodeScanFlow.setBarcodeListener({ result -> onBarcodeScan(result) }, this)
    }

    override fun onPause() {
        super.onPause()
        BarcodeScanFlow.clearBarcodeListener()
    }

    private fun onBarcodeScan(barcode: String?) {
        // Null and empty scans are ignored without showing a message.
        if (barcode.isNullOrEmpty()) return

        // A matching printer goes through the same path as a tap in the list. Any other barcode
        // shows a snackbar that contains the scanned text.
        val found = viewModel.matchBarcode(barcode)
        if (found != null) {
            selectPrinter(found)
        } else {
            viewModel.emitSnackbar(getString(R.string.printer_for_worker_not_found, barcode))
        }
    }

    /**
     * The selection is shown locally before the server call. If the call itself fails, a failure
     * is shown but the displayed selection is not reverted; an error answer or a false result
     * shows the error and the printer shown before again.
     */
    internal fun selectPrinter(printer: ResponsePrinter) {
        // Captured before the state changes, so the callback can restore it if the save is
        // rejected.
        val shownBefore = viewModel.uiState.value.selectedPrinterName
        viewModel.onPrinterSelected(printer.name)
        requestSetPrinterForWorker(printer, shownBefore)
    }

    internal fun clearPrinter() {
        val shownBefore = viewModel.uiState.value.selectedPrinterName
        // The request is sent with no printer, which sends the text "null" as the id.
        viewModel.onPrinterCleared()
        requestSetPrinterForWorker(null, shownBefore)
    }

    private fun fetchPrinters() {
        viewModel.onLoadingStarted()
        // Each call builds a fresh service for the common API path and queues the request
        // asynchronously, so the callbacks run later.
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this).printerList
            .enqueue(object : Callback<List<ResponsePrinter>> {
                override fun onResponse(
                    call: Call<List<ResponsePrinter>>,
                    response: Response<List<ResponsePrinter>>
                ) {
                    // An unsuccessful status or an empty body both give an empty list, so the
                    // screen shows no printers rather than an error. Here the loading flag is left
                    // to onPrintersLoaded, whereas onFailure clears it explicitly.
                    val printers =
                        if (response.isSuccessful) response.body() ?: emptyList() else emptyList()
                    viewModel.onPrintersLoaded(printers)
                }

                override fun onFailure(call: Call<List<ResponsePrinter>>, t: Throwable) {
                    viewModel.onLoadingFinished()
                    CommonFunctions.requestShowFailure(this@PrinterForWorkerActivity, t)
                }
            })
    }

    private fun fetchWorkerPrinter() {
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
            .getPrinterForWorker(Session.getWorker(applicationContext).id_user)
            .enqueue(object : Callback<ResponsePrinter> {
                override fun onResponse(
                    call: Call<ResponsePrinter>,
                    response: Response<ResponsePrinter>
                ) {
                    // An error status or an empty body is ignored here without a message, and the
                    // current selection stays as it is.
                    val result = response.body()
                    if (response.isSuccessful && result != null) {
                        // A blank name is skipped, so a worker with no printer keeps whatever the
                        // screen already shows.
                        if (!result.name.isNullOrEmpty()) viewModel.onCurrentPrinterLoaded(result.name)
                    }
                }

                override fun onFailure(call: Call<ResponsePrinter>, t: Throwable) {
                    CommonFunctions.requestShowFailure(this@PrinterForWorkerActivity, t)
                }
            })
    }

    private fun requestSetPrinterForWorker(printer: ResponsePrinter?, shownBefore: String?) {
        // The printer id is sent as text, and a null printer becomes the literal "null".
        WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
            .setPrinterForWorker(
                printer?.id?.toString() ?: "null",
                Session.getWorker(applicationContext).id_user
            )
            .enqueue(object : Callback<ResponseBoolean> {
                // A transport failure only shows the failure. The selection already applied
                // locally stays on screen, even though it may not have been saved.
                override fun onFailure(call: Call<ResponseBoolean>, t: Throwable) {
                    CommonFunctions.requestShowFailure(this@PrinterForWorkerActivity, t)
                }

                override fun onResponse(
                    call: Call<ResponseBoolean>, response: Response<ResponseBoolean>
                ) {
                    // Nothing was saved: the error is shown, and so is the printer shown before.
                    if (CommonFunctions.requestIsErrorJson(this@PrinterForWorkerActivity, response)
                        || response.body()?.boolVal != true
                    ) {
                        // The generic message is added only when the HTTP call succeeded but did
                        // not return true. For an error status, nothing here adds its own message.
                        if (response.isSuccessful) viewModel.emitSnackbar(getString(R.string.common_unknown_error_message))
                        // For example, if "P1" was shown and the user picks "P2", the screen shows
                        // "P2" at once; when the server answers false, this puts "P1" back. If
                        // nothing was shown before, the selection is cleared.
                        if (shownBefore != null) viewModel.onPrinterSelected(shownBefore) else viewModel.onPrinterCleared()
                    }
                }
            })
    }
}
