/*
 * Shows one SSCC either as a stock view (overview) or as a master SSCC being built from child
 * SSCCs (merge), and keeps all screen state in Compose mutable state owned by the activity.
 * _responseSscc is the SSCC on screen. _responseSsccOverview and _responseSsccMerge hold a
 * separate copy for each mode, and changeViewMode swaps these in and out. Scans arrive through
 * BarcodeScanFlow only while the screen is resumed. They are parsed as GS1 and, depending on the
 * mode, lead to a lookup, an add-child request or a create-master request. Each server call runs
 * on a one-thread pool and the caller waits for its reply. The top-level composables draw the
 * tabs, the grouped stock rows and the labelled fields, and groupStockList shapes the list that
 * each mode shows.
 */
package si.garleno.moboswms

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SsccDetailsActivity.SsccScreenMode
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.request.RequestAddChildSscc
import si.garleno.moboswms.domain.request.RequestDeleteChildSscc
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseCreateNewSscc
import si.garleno.moboswms.domain.response.ResponseDocumentPosition
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.domain.response.ResponseStockProduct
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.RowTallestChild
import si.garleno.moboswms.ui.component.TextRow
import si.garleno.moboswms.ui.component.bigFont
import si.garleno.moboswms.ui.component.mediumFont
import si.garleno.moboswms.ui.component.showAsAction
import si.garleno.moboswms.ui.component.smallFont
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * The activity result is RESULT_OK only after a successful breakdown; every other way out returns
 * RESULT_CANCELED through finish().
 */
class SsccDetailsActivity : ComponentActivity() {
	
	
	/**
	 * Assigned inside setContent on the first composition. The print and breakdown success paths
	 * launch snackbars through it, so they rely on the content having been composed first.
	 */
	lateinit var _snackbarHostState: SnackbarHostState
	/**
	 * Comes from rememberCoroutineScope, so it lives as long as the composition. Snackbar
	 * coroutines launched on it stop when the composition leaves.
	 */
	private lateinit var _coroutineScope: CoroutineScope
	/**
	 * Set only by a successful breakdown and read in finish() to choose the activity result.
	 */
	private var _returnOkOnFinish: Boolean = false
	
	// --- MUTABLE STATE SPREMENLJIVKE ---
	var _responseSscc = mutableStateOf<ResponseSscc?>(null)
	/**
	 * Holds the overview SSCC while the merge view is shown, so switching back restores it. It is
	 * saved to and restored from the instance state bundle.
	 */
	private var _responseSsccOverview = mutableStateOf<ResponseSscc?>(null)
	/**
	 * Holds the merge-view SSCC while the overview is shown. It follows the same save and restore
	 * rules as the overview copy.
	 */
	private var _responseSsccMerge = mutableStateOf<ResponseSscc?>(null)
	
	/**
	 * Counter text under the list. updateStatusCounter_v2 rebuilds it after each change to
	 * _responseSscc that goes through this class.
	 */
	var _documentCountersState = mutableStateOf("")
	/**
	 * Starts as overview, and onCreate overwrites it from the saved state or the intent extra.
	 */
	private var _screenMode = mutableStateOf(SsccScreenMode.SSCC_OVERVIEW)
	/**
	 * Selection mode controls whether the select-all, delete and cancel actions appear in the
	 * menu. exitSelectionMode resets it together with the selection.
	 */
	var _isSelectionMode = mutableStateOf(false)
	/**
	 * Holds the Code strings of the selected child SSCCs. Because it is a set, selecting the same
	 * child twice keeps only one entry.
	 */
	var _selectedChildSsccs = mutableStateOf<Set<String>>(emptySet())
	// --- KONEC MUTABLE STATE SPREMENLJIVK ---
	
	
	// Ostale obstoječe spremenljivke
	val _onMenuItemClickListener = object : Toolbar.OnMenuItemClickListener {
		// Routes toolbar ids to handlers. Unknown ids return false, so the click is reported as
		// not handled and other handling can take over.
		override fun onMenuItemClick(item: MenuItem): Boolean {
			when (item.itemId) {
				19 -> breakdownSscc()
				// Two different ids both lead to printSsccLabel, which decides by itself whether
				// to reprint or to create a new label.
				21, 25 -> printSsccLabel()
				26 -> printSsccContents()
				24 -> selectAllChildSsccs()
				22 -> deleteSelectedSsccs()
				23 -> exitSelectionMode()
				else -> return false
			}
			// Returning true marks the click as consumed for every id listed above.
			return true
		}
	}
	private val _onFabClickListener: DocumentPositionInterfaces.FabClickListener = object : DocumentPositionInterfaces.FabClickListener {
		override fun onFabClickListener() {
		}
	}
	/**
	 * Receives a code from InputSsccDialog and looks it up. getSscc can switch the mode and clears
	 * the selection before the result is shown; the second dialog value is ignored.
	 */
	val _inputSsccListener = InputSsccDialog.DialogListener { code, _ ->
		_responseSscc.value = getSscc(code) // Posodobi MutableState
	}
	
	/**
	 * Modes are stored as ordinals in the saved state and in EXTRA_SCREEN_MODE. Reordering these
	 * constants would change the meaning of ints that were already saved or passed in.
	 */
	public enum class SsccScreenMode { SSCC_OVERVIEW, SSCC_MERGE }
	
	
	// --- NADZOROVANA SPREMEMBA NAČINA PRIKAZA ---
	fun changeViewMode(newMode: SsccScreenMode) {
		// Asking for the mode that is already shown changes nothing.
		if (newMode == _screenMode.value) return // Nič ne naredi, če je način že nastavljen
		
		// 1. Shrani trenutno stanje (Current State) v ustrezno spremenljivko
		when (_screenMode.value) {
			// Example: the overview shows SSCC A and the user switches to merge. A is stored in
			// the overview slot and the merge slot is loaded, possibly null. Switching back stores
			// the merge SSCC and shows A again.
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value = _responseSscc.value
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value = _responseSscc.value
		}
		
		// 2. Posodobi način prikaza
		_screenMode.value = newMode
		
		// 3. Naloži shranjeno stanje za novi način prikaza (ali null, če ga ni)
		_responseSscc.value = when (newMode) {
			// A mode that has never held an SSCC loads null, and its view then shows as empty.
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value
		}
	}
	
	
	// --- Podatki menijskih elementov ---
	@Composable
	fun getSsccDetailsMenuItems(): List<ActionItem> {
		// The menu is built in order: the action for the current mode, then the two print entries,
		// then the selection actions. It is rebuilt whenever the mode or selection state it reads
		// changes.
		val menuItems = mutableListOf<ActionItem>()
		
		// Dodamo opcije glede na način delovanja aktivnosti
		if (_screenMode.value == SsccScreenMode.SSCC_OVERVIEW) {
			// Breakdown is offered only in the overview.
			menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_BREAKDOWN_SSCC, R.drawable.ic_pallet_breakdown_5, stringResource(R.string.menu_breakdown_sscc), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_IF_ROOM.value))
		}
		if (_screenMode.value == SsccScreenMode.SSCC_MERGE) {
			// Only the merge view offers printing a new SSCC label.
			menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_CREATE_NEW_SSCC_LABEL, R.drawable.baseline_print_24, stringResource(R.string.menu_print_sscc_label), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_IF_ROOM.value))
		}
		
		// The reprint and print-contents entries are always present and never shown as toolbar
		// icons.
		menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_PRINT_SSCC_LABEL, R.drawable.baseline_print_24, stringResource(R.string.menu_reprint_sscc_label), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_NEVER.value))
		menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_PRINT_SSCC_CONTENTS, R.drawable.baseline_print_24, stringResource(R.string.menu_print_sscc_contents), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_NEVER.value))
		
		// Pogoj za prikaz "Select All" in "Delete" akcij
		if (_isSelectionMode.value) {
			// These three actions appear only while selection mode is on, and they are always
			// shown as icons.
			menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_SELECT_ALL_SSCCS, R.drawable.outline_done_all_24, stringResource(R.string.action_select_all), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_ALWAYS.value))
			menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_DELETE_SELECTED_SSCCS, Icons.Default.Delete, stringResource(R.string.action_delete_selection), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_ALWAYS.value))
			menuItems.add(ActionItem(IFC.MenuItemIds.ACTION_UNSELECT_SSCCS, Icons.Default.Close, stringResource(R.string.action_delete_cancel), "", {}, mutableStateOf(true), showAsAction.SHOW_AS_ACTION_ALWAYS.value))
		}
		
		return menuItems
	}
	
	/**
	 * Wraps the base context in the language chosen in preferences before anything else uses it.
	 * When the preference is missing, the device language is used, and the stored value "default"
	 * maps to the device language as well.
	 */
	override fun attachBaseContext(base: Context) {
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base)
		var lang = sharedPreferences.getString("pref_header_language", Locale.getDefault().language)
		if (lang!!.isNotEmpty() && lang == "default") lang = Locale.getDefault().language
		val context = ContextWrapper.wrap(base, Locale(lang!!))
		super.attachBaseContext(context)
	}
	
	/**
	 * Restores the three SSCC slots and the mode first. It then loads the SSCC from the intent
	 * only on a fresh start, and builds the counter text before the content is set.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// On a fresh start savedInstanceState is null, so all three SSCC slots start as null.
		_responseSscc.value = savedInstanceState?.getParcelable("response_sscc", ResponseSscc::class.java)
		_responseSsccOverview.value = savedInstanceState?.getParcelable("response_sscc_overview", ResponseSscc::class.java)
		_responseSsccMerge.value = savedInstanceState?.getParcelable("response_sscc_merge", ResponseSscc::class.java)
		// The mode comes from the saved state, or else from the intent, as an ordinal and indexes
		// values() directly, so callers must pass a valid ordinal or this throws. Any extra other
		// than SSCC_OVERVIEW or SSCC_MERGE is out of range.
		val modeIndex = savedInstanceState?.getInt("screen_mode", SsccScreenMode.SSCC_OVERVIEW.ordinal)
			?: intent.getIntExtra(EXTRA_SCREEN_MODE, SsccScreenMode.SSCC_OVERVIEW.ordinal);
		_screenMode.value = SsccScreenMode.values()[modeIndex];
		val ssccCode = intent.getStringExtra(EXTRA_SSCC_CODE)
		if (savedInstanceState == null && !ssccCode.isNullOrEmpty()) {
			// Only on a fresh start: a recreated screen keeps its restored SSCC and mode. getSscc
			// may switch the mode chosen above, based on what the SSCC holds.
			_responseSscc.value = getSscc(ssccCode)
		}
		// Runs before setContent so that the first frame already shows the counter for a restored
		// or freshly loaded SSCC.
		updateStatusCounter_v2()
		
		setContent {
			// Both lateinit fields are assigned during composition. Calling remember keeps the
			// same host state across recompositions.
			_snackbarHostState = remember { SnackbarHostState() }
			_coroutineScope = rememberCoroutineScope()
			MobosWMSTheme (darkTheme = true) {
				// Passes the activity and the two state holders themselves, not their values, so
				// later assignments reach the UI.
				SsccDetailsSurface(this@SsccDetailsActivity, _responseSscc, _screenMode).Content()
			}
		}
	}
	
	override fun onResume() {
		super.onResume()
		// The listener is registered on resume and cleared on pause, so scans are delivered only
		// while this screen is in front.
		BarcodeScanFlow.setBarcodeListener(fun(barcode: String?) { barcodeScannerFired(barcode) }, this)
	}
	
	override fun onPause() {
		super.onPause()
		BarcodeScanFlow.clearBarcodeListener()
	}
	
	/**
	 * Saves all three SSCC slots and the mode as an ordinal, under the same keys that onCreate
	 * reads.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The screen mode is saved here and restored in onCreate.
		outState.putParcelable("response_sscc", _responseSscc.value)
		outState.putParcelable("response_sscc_overview", _responseSsccOverview.value)
		outState.putParcelable("response_sscc_merge", _responseSsccMerge.value)
		outState.putInt("screen_mode", _screenMode.value.ordinal)
	}
	
	/**
	 * Handles each scan by parsing it as GS1, rejecting codes without an SSCC, and then acting by
	 * mode. The overview looks the code up. The merge view either adds the code as a child of the
	 * loaded master or treats it as a master to load or create.
	 */
	private fun barcodeScannerFired(barcode: String?) {
		// A null scan is ignored without any message.
		if (barcode == null) return
		
		// Uporaba GS1Parser za parsiranje kode
		val gs1Barcode = GS1Parser().parse(barcode, this.applicationContext)
		
		// 1. Preverjanje SSCC
		if (gs1Barcode.sscc == null) {
			// A scan that has no SSCC element stops here with a warning and leaves the state
			// unchanged.
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.scanned_code_is_not_sscc), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
			return
		}
		
		val scannedSsccCode = gs1Barcode.sscc
		var responseSsccNew = ResponseSscc()
		
		// getSscc may switch the mode before this assignment. Example: scanning a children-only
		// SSCC in the overview switches to merge first, so the SSCC is shown in the merge view.
		if (_screenMode.value == SsccScreenMode.SSCC_OVERVIEW) {
			// NAČIN 1: VPOGLED (SSCC OVERVIEW)
			val response = getSscc(scannedSsccCode)
			// A failed request gives null and counts as not found, as does a reply that isEmpty
			// reports empty. In both cases the screen is cleared.
			if (response != null && !response.isEmpty()) {
				_responseSscc.value = response
			} else {
				showSsccDoesntExist()
				_responseSscc.value = null
			}
			
		} else if (_screenMode.value == SsccScreenMode.SSCC_MERGE) {
			// NAČIN 2: ZDRUŽEVANJE (SSCC MERGE)
			
			if (_responseSscc.value != null && !_responseSscc.value?.Code.equals(scannedSsccCode)) {
				
				// 1. Preverjanje podvojenih child-SSCC
				for (childSscc in _responseSscc.value?.ChildSsccList.orEmpty()) {
					// A child that is already listed is rejected locally, so no add request is
					// sent for it.
					if (childSscc.Code == scannedSsccCode) {
						val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_already_added_as_child, scannedSsccCode), null, R.drawable.ic_warning_white_48dp, this, null)
						if (!isFinishing) ad.show()
						return
					}
				}
				
				// 2. Dodajanje child SSCC-ja masterju
				val response = addChildSsccToMasterSscc(_responseSscc.value?.Code, gs1Barcode.sscc)
				
				// A null reply or an Id of 0 or less means the server refused. The message is
				// built from the error code and parent code in the reply, which may be null.
				if (response == null || response.Id <= 0) {
					val ad = CommonFunctions.getAlertWithMessage(CommonFunctions.getSsccErrorMessage(response?.Sscc_error_code, response?.Sscc_parent_code, this), null, R.drawable.ic_warning_white_48dp, this, null)
					if (!isFinishing) {
						ad.show()
						return
					}
					updateStatusCounter_v2()
					return
				}
				
				// The master is copied with the new child appended. Assigning the same object back
				// would compare equal to the current value and would not trigger recomposition.
				val current = _responseSscc.value
				var temp: ResponseSscc? = null
				if (current != null) {
					// Posodobitev liste childov
					var childSsccList = (current.ChildSsccList ?: emptyList()).toMutableList()
					childSsccList.add(response)
					
					// Kreiramo novo instanco ResponseSscc z novim seznamom childov
					temp = ResponseSscc();
					temp.Id = current.Id
					temp.Code = current.Code
					temp.Insert_date = current.Insert_date
					temp.Id_status = current.Id_status
					temp.ResponseStockList = current.ResponseStockList
					// Only these six fields are carried over to the new instance. Any other field
					// keeps the value that ResponseSscc() starts with.
					temp.ChildSsccList = childSsccList
				}
				
				// Posodobi state (to sproži recomposition)
				_responseSscc.value = temp
				updateStatusCounter_v2()
				return
				
			} else {
				// 3. Preverjanje master-SSCC (za prehod v overview)
				val response = getSscc(scannedSsccCode, true)
				
				// Reached when no master is loaded or when the master itself was scanned. Passing
				// true to getSscc keeps the merge view for an SSCC that has stock.
				if (response != null && !response.isEmpty()) {
					// Če je Master-SSCC zdruzen, prehod v VPOGLED
					if (response.ResponseStockList != null && response.ResponseStockList.count() > 0) {
						// An SSCC that holds stock can only be viewed in the overview after the
						// user confirms. On confirmation, the current merge SSCC is stored in the
						// merge slot and the scanned one is shown.
						val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_switch_to_overview_confirmation), null, R.drawable.ic_warning_white_48dp, this,
							{
								// Pozitiven odgovor: preklopi v VPOGLED in prikaži podatke
								changeViewMode(SsccScreenMode.SSCC_OVERVIEW)
								_responseSscc.value = response
								updateStatusCounter_v2()
							},
							null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
						// Declining the dialog leaves the current merge SSCC in place.
						if (!isFinishing) ad.show()
						
					} else {
						// Master-SSCC ni zdrzen, ostani v ZDRUŽEVANJU
						_responseSscc.value = response
					}
				} else {
					// Ne obstaja - ustvari nov Master-SSCC
					requestCreateNewSsccLabel(scannedSsccCode, false)
				}
			}
		}
		// Refreshes the counter for every path that reaches the end, including the not-found and
		// create-master cases.
		updateStatusCounter_v2()
	}
	
	/**
	 * Sends the parent and child codes in one request and waits for the reply. An error JSON gives
	 * null. Any exception, including one thrown inside the task and rethrown by get(), is shown
	 * and also gives null. The pool is always shut down.
	 */
	private fun addChildSsccToMasterSscc(parentSsccCode: String?, childSsccCode: String?): ResponseSscc? {
		val executorService = Executors.newFixedThreadPool(1)
		try {
			return executorService.submit(Callable {
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				val requestData = RequestAddChildSscc();
				requestData.parentSsccCode = parentSsccCode
				requestData.childSsccCode = childSsccCode
				val responseBodyCall = restInterface.addChildSsccToMasterSscc(requestData).execute()
				// Inside the Callable, this is still the activity, because Kotlin lambdas have no
				// receiver of their own.
				if (CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, responseBodyCall)) return@Callable null
				else return@Callable responseBodyCall.body()
			}).get()
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, ex)
			return null
		} finally {
			executorService.shutdown()
		}
	}
	
	/**
	 * Returns true only when a body came back with boolVal set. An error JSON, a null body or an
	 * exception all give false.
	 */
	private fun deleteChildSsccFromMasterSscc(parentSsccCode: String?, childSsccCodeList: List<String>): Boolean {
		val executorService = Executors.newFixedThreadPool(1)
		try {
			return executorService.submit(Callable {
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				val requestData = RequestDeleteChildSscc()
				requestData.parentSsccCode = parentSsccCode
				requestData.childSsccCodeList = childSsccCodeList
				val responseBodyCall = restInterface.deleteChildSsccFromMasterSscc(requestData).execute()
				if (CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, responseBodyCall)) return@Callable null
				else return@Callable responseBodyCall.body()
			}).get()?.boolVal == true
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, ex)
			return false
		} finally {
			executorService.shutdown()
		}
		
	}
	
	/**
	 * Fetches an SSCC and picks the mode from what it holds. With only stock it switches to the
	 * overview unless skipOverviewSwitch is set. With only children it always switches to merge.
	 * With both it switches to the overview unless skipped. With neither it keeps the mode. Every
	 * successful lookup also clears the selection.
	 */
	private fun getSscc(ssccCode: String, skipOverviewSwitch :Boolean=false): ResponseSscc? {
		val executorService = Executors.newFixedThreadPool(1)
		try {
			val res = executorService.submit(Callable {
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				val responseBodyCall = restInterface.getSscc(ssccCode).execute()
				if (CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, responseBodyCall)) return@Callable null
				else return@Callable responseBodyCall.body()
			}).get()
			
			if (res == null) return null
			
			// A null list and an empty list both count as no stock. The same rule applies to
			// children on the next line.
			val hasStock = res.ResponseStockList != null && res.ResponseStockList.count() > 0
			val hasChildren = res.ChildSsccList != null && res.ChildSsccList.count() > 0
			
			// Example: with skipOverviewSwitch set to true, a stock-only reply leaves the merge
			// view in place, while a children-only reply still calls changeViewMode(SSCC_MERGE).
			if (hasStock && !hasChildren) {
				// 1. Samo Stock (Master-SSCC) -> Prikaz VPOGLEDA
				if (!skipOverviewSwitch)
					changeViewMode(SsccScreenMode.SSCC_OVERVIEW)
			} else if (!hasStock && hasChildren) {
				// 2. Samo Otrok-SSCC (Child-Only) -> Prikaz ZDRUŽEVANJA
				changeViewMode(SsccScreenMode.SSCC_MERGE)
			} else if (hasStock && hasChildren) {
				// 3. Stock IN Otrok-SSCCs (Nezdružen Mešan SSCC) -> Uporabi VPOGLED po standardu (skipOverviewSwitch=false)
				if (!skipOverviewSwitch) {
					changeViewMode(SsccScreenMode.SSCC_OVERVIEW)
				}
			}
			
			
			// Resetiraj selection mode in vrni rezultat
			exitSelectionMode()
			// The mode switch has already happened at this point, so the caller's assignment lands
			// in the new mode.
			return res
			
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, ex)
			return null
		} finally {
			executorService.shutdown()
		}
	}
	
	
	// --- AKCIJE MENIJA ---
	
	fun breakdownSscc() {
		// 1. Pridobi dovoljenje (31 = ALLOW_SSCC_BREAKDOWN)
		val gwp = Session.getWorkerGroupPermission(IFC.PERMISSION_TYPE.ALLOW_SSCC_BREAKDOWN, this)
		
		// Without the permission a warning is shown and nothing is sent.
		if (!gwp.bit_value) { //nima dovoljenja
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.workerGroupPermissions_ALLOW_SSCC_BREAKDOWN), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
			return
		} else {//ima dovoljenje
			// Only an SSCC with an Id above 0, meaning one known to the server, can be broken
			// down.
			if (_responseSscc.value != null && _responseSscc.value!!.Id > 0) {
				// The confirm action reads _responseSscc again when Yes is pressed, so it uses the
				// SSCC shown at that moment.
				val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_break_down_warning_message), null, R.drawable.ic_warning_white_48dp, this,
					{ requestSetSsccStatusBrokenDown(_responseSscc.value!!.Id) },
					null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
				
				if (!isFinishing) ad.show()
			} else {
				val ad = CommonFunctions.getAlertWithMessage(getString(R.string.no_sscc_selected), null, R.drawable.ic_warning_white_48dp, this, null)
				if (!isFinishing) ad.show()
			}
		}
	}
	
	/**
	 * Handles three cases. A loaded SSCC with an Id above 0 gets a reprint after confirmation. In
	 * the merge view with no such SSCC, confirmation creates a new SSCC and prints its label.
	 * Otherwise a no-SSCC warning is shown.
	 */
	fun printSsccLabel() {
		if (_responseSscc.value != null && _responseSscc.value!!.Id > 0) {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_reprint_label_warning_message), null, R.drawable.ic_print_white_48dp, this,
				{ requestPrintSsccLabel(_responseSscc.value!!.Id, 0) },
				null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
			
			if (!isFinishing) ad.show()
		}
		else if (_screenMode.value == SsccScreenMode.SSCC_MERGE) {
			// Logika za ustvarjanje in natisnjenje novega SSCC label-a
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_print_label_create_and_print_new_sscc_message), null, R.drawable.ic_print_white_48dp, this,
				{ requestCreateNewSsccLabel("", true) },
				null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
			
			// Confirming calls requestCreateNewSsccLabel with an empty code and printing turned
			// on.
			if (!isFinishing) ad.show()
		} else {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.no_sscc_selected), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
		}
	}
	
	fun printSsccContents() {
		if (_responseSscc.value != null && _responseSscc.value!!.Id > 0) {
			// Prints straight away with no confirmation. It passes 1 as printSsccList, where label
			// printing passes 0.
			requestPrintSsccLabel(_responseSscc.value!!.Id, 1)
		} else {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.no_sscc_selected), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
		}
	}
	
	// --- FUNKCIJE ZA GLOBALNI SELECTION MODE ---
	fun deleteSelectedSsccs() {
		// Builds a copy without the selected children and asks the server to delete them. The
		// filtered copy is shown only when the server agrees.
		val selected = _selectedChildSsccs.value
		val current = _responseSscc.value ?: return
		// The filter is built before the server is asked, so a refusal simply discards this copy.
		val newList = current.ChildSsccList.filter { it.Code !in selected }
		// New copy to force state update
		var temp = ResponseSscc()
		temp.Id = current.Id
		temp.Code = current.Code
		temp.Insert_date = current.Insert_date
		temp.Id_status = current.Id_status
		temp.ResponseStockList = current.ResponseStockList
		temp.ChildSsccList = ArrayList(newList)
		// The shown list is replaced only once the server confirms the delete.
		if (deleteChildSsccFromMasterSscc(current.Code, selected.toList()))
			_responseSscc.value = temp
		// The selection is cleared and the counter refreshed even when the delete failed.
		exitSelectionMode()
		updateStatusCounter_v2()
	}
	/**
	 * Clears the flag and the selected codes together, so the menu and the rows update in the same
	 * state change.
	 */
	fun exitSelectionMode() {
		_isSelectionMode.value = false
		_selectedChildSsccs.value = emptySet()
	}
	
	fun selectAllChildSsccs() {
		// mapNotNull drops children whose Code is null. With no SSCC loaded the selection becomes
		// empty.
		val allCodes = _responseSscc.value?.ChildSsccList?.mapNotNull { it.Code }?.toSet() ?: emptySet()
		_selectedChildSsccs.value = allCodes
	}
	// --- KONEC FUNKCIJ ZA GLOBALNI SELECTION MODE ---
	
	
	private fun showSsccDoesntExist() {
		// Only shown while the activity is not finishing, like the other alerts in this class.
		val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_not_found), null, R.drawable.ic_warning_white_48dp, this, null)
		if (!isFinishing) ad.show()
	}
	
	
	//region REQUESTS
	
	private fun requestSetSsccStatusBrokenDown(ssccId: Int) {
		// Sends the status change and waits for the reply. On a true reply the SSCC is removed
		// from the screen, the activity is marked to return OK, and a snackbar confirms. A false
		// or null reply leaves everything unchanged.
		val executorService = Executors.newFixedThreadPool(1)
		try {
			// The label forOrderDocument lets the lambda return early with
			// return@forOrderDocument.
			val future = executorService.submit<ResponseBoolean?>(Callable forOrderDocument@{
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				// 1309 = status razstavljenega SSCC
				val responseBodyCall = restInterface.updateSsccStatus(ssccId, IFC.SsccStatus.SSCC_INACTIVE, false, true, -1, -1).execute()
				if (!CommonFunctions.requestIsErrorJson(this, responseBodyCall)) {
					return@forOrderDocument responseBodyCall.body()
				} else {
					return@forOrderDocument null
				}
			})
			
			val responseBoolean = future.get()
			// A null reply, from an error JSON or an empty body, counts the same as false.
			if (responseBoolean != null && responseBoolean.boolVal) {
				_responseSscc.value = null // Posodobi MutableState
				
				_coroutineScope.launch {
					// The flag is set inside the coroutine, so it is set when the coroutine runs
					// on the composition's scope.
					_returnOkOnFinish = true;
					_snackbarHostState.showSnackbar(getString(R.string.sscc_breakdown_sscc_succesfull))
				}
			}
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this, ex)
		} finally {
			executorService.shutdown()
		}
	}
	
	/**
	 * Sets the result just before finishing, so every way of closing the screen reports the
	 * breakdown outcome.
	 */
	override fun finish() {
		
		if(_returnOkOnFinish)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
		
		super.finish()
	}
	
	/**
	 * printSsccList is passed straight to the print request; the callers use 0 for the label and 1
	 * for the contents. The snackbar appears only for a true reply.
	 */
	private fun requestPrintSsccLabel(ssccId: Int, printSsccList: Int) {
		val threadPoolExecutor = Executors.newFixedThreadPool(1)
		try {
			val future = threadPoolExecutor.submit(Callable<Boolean?> {
				val restApiInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this@SsccDetailsActivity)
				val callResponseBody = restApiInterface.printSsccLabel(ssccId, printSsccList).execute()
				if (!CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, callResponseBody)) return@Callable callResponseBody.body()
				else return@Callable false
			})
			// Comparing to true also handles a null body, which shows no snackbar.
			if (future.get() == true) {
				_coroutineScope.launch {
					_snackbarHostState.showSnackbar(getString(R.string.sscc_print_label_successful))
				}
			}
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, ex)
		} finally {
			threadPoolExecutor.shutdown()
		}
	}
	
	/**
	 * Creates an SSCC on the server with the given code and shows it as the current SSCC. The
	 * merge scan passes the scanned code without printing, and printSsccLabel passes an empty code
	 * with printing turned on.
	 */
	fun requestCreateNewSsccLabel(ssccCode: String, printLabel: Boolean) {
		val threadPoolExecutor = Executors.newFixedThreadPool(1)
		try {
			val future = threadPoolExecutor.submit<ResponseCreateNewSscc>(Callable {
				val restApiInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this@SsccDetailsActivity)
				val restCall = restApiInterface.createNewSsccLabel(ssccCode).execute()
				if (!CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, restCall)) {
					return@Callable restCall.body()
				} else {
					return@Callable null
				}
			})
			val responseCreateNewSscc = future.get()
			// Success requires a reply whose ssccId is above 0. Anything else shows the error
			// message for the reply's errorCode, which is null when the call itself failed.
			if (responseCreateNewSscc != null && responseCreateNewSscc.ssccId > 0) {
				var newSscc = si.garleno.moboswms.domain.response.ResponseSscc()
				newSscc.Id = responseCreateNewSscc.ssccId
				newSscc.Code = responseCreateNewSscc.ssccCode
				// The new SSCC carries only Id and Code. It replaces the current mode's SSCC
				// directly, without going through changeViewMode.
				_responseSscc.value = newSscc
				if (printLabel) {
					// Printing uses the new Id and goes through the same print request as a
					// reprint.
					requestPrintSsccLabel(responseCreateNewSscc.ssccId, 0)
				}
				
				return
			} else {
				val ad = CommonFunctions.getAlertWithMessage(CommonFunctions.getSsccErrorMessage(responseCreateNewSscc?.errorCode, "", this), null, R.drawable.ic_warning_white_48dp, this, null)
				if (!isFinishing) ad.show()
				return
			}
		} catch (e: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, e)
			return
		} finally {
			threadPoolExecutor.shutdown()
		}
	}
	
	/**
	 * Sums amounts and pack counts over the stock list and builds the same counter text as
	 * updateStatusCounter_v2, but without the child SSCC count.
	 */
	private fun updateStatusCounter() {
		var globalQuantity = 0.0
		var globalQuantityInPack = 0.0
		var globalQuantityInPack2 = 0.0
		
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			globalQuantity += item.amount
		}
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			// Each line adds amount divided by its pack size. For example, 10 and 20 with a pack
			// size of 10 give 1 + 2 = 3.
			globalQuantityInPack += item.amount / item.product_amount_in_pack
		}
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			globalQuantityInPack2 += item.amount / item.product_amount_in_pack2
		}
		
		// The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 3.0 becomes
		// "3" and 2.456 becomes "2.46".
		val decimalFormat = DecimalFormat("#.##")
		val formattedGlobalQuantity = decimalFormat.format(globalQuantity)
		val decimalFormatInPack = decimalFormat.format(globalQuantityInPack)
		val decimalFormatInPack2 = decimalFormat.format(globalQuantityInPack2)
		
		// No SSCC or no stock list counts as 0 positions.
		val numberOfPositions = if (_responseSscc.value != null && _responseSscc.value?.ResponseStockList != null) _responseSscc.value!!.ResponseStockList.size else 0
		
		_documentCountersState.value = getString(R.string.content_document_positions_tv_number_of_positions, numberOfPositions) +
			getString(R.string.content_document_positions_tv_sum_amount, formattedGlobalQuantity) +
			(if (globalQuantityInPack != Double.POSITIVE_INFINITY && globalQuantityInPack > 0.0 && globalQuantityInPack != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_1, decimalFormatInPack) else "") +
			(if (globalQuantityInPack2 != Double.POSITIVE_INFINITY && globalQuantityInPack2 > 0.0 && globalQuantityInPack2 != globalQuantityInPack && globalQuantityInPack2 != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_2, decimalFormatInPack2) else "")
	}
	
	/**
	 * Clears the shown SSCC and the current mode's saved slot, so switching away and back does not
	 * bring it back. The other mode's slot is kept.
	 */
	fun clearSscc() {
		_responseSscc.value = null
		
		// Ponastavi shranjeni state trenutnega načina delovanja
		when (_screenMode.value) {
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value = null
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value = null
		}
		
		exitSelectionMode()
		updateStatusCounter_v2()
	}
	
	//endregion
	
	
	private fun updateStatusCounter_v2() {
		// Builds the counter from the shown SSCC: the number of positions, the total amount, an
		// optional child SSCC count, and two optional pack totals.
		var globalQuantity = 0.0
		var globalQuantityInPack = 0.0
		var globalQuantityInPack2 = 0.0
		
		
		val orderStockList = _responseSscc.value?.ResponseStockList
			?: emptyList()
		
		// The child count comes from the SSCC's childSsccCount field, not from the length of
		// ChildSsccList.
		val childSsccCount = _responseSscc.value?.childSsccCount
			?: 0
		
		for (item in orderStockList) {
			globalQuantity += item.amount
		}
		for (item in orderStockList) {
			// A pack size of 0 makes a line infinite, or NaN when the amount is also 0. The checks
			// below hide either result.
			globalQuantityInPack += item.amount / item.product_amount_in_pack
		}
		for (item in orderStockList) {
			globalQuantityInPack2 += item.amount / item.product_amount_in_pack2
		}
		
		val decimalFormat = DecimalFormat("#.##")
		val formattedGlobalQuantity = decimalFormat.format(globalQuantity)
		val decimalFormatInPack = decimalFormat.format(globalQuantityInPack)
		val decimalFormatInPack2 = decimalFormat.format(globalQuantityInPack2)
		
		val numberOfPositions = orderStockList.size
		
		val baseText = getString(R.string.content_document_positions_tv_number_of_positions, numberOfPositions) +
			getString(R.string.content_document_positions_tv_sum_amount, formattedGlobalQuantity)
		
		// Example: with childSsccCount at 3 the text gains " | SSCCs: 3", and with 0 nothing is
		// added.
		val childSsccText = if (childSsccCount > 0) " | SSCCs: $childSsccCount" else ""
		
		val fullText = baseText +
			childSsccText +
			(if (globalQuantityInPack != Double.POSITIVE_INFINITY && globalQuantityInPack > 0.0 && globalQuantityInPack != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_1, decimalFormatInPack) else "") +
			(if (globalQuantityInPack2 != Double.POSITIVE_INFINITY && globalQuantityInPack2 > 0.0 && globalQuantityInPack2 != globalQuantityInPack && globalQuantityInPack2 != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_2, decimalFormatInPack2) else "")
		
		// A single assignment updates the counter once per call.
		_documentCountersState.value = fullText
	}
	
	
	/**
	 * These are the intent extra keys read in onCreate. EXTRA_SCREEN_MODE carries a SsccScreenMode
	 * ordinal as an Int.
	 */
	companion object {
		const val EXTRA_SSCC_CODE = "ssccCode"
		/**
		 * Values outside the enum's ordinals make onCreate throw when it indexes values().
		 */
		const val EXTRA_SCREEN_MODE = "extra_screen_mode"
	}
	
	
}

// ---- Dialog launcher ----

fun ssccSearchDialog(activity: Activity, listener: InputSsccDialog.DialogListener, isMergeMode: Boolean = false) {
    // isMergeMode is passed to the dialog unchanged. The overview field passes false.
    InputSsccDialog(activity, listener, isMergeMode).show()
}



// ---- Grouping helpers ----

/* Creates a synthetic parent product that carries the summed amount of its lines. */
fun makeParentProduct(from: ResponseStockProduct, totalAmount: Float) = ResponseStockProduct().apply {
    // Only the product identity, name, code, type, warehouse and location are copied, plus the
    // given total. Every other field keeps the value that ResponseStockProduct() starts with.
    product_id = from.product_id
    product_name = from.product_name
    product_code = from.product_code
    product_type_id = from.product_type_id
    amount = totalAmount
    warehouse_code = from.warehouse_code
    location_barcode = from.location_barcode
}

/*
 * In overview mode, groups products of type 2 and 3 by product_id: a product with more than
 * one line becomes a grouped object holding all its lines, a single line is added as is.
 * All other products are appended afterwards unchanged.
 * In merge mode, the child SSCCs are returned instead.
 */
fun groupStockList(list: List<ResponseStockProduct>?, childSsccs: List<ResponseSscc>?, screenMode: SsccDetailsActivity.SsccScreenMode): List<Any>{
    // In the result, grouped or single typed products come first, then the rest. The two mode
    // checks are independent, and each mode fills the result from one source only.
    val result = mutableListOf<Any>()
    if(screenMode == SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW) {
        if (list != null) {
            // partition keeps the input order within both halves.
            val (typedProducts, otherProducts) = list.partition {
                it.product_type_id == IFC.ProductType.S || it.product_type_id == IFC.ProductType.K
            }

            // groupBy keeps the order in which each product_id first appears, so groups show in
            // the order of their first line.
            typedProducts
                .groupBy { it.product_id }
                .forEach { (_, products) ->
                    if (products.size > 1) {
                        // Sums as Double and converts back to Float. For example, lines of 1.5 and
                        // 2.5 give a parent amount of 4.0.
                        val totalAmount = products.sumOf { it.amount.toDouble() }.toFloat()
                        val parentProduct = makeParentProduct(products.first(), totalAmount)
                        // The grouped entry keeps the original lines alongside the summed parent.
                        result.add(GroupedProduct(parentProduct, products))
                    } else {
                        result.add(products.first())
                    }
                }

            // Add remaining products
            result.addAll(otherProducts)
        }
    }
    // In merge mode a null or empty child list gives an empty result.
    if(screenMode == SsccDetailsActivity.SsccScreenMode.SSCC_MERGE){
        if(childSsccs?.isNotEmpty() == true){
            result.addAll(childSsccs)
        }
    }
    return result
}

// ---- Details screen ----

@Composable
fun SsccDetailsScreen(
    sscc: ResponseSscc?, statusCounter: String, activity: Activity, listener: InputSsccDialog.DialogListener,
    mode: SsccDetailsActivity.SsccScreenMode = SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW,
    onClearSscc: (() -> Unit)? = null,
    onModeChange: ((SsccDetailsActivity.SsccScreenMode) -> Unit)? = null,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null,
) {
    // Fills the screen with black. The tabs and content are drawn only when onModeChange is given,
    // so without it the screen stays empty.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (onModeChange != null) {
            SsccViewModeTabs(mode, sscc, statusCounter, activity, listener, onClearSscc, onModeChange, isSelectionMode, selectedSsccs, onEnterSelectionMode, onToggleSelection)
        }

    }
}

/**
 * Draws two equal-width tabs and below them the content for currentMode. Tapping a tab only
 * reports the mode through onModeChange, and the caller decides whether to switch.
 */
@Composable
fun SsccViewModeTabs(
    currentMode: SsccScreenMode,
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?,
    onModeChange: (SsccScreenMode) -> Unit,
    isSelectionMode: Boolean = false,
    selectedSsccs: Set<String> = emptySet(),
    onEnterSelectionMode: ((String) -> Unit)? = null,
    onToggleSelection: ((String, Boolean) -> Unit)? = null
) {
    // Text colour for the tab that is not selected.
    val inactiveColor = Color.White

    Column(modifier = Modifier.fillMaxSize()) {
        val bgColor = colorResource(id = R.color.background_dark_gray_overlay)
        val activeColor = colorResource(id = R.color.default_blue)
        // Tab row: overview | merge, the active tab is underlined
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .background(bgColor),
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(bgColor)
                    .drawBehind {
                        // The underline is drawn along the bottom edge of the box, so it marks the
                        // active tab without changing its layout size.
                        if (currentMode == SsccScreenMode.SSCC_OVERVIEW) {
                            drawLine(
                                color = activeColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 3.dp.toPx()
                            )
                        }
                    }
                    .clickable { onModeChange(SsccScreenMode.SSCC_OVERVIEW) },
                contentAlignment = Alignment.Center,
            ) {
                // The active tab's title is bold and uses the active colour.
                Text(
                    stringResource(R.string.sscc_details_activity_overview_title),
                    color = if (currentMode == SsccScreenMode.SSCC_OVERVIEW) activeColor else inactiveColor,
                    fontSize = bigFont,
                    fontWeight = if (currentMode == SsccScreenMode.SSCC_OVERVIEW) FontWeight.Bold else FontWeight.Normal,
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(bgColor)
                    .drawBehind {
                        // The same underline rule applies to the merge tab.
                        if (currentMode == SsccScreenMode.SSCC_MERGE) {
                            drawLine(
                                color = activeColor,
                                start = Offset(0f, size.height),
                                end = Offset(size.width, size.height),
                                strokeWidth = 3.dp.toPx()
                            )
                        }
                    }
                    .clickable { onModeChange(SsccScreenMode.SSCC_MERGE) },
                contentAlignment = Alignment.Center,
            ) {
                // The merge title follows the same colour and weight rule as the overview title.
                Text(
                    stringResource(R.string.sscc_details_activity_merge_title),
                    color = if (currentMode == SsccScreenMode.SSCC_MERGE) activeColor else inactiveColor,
                    fontSize = bigFont,
                    fontWeight = if (currentMode == SsccScreenMode.SSCC_MERGE) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // Content area
        when (currentMode) {
            // The overview receives no selection state.
            SsccScreenMode.SSCC_OVERVIEW -> {
                SsccOverviewContent(
                    sscc,
                    statusCounter,
                    activity,
                    listener,
                    onClearSscc,
                )
            }
            // Only the merge content receives the selection state and its callbacks.
            SsccScreenMode.SSCC_MERGE -> {
                SsccMergeContent(
                    sscc,
                    statusCounter,
                    activity,
                    listener,
                    onClearSscc,
                    isSelectionMode = isSelectionMode,
                    selectedSsccs = selectedSsccs,
                    onEnterSelectionMode = onEnterSelectionMode,
                    onToggleSelection = onToggleSelection,
                )
            }
            else -> {}
        }
    }
}

// Shown when no SSCC has been scanned yet.
@Composable
fun SsccEmptyState() {
    // Centres an icon and two texts on a black background that fills the space it is given.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                imageVector = Icons.Default.Search,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color.DarkGray
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.sscc_empty_state_title),
                color = Color.White,
                fontSize = bigFont,
                fontWeight = FontWeight.Bold
            )

            Spacer(Modifier.height(6.dp))

            Text(
                text = stringResource(R.string.sscc_empty_state_hint),
                modifier = Modifier.padding(horizontal = 32.dp),
                color = Color.Gray,
                fontSize = mediumFont,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun SsccOverviewContent(
    sscc: ResponseSscc?,
    statusCounter: String,
    activity: Activity,
    listener: InputSsccDialog.DialogListener,
    onClearSscc: (() -> Unit)?
){
    // Regrouped only when the stock list of the scanned SSCC changes
    val stockProducts = sscc?.let {
        // Regrouped only when the stock list key changes. ChildSsccList is passed but not used in
        // the overview branch.
        remember(it.ResponseStockList) {
            groupStockList(
                it.ResponseStockList,
                it.ChildSsccList,
                SsccDetailsActivity.SsccScreenMode.SSCC_OVERVIEW
            )
        }
    } ?: emptyList()

    // The first stock line supplies the warehouse and location for the whole SSCC row.
    val firstProduct = sscc?.ResponseStockList?.firstOrNull()
    // A null SSCC or an empty stock list hides the location row.
    val hasStock = (sscc?.ResponseStockList?.size ?: 0) > 0

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows the SSCC code, or an empty string when none is loaded. The third argument opens
        // the search dialog with isMergeMode set to false.
        FilterField(
            stringResource(R.string.sscc),
            sscc?.Code ?: "",
            { ssccSearchDialog(activity, listener, false) },
            onClearSscc
        )
        if (hasStock) {
            LocationInfoRow(
                stringResource(R.string.position_details_warehouse),
                firstProduct?.warehouse_code,
                stringResource(R.string.position_details_common_location),
                firstProduct?.location_barcode,
            )
        }

        // With no SSCC loaded, the empty-state view replaces the list and the counter.
        if (sscc == null) {
            SsccEmptyState()
        } else {
            LazyColumn(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                // Each row is built by SsccOverviewItemContent from the whole grouped list and the
                // row's index.
                itemsIndexed(stockProducts) { index, _ ->
                    SsccOverviewItemContent(stockProducts)(this, index)
                }
            }

            // The counter is shown only when an SSCC is loaded, below the list, which takes the
            // remaining height.
            TextRow(
                text = statusCounter,
                fontSize = mediumFont,
                textAlign = TextAlign.Start
            )
        }
    }
}

/* -----------------------------------------------------------------------------
 *  A single label row:  warehouse label/value  ->  location label/value
 * ----------------------------------------------------------------------------- */
@Composable
fun LocationInfoRow(
    warehouseLabel: String,
    warehouseValue: String?,
    locationLabel: String,
    locationValue: String?
) {
    // Hide the whole row if both values are empty
    if (warehouseValue.isNullOrEmpty() && locationValue.isNullOrEmpty()) return

    // The row is reached only when at least one of the two values is not empty. The two columns
    // share the width equally on either side of the arrow.
    Row(
        Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.background_dark_gray_overlay))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Warehouse
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = warehouseLabel,
                color = Color.Gray,
                fontSize = smallFont
            )
            // A dash replaces a null value. An empty string is shown as empty.
            Text (
                text = warehouseValue ?: "—",
                color = Color.White,
                fontSize = mediumFont,
                fontWeight = FontWeight.Bold
            )
        }

        // Arrow
        Text(
            text = "›",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color.Gray,
            fontSize = bigFont
        )

        // Location
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = locationLabel,
                color = Color.Gray,
                fontSize = smallFont
            )
            // The same fallback applies to the location value.
            Text (
                text = locationValue ?: "—",
                color = Color.White,
                fontSize = mediumFont,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

// Draws a labelled field with a title line and a value line on a dark background.
// Nothing is drawn when the value is null or empty.
@Composable
fun LocationField(title: String, value: String? = null) {
    // Colours are read before the check because colorResource is composable and is read on every
    // call.
    val headerBckgnColor = colorResource(R.color.default_black)
    val headerTitleClr = colorResource(R.color.default_white)

    // A null or empty value skips the whole field.
    if (!value.isNullOrEmpty()) {
        // Background box
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp)
                .background(headerBckgnColor),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(), // Fill the width of the Box
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Static title text
                Text(
                    text = title,
                    color = headerTitleClr,
                    fontSize = smallFont
                )

                // Dynamic value text
                Text(
                    text = value ?: "",
                    color = headerTitleClr,
                    fontSize = mediumFont,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

// The SsccItem composable draws one stock row with its
// colours, type marker, amount and dividers.

@Composable
fun SsccItem(
    responseStockProduct: ResponseStockProduct,
    onPositionClicked: () -> Unit,
    context: Context,
    modifier: Modifier = Modifier,
    components: List<ResponseDocumentPosition>? = null,
    expanded: MutableState<Boolean>,
    isChild: Boolean = false,
) {
    // Click state, reset whenever the product changes
    val (isClickable, _) = remember(responseStockProduct) { Pair(false, false) }

    colorResource(R.color.background_light_gray_overlay)

    // Row background color
    val backgroundColor: Color = remember(responseStockProduct) {
        // Remembered for each product, so the colour lookup runs again only when the product
        // changes.
        Color(ContextCompat.getColor(context, R.color.background_dark_gray_overlay))
    }

    // Derive product type background color
    val productTypeBackgroundColor: Color = if (isChild) {
        colorResource(R.color.default_black)
    } else {
        // Child rows use black, known type ids get their own colour, and any other id is
        // transparent.
        when (responseStockProduct.product_type_id) {
            1 -> colorResource(R.color.default_blue)
            2 -> colorResource(R.color.default_yellow)
            3 -> colorResource(R.color.default_green)
            4 -> colorResource(R.color.default_orange)
            else -> Color.Transparent
        }
    }

    // Derive product type text
    val productTypeText: String = if (isChild) {
        ""
    } else {
        // Child rows and unknown type ids get no letter.
        when (responseStockProduct.product_type_id) {
            1 -> "N"
            2 -> "K"
            3 -> "S"
            4 -> "E"
            else -> ""
        }
    }

    // Format the amount
    val decimalSumAmount: BigDecimal = remember(responseStockProduct.amount) {
        // The BigDecimal is built from the Float's text, so 0.1f becomes 0.1 rather than the long
        // binary expansion of the float.
        BigDecimal(responseStockProduct.amount.toString())
    }
    // Formatting runs again only when the amount changes.
    val sumAmount: String = remember(decimalSumAmount) {
        CommonFunctions.getFormatedValue(decimalSumAmount)
    }

    // Divider above the row
    if (!isChild) {
        // Only top-level rows get the thin divider above them. The thicker divider below is drawn
        // for every row.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 2.dp),
            thickness = 1.dp,
            color = Color(ContextCompat.getColor(context, R.color.default_light_gray))
        )
    }

    // Main row content
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        RowTallestChild(modifier = Modifier) {
            ConstraintLayout(
                modifier = Modifier.width(10000.dp)
            ) {
                // The trailing () invokes the content that SsccItemConstraintLayoutContent returns
                // inside this ConstraintLayout scope.
                SsccItemConstraintLayoutContent(
                    this, {},
                    productTypeBackgroundColor,
                    backgroundColor,
                    isClickable,
                    onPositionClicked,
                    responseStockProduct,
                    productTypeText,
                    isChild,
                    sumAmount,
                    decimalSumAmount
                )()
            }
        }
    }

    // Divider below the row
    HorizontalDivider(
        modifier = modifier,
        thickness = 2.dp,
        color = Color(ContextCompat.getColor(context, R.color.background_black))
    )
}

// Preview composables that build sample data and render items inside the app theme.
@Composable
fun DocumentPositionItemPreviewN() {
    // Sample line with type id 1 and an amount of 100, drawn expanded.
    val documentPosition = ResponseStockProduct()
    documentPosition.product_name = "test product"
    documentPosition.product_code = "TEST-001"
    documentPosition.product_type_id = 1
    documentPosition.amount = 100f
    MobosWMSTheme {
        SsccItem(
            documentPosition,
            {},
            LocalContext.current,
            Modifier,
            null,
            remember { mutableStateOf(true) }
        )
    }
}

@Composable
fun DocumentPositionItemPreviewSSCC() {
    // Sample master with two children that have the same Id and Code.
    val sscc = ResponseSscc()
    sscc.Id = 2
    sscc.Code = "SSCC-002"
    val sscc1 = ResponseSscc()
    sscc1.Id = 2
    sscc1.Code = "SSCC-002"
    val parentSscc = ResponseSscc()
    parentSscc.Id = 1
    parentSscc.Code = "SSCC-001"
    parentSscc.ChildSsccList.add(sscc)
    parentSscc.ChildSsccList.add(sscc1)
    MobosWMSTheme {
        // The master is passed as childSscc to ChildSsccItem.
        ChildSsccItem(
            childSscc = parentSscc,
            context = LocalContext.current,
            modifier = Modifier
        )
    }
}

@Composable
fun LocationFieldPreview() {
    // The theme is applied with no content inside.
    MobosWMSTheme {
    }
}
