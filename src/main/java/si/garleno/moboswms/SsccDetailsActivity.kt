package si.garleno.moboswms

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.widget.Toolbar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import si.garleno.moboswms.BarcodeParsers.GS1Parser
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Enumerators.EnumMessageBoxButtons
import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.ContextWrapper
import si.garleno.moboswms.SupportClasses.InputSsccDialog
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.request.RequestAddChildSscc
import si.garleno.moboswms.domain.request.RequestDeleteChildSscc
import si.garleno.moboswms.domain.response.ResponseBoolean
import si.garleno.moboswms.domain.response.ResponseCreateNewSscc
import si.garleno.moboswms.domain.response.ResponseSscc
import si.garleno.moboswms.ui.component.ActionItem
import si.garleno.moboswms.ui.component.showAsAction
import si.garleno.moboswms.ui.theme.MobosWMSTheme
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class SsccDetailsActivity : ComponentActivity() {
	
	
	lateinit var _snackbarHostState: SnackbarHostState
	private lateinit var _coroutineScope: CoroutineScope
	private var _returnOkOnFinish: Boolean = false
	
	// --- MUTABLE STATE SPREMENLJIVKE ---
	var _responseSscc = mutableStateOf<ResponseSscc?>(null)
	private var _responseSsccOverview = mutableStateOf<ResponseSscc?>(null)
	private var _responseSsccMerge = mutableStateOf<ResponseSscc?>(null)
	
	var _documentCountersState = mutableStateOf("")
	private var _screenMode = mutableStateOf(SsccScreenMode.SSCC_OVERVIEW)
	var _isSelectionMode = mutableStateOf(false)
	var _selectedChildSsccs = mutableStateOf<Set<String>>(emptySet())
	// --- KONEC MUTABLE STATE SPREMENLJIVK ---
	
	
	// Ostale obstoječe spremenljivke
	val _onMenuItemClickListener = object : Toolbar.OnMenuItemClickListener {
		override fun onMenuItemClick(item: MenuItem): Boolean {
			when (item.itemId) {
				// The ids match those given to ActionItem in getSsccDetailsMenuItems. Ids 21 and
				// 25 both print the label: 25 is the merge-mode button and 21 the overflow entry.
				19 -> breakdownSscc()
				21, 25 -> printSsccLabel()
				26 -> printSsccContents()
				24 -> selectAllChildSsccs()
				22 -> deleteSelectedSsccs()
				23 -> exitSelectionMode()
				else -> return false
			}
			return true
		}
	}
	private val _onFabClickListener: DocumentPositionInterfaces.FabClickListener = object : DocumentPositionInterfaces.FabClickListener {
		override fun onClick(view: View) {
		}
	}
	val _inputSsccListener = InputSsccDialog.DialogListener { code, _ ->
		_responseSscc.value = getSscc(code) // Posodobi MutableState
	}
	
	public enum class SsccScreenMode { SSCC_OVERVIEW, SSCC_MERGE }
	
	
	// --- NADZOROVANA SPREMEMBA NAČINA PRIKAZA ---
	fun changeViewMode(newMode: SsccScreenMode) {
		if (newMode == _screenMode.value) return // Nič ne naredi, če je način že nastavljen
		
		// 1. Shrani trenutno stanje (Current State) v ustrezno spremenljivko
		when (_screenMode.value) {
			// Each mode keeps its own last SSCC. The one on screen is stashed under the old mode
			// before switching, so returning to that mode shows it again. The same-mode early
			// return keeps a repeat call from overwriting the stash with itself.
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value = _responseSscc.value
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value = _responseSscc.value
		}
		
		// 2. Posodobi način prikaza
		_screenMode.value = newMode
		
		// 3. Naloži shranjeno stanje za novi način prikaza (ali null, če ga ni)
		_responseSscc.value = when (newMode) {
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value
		}
	}
	
	
	// --- Podatki menijskih elementov ---
	@Composable
	fun getSsccDetailsMenuItems(): List<ActionItem> {
		val menuItems = mutableListOf<ActionItem>()
		
		// Dodamo opcije glede na način delovanja aktivnosti
		if (_screenMode.value == SsccScreenMode.SSCC_OVERVIEW) {
			menuItems.add(ActionItem(19, R.drawable.ic_pallet_breakdown_5, stringResource(R.string.menu_breakdown_sscc), "", {}, null, showAsAction.SHOW_AS_ACTION_IF_ROOM.value))
		}
		if (_screenMode.value == SsccScreenMode.SSCC_MERGE) {
			menuItems.add(ActionItem(25, R.drawable.baseline_print_24, stringResource(R.string.menu_print_sscc_label), "", {}, null, showAsAction.SHOW_AS_ACTION_IF_ROOM.value))
		}
		
		menuItems.add(ActionItem(21, R.drawable.baseline_print_24, stringResource(R.string.menu_reprint_sscc_label), "", {}, null, showAsAction.SHOW_AS_ACTION_NEVER.value))
		menuItems.add(ActionItem(26, R.drawable.baseline_print_24, stringResource(R.string.menu_print_sscc_contents), "", {}, null, showAsAction.SHOW_AS_ACTION_NEVER.value))
		
		// Pogoj za prikaz "Select All" in "Delete" akcij
		if (_isSelectionMode.value) {
			menuItems.add(ActionItem(24, R.drawable.outline_done_all_24, stringResource(R.string.action_select_all), "", {}, null, showAsAction.SHOW_AS_ACTION_ALWAYS.value))
			menuItems.add(ActionItem(22, Icons.Default.Delete, stringResource(R.string.action_delete_selection), "", {}, null, showAsAction.SHOW_AS_ACTION_ALWAYS.value))
			menuItems.add(ActionItem(23, Icons.Default.Close, stringResource(R.string.action_delete_cancel), "", {}, null, showAsAction.SHOW_AS_ACTION_ALWAYS.value))
		}
		
		return menuItems
	}
	
	override fun attachBaseContext(base: Context) {
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(base)
		var lang = sharedPreferences.getString("pref_header_language", Locale.getDefault().language)
		// The preference value "default" maps to the device language. Any other value is used as a
		// language code.
		if (lang!!.isNotEmpty() && lang == "default") lang = Locale.getDefault().language
		val context = ContextWrapper.wrap(base, Locale(lang!!))
		super.attachBaseContext(context)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		_responseSscc.value = savedInstanceState?.getParcelable("response_sscc", ResponseSscc::class.java)
		// The mode comes from the intent as an ordinal and indexes values() directly, so callers
		// must pass a valid ordinal or this throws. Any extra other than SSCC_OVERVIEW or
		// SSCC_MERGE is out of range.
		val modeIndex = intent.getIntExtra(EXTRA_SCREEN_MODE, SsccScreenMode.SSCC_OVERVIEW.ordinal);
		_screenMode.value = SsccScreenMode.values()[modeIndex];
		val ssccCode = intent.getStringExtra(EXTRA_SSCC_CODE)
		if (!ssccCode.isNullOrEmpty()) {
			// This runs after the saved-state restore, so a code in the intent replaces any SSCC
			// restored from the bundle. getSscc may also switch the mode chosen above, based on
			// what the SSCC holds.
			_responseSscc.value = getSscc(ssccCode)
		}
		updateStatusCounter_v2()
		
		setContent {
			// The snackbar state and coroutine scope are created during composition. Request
			// callbacks that use them must run after setContent has composed.
			_snackbarHostState = remember { SnackbarHostState() }
			_coroutineScope = rememberCoroutineScope()
			MobosWMSTheme (darkTheme = true) {
				SsccDetailsActivityContent(_responseSscc, _screenMode)
			}
		}
	}
	
	override fun onResume() {
		super.onResume()
		// The scanner listener is held only while the activity is in the foreground and is cleared
		// in onPause. Scans then reach only the visible screen.
		BarcodeScanFlow.setBarcodeListener(fun(barcode: String?) { barcodeScannerFired(barcode) }, this)
	}
	
	override fun onPause() {
		super.onPause()
		BarcodeScanFlow.clearBarcodeListener()
	}
	
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// The screen mode is saved here. onCreate, however, takes the mode from the intent.
		outState.putParcelable("response_sscc", _responseSscc.value)
		outState.putInt("screen_mode", _screenMode.value.ordinal)
	}
	
	private fun barcodeScannerFired(barcode: String?) {
		if (barcode == null) return
		
		// Uporaba GS1Parser za parsiranje kode
		val gs1Barcode = GS1Parser().parse(barcode, this.applicationContext)
		
		// 1. Preverjanje SSCC
		if (gs1Barcode.sscc == null) {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.scanned_code_is_not_sscc), null, R.drawable.ic_warning_white_48dp, this, null)
			// The isFinishing check keeps a dialog from being shown on an activity that is
			// closing. The same pattern guards every alert here.
			if (!isFinishing) ad.show()
			return
		}
		
		val scannedSsccCode = gs1Barcode.sscc
		var responseSsccNew = ResponseSscc()
		
		if (_screenMode.value == SsccScreenMode.SSCC_OVERVIEW) {
			// NAČIN 1: VPOGLED (SSCC OVERVIEW)
			val response = getSscc(scannedSsccCode)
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
					// Duplicates are checked locally against the loaded child list before any
					// server call.
					if (childSscc.Code == scannedSsccCode) {
						val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_already_added_as_child, scannedSsccCode), null, R.drawable.ic_warning_white_48dp, this, null)
						if (!isFinishing) ad.show()
						return
					}
				}
				
				// 2. Dodajanje child SSCC-ja masterju
				val response = addChildSsccToMasterSscc(_responseSscc.value?.Code, gs1Barcode.sscc)
				
				// An Id of zero or less, or no response, means the child was not attached. The
				// server's error code and parent code choose the message.
				if (response == null || response.Id <= 0) {
					val ad = CommonFunctions.getAlertWithMessage(CommonFunctions.getSsccErrorMessage(response?.Sscc_error_code, response?.Sscc_parent_code, this), null, R.drawable.ic_warning_white_48dp, this, null)
					if (!isFinishing) {
						ad.show()
						return
					}
					updateStatusCounter_v2()
					return
				}
				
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
					temp.ChildSsccList = childSsccList
				}
				
				// Posodobi state (to sproži recomposition)
				_responseSscc.value = temp
				updateStatusCounter_v2()
				return
				
			} else {
				// 3. Preverjanje master-SSCC (za prehod v overview)
				val response = getSscc(scannedSsccCode, true)
				
				if (response != null && !response.isEmpty()) {
					// Če je Master-SSCC zdruzen, prehod v VPOGLED
					if (response.ResponseStockList != null && response.ResponseStockList.count() > 0) {
						val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_switch_to_overview_confirmation), null, R.drawable.ic_warning_white_48dp, this,
							{
								// Pozitiven odgovor: preklopi v VPOGLED in prikaži podatke
								changeViewMode(SsccScreenMode.SSCC_OVERVIEW)
								_responseSscc.value = response
								updateStatusCounter_v2()
							},
							null, 0, false, EnumMessageBoxButtons.MessageBoxButtons.CancelYes)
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
		updateStatusCounter_v2()
	}
	
	private fun addChildSsccToMasterSscc(parentSsccCode: String?, childSsccCode: String?): ResponseSscc? {
		// Each request gets its own single-thread pool. get() blocks the calling thread until the
		// response arrives. Exceptions thrown inside the Callable arrive wrapped and are caught
		// below. shutdown in finally releases the thread on every path.
		val executorService = Executors.newFixedThreadPool(1)
		try {
			return executorService.submit(Callable {
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				val requestData = RequestAddChildSscc();
				requestData.parentSsccCode = parentSsccCode
				requestData.childSsccCode = childSsccCode
				val responseBodyCall = restInterface.addChildSsccToMasterSscc(requestData).execute()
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
	
	private fun deleteChildSsccFromMasterSscc(parentSsccCode: String?, childSsccCodeList: List<String>) {
		val executorService = Executors.newFixedThreadPool(1)
		try {
			executorService.submit(Callable {
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				val requestData = RequestDeleteChildSscc()
				requestData.parentSsccCode = parentSsccCode
				requestData.childSsccCodeList = childSsccCodeList
				val responseBodyCall = restInterface.deleteChildSsccFromMasterSscc(requestData).execute()
				if (CommonFunctions.requestIsErrorJson(this@SsccDetailsActivity, responseBodyCall)) return@Callable null
				else return@Callable responseBodyCall.body()
			}).get()
		} catch (ex: Exception) {
			CommonFunctions.requestShowFailure(this@SsccDetailsActivity, ex)
		} finally {
			executorService.shutdown()
		}
		
	}
	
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
			
			val hasStock = res.ResponseStockList != null && res.ResponseStockList.count() > 0
			val hasChildren = res.ChildSsccList != null && res.ChildSsccList.count() > 0
			
			// The server response decides the mode. Stock only, or stock with children, goes to
			// overview unless skipOverviewSwitch is set. Children only always goes to merge. With
			// neither, the mode is left as it is.
			if (hasStock && !hasChildren) {
				// 1. Samo Stock (Master-SSCC) -> Prikaz VPOGLEDA
				if (!skipOverviewSwitch)
					// changeViewMode runs before the caller assigns the returned SSCC. That way
					// the SSCC previously on screen is stashed under the old mode, not the new
					// one.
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
		val gwp = Session.getWorkerGroupPermission(31, this)
		
		if (!gwp.bit_value) { //nima dovoljenja
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.workerGroupPermissions_ALLOW_SSCC_BREAKDOWN), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
			return
		} else {//ima dovoljenje
			// The Id must be positive, so a ResponseSscc with no Id set is treated as no SSCC.
			if (_responseSscc.value != null && _responseSscc.value!!.Id > 0) {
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
			
			if (!isFinishing) ad.show()
		} else {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.no_sscc_selected), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
		}
	}
	
	fun printSsccContents() {
		if (_responseSscc.value != null && _responseSscc.value!!.Id > 0) {
			requestPrintSsccLabel(_responseSscc.value!!.Id, 1)
		} else {
			val ad = CommonFunctions.getAlertWithMessage(getString(R.string.no_sscc_selected), null, R.drawable.ic_warning_white_48dp, this, null)
			if (!isFinishing) ad.show()
		}
	}
	
	// --- FUNKCIJE ZA GLOBALNI SELECTION MODE ---
	fun deleteSelectedSsccs() {
		val selected = _selectedChildSsccs.value
		val current = _responseSscc.value ?: return
		// Children whose code is in the selection are dropped. A new object is assigned so the
		// state registers the change.
		val newList = current.ChildSsccList.filter { it.Code !in selected }
		// New copy to force state update
		var temp = ResponseSscc()
		temp.Id = current.Id
		temp.Code = current.Code
		temp.Insert_date = current.Insert_date
		temp.Id_status = current.Id_status
		temp.ResponseStockList = current.ResponseStockList
		temp.ChildSsccList = ArrayList(newList)
		// The shown list is replaced before the server delete runs. The delete call's return value
		// is not used to change it.
		_responseSscc.value = temp
		deleteChildSsccFromMasterSscc(current.Code,selected.toList())
		exitSelectionMode()
		updateStatusCounter_v2()
	}
	fun exitSelectionMode() {
		_isSelectionMode.value = false
		_selectedChildSsccs.value = emptySet()
	}
	
	fun selectAllChildSsccs() {
		// Children with a null Code are left out, so they can never be selected.
		val allCodes = _responseSscc.value?.ChildSsccList?.mapNotNull { it.Code }?.toSet() ?: emptySet()
		_selectedChildSsccs.value = allCodes
	}
	// --- KONEC FUNKCIJ ZA GLOBALNI SELECTION MODE ---
	
	
	private fun showSsccDoesntExist() {
		val ad = CommonFunctions.getAlertWithMessage(getString(R.string.sscc_not_found), null, R.drawable.ic_warning_white_48dp, this, null)
		if (!isFinishing) ad.show()
	}
	
	
	//region REQUESTS
	
	private fun requestSetSsccStatusBrokenDown(ssccId: Int) {
		val executorService = Executors.newFixedThreadPool(1)
		try {
			val future = executorService.submit<ResponseBoolean?>(Callable forOrderDocument@{
				val restInterface = WebService.createService(RestInterface::class.java, "AndroidCommonApi.svc/", this)
				// 1309 = status razstavljenega SSCC
				val responseBodyCall = restInterface.updateSsccStatus(ssccId, 1309, false, true, -1, -1).execute()
				if (!CommonFunctions.requestIsErrorJson(this, responseBodyCall)) {
					return@forOrderDocument responseBodyCall.body()
				} else {
					return@forOrderDocument null
				}
			})
			
			val responseBoolean = future.get()
			// The SSCC is cleared only when the server confirms the status change. A false or
			// error response leaves it on screen.
			if (responseBoolean != null && responseBoolean.boolVal) {
				_responseSscc.value = null // Posodobi MutableState
				
				_coroutineScope.launch {
					// This flag makes finish() return RESULT_OK. It is set only after a confirmed
					// breakdown.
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
	
	override fun finish() {
		
		// Every other exit, including back navigation, reports RESULT_CANCELED.
		if(_returnOkOnFinish)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
		
		super.finish()
	}
	
	/**
	 * printSsccList is 0 from the label actions and 1 from the contents action.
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
			// The create call succeeded only when a positive ssccId came back. Otherwise the error
			// code picks the message shown.
			if (responseCreateNewSscc != null && responseCreateNewSscc.ssccId > 0) {
				var newSscc = si.garleno.moboswms.domain.response.ResponseSscc()
				newSscc.Id = responseCreateNewSscc.ssccId
				newSscc.Code = responseCreateNewSscc.ssccCode
				if (printLabel) {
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
	
	private fun updateStatusCounter() {
		var globalQuantity = 0.0
		var globalQuantityInPack = 0.0
		var globalQuantityInPack2 = 0.0
		
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			globalQuantity += item.amount
		}
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			globalQuantityInPack += item.amount / item.product_amount_in_pack
		}
		for (item in _responseSscc.value?.ResponseStockList.orEmpty()) {
			globalQuantityInPack2 += item.amount / item.product_amount_in_pack2
		}
		
		val decimalFormat = DecimalFormat("#.##")
		val formattedGlobalQuantity = decimalFormat.format(globalQuantity)
		val decimalFormatInPack = decimalFormat.format(globalQuantityInPack)
		val decimalFormatInPack2 = decimalFormat.format(globalQuantityInPack2)
		
		val numberOfPositions = if (_responseSscc.value != null && _responseSscc.value?.ResponseStockList != null) _responseSscc.value!!.ResponseStockList.size else 0
		
		_documentCountersState.value = getString(R.string.content_document_positions_tv_number_of_positions, numberOfPositions) +
			getString(R.string.content_document_positions_tv_sum_amount, formattedGlobalQuantity) +
			(if (globalQuantityInPack != Double.POSITIVE_INFINITY && globalQuantityInPack > 0.0 && globalQuantityInPack != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_1, decimalFormatInPack) else "") +
			(if (globalQuantityInPack2 != Double.POSITIVE_INFINITY && globalQuantityInPack2 > 0.0 && globalQuantityInPack2 != globalQuantityInPack && globalQuantityInPack2 != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_2, decimalFormatInPack2) else "")
	}
	
	fun clearSscc() {
		_responseSscc.value = null
		
		// Ponastavi shranjeni state trenutnega načina delovanja
		when (_screenMode.value) {
			// Only the current mode's stash is cleared. The other mode keeps its last SSCC.
			SsccScreenMode.SSCC_OVERVIEW -> _responseSsccOverview.value = null
			SsccScreenMode.SSCC_MERGE -> _responseSsccMerge.value = null
		}
		
		exitSelectionMode()
		updateStatusCounter_v2()
	}
	
	//endregion
	
	
	private fun updateStatusCounter_v2() {
		var globalQuantity = 0.0
		var globalQuantityInPack = 0.0
		var globalQuantityInPack2 = 0.0
		
		
		val orderStockList = _responseSscc.value?.ResponseStockList
			?: emptyList()
		
		val childSsccCount = _responseSscc.value?.childSsccCount
			?: 0
		
		for (item in orderStockList) {
			globalQuantity += item.amount
		}
		for (item in orderStockList) {
			// Dividing Doubles never throws. A zero pack size gives Infinity for a positive
			// amount, or NaN when the amount is also zero, and the checks below hide both. For
			// example, amounts 10 and 20 with pack size 5 give 2 + 4 = 6.
			globalQuantityInPack += item.amount / item.product_amount_in_pack
		}
		for (item in orderStockList) {
			globalQuantityInPack2 += item.amount / item.product_amount_in_pack2
		}
		
		// "#.##" keeps at most two decimals and drops trailing zeros, so 6.0 prints as "6" and
		// 2.345 rounds to two places.
		val decimalFormat = DecimalFormat("#.##")
		val formattedGlobalQuantity = decimalFormat.format(globalQuantity)
		val decimalFormatInPack = decimalFormat.format(globalQuantityInPack)
		val decimalFormatInPack2 = decimalFormat.format(globalQuantityInPack2)
		
		val numberOfPositions = orderStockList.size
		
		val baseText = getString(R.string.content_document_positions_tv_number_of_positions, numberOfPositions) +
			getString(R.string.content_document_positions_tv_sum_amount, formattedGlobalQuantity)
		
		// The count comes from the response's childSsccCount field, not from the size of
		// ChildSsccList.
		val childSsccText = if (childSsccCount > 0) " | SSCCs: $childSsccCount" else ""
		
		val fullText = baseText +
			childSsccText +
			(if (globalQuantityInPack != Double.POSITIVE_INFINITY && globalQuantityInPack > 0.0 && globalQuantityInPack != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_1, decimalFormatInPack) else "") +
			(if (globalQuantityInPack2 != Double.POSITIVE_INFINITY && globalQuantityInPack2 > 0.0 && globalQuantityInPack2 != globalQuantityInPack && globalQuantityInPack2 != globalQuantity)
				getString(R.string.content_document_positions_tv_sum_amount_in_pack_2, decimalFormatInPack2) else "")
		
		_documentCountersState.value = fullText
	}
	
	
	companion object {
		const val EXTRA_SSCC_CODE = "ssccCode"
		const val EXTRA_SCREEN_MODE = "extra_screen_mode"
	}
	
	
}
